/*
 * Stand-in for the app's servers, written for this app from its callers: the in-memory state of
 * NewsServer (users, sessions, SMS codes, contents, comments, live rooms, replays, events, orders,
 * uploaded files) and the loading of the seed file. Nothing is persisted.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class NewsState {

    /** Host of the H5 pages and of the sync-login URL; the app copies this host's cookies to its WebView. */
    static final String PORTAL = "http://news.app.example/";
    /** Host put before every relative image or media path the app shows as an absolute URL. */
    static final String STORE = "http://store.newsapp.example/";
    static final String DEFAULT_AVATAR = "uploadfile/avatar/default.png";

    static final SecureRandom RANDOM = new SecureRandom();

    // ---- records; field names are the seed file's keys ----

    static class User {
        String id, phone, password, nick, avatar = DEFAULT_AVATAR, intro = "", sex = "", birth = "", addr = "";
        String livename = "", livestatus = "0", posterlogo = "", liveimg = "", livemood = "", location = "";
        /** "" none, "pending", "rejected", "approved" or "banned". */
        String anchor = "";
        String platform;
        int coin, richlvl, anchorexp, liveonlines;
        Map<String, String> application;
        Set<String> following = new LinkedHashSet<>();
        Set<String> black = new LinkedHashSet<>();
        List<Fav> favourites = new ArrayList<>();
        List<Fav> history = new ArrayList<>();
        TreeSet<String> signDays = new TreeSet<>();
        List<SysMsg> messages = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Spend> spends = new ArrayList<>();
        Map<String, Long> hiddenSessions = new HashMap<>();
    }

    /** News article, video, double-center listing or user release; one id space for all. */
    static class Content {
        String id, kind = "news", catid = "", showtype = "2", title = "", copyfrom = "", content = "", video = "";
        String posids = "0", money = "", area = "", industry = "", username = "", phone = "", uid = "";
        /** Review status: "1" checking, "0" rejected, "99" published. */
        String status = "99";
        String modelid = "1";
        List<String> thumbs = new ArrayList<>();
        long time;
        int views, good;
    }

    static class Special {
        String id, catid, title, description;
        List<String> contents = new ArrayList<>();
    }

    static class Category {
        String catid, parentid = "0", catname, image = "", image_on_selected = "", modelid = "1";
    }

    static class Replay {
        String id, uid, title, img, video;
        long ctime;
        int views;
    }

    static class Event {
        String id, title, content, img, status = "1";
        int onlinenum;
        List<EventNews> news = new ArrayList<>();
    }

    static class EventNews {
        String title, content, img;
        long ctime;
    }

    static class Goods {
        String id, type;
        int coin;
        String money;
    }

    static class Fav {
        String id, cid, title, url, modelid, special;
        long adddate;
    }

    static class Comment {
        String id, commentid, uid, content, replyId;
        long ctime;
    }

    static class PrivateMsg {
        String from, to, text;
        long ctime;
        boolean read;
    }

    static class SysMsg {
        String msg;
        long ctime;
    }

    static class Order {
        String orderno, goodid, channel, money;
        int coin;
        boolean paid;
        long ctime;
    }

    static class Spend {
        String title;
        int consume;
        long ctime;
    }

    static class StoredFile {
        final byte[] data;
        final String type;

        StoredFile(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** Layout of seed.json. */
    static class Seed {
        Map<String, String> app = new HashMap<>();
        Map<String, String> pay = new HashMap<>();
        Map<String, String> room = new HashMap<>();
        int sign_coin;
        List<Category> top_categories = new ArrayList<>(), categories = new ArrayList<>();
        List<Content> articles = new ArrayList<>(), videos = new ArrayList<>(), double_center = new ArrayList<>();
        List<Special> specials = new ArrayList<>();
        List<User> anchors = new ArrayList<>();
        List<Replay> replays = new ArrayList<>();
        List<Event> events = new ArrayList<>();
        List<Goods> pay_goods = new ArrayList<>();
        List<String> system_messages = new ArrayList<>();
        /** Messages between the seeded accounts (no endpoint sends one), oldest first. */
        List<PrivateMsg> private_messages = new ArrayList<>();
    }

    // ---- state ----

    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** Code and type of the SMS code that is still valid for a phone; lastSms keeps every phone's last code. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Content> contents = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<PrivateMsg> privateMsgs = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();
    private long nextId = 1000;

    NewsState(Seed seed) {
        this.seed = seed;
        long now = now();
        int i = 0;
        for (List<Content> list : java.util.Arrays.asList(seed.articles, seed.videos, seed.double_center)) {
            for (Content c : list) {
                if (c.time == 0) {
                    c.time = now - 3600L * ++i;
                }
                contents.put(c.id, c);
                bump(c.id);
            }
        }
        for (User a : seed.anchors) {
            if (a.password != null) {
                a.password = hash(a.password);
            }
            a.anchor = "approved";
            addSystemMessages(a);
            users.put(a.id, a);
            bump(a.id);
        }
        for (Replay r : seed.replays) {
            if (r.ctime == 0) {
                r.ctime = now - 86400L * ++i;
            }
        }
        for (Event e : seed.events) {
            for (EventNews n : e.news) {
                if (n.ctime == 0) {
                    n.ctime = now - 600L * ++i;
                }
            }
        }
        for (int m = 0; m < seed.private_messages.size(); m++) {
            PrivateMsg pm = seed.private_messages.get(m);
            if (pm.ctime == 0) {
                pm.ctime = now - 600L * (seed.private_messages.size() - m);
            }
            privateMsgs.add(pm);
        }
    }

    static Seed loadSeed(String path) {
        try (InputStream in = path != null ? Files.newInputStream(Paths.get(path))
                : NewsState.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Gson().fromJson(reader, Seed.class);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void bump(String id) {
        try {
            nextId = Math.max(nextId, Long.parseLong(id));
        } catch (NumberFormatException ignored) {
        }
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    // ---- users ----

    User newUser(String nick) {
        User u = new User();
        u.id = newId();
        u.nick = nick != null && !nick.isEmpty() ? nick : "用户" + u.id;
        u.livename = u.nick + "的直播间";
        addSystemMessages(u);
        users.put(u.id, u);
        return u;
    }

    /** The seed's system messages are delivered to every account when it is created. */
    private void addSystemMessages(User u) {
        for (String text : seed.system_messages) {
            SysMsg m = new SysMsg();
            m.msg = text;
            m.ctime = now();
            u.messages.add(m);
        }
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User byPlatform(String key) {
        for (User u : users.values()) {
            if (key.equals(u.platform)) {
                return u;
            }
        }
        return null;
    }

    String openSession(User u) {
        String sid = randomHex(16);
        sessions.put(sid, u.id);
        return sid;
    }

    int followers(User u) {
        int n = 0;
        for (User o : users.values()) {
            if (o.following.contains(u.id)) {
                n++;
            }
        }
        return n;
    }

    // ---- contents ----

    int commentCount(Content c) {
        int n = 0;
        for (Comment m : comments) {
            if (m.commentid.equals(commentId(c))) {
                n++;
            }
        }
        return n;
    }

    static String commentId(Content c) {
        return "content_" + c.id;
    }

    /** H5 page of a content: video articles use a=showvideo, users' releases a=release. */
    static String pageUrl(Content c) {
        String a = !c.uid.isEmpty() ? "release" : "video".equals(c.kind) || "5".equals(c.showtype) ? "showvideo" : "show";
        return PORTAL + "index.php?m=wap&c=index&a=" + a + "&id=" + c.id;
    }

    /** thumb2: the thumbnails as the text of a JSON array of absolute URLs. */
    static String thumb2(List<String> thumbs) {
        JsonArray a = new JsonArray();
        for (String t : thumbs) {
            a.add(abs(t));
        }
        return a.toString();
    }

    /** Absolute URL of a path relative to the file store; absolute URLs pass unchanged. */
    static String abs(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("http://") || path.startsWith("https://") ? path : STORE + path;
    }

    // ---- helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String display(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String hash(String text) {
        return digest("SHA-256", text);
    }

    static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON object from key, value pairs; values are strings, numbers, booleans or JSON elements. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            JsonElement e;
            if (v instanceof JsonElement) {
                e = (JsonElement) v;
            } else if (v instanceof Number) {
                e = new JsonPrimitive((Number) v);
            } else if (v instanceof Boolean) {
                e = new JsonPrimitive((Boolean) v);
            } else {
                e = new JsonPrimitive(v == null ? "" : String.valueOf(v));
            }
            o.add((String) kv[i], e);
        }
        return o;
    }
}
