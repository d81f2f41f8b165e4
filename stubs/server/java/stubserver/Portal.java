/*
 * Stand-in for the app's news portal (index.php?m=api&c=..&a=.. and api.php), written for this app
 * from its callers in present/* and the list screens: categories, news, video and double-center
 * lists with paging, specials, publishing with review status, favourites, browsing history and
 * comments; and the H5 pages (index.php?m=wap&a=show|showvideo|release|special|live) whose inline
 * script is the page side of model/CallHtml5Manager and calls the app's "android" bridge.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.NewsServer.Reply;
import stubserver.NewsServer.Req;
import stubserver.NewsState.Content;
import stubserver.NewsState.Fav;
import stubserver.NewsState.User;

import static stubserver.NewsServer.err;
import static stubserver.NewsServer.ok;
import static stubserver.NewsState.abs;
import static stubserver.NewsState.obj;

class Portal {

    interface Action {
        JsonObject run(NewsState s, Req r);
    }

    private static final Map<String, Action> ROUTES = new HashMap<>();
    private static final Set<String> LOGIN = new HashSet<>(Arrays.asList(
            "content.publishInfo", "category.publish", "category.publishVideo", "category.published",
            "category.getFaveriteList", "category.getHistoryList", "category.delUserSomeFaverite",
            "category.delUserSomeHistory", "category.clearUserHistory", "commentapi.postComment", "api.add_favorite"));

    static {
        ROUTES.put("category.getTopCategory", Portal::topCategories);
        ROUTES.put("category.getOneSubCategories", Portal::subCategories);
        ROUTES.put("video.getOneSubCategories", Portal::subCategories);
        ROUTES.put("category.getCateContentList", (s, r) -> contentList(s, r, "news"));
        ROUTES.put("video.getCateContentList", (s, r) -> contentList(s, r, "video"));
        ROUTES.put("content.getCateContentList", (s, r) -> contentList(s, r, "shuangchuang"));
        ROUTES.put("content.publishInfo", Portal::publishInfo);
        ROUTES.put("category.publish", Portal::publish);
        ROUTES.put("category.publishVideo", Portal::publishVideo);
        ROUTES.put("category.published", Portal::published);
        ROUTES.put("category.getFaveriteList", (s, r) -> favList(s, r, r.user.favourites));
        ROUTES.put("category.getHistoryList", (s, r) -> favList(s, r, r.user.history));
        ROUTES.put("category.delUserSomeFaverite", (s, r) -> delete(r, r.user.favourites, "fids"));
        ROUTES.put("category.delUserSomeHistory", (s, r) -> delete(r, r.user.history, "hids"));
        ROUTES.put("category.clearUserHistory", Portal::clearHistory);
        ROUTES.put("commentapi.postComment", Portal::postComment);
        ROUTES.put("commentapi.getCommentList", Portal::commentList);
        ROUTES.put("api.add_favorite", Portal::addFavorite);
    }

    static JsonObject api(NewsState s, Req r, String route) {
        Action a = ROUTES.get(route);
        if (a == null) {
            return err("0", "未知接口");
        }
        if (r.user == null && LOGIN.contains(route)) {
            return NewsServer.needLogin();
        }
        return a.run(s, r);
    }

    // ---- categories and lists ----

    private static JsonObject category(NewsState.Category c) {
        return obj("catid", c.catid, "catname", c.catname, "image", abs(c.image), "image_on_selected", abs(c.image_on_selected),
                "modelid", c.modelid);
    }

    private static JsonObject topCategories(NewsState s, Req r) {
        JsonArray a = new JsonArray();
        for (NewsState.Category c : s.seed.top_categories) {
            a.add(category(c));
        }
        return ok("获取成功", a);
    }

    /** Children of parentid; with showlist=1 each carries its first published items. */
    private static JsonObject subCategories(NewsState s, Req r) {
        JsonArray a = new JsonArray();
        for (NewsState.Category c : s.seed.categories) {
            if (c.parentid.equals(r.get("parentid", ""))) {
                JsonObject o = category(c);
                JsonArray list = new JsonArray();
                if ("1".equals(r.get("showlist"))) {
                    for (Content x : published(s, null, c.catid)) {
                        if (list.size() < 4) {
                            list.add(item(s, x));
                        }
                    }
                }
                o.add("content_list", list);
                a.add(o);
            }
        }
        return ok("获取成功", a);
    }

    /** Published contents of a kind (any when null) in catid, top items (posids) first, then newest. */
    private static List<Content> published(NewsState s, String kind, String catid) {
        List<Content> list = new ArrayList<>();
        for (Content c : s.contents.values()) {
            if ("99".equals(c.status) && (kind == null || kind.equals(c.kind)) && c.catid.equals(catid)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> a.posids.equals("0") != b.posids.equals("0") ? (a.posids.equals("0") ? 1 : -1)
                : Long.compare(b.time, a.time));
        return list;
    }

    /** A list row with the fields every list screen reads (news, video and double-center rows). */
    private static JsonObject item(NewsState s, Content c) {
        return obj("id", c.id, "catid", c.catid, "modelid", c.modelid, "showtype", c.showtype, "title", c.title,
                "copyfrom", c.copyfrom, "comments", String.valueOf(s.commentCount(c)), "updatetime", String.valueOf(c.time),
                "posids", c.posids, "thumb2", NewsState.thumb2(c.thumbs), "thumb", c.thumbs.isEmpty() ? "" : abs(c.thumbs.get(0)),
                "good", String.valueOf(c.good), "views", String.valueOf(c.views), "money", c.money, "area", c.area,
                "industry", c.industry, "url", NewsState.pageUrl(c));
    }

    private static JsonObject contentList(NewsState s, Req r, String kind) {
        String catid = r.get("catid", "");
        JsonArray items = new JsonArray();
        for (Content c : r.page(published(s, kind, catid))) {
            items.add(item(s, c));
        }
        JsonObject d = obj("items", items);
        if (kind.equals("news")) {
            JsonArray specials = new JsonArray();
            for (NewsState.Special sp : s.seed.specials) {
                Content first = sp.contents.isEmpty() ? null : s.contents.get(sp.contents.get(0));
                if (r.num("page", 1) == 1 && sp.catid.equals(catid) && first != null) {
                    specials.add(obj("id", sp.id, "title", sp.title, "description", sp.description,
                            "weburl", NewsState.PORTAL + "index.php?m=wap&c=index&a=special&id=" + sp.id, "content", item(s, first)));
                }
            }
            d.add("specials", specials);
        }
        return ok("获取成功", d);
    }

    // ---- publishing ----

    private static List<String> split(String urls) {
        List<String> list = new ArrayList<>();
        for (String u : (urls == null ? "" : urls).split(",")) {
            if (!u.trim().isEmpty()) {
                list.add(u.trim());
            }
        }
        return list;
    }

    private static Content newContent(NewsState s, Req r, String kind, String title, List<String> thumbs) {
        Content c = new Content();
        c.id = s.newId();
        c.kind = kind;
        c.title = title;
        c.thumbs = thumbs;
        c.showtype = thumbs.isEmpty() ? "2" : thumbs.size() < 3 ? "1" : "3";
        c.content = r.get("info[content]", "");
        c.uid = r.user.id;
        c.copyfrom = r.user.nick;
        c.status = "1";
        c.time = NewsState.now();
        s.contents.put(c.id, c);
        return c;
    }

    private static JsonObject publishInfo(NewsState s, Req r) {
        String catid = r.get("info[catid]", ""), title = r.get("info[title]", "").trim();
        if (!catid.equals("28") && !catid.equals("29")) {
            return err("0", "栏目不正确");
        }
        if (title.isEmpty()) {
            return err("0", "标题不能为空");
        }
        Content c = newContent(s, r, "shuangchuang", title, split(r.get("thumb3")));
        c.catid = catid;
        c.modelid = "13";
        c.money = r.get("info[money]", "");
        c.industry = r.get("info[industry]", "");
        c.area = r.get("info[area]", "");
        c.username = r.get("info[username]", "");
        c.phone = r.get("info[phone]", "");
        return ok("发布成功，等待审核", obj("id", c.id));
    }

    private static JsonObject publish(NewsState s, Req r) {
        String title = r.get("info[title]", "").trim();
        if (title.isEmpty()) {
            return err("0", "标题不能为空");
        }
        Content c = newContent(s, r, "news", title, split(r.get("thumb3_url")));
        return ok("发布成功，等待审核", obj("id", c.id));
    }

    private static JsonObject publishVideo(NewsState s, Req r) {
        String title = r.get("info[title]", "").trim(), video = r.get("info[video]", "");
        if (title.isEmpty() || video.isEmpty()) {
            return err("0", "标题和视频不能为空");
        }
        Content c = newContent(s, r, "video", title, split(r.get("info[thumb]")));
        c.showtype = "5";
        c.video = video;
        return ok("发布成功，等待审核", obj("id", c.id));
    }

    /** The user's own releases, newest first, with their review status. */
    private static JsonObject published(NewsState s, Req r) {
        List<Content> own = new ArrayList<>();
        for (Content c : s.contents.values()) {
            if (c.uid.equals(r.user.id)) {
                own.add(0, c);
            }
        }
        JsonArray items = new JsonArray();
        for (Content c : r.page(own)) {
            items.add(obj("id", c.id, "showtype", c.showtype, "title", c.title, "status", c.status, "username", r.user.nick,
                    "inputtime", String.valueOf(c.time), "url", NewsState.pageUrl(c)));
        }
        return ok("获取成功", obj("items", items));
    }

    // ---- favourites and history ----

    private static JsonObject favList(NewsState s, Req r, List<Fav> favs) {
        JsonArray items = new JsonArray();
        for (Fav f : r.page(favs)) {
            Content c = f.cid == null ? null : s.contents.get(f.cid);
            JsonObject o = c != null ? item(s, c) : obj("showtype", "2", "thumb2", "[]", "title", f.title, "copyfrom", "",
                    "comments", "0", "url", f.url);
            o.addProperty("id", f.id);
            o.addProperty("adddate", String.valueOf(f.adddate));
            o.addProperty("content_type", c == null ? "news" : c.kind);
            items.add(o);
        }
        return ok("获取成功", obj("items", items));
    }

    /** Removes the entries whose ids are given as key[] (or key, or fids[] for history). */
    private static JsonObject delete(Req r, List<Fav> favs, String key) {
        Set<String> ids = new HashSet<>(r.all(key + "[]"));
        ids.addAll(r.all(key));
        ids.addAll(r.all("fids[]"));
        int before = favs.size();
        favs.removeIf(f -> ids.contains(f.id));
        if (favs.size() == before) {
            return err("0", "没有可删除的记录");
        }
        return ok("删除成功", obj("count", before - favs.size()));
    }

    private static JsonObject clearHistory(NewsState s, Req r) {
        r.user.history.clear();
        return ok("已清空浏览记录", null);
    }

    private static JsonObject addFavorite(NewsState s, Req r) {
        Content c = s.contents.get(r.get("id", ""));
        String url = r.get("url", "");
        if (c == null && url.isEmpty()) {
            return err("0", "收藏的内容不存在");
        }
        for (Fav f : r.user.favourites) {
            if (c != null ? c.id.equals(f.cid) : url.equals(f.url)) {
                return ok("已收藏", obj("id", f.id));
            }
        }
        Fav f = new Fav();
        f.id = s.newId();
        f.cid = c == null ? null : c.id;
        f.title = c == null ? r.get("title", "") : c.title;
        f.url = c == null ? url : NewsState.pageUrl(c);
        f.modelid = r.get("modelid", "");
        f.special = r.get("special_content", "");
        f.adddate = NewsState.now();
        r.user.favourites.add(0, f);
        return ok("收藏成功", obj("id", f.id));
    }

    // ---- comments ----

    private static Content byCommentId(NewsState s, String commentid) {
        return commentid != null && commentid.startsWith("content_") ? s.contents.get(commentid.substring(8)) : null;
    }

    private static NewsState.Comment comment(NewsState s, String id) {
        for (NewsState.Comment m : s.comments) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject commentJson(NewsState s, NewsState.Comment m) {
        User u = s.users.get(m.uid);
        NewsState.Comment to = m.replyId == null ? null : comment(s, m.replyId);
        return obj("id", m.id, "uid", m.uid, "nick", u.nick, "avatar", abs(u.avatar), "content", m.content,
                "reply_id", m.replyId == null ? "" : m.replyId, "reply_nick", to == null ? "" : s.users.get(to.uid).nick,
                "ctime", NewsState.display(m.ctime));
    }

    private static JsonObject postComment(NewsState s, Req r) {
        Content c = byCommentId(s, r.get("commentid"));
        String text = r.get("content", "").trim(), reply = r.get("id", "");
        if (c == null) {
            return err("0", "评论的内容不存在");
        }
        if (text.isEmpty()) {
            return err("0", "评论内容不能为空");
        }
        NewsState.Comment to = reply.isEmpty() ? null : comment(s, reply);
        if (!reply.isEmpty() && (to == null || !to.commentid.equals(r.get("commentid")))) {
            return err("0", "回复的评论不存在");
        }
        NewsState.Comment m = new NewsState.Comment();
        m.id = s.newId();
        m.commentid = NewsState.commentId(c);
        m.uid = r.user.id;
        m.content = text;
        m.replyId = to == null ? null : to.id;
        m.ctime = NewsState.now();
        s.comments.add(m);
        return ok("评论成功", commentJson(s, m));
    }

    private static JsonObject commentList(NewsState s, Req r) {
        List<NewsState.Comment> list = new ArrayList<>();
        for (NewsState.Comment m : s.comments) {
            if (m.commentid.equals(r.get("commentid"))) {
                list.add(0, m);
            }
        }
        JsonArray items = new JsonArray();
        for (NewsState.Comment m : r.page(list)) {
            items.add(commentJson(s, m));
        }
        return ok("获取成功", obj("total", list.size(), "items", items));
    }

    // ---- H5 pages ----

    static Reply page(NewsState s, Req r) {
        String a = r.get("a", ""), id = r.get("id", "");
        switch (a) {
            case "show":
            case "showvideo":
            case "release":
                Content c = s.contents.get(id);
                if (c == null || !"99".equals(c.status) && (r.user == null || !r.user.id.equals(c.uid))) {
                    break;
                }
                return Reply.html(200, article(s, r, c));
            case "special":
                for (NewsState.Special sp : s.seed.specials) {
                    if (sp.id.equals(id)) {
                        StringBuilder b = new StringBuilder("<p>" + esc(sp.description) + "</p><ul>");
                        for (String cid : sp.contents) {
                            Content x = s.contents.get(cid);
                            if (x != null) {
                                b.append("<li><a href=\"").append(esc(local(NewsState.pageUrl(x)))).append("\">")
                                        .append(esc(x.title)).append("</a></li>");
                            }
                        }
                        return Reply.html(200, html(sp.title, b.append("</ul>").toString(), ""));
                    }
                }
                break;
            case "live":
                String live = livePage(s, r.get("type", ""), id);
                if (live != null) {
                    return Reply.html(200, live);
                }
                break;
            default:
        }
        return Reply.html(404, html("404", "<p>页面不存在</p>", ""));
    }

    /** Share pages of a room, a replay or an event. */
    private static String livePage(NewsState s, String type, String id) {
        if (type.equals("room")) {
            User a = s.users.get(id);
            return a == null ? null : html(a.livename, "<p>" + esc(a.nick) + (a.livestatus.equals("1") ? " 正在直播" : " 未开播")
                    + "</p>" + img(a.posterlogo) + "<p>" + esc(a.livemood) + "</p>", "");
        }
        if (type.equals("replay")) {
            NewsState.Replay x = LiveApi.replay(s, id);
            return x == null ? null : html(x.title, "<video controls src=\"" + esc(local(x.video)) + "\" poster=\""
                    + esc(local(x.img)) + "\"></video><p>播放 " + x.views + " 次</p>", "");
        }
        if (type.equals("event")) {
            NewsState.Event e = LiveApi.event(s, id);
            if (e == null) {
                return null;
            }
            StringBuilder b = new StringBuilder(img(e.img) + "<p>" + esc(e.content) + "</p>");
            for (NewsState.EventNews n : e.news) {
                b.append("<h3>").append(esc(n.title)).append("</h3><p class=\"meta\">").append(NewsState.display(n.ctime))
                        .append("</p><p>").append(esc(n.content)).append("</p>").append(img(n.img));
            }
            return html(e.title, b.toString(), "");
        }
        return null;
    }

    /** Article page; a logged-in visit goes into the browsing history and every visit counts as a view. */
    private static String article(NewsState s, Req r, Content c) {
        c.views++;
        Fav saved = null;
        if (r.user != null) {
            for (Iterator<Fav> it = r.user.history.iterator(); it.hasNext(); ) {
                if (c.id.equals(it.next().cid)) {
                    it.remove();
                }
            }
            Fav h = new Fav();
            h.id = s.newId();
            h.cid = c.id;
            h.title = c.title;
            h.url = NewsState.pageUrl(c);
            h.adddate = NewsState.now();
            r.user.history.add(0, h);
            for (Fav f : r.user.favourites) {
                if (c.id.equals(f.cid)) {
                    saved = f;
                }
            }
        }
        StringBuilder b = new StringBuilder("<p class=\"meta\">" + esc(c.copyfrom) + " " + NewsState.display(c.time)
                + " 阅读 " + c.views + "</p>");
        if (!c.video.isEmpty()) {
            b.append("<video id=\"v\" controls playsinline src=\"").append(esc(local(c.video))).append("\" poster=\"")
                    .append(c.thumbs.isEmpty() ? "" : esc(local(c.thumbs.get(0)))).append("\"></video>");
        }
        for (String p : c.content.split("\n")) {
            b.append("<p>").append(esc(p)).append("</p>");
        }
        if (c.video.isEmpty()) {
            for (String t : c.thumbs) {
                b.append(img(t));
            }
        }
        if (c.kind.equals("shuangchuang")) {
            b.append("<p class=\"meta\">金额 ").append(esc(c.money)).append(" · 地区 ").append(esc(c.area)).append(" · 行业 ")
                    .append(esc(c.industry)).append("<br>联系人 ").append(esc(c.username)).append(" ").append(esc(c.phone)).append("</p>");
        }
        b.append("<h3 id=\"comments\">评论</h3><div id=\"list\"></div>");
        JsonObject a = obj("id", c.id, "title", c.title, "modelid", c.modelid, "url", NewsState.pageUrl(c),
                "thumb", c.thumbs.isEmpty() ? "" : abs(c.thumbs.get(0)), "commentid", NewsState.commentId(c),
                "saved", saved == null ? 0 : 1, "fid", saved == null ? "" : saved.id);
        return html(c.title, b.toString(), "var A=" + a.toString().replace("</", "<\\/") + ";\n" + SCRIPT);
    }

    /** Page side of CallHtml5Manager; page-to-app calls go to the bridge object "android". */
    private static final String SCRIPT = String.join("\n",
            "function bridge(){return window.android}",
            "function q(u,body,cb){var x=new XMLHttpRequest();x.open(body==null?'GET':'POST',u,true);",
            " if(body!=null)x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');",
            " x.onload=function(){var r;try{r=JSON.parse(x.responseText)}catch(e){return}",
            "  if(r.c=='10000'){if(bridge())bridge().showLoginPop();return}cb(r)};x.send(body)}",
            "var enc=encodeURIComponent;",
            "var CONTENT={save:function(){q('/api.php?op=add_favorite&id='+A.id+'&title='+enc(A.title)+'&url='+enc(A.url)",
            "  +'&modelid='+A.modelid+'&special_content=',null,function(r){if(r.c=='1'){A.fid=r.d.id;isSave(1)}})},",
            " unsave:function(){q('/index.php','m=api&c=category&a=delUserSomeFaverite&fids[]='+A.fid,",
            "  function(r){if(r.c=='1'){A.fid='';isSave(0)}})}};",
            "function isSave(n){A.saved=n;if(bridge())bridge().setSaveState(n)}",
            "function scrollToCommentList(){document.getElementById('comments').scrollIntoView()}",
            "var C=[];",
            "function h(t){return String(t).replace(/[&<>\"']/g,function(c){return '&#'+c.charCodeAt(0)+';'})}",
            "function refreshComment(){q('/index.php?m=api&c=commentapi&a=getCommentList&pagesize=100&commentid='+A.commentid,null,",
            " function(r){C=r.d.items;var s='';for(var i=0;i<C.length;i++){var m=C[i];s+='<div class=\"cm\"><b>'+h(m.nick)+'</b> '",
            "  +(m.reply_nick?'回复 '+h(m.reply_nick)+'：':'')+h(m.content)+'<div class=\"meta\">'+h(m.ctime)",
            "  +' <a href=\"javascript:reply('+i+')\">回复</a></div></div>'}",
            "  document.getElementById('list').innerHTML=s||'<p class=\"meta\">暂无评论</p>'})}",
            "function reply(i){if(bridge())bridge().replyComment(C[i].id,C[i].nick)}",
            "function setComment(t,id){q('/index.php?m=api&c=commentapi&a=postComment','commentid='+A.commentid+'&content='+enc(t)",
            " +(id?'&id='+id:''),function(r){if(r.c=='1')refreshComment();else alert(r.m)})}",
            "function returnArticleInfo(){if(bridge())bridge().shareArticle(A.title,A.thumb)}",
            "var play=!bridge(),v=document.getElementById('v');",
            "function wifiNotice(n){play=n==1;if(v){if(play)v.play();else v.pause()}}",
            "if(v)v.addEventListener('play',function(){if(!play){v.pause();bridge().checkNetworkState()}});",
            "isSave(A.saved);refreshComment();");

    private static String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,"
                + "initial-scale=1\"><title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;"
                + "line-height:1.6}img,video{max-width:100%}.meta{color:#888;font-size:13px}.cm{border-top:1px solid #eee;"
                + "padding:6px 0}</style></head><body><h1>" + esc(title) + "</h1>" + body
                + (script.isEmpty() ? "" : "<script>" + script + "</script>") + "</body></html>";
    }

    private static String img(String path) {
        return path == null || path.isEmpty() ? "" : "<p><img src=\"" + esc(local(path)) + "\"></p>";
    }

    /** Paths on this server: placeholder-host URLs and store-relative paths become same-origin paths. */
    static String local(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        String l = url.replaceFirst("^https?://[^/]*\\.example/", "/");
        return l.startsWith("/") || l.matches("^[a-z]+:.*") ? l : "/" + l;
    }

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
