/*
 * Stand-in for the app's servers, written for this app from its callers: the live API
 * (/app/1/<action>), the news portal (index.php and api.php, with m, c and a in the query or the
 * form), the upload endpoint (/upload/index.php), the sync-login URL, the H5 pages and the files
 * they hand out, all on one JDK HttpServer that every *.example host of the app is sent to. Every
 * API reply is the app's envelope {"c","m","d"} with HTTP 200; one session cookie serves both APIs
 * whatever the Host header. SMS codes are not sent: they are written to System.out and kept for
 * lastSmsCode.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class NewsServer {

    static final String COOKIE = "SID";

    private final HttpServer http;
    final NewsState state;
    private final byte[] placeholderPng;
    /** Test hooks, by action: the message of a refusal to come, and each request's parameters. */
    private final Map<String, String> refusals = new HashMap<>();
    private final Map<String, List<Map<String, List<String>>>> requests = new HashMap<>();

    private NewsServer(HttpServer http, NewsState state) {
        this.http = http;
        this.state = state;
        this.placeholderPng = placeholder();
        http.createContext("/", this::exchange);
    }

    public static NewsServer start(int port) {
        return start(port, null);
    }

    /** Starts on 127.0.0.1 with the seed at seedPath, or seed.json from the class path when null. */
    public static NewsServer start(int port, String seedPath) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            NewsServer server = new NewsServer(http, new NewsState(NewsState.loadSeed(seedPath)));
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSms.get(phone);
        }
    }

    /**
     * The moderator's verdict on every content titled title: "99" publishes it, "0" rejects it,
     * "1" puts it back under review (publishing leaves it at "1").
     */
    public void review(String title, String status) {
        synchronized (state) {
            for (NewsState.Content c : state.contents.values()) {
                if (c.title.equals(title)) {
                    c.status = status;
                }
            }
        }
    }

    /**
     * Refuses the next request for the action (a live API action such as getUserBlackList, or the
     * portal's a) with the message, as a server error would.
     */
    public void refuseNext(String action, String message) {
        synchronized (state) {
            refusals.put(action, message);
        }
    }

    /** The values of the parameter key in the requests made for the action, oldest first. */
    public List<String> params(String action, String key) {
        List<String> values = new ArrayList<>();
        synchronized (state) {
            for (Map<String, List<String>> params : requests.getOrDefault(action, new ArrayList<>())) {
                values.add(params.containsKey(key) ? params.get(key).get(0) : null);
            }
        }
        return values;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NewsServer server = start(port, args.length > 1 ? args[1] : null);
        System.out.println(server.url());
    }

    // ---- request ----

    /** One request: parameters from the query and the form (PHP $_REQUEST style), uploaded parts, session. */
    static class Req {
        final String method, path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, NewsState.StoredFile> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        final List<String> setCookies = new ArrayList<>();
        String sid;
        NewsState.User user;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String get(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String get(String key, String def) {
            String v = get(key);
            return v == null ? def : v;
        }

        List<String> all(String key) {
            List<String> v = params.get(key);
            return v == null ? new ArrayList<String>() : v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The page of a list the request asks for (page is 1-based, pagesize 10 by default). */
        <T> List<T> page(List<T> all) {
            int size = Math.max(1, Math.min(100, num("pagesize", 10)));
            int from = (Math.max(1, num("page", 1)) - 1) * size;
            return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }

        void addParams(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!k.isEmpty()) {
                    add(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                return s;
            }
        }
    }

    /** What goes back: a JSON envelope or a page or file. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonObject o) {
            return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject ok(String m, JsonElement d) {
        JsonObject o = NewsState.obj("c", "1", "m", m);
        if (d != null) {
            o.add("d", d);
        }
        return o;
    }

    static JsonObject err(String c, String m) {
        return NewsState.obj("c", c, "m", m);
    }

    static JsonObject needLogin() {
        return err("10000", "请先登录");
    }

    // ---- dispatch ----

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        try {
            r.addParams(ex.getRequestURI().getRawQuery());
            readBody(ex, r);
            synchronized (state) {
                session(ex, r);
                String action = r.path.startsWith("/app/1/") ? r.path.substring("/app/1/".length()) : r.get("a", r.get("op", ""));
                requests.computeIfAbsent(action, a -> new ArrayList<>()).add(r.params);
                String refusal = refusals.remove(action);
                reply = refusal != null ? Reply.json(err("500", refusal)) : route(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(err("0", "服务器错误"));
        }
        for (String c : r.setCookies) {
            ex.getResponseHeaders().add("Set-Cookie", c);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req r) {
        String p = r.path;
        if (p.startsWith("/app/1/")) {
            return Reply.json(LiveApi.handle(state, r, p.substring("/app/1/".length())));
        }
        if (p.equals("/upload/index.php")) {
            return Reply.json(upload(r));
        }
        if (p.equals("/index.php") || p.equals("/")) {
            if ("wap".equals(r.get("m"))) {
                return Portal.page(state, r);
            }
            return Reply.json(Portal.api(state, r, r.get("c", "") + "." + r.get("a", "")));
        }
        if (p.equals("/api.php")) {
            String op = r.get("op", "");
            if (op.equals("synlogin")) {
                return Reply.json(syncLogin(r));
            }
            return Reply.json(Portal.api(state, r, "api." + op));
        }
        return file(p.substring(1));
    }

    // ---- session ----

    private void session(HttpExchange ex, Req r) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && state.sessions.containsKey(kv[1])) {
                    r.sid = kv[1];
                    r.user = state.users.get(state.sessions.get(kv[1]));
                    return;
                }
            }
        }
    }

    static void setSession(Req r, String sid) {
        r.sid = sid;
        r.setCookies.add(COOKIE + "=" + sid + "; Path=/; HttpOnly");
    }

    static void clearSession(Req r) {
        r.setCookies.add(COOKIE + "=deleted; Path=/; Max-Age=0");
    }

    /** Sync-login URL handed out by login: sets the same session cookie on the host it is fetched from. */
    private JsonObject syncLogin(Req r) {
        String sid = r.get("code", "");
        if (!state.sessions.containsKey(sid)) {
            return err("0", "登录已失效");
        }
        setSession(r, sid);
        return ok("同步登录成功", null);
    }

    // ---- uploads and files ----

    private JsonObject upload(Req r) {
        NewsState.StoredFile f = r.files.get("file");
        if (f == null || f.data.length == 0) {
            return err("0", "没有收到文件");
        }
        String name = r.fileNames.get("file");
        String ext = "";
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0 && name.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = name.substring(dot).toLowerCase();
        }
        String rel = "uploadfile/" + new java.text.SimpleDateFormat("yyyy/MMdd").format(new java.util.Date())
                + "/" + state.newId() + ext;
        String type = f.type;
        if (type == null || type.isEmpty() || type.equals("application/octet-stream")) {
            type = URLConnection.guessContentTypeFromName(rel);
        }
        state.files.put(rel, new NewsState.StoredFile(f.data, type == null ? "application/octet-stream" : type));
        JsonObject o = ok("上传成功", NewsState.obj("url", rel));
        o.addProperty("url", rel);
        return o;
    }

    /** Stored files are served at /<rel> and /upload/<rel>; images that have no file get the placeholder. */
    private Reply file(String rel) {
        synchronized (state) {
            NewsState.StoredFile f = state.files.get(rel);
            if (f == null && rel.startsWith("upload/")) {
                f = state.files.get(rel.substring("upload/".length()));
            }
            if (f != null) {
                return new Reply(200, f.type, f.data);
            }
        }
        if (rel.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
            return new Reply(200, "image/png", placeholderPng);
        }
        return Reply.html(404, "<h1>404</h1>");
    }

    private static byte[] placeholder() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(0xCC, 0xD5, 0xDE));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- body parsing ----

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                multipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim(), r);
            }
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            r.addParams(new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    String ct = null;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            ct = line.substring(13).trim();
                        }
                    }
                    r.files.put(name, new NewsState.StoredFile(data, ct));
                    r.fileNames.put(name, fileName);
                } else {
                    r.add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
