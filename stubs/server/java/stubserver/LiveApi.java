/*
 * Stand-in for the app's live API (/app/1/<action>), written for this app from its callers in
 * present/*, the screens and adapters that parse the replies: accounts and SMS codes, profile,
 * follows, blacklist, private sessions, system messages, sign-in, pay goods and orders (which stay
 * unpaid), feedback, app package, live rooms, anchor applications, replays and events.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.NewsServer.Req;
import stubserver.NewsState.User;

import static stubserver.NewsServer.err;
import static stubserver.NewsServer.ok;
import static stubserver.NewsState.abs;
import static stubserver.NewsState.obj;

class LiveApi {

    interface Action {
        JsonObject run(NewsState s, Req r);
    }

    private static final Map<String, Action> ROUTES = new HashMap<>();
    /** Actions that answer c "10000" (the app's login dialog) without a session. */
    private static final Set<String> LOGIN = new HashSet<>(Arrays.asList(
            "getProfile", "syncUser", "userBindPhone", "getUserFollowings", "addFollow", "cancelFollow",
            "getSessions", "readOneUserSessions", "deleteUserSession", "getUserBlackList", "cancelBlack",
            "getSystemMessages", "userSign", "Signin", "alipaymobile", "wxpaymobile", "scalipaymobile",
            "scwxpaymobile", "getMyPaylog", "getMySendLog", "applyAnchorCommit"));

    static {
        ROUTES.put("phoneSms", LiveApi::phoneSms);
        ROUTES.put("register", LiveApi::register);
        ROUTES.put("login", LiveApi::login);
        ROUTES.put("logout", LiveApi::logout);
        ROUTES.put("appResetPassword2", LiveApi::resetPassword);
        ROUTES.put("getProfile", (s, r) -> ok("获取成功", profile(s, r.user)));
        ROUTES.put("syncUser", LiveApi::syncUser);
        ROUTES.put("userBindPhone", LiveApi::bindPhone);
        ROUTES.put("getUserFollowings", LiveApi::followings);
        ROUTES.put("addFollow", LiveApi::addFollow);
        ROUTES.put("cancelFollow", LiveApi::cancelFollow);
        ROUTES.put("getUserBlackList", LiveApi::blackList);
        ROUTES.put("cancelBlack", LiveApi::cancelBlack);
        ROUTES.put("getSessions", LiveApi::sessions);
        ROUTES.put("readOneUserSessions", LiveApi::readSession);
        ROUTES.put("deleteUserSession", LiveApi::deleteSession);
        ROUTES.put("getSystemMessages", LiveApi::systemMessages);
        ROUTES.put("reguest", LiveApi::feedback);
        ROUTES.put("userSign", LiveApi::signCalendar);
        ROUTES.put("Signin", LiveApi::signIn);
        ROUTES.put("getPayGoods", LiveApi::payGoods);
        ROUTES.put("alipaymobile", (s, r) -> order(s, r, "alipay"));
        ROUTES.put("scalipaymobile", (s, r) -> order(s, r, "alipay"));
        ROUTES.put("wxpaymobile", (s, r) -> order(s, r, "weixin"));
        ROUTES.put("scwxpaymobile", (s, r) -> order(s, r, "weixin"));
        ROUTES.put("getMyPaylog", LiveApi::payLog);
        ROUTES.put("getMySendLog", LiveApi::spendLog);
        ROUTES.put("getInstallPackage", LiveApi::installPackage);
        ROUTES.put("goPublish", LiveApi::goPublish);
        ROUTES.put("publishLive", LiveApi::publishLive);
        ROUTES.put("stopPublish", LiveApi::stopPublish);
        ROUTES.put("enterroom", LiveApi::enterRoom);
        ROUTES.put("applyAnchorCommit", LiveApi::applyAnchor);
        ROUTES.put("getAppPublishAnchor", LiveApi::anchors);
        ROUTES.put("getEventLiveList", LiveApi::events);
        ROUTES.put("getEventDetail", LiveApi::eventDetail);
        ROUTES.put("getRecodeVideoList", LiveApi::replays);
        ROUTES.put("getUserInfo", LiveApi::userInfo);
        ROUTES.put("addRecordeVideoViews", LiveApi::replayViews);
    }

    static JsonObject handle(NewsState s, Req r, String action) {
        Action a = ROUTES.get(action);
        if (a == null) {
            return err("0", "未知接口");
        }
        if (r.user == null && LOGIN.contains(action)) {
            return NewsServer.needLogin();
        }
        return a.run(s, r);
    }

    // ---- accounts ----

    private static boolean isPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    private static JsonObject phoneSms(NewsState s, Req r) {
        String phone = r.get("phone"), type = r.get("type", "");
        if (!isPhone(phone)) {
            return err("0", "手机号格式不正确");
        }
        boolean known = s.byPhone(phone) != null;
        if ((type.equals("register") || type.equals("bindphone")) && known) {
            return err("0", "该手机号已被注册");
        }
        if (type.equals("findpassword") && !known) {
            return err("0", "该手机号尚未注册");
        }
        if (!Arrays.asList("register", "bindphone", "findpassword").contains(type)) {
            return err("0", "验证码类型不正确");
        }
        String code = String.format("%06d", NewsState.RANDOM.nextInt(1000000));
        s.smsCodes.put(phone, new String[]{code, type});
        s.lastSms.put(phone, code);
        // The code goes only to the server console; no SMS is sent to the phone.
        System.out.println("SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    /** Checks and uses up the code last sent to phone for type. */
    private static boolean useCode(NewsState s, String phone, String type, String code) {
        String[] sent = s.smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || !sent[1].equals(type)) {
            return false;
        }
        s.smsCodes.remove(phone);
        return true;
    }

    private static JsonObject register(NewsState s, Req r) {
        String phone = r.get("authtoken"), pwd = r.get("authsecret", "");
        if (!isPhone(phone)) {
            return err("0", "手机号格式不正确");
        }
        if (pwd.length() < 6) {
            return err("0", "密码至少6位");
        }
        if (s.byPhone(phone) != null) {
            return err("0", "该手机号已被注册");
        }
        if (!useCode(s, phone, "register", r.get("authcode", ""))) {
            return err("0", "验证码错误");
        }
        User u = s.newUser("用户" + phone.substring(7));
        u.phone = phone;
        u.password = NewsState.hash(pwd);
        return ok("注册成功", obj("id", u.id));
    }

    /** Phone and password, or a third-party platform id (authtype sina, qq, weixin). */
    private static JsonObject login(NewsState s, Req r) {
        String type = r.get("authtype", "phone"), token = r.get("authtoken", "");
        User u;
        if (type.equals("phone")) {
            u = s.byPhone(token);
            if (u == null || u.password == null || !u.password.equals(NewsState.hash(r.get("authsecret", "")))) {
                return err("0", "手机号或密码错误");
            }
        } else if (Arrays.asList("sina", "qq", "weixin").contains(type) && !token.isEmpty()) {
            u = s.byPlatform(type + ":" + token);
            if (u == null) {
                u = s.newUser(r.get("nick"));
                u.platform = type + ":" + token;
            }
        } else {
            return err("0", "不支持的登录方式");
        }
        String sid = s.openSession(u);
        NewsServer.setSession(r, sid);
        JsonArray sync = new JsonArray();
        for (String host : new String[]{NewsState.PORTAL, "http://news.portal.example/", "http://news.newsapp.example/", "http://portal.example/"}) {
            sync.add(host + "api.php?op=synlogin&code=" + sid);
        }
        JsonObject d = profile(s, u);
        d.add("syncLoginUrls", sync);
        return ok("登录成功", d);
    }

    private static JsonObject logout(NewsState s, Req r) {
        if (r.sid != null) {
            s.sessions.remove(r.sid);
        }
        NewsServer.clearSession(r);
        return ok("已退出登录", null);
    }

    private static JsonObject resetPassword(NewsState s, Req r) {
        String phone = r.get("phone"), pwd = r.get("password", "");
        User u = s.byPhone(phone);
        if (u == null) {
            return err("0", "该手机号尚未注册");
        }
        if (pwd.length() < 6) {
            return err("0", "密码至少6位");
        }
        if (!useCode(s, phone, "findpassword", r.get("authcode", ""))) {
            return err("0", "验证码错误");
        }
        u.password = NewsState.hash(pwd);
        return ok("密码修改成功", null);
    }

    static JsonObject profile(NewsState s, User u) {
        return obj("id", u.id, "nick", u.nick, "avatar", u.avatar, "livename", u.livename, "sex", u.sex,
                "addr", u.addr, "birth", u.birth, "phone", u.phone == null ? "" : u.phone, "coin", String.valueOf(u.coin),
                "intro", u.intro, "followers", String.valueOf(s.followers(u)), "followings", String.valueOf(u.following.size()));
    }

    private static JsonObject syncUser(NewsState s, Req r) {
        User u = r.user;
        String phone = r.get("phone");
        if (phone != null) {
            User other = s.byPhone(phone);
            if (!isPhone(phone) || other != null && other != u) {
                return err("0", "手机号不可用");
            }
            u.phone = phone;
        }
        if (r.get("nick") != null) {
            if (r.get("nick").trim().isEmpty()) {
                return err("0", "昵称不能为空");
            }
            u.nick = r.get("nick").trim();
        }
        u.avatar = r.get("avatar", u.avatar);
        u.sex = r.get("sex", u.sex);
        u.addr = r.get("addr", u.addr);
        u.birth = r.get("birth", u.birth);
        u.intro = r.get("intro", u.intro);
        return ok("修改成功", profile(s, u));
    }

    private static JsonObject bindPhone(NewsState s, Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) {
            return err("0", "手机号格式不正确");
        }
        if (s.byPhone(phone) != null) {
            return err("0", "该手机号已被绑定");
        }
        if (!useCode(s, phone, "bindphone", r.get("authcode", ""))) {
            return err("0", "验证码错误");
        }
        r.user.phone = phone;
        return ok("绑定成功", null);
    }

    // ---- follows, blacklist, sessions, messages ----

    private static JsonObject items(List<JsonObject> all, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : r.page(all)) {
            a.add(o);
        }
        return obj("items", a);
    }

    private static JsonObject followings(NewsState s, Req r) {
        User u = s.users.get(r.get("uid", r.user.id));
        if (u == null) {
            return err("0", "用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : u.following) {
            User f = s.users.get(id);
            list.add(obj("id", f.id, "nick", f.nick, "avatar", f.avatar, "intro", f.intro, "sex", f.sex,
                    "livestatus", f.livestatus, "livename", f.livename));
        }
        return ok("获取成功", items(list, r));
    }

    private static JsonObject addFollow(NewsState s, Req r) {
        User t = s.users.get(r.get("uid", ""));
        if (t == null || t == r.user) {
            return err("0", "不能关注该用户");
        }
        r.user.following.add(t.id);
        return ok("关注成功", obj("followers", String.valueOf(s.followers(t))));
    }

    private static JsonObject cancelFollow(NewsState s, Req r) {
        if (!r.user.following.remove(r.get("uid", ""))) {
            return err("0", "未关注该用户");
        }
        return ok("已取消关注", null);
    }

    private static JsonObject blackList(NewsState s, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : r.user.black) {
            User b = s.users.get(id);
            list.add(obj("id", b.id, "nick", b.nick, "avatar", b.avatar));
        }
        return ok("获取成功", items(list, r));
    }

    private static JsonObject cancelBlack(NewsState s, Req r) {
        if (!r.user.black.remove(r.get("uid", ""))) {
            return err("0", "该用户不在黑名单中");
        }
        return ok("已移出黑名单", null);
    }

    /** Conversations of the user, newest first; one row per other user. */
    private static JsonObject sessions(NewsState s, Req r) {
        String me = r.user.id;
        Map<String, NewsState.PrivateMsg> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (int i = s.privateMsgs.size() - 1; i >= 0; i--) {
            NewsState.PrivateMsg m = s.privateMsgs.get(i);
            String other = m.from.equals(me) ? m.to : m.to.equals(me) ? m.from : null;
            if (other == null || m.ctime <= r.user.hiddenSessions.getOrDefault(other, -1L)) {
                continue;
            }
            last.putIfAbsent(other, m);
            if (m.to.equals(me) && !m.read) {
                unread.merge(other, 1, Integer::sum);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, NewsState.PrivateMsg> e : last.entrySet()) {
            User o = s.users.get(e.getKey());
            list.add(obj("uid", o.id, "avatar", o.avatar, "nick", o.nick, "richlvl", String.valueOf(o.richlvl),
                    "ctime", NewsState.display(e.getValue().ctime), "lastmsg", e.getValue().text,
                    "noreadcnt", unread.getOrDefault(o.id, 0)));
        }
        return ok("获取成功", items(list, r));
    }

    private static JsonObject readSession(NewsState s, Req r) {
        if (!r.user.id.equals(r.get("tid", r.user.id))) {
            return err("0", "无权操作");
        }
        String fid = r.get("fid", "");
        for (NewsState.PrivateMsg m : s.privateMsgs) {
            if (m.from.equals(fid) && m.to.equals(r.user.id)) {
                m.read = true;
            }
        }
        return ok("已读", null);
    }

    private static JsonObject deleteSession(NewsState s, Req r) {
        String uid = r.get("uid", "");
        if (!s.users.containsKey(uid)) {
            return err("0", "会话不存在");
        }
        r.user.hiddenSessions.put(uid, NewsState.now());
        return ok("删除成功", null);
    }

    private static JsonObject systemMessages(NewsState s, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (NewsState.SysMsg m : r.user.messages) {
            list.add(obj("msg", m.msg, "ctime", NewsState.display(m.ctime)));
        }
        return ok("获取成功", items(list, r));
    }

    private static JsonObject feedback(NewsState s, Req r) {
        String word = r.get("word", "").trim();
        if (word.isEmpty()) {
            return err("0", "反馈内容不能为空");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("uid", r.user == null ? "" : r.user.id);
        f.put("word", word);
        f.put("phone", r.get("phone", ""));
        f.put("ctime", NewsState.display(NewsState.now()));
        s.feedback.add(f);
        return ok("感谢您的反馈", null);
    }

    // ---- sign-in ----

    private static JsonObject signCalendar(NewsState s, Req r) {
        Calendar cal = Calendar.getInstance();
        String month = new java.text.SimpleDateFormat("yyyy-MM-").format(cal.getTime());
        JsonObject sign = new JsonObject();
        int days = 0;
        for (int day = 1; day <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            boolean signed = r.user.signDays.contains(month + String.format("%02d", day));
            sign.addProperty(String.valueOf(day), signed ? 1 : 0);
            days += signed ? 1 : 0;
        }
        // The screen reads both totals as this month's ("当月已经签到 N 天，本月已领取 M").
        JsonObject all = obj("allSignDay", String.valueOf(days), "allSignCoin", String.valueOf(days * s.seed.sign_coin));
        return ok("获取成功", obj("items", obj("sign", sign, "allSignInfo", all)));
    }

    private static JsonObject signIn(NewsState s, Req r) {
        if (!r.user.signDays.add(NewsState.day(NewsState.now()))) {
            return err("0", "今天已经签到过了");
        }
        r.user.coin += s.seed.sign_coin;
        return ok("签到成功，获得" + s.seed.sign_coin + "飞鸟币", obj("coin", String.valueOf(r.user.coin)));
    }

    // ---- pay ----

    private static JsonObject payGoods(NewsState s, Req r) {
        JsonArray a = new JsonArray();
        for (NewsState.Goods g : s.seed.pay_goods) {
            if (r.get("type") == null || r.get("type").equals(g.type)) {
                a.add(obj("id", g.id, "type", g.type, "coin", String.valueOf(g.coin), "money", g.money));
            }
        }
        return ok("获取成功", a);
    }

    /** Creates an unpaid order; nothing here marks it paid or adds its coins. */
    private static JsonObject order(NewsState s, Req r, String channel) {
        String gid = r.get("goodid", r.get("good", ""));
        NewsState.Goods g = null;
        for (NewsState.Goods x : s.seed.pay_goods) {
            if (x.id.equals(gid)) {
                g = x;
            }
        }
        if (g == null) {
            return err("0", "商品不存在");
        }
        NewsState.Order o = new NewsState.Order();
        o.orderno = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + s.newId();
        o.goodid = g.id;
        o.money = g.money;
        o.coin = g.coin;
        o.channel = channel;
        o.ctime = NewsState.now();
        r.user.orders.add(0, o);
        if (channel.equals("alipay")) {
            String info = "out_trade_no=\"" + o.orderno + "\"&subject=\"" + g.coin + "飞鸟币\"&total_fee=\"" + g.money + "\"";
            return ok("下单成功", new com.google.gson.JsonPrimitive(info));
        }
        String appid = s.seed.pay.getOrDefault("wx_appid", ""), partner = s.seed.pay.getOrDefault("wx_partnerid", "");
        String nonce = NewsState.randomHex(8), ts = String.valueOf(o.ctime), prepay = "wx" + o.orderno;
        String sign = NewsState.digest("MD5", "appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + partner + "&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase();
        return ok("下单成功", obj("appid", appid, "partnerid", partner, "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "sign", sign));
    }

    private static JsonObject payLog(NewsState s, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (NewsState.Order o : r.user.orders) {
            if (o.paid) {
                list.add(obj("orderno", o.orderno, "money", o.money, "ctime", NewsState.display(o.ctime)));
            }
        }
        return ok("获取成功", items(list, r));
    }

    private static JsonObject spendLog(NewsState s, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (NewsState.Spend x : r.user.spends) {
            list.add(obj("title", x.title, "ctime", NewsState.display(x.ctime), "consume", String.valueOf(x.consume)));
        }
        return ok("获取成功", items(list, r));
    }

    private static JsonObject installPackage(NewsState s, Req r) {
        return ok("获取成功", obj("package_version", s.seed.app.getOrDefault("package_version", ""),
                "package_url", abs(s.seed.app.getOrDefault("package_url", ""))));
    }

    // ---- live ----

    /** goPublish codes as HomeActivity reads them: 0 no login, 2 not an anchor, 3 banned, 4 pending, 5 rejected. */
    private static JsonObject goPublish(NewsState s, Req r) {
        User u = r.user;
        if (u == null) {
            return err("0", "请先登录");
        }
        switch (u.anchor) {
            case "approved":
                return ok("可以开播", obj("id", u.id, "nick", u.nick, "livename", u.livename, "posterlogo", u.posterlogo,
                        "livemood", u.livemood, "app_publish_linetype", "alcloud"));
            case "banned":
                return err("3", "您的直播权限已被封禁");
            case "pending":
                return err("4", "您的主播申请正在审核中");
            case "rejected":
                return err("5", "您的主播申请未通过审核");
            default:
                return err("2", "您还不是主播，请先申请");
        }
    }

    private static JsonObject publishLive(NewsState s, Req r) {
        User u = r.user;
        if (u == null || !"approved".equals(u.anchor)) {
            return err("0", u == null ? "请先登录" : "您还不是主播");
        }
        if (!r.get("posterlogo", "").isEmpty()) {
            u.posterlogo = r.get("posterlogo");
        }
        u.livemood = r.get("livemood", u.livemood);
        u.location = r.get("location", u.location);
        u.livestatus = "1";
        u.liveonlines = 0;
        return ok("开播成功", obj("upUrl", "rtmp://live.stream-host.example/live/" + u.id + "?key=" + NewsState.randomHex(8)));
    }

    private static JsonObject stopPublish(NewsState s, Req r) {
        if (r.user == null) {
            return err("0", "请先登录");
        }
        r.user.livestatus = "0";
        return ok("已停止直播", null);
    }

    private static JsonObject share(String title, String desc, String logo, String href) {
        return obj("site_logo", abs(logo), "logo", abs(logo), "href", href, "title", title, "desc", desc);
    }

    static String livePage(String type, String id) {
        return NewsState.PORTAL + "index.php?m=wap&c=index&a=live&type=" + type + "&id=" + id;
    }

    /** Room info; each entry during a live counts as one view (liveonlines). */
    private static JsonObject enterRoom(NewsState s, Req r) {
        User a = s.users.get(r.get("rid", ""));
        if (a == null || !"approved".equals(a.anchor)) {
            return err("0", "直播间不存在");
        }
        if (a.livestatus.equals("1")) {
            a.liveonlines++;
        }
        User me = r.user;
        JsonObject anchor = obj("id", a.id, "nick", a.nick, "avatar", a.avatar, "richlvl", String.valueOf(a.richlvl),
                "anchorexp", a.anchorexp, "flowergift", "0", "followers", String.valueOf(s.followers(a)), "livename", a.livename,
                "livestatus", a.livestatus, "liveonlines", String.valueOf(a.liveonlines), "posterlogo", a.posterlogo,
                "livelogo", a.liveimg);
        return ok("获取成功", obj("anchor", anchor, "notify", a.livemood,
                "live", a.livestatus.equals("1") ? "rtmp://live.stream-host.example/live/" + a.id : "",
                "share", share(a.livename, a.livemood, a.posterlogo, livePage("room", a.id)),
                "followed", me != null && me.following.contains(a.id), "coin", me == null ? "0" : String.valueOf(me.coin),
                "flower", 0, "logintype", me == null ? "0" : "1", "richlvl", me == null ? 0 : me.richlvl, "viplvl", 0,
                "guardlvl", 0, "superadmin", 0, "laba_price", s.seed.room.getOrDefault("laba_price", ""),
                "flyword_price", s.seed.room.getOrDefault("flyword_price", "")));
    }

    private static final String[] APPLY_FIELDS = {"realname", "sex", "birth", "addr", "phone", "qq", "bank_no", "bank_name",
            "bank_addr", "bank_user_name", "idcard", "idcard_img", "live_img", "posterlogo", "video_url"};

    private static JsonObject applyAnchor(NewsState s, Req r) {
        User u = r.user;
        if (!u.id.equals(r.get("uid", u.id))) {
            return err("0", "用户信息不一致");
        }
        if (u.anchor.equals("approved") || u.anchor.equals("pending") || u.anchor.equals("banned")) {
            return err("0", u.anchor.equals("pending") ? "您的申请正在审核中" : "您已经是主播");
        }
        for (String k : new String[]{"realname", "phone", "idcard", "idcard_img", "live_img", "posterlogo"}) {
            if (r.get(k, "").trim().isEmpty()) {
                return err("0", "请填写完整的申请资料");
            }
        }
        u.application = new LinkedHashMap<>();
        for (String k : APPLY_FIELDS) {
            u.application.put(k, r.get(k, ""));
        }
        u.anchor = "pending";
        return ok("申请提交成功", null);
    }

    /** Anchors that are live, then anchors with a replay (latest replay, its views as liveonlines). */
    private static JsonObject anchors(NewsState s, Req r) {
        List<JsonObject> live = new ArrayList<>(), replay = new ArrayList<>();
        for (User a : s.users.values()) {
            if (!"approved".equals(a.anchor)) {
                continue;
            }
            NewsState.Replay last = null;
            for (NewsState.Replay x : s.seed.replays) {
                if (x.uid.equals(a.id) && (last == null || x.ctime > last.ctime)) {
                    last = x;
                }
            }
            boolean on = a.livestatus.equals("1");
            if (!on && last == null) {
                continue;
            }
            JsonObject o = obj("id", a.id, "livestatus", on ? "1" : "0", "livename", on ? a.livename : last.title,
                    "posterlogo", a.posterlogo, "avatar", a.avatar, "nick", a.nick,
                    "liveonlines", String.valueOf(on ? a.liveonlines : last.views),
                    "record_id", last == null ? "" : last.id, "record_path", last == null ? "" : abs(last.video),
                    "roominfo", obj("share", on ? share(a.livename, a.livemood, a.posterlogo, livePage("room", a.id))
                            : share(last.title, a.nick, last.img, livePage("replay", last.id))));
            (on ? live : replay).add(o);
        }
        live.addAll(replay);
        return ok("获取成功", items(live, r));
    }

    private static JsonObject events(NewsState s, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (NewsState.Event e : s.seed.events) {
            list.add(obj("id", e.id, "img", e.img, "title", e.title, "onlinenum", String.valueOf(e.onlinenum),
                    "status", e.status, "content", e.content, "share_url", livePage("event", e.id)));
        }
        JsonObject d = items(list, r);
        if (r.num("page", 1) > 1 && d.getAsJsonArray("items").size() == 0) {
            return err("0", "没有更多");
        }
        return ok("获取成功", d);
    }

    static NewsState.Event event(NewsState s, String id) {
        for (NewsState.Event e : s.seed.events) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** Opening an event counts as one view (onlinenum). */
    private static JsonObject eventDetail(NewsState s, Req r) {
        NewsState.Event e = event(s, r.get("id", ""));
        if (e == null) {
            return err("0", "活动不存在");
        }
        e.onlinenum++;
        JsonArray news = new JsonArray();
        for (NewsState.EventNews n : e.news) {
            news.add(obj("ctime", String.valueOf(n.ctime), "title", n.title, "content", n.content, "img", n.img));
        }
        return ok("获取成功", obj("id", e.id, "title", e.title, "content", e.content, "img", e.img, "status", e.status,
                "onlinenum", String.valueOf(e.onlinenum), "share_url", livePage("event", e.id), "items", news));
    }

    static NewsState.Replay replay(NewsState s, String id) {
        for (NewsState.Replay x : s.seed.replays) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject replays(NewsState s, Req r) {
        List<NewsState.Replay> own = new ArrayList<>();
        for (NewsState.Replay x : s.seed.replays) {
            if (x.uid.equals(r.get("uid", ""))) {
                own.add(x);
            }
        }
        own.sort((a, b) -> Long.compare(b.ctime, a.ctime));
        List<JsonObject> list = new ArrayList<>();
        for (NewsState.Replay x : own) {
            list.add(obj("id", x.id, "rid", x.uid, "live_img", abs(x.img), "ctime", String.valueOf(x.ctime), "record_status", "1",
                    "views", String.valueOf(x.views), "record_url", abs(x.video), "share_title", x.title,
                    "share_url", livePage("replay", x.id), "share_pic", abs(x.img)));
        }
        return ok("获取成功", items(list, r));
    }

    private static JsonObject userInfo(NewsState s, Req r) {
        User u = s.users.get(r.get("uid", r.get("rid", "")));
        if (u == null) {
            return err("0", "用户不存在");
        }
        return ok("获取成功", obj("id", u.id, "nick", u.nick, "avatar", u.avatar, "livename", u.livename, "intro", u.intro,
                "sex", u.sex, "livestatus", u.livestatus, "followers", String.valueOf(s.followers(u))));
    }

    private static JsonObject replayViews(NewsState s, Req r) {
        NewsState.Replay x = replay(s, r.get("id", ""));
        if (x == null) {
            return err("0", "回放不存在");
        }
        x.views++;
        return ok("获取成功", obj("views", String.valueOf(x.views)));
    }
}
