// Stand-in for the app's backend, which can't be had: a small working replacement on this machine.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.Store.Gift;
import server.Store.Msg;
import server.Store.Order;
import server.Store.Pack;
import server.Store.Record;
import server.Store.SysMsg;
import server.Store.Tag;
import server.Store.User;
import server.Store.Video;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine that
 * answers the app's API (POST growAlong/v1/api/... for fixed paths and first pages,
 * norteNia/v1/api/...?pageSet for next pages, one handler each) from the state in Store, and
 * serves what the app fetches besides: placeholder media (/media/...), the files the OSS upload
 * PUTs (any other path, bucket first when the endpoint is an IP), the agreement and privacy pages
 * and a newer APK for the update check. It never marks an order paid except on payQuery, which
 * the app sends after the payment host reports success. Point the app at it with
 * Constants.baseHttp = "http://127.0.0.1:&lt;port&gt;".
 */
public class Backend {

    static final int RELEASE_VERSION_CODE = 2;
    static final List<String> FRIEND_LOG = Arrays.asList("friend", "apply_add_friend", "add_friend", "gift",
            "user_gift", "vote_video", "user_look", "user_thank", "share_video", "user_friend");
    static final String[] CHEERS = {"太棒了！Awesome!", "Great English!", "加油！Keep going!", "So cute!",
            "说得真好！Well said!", "Nice smile!"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Store store;
    private final File filesDir;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> generated = new HashMap<>();
    private static final ThreadLocal<String> BASE = new ThreadLocal<>();

    private Backend(int port, File storeFile) throws Exception {
        store = Store.open(storeFile);
        filesDir = storeFile == null ? null : new File(storeFile.getPath() + ".files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the stand-in on the port (0 = a free one), state in memory only. */
    public static Backend start(int port) throws Exception {
        return new Backend(port, null);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The user's English name, location and grade, for tests. */
    public String profile(String userName) {
        synchronized (store) {
            User u = store.userByName(userName);
            return u.eName + "," + u.location + "," + u.grade;
        }
    }

    /** The details of the records of a type (feedback, report, ...), oldest first. */
    public List<String> records(String type) {
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (Record rec : store.records) {
                if (type.equals(rec.type)) {
                    out.add(rec.detail);
                }
            }
        }
        return out;
    }

    /** The SMS code last sent to the phone and not yet used, as the user would read it. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The status of the order (WAIT_PAY or ORDER_FINISH), null when there is no such order. */
    public String orderStatus(String orderNo) {
        for (Order o : store.orders) {
            if (o.orderNo.equals(orderNo)) {
                return o.orderStatus;
            }
        }
        return null;
    }

    /** The requests the app sent ("/growAlong/v1/api/...?query"), oldest first, for tests. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Who has liked the video, by user name, for tests. */
    public List<String> likers(int videoId) {
        synchronized (store) {
            List<String> names = new ArrayList<>();
            for (Integer id : video(videoId).likes.keySet()) {
                names.add(store.user(id).userName);
            }
            return names;
        }
    }

    /** The user's self_vlog videos, oldest first, for tests. */
    public List<Integer> vlogs(String userName) {
        synchronized (store) {
            List<Integer> ids = new ArrayList<>();
            for (Video v : store.videos) {
                if (v.userId == userId(userName) && "self_vlog".equals(v.sendType)) {
                    ids.add(v.id);
                }
            }
            return ids;
        }
    }

    /** The user's id, coins and the friend status with another user from the user's side, for tests. */
    public int userId(String userName) {
        return store.userByName(userName).userId;
    }

    public int coins(String userName) {
        synchronized (store) {
            return store.userByName(userName).balanceSum;
        }
    }

    public String friendStatus(String userName, String other) {
        synchronized (store) {
            return store.status(store.userByName(userName), store.userByName(other));
        }
    }

    /** Messages (msgType, texts) and records (type, detail) one user left for another, for tests. */
    public List<String> messages(String from, String to) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (Msg m : store.msgs) {
                if (m.from == userId(from) && m.to == userId(to)) {
                    list.add(m.msgType + (m.text == null || m.text.isEmpty() ? "" : " " + m.text));
                }
            }
            for (Record r : store.records) {
                if (r.userId == userId(from) && r.friendUserId == userId(to)) {
                    list.add(r.type + " " + r.detail);
                }
            }
            if (store.userByName(from).blacklist.contains(userId(to))) {
                list.add("blacklist");
            }
            return list;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last saved video (userId, sendType, videoTag, videoUrl, videoImg, friendIds it went out to), for tests. */
    public Map<String, Object> lastVideo() {
        synchronized (store) {
            Video v = store.videos.get(store.videos.size() - 1);
            List<Integer> to = new ArrayList<>();
            for (Msg msg : store.msgs) {
                if (msg.from == v.userId && msg.videoId == v.id) {
                    to.add(msg.to);
                }
            }
            return m("userId", v.userId, "sendType", v.sendType, "videoTag", v.videoTag, "videoUrl", v.videoUrl,
                    "videoImg", v.videoImg, "friendIds", to);
        }
    }

    /** The bytes an upload put at this URL's path, or null; for tests. */
    public byte[] uploaded(String url) {
        synchronized (files) {
            return files.get(java.net.URI.create(url).getPath());
        }
    }

    /** The push tokens (savePushReg's JSON) the user last registered, for tests. */
    public String pushTokens(String userName) {
        synchronized (store) {
            return store.userByName(userName).pushTokens;
        }
    }

    /** java server.Backend [port] [state file]; the state file defaults to target/server-store.json. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File f = new File(args.length > 1 ? args[1] : "target/server-store.json");
        if (f.getAbsoluteFile().getParentFile() != null) {
            f.getAbsoluteFile().getParentFile().mkdirs();
        }
        Backend b = new Backend(port, f);
        System.out.println("Stand-in backend on http://127.0.0.1:" + b.port() + " (state in " + f + ")");
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json;
        User me;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/"); // "//a/b" is a path here, not an authority
            String host = x.getRequestHeaders().getFirst("Host");
            BASE.set("http://" + (host != null ? host : "127.0.0.1:" + port()));
            String method = x.getRequestMethod();
            int api = path.indexOf("/v1/api/");
            if ("POST".equals(method) && path.matches("/(growAlong|norteNia)/v1/api/.+")) {
                api(x, path.substring(api + 8));
            } else if ("PUT".equals(method)) {
                byte[] body = read(x.getRequestBody());
                synchronized (files) {
                    files.put(path, body);
                    if (filesDir != null) {
                        File f = new File(filesDir, path);
                        f.getParentFile().mkdirs();
                        Files.write(f.toPath(), body);
                    }
                }
                // This ETag is the MD5-based name UUID of the body, uppercased without dashes. OSS
                // returns the plain MD5 of the content. The two differ in the UUID version and
                // variant bits, so a client comparing the ETag with its own MD5 of the upload
                // would find a mismatch.
                x.getResponseHeaders().set("ETag", "\"" + UUID.nameUUIDFromBytes(body).toString().replace("-", "").toUpperCase() + "\"");
                x.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                x.sendResponseHeaders(200, -1);
            } else if (path.endsWith("/agreement/index") || path.equals("/privacyPolicy_zh.html")
                    || path.equals("/userAgreement_zh.html")) {
                send(x, 200, "text/html; charset=utf-8", page(path).getBytes("UTF-8"));
            } else {
                byte[] body = content(path);
                if (body == null) {
                    send(x, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else {
                    serve(x, path, body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            x.close();
        }
    }

    private final List<String> calls = new ArrayList<>();

    private void api(HttpExchange x, String action) throws Exception {
        synchronized (calls) {
            calls.add(x.getRequestURI().toString());
        }
        Req r = new Req();
        form(r.p, x.getRequestURI().getRawQuery());
        String body = new String(read(x.getRequestBody()), "UTF-8");
        if (body.trim().startsWith("{")) {
            r.json = gson.fromJson(body, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    r.p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            form(r.p, body);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> state = m("code", 0, "msg", "ok");
        synchronized (store) {
            r.me = store.userByToken(x.getRequestHeaders().getFirst("token"));
            try {
                Object data = call(action, r, x.getRequestHeaders().getFirst("ver"));
                store.save();
                out.put("state", state);
                out.put("data", data);
            } catch (Fail f) {
                state.put("code", f.code);
                state.put("msg", f.getMessage());
                out.put("state", state);
            }
        }
        out.put("userId", r.me == null ? 0 : r.me.userId);
        out.put("etag", "");
        out.put("time", System.currentTimeMillis());
        send(x, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes("UTF-8"));
    }

    private static void form(Map<String, String> p, String s) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private User me(Req r) {
        if (r.me == null) {
            throw new Fail(1001, "请先登录;not logged in");
        }
        return r.me;
    }

    private User other(int id) {
        User u = store.user(id);
        if (u == null) {
            throw new Fail(4040, "用户不存在;no such user");
        }
        return u;
    }

    private Video video(int id) {
        Video v = store.video(id);
        if (v == null) {
            throw new Fail(4040, "视频不存在;no such video");
        }
        return v;
    }

    private Object call(String a, Req r, String ver) throws Exception {
        User me = r.me;
        switch (a) {
            case "user/getUser":
                return account(me(r));
            case "user/register":
                register(r);
                return null;
            case "user/registerAndLoginV2":
                return account(signIn(register(r)));
            case "user/login": {
                User u = store.userByName(r.s("userName"));
                if (u == null || !r.s("passWord").equals(u.passWord)) {
                    throw new Fail(2002, "用户名或密码错误;wrong user name or password");
                }
                return account(signIn(u));
            }
            case "user/smsLogin": {
                checkSms(r.s("userName"), r.s("smsCode"));
                User u = store.userByName(r.s("userName"));
                if (u == null) {
                    throw new Fail(2002, "该手机号未注册;not registered");
                }
                return account(signIn(u));
            }
            case "common/sendSms":
            case "common/sendSmsV2": {
                String phone = r.s("mobile");
                if (phone.isEmpty()) {
                    throw new Fail(4000, "请输入手机号;mobile missing");
                }
                String code = String.format("%04d", new java.util.Random().nextInt(10000));
                store.smsCodes.put(phone, code);
                System.out.println("[stand-in SMS] code for " + phone + ": " + code);
                return a.endsWith("V2") ? (store.userByName(phone) == null ? "register" : "login") : null;
            }
            case "user/logout":
                if (me != null) {
                    me.token = null;
                }
                return null;
            case "user/saveUserInfo":
                saveUserInfo(me(r), r.json == null ? new JsonObject() : r.json);
                return null;
            case "video/getOSSToken":
                // The key, secret and token are random strings, and the endpoint is this server's
                // own base URL, so the upload's PUTs come back to handle instead of going to an
                // OSS region.
                return m("accessKeyId", "STS.standin" + me(r).userId, "accessKeySecret", UUID.randomUUID().toString(),
                        "securityToken", UUID.randomUUID().toString(), "expiration",
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() + 3600000)),
                        "bucketName", "frog-beijing-img", "endpoint", BASE.get());
            case "video/saveVideoV2":
                saveVideo(me(r), r);
                return null;
            case "video/getFindVideoList":
                return page(r, found(me, null), "findVideoList");
            case "video/getFindTagVideoList": {
                Tag t = null;
                for (Tag each : store.tags) {
                    if (each.tagId == r.i("tagId") || each.tagValue.equals(r.s("tagValue"))) {
                        t = each;
                    }
                }
                if (t == null) {
                    throw new Fail(4040, "话题不存在;no such topic");
                }
                Map<String, Object> d = page(r, found(me, t.tagValue), "findVideoList");
                d.put("videoTagInfo", m("id", t.tagId, "language", "zh", "tagValue", t.tagValue, "tagCName", t.tagCName,
                        "tagEName", t.tagEName, "tagCDetails", t.tagCDetails, "tagEDetails", t.tagEDetails,
                        "delStatus", "0", "tagSort", t.tagId, "updateTime", 0));
                return d;
            }
            case "videoTag/getTagList": {
                List<Object> list = new ArrayList<>();
                for (Tag t : store.tags) {
                    list.add(m("tagId", t.tagId, "tagValue", t.tagValue, "tagCName", t.tagCName, "tagEName", t.tagEName));
                }
                return list;
            }
            case "video/getVideoPlayInfo": {
                Video v = video(r.i("videoId"));
                User owner = store.user(v.userId);
                long gifts = 0;
                for (Msg g : store.msgs) {
                    gifts += "user_gift".equals(g.msgType) && g.videoId == v.id ? 1 : 0;
                }
                String st = store.status(me, owner);
                return m("videoInfo", videoInfo(v), "userInfo", userInfo(owner), "voteLog", voteLog(v, me),
                        "addFriendStatus", st, "followStatus", st, "friendType", "", "giftSize", gifts);
            }
            case "video/getVlogVideo": {
                User u = r.s("friendUserId").isEmpty() ? me(r) : other(r.i("friendUserId"));
                List<Object> list = new ArrayList<>();
                for (Video v : newest(store.videos)) {
                    if (v.userId == u.userId && "self_vlog".equals(v.sendType)) {
                        list.add(m("id", v.id, "userId", v.userId, "videoImg", url(v.videoImg), "videoSize", v.videoSize,
                                "videoUrl", url(v.videoUrl), "videoUpTime", v.upTime, "videoCheckStatus", "20",
                                "videoCheckStatusMsg", "", "videoType", v.videoType, "videoDes", v.videoDes, "status", "0",
                                "durating", v.durating, "fileId", v.fileId, "sendType", v.sendType, "lockingStatus", "0",
                                "videoTag", v.videoTag, "voteLogListTotalSize", v.likes.size(),
                                "currentUserIsLike", me != null && v.likes.containsKey(me.userId)));
                    }
                }
                Map<String, Object> d = page(r, list, "userVideoList");
                d.put("userId", "" + u.userId);
                d.put("videoSize", list.size());
                return d;
            }
            case "video/getMatchUserVideoList": {
                List<Object> list = new ArrayList<>();
                for (User u : store.users) {
                    if (list.size() < 4 && u.vcrUrl != null && (me == null || (u.userId != me.userId && !store.friends(me, u)))) {
                        Video intro = store.video(store.anyVideo(u));
                        list.add(m("friendUserId", u.userId, "videoUrl", url(u.vcrUrl), "videoImgUrl", url(u.vcrImgUrl),
                                "durating", intro == null ? 3000 : intro.durating));
                    }
                }
                return list;
            }
            case "video/getBeforeRegisterVideoInfo":
                for (User u : store.users) {
                    if (u.vcrUrl != null) {
                        return m("videoImg", url(u.vcrImgUrl), "videoUrl", url(u.vcrUrl), "cName", u.cName, "eName", u.eName);
                    }
                }
                throw new Fail(4040, "no video");
            case "user/getHelpVideo":
                return Collections.singletonList(m("id", 1, "type", r.s("type"), "dpi", r.s("dpi"),
                        "videoImgUrl", url(Store.media(0x90A4AE, "360x640")), "videoUrl", url(Store.media(0x90A4AE, null)),
                        "language", "zh"));
            case "video/addVideoLike": {
                User u = me(r);
                Video v = video(r.i("videoId"));
                if (!v.likes.containsKey(u.userId)) {
                    v.likes.put(u.userId, store.now());
                    if (v.userId != u.userId) {
                        store.msg(u, store.user(v.userId), "vote_video", v.id, 0, null);
                    }
                }
                return voteLog(v, u);
            }
            case "videoCheer/getVideoCheerList": {
                List<Object> list = new ArrayList<>();
                for (Msg c : newest(store.msgs)) {
                    if ("video_cheer".equals(c.msgType) && c.videoId == r.i("videoId")) {
                        list.add(m("userId", c.from, "headImgUrl", url(store.user(c.from).headImgUrl), "cheerContent", c.text));
                    }
                }
                return list.isEmpty() ? null : list; // no cheers yet: no data, which CheerPresenter skips
            }
            case "videoCheer/saveVideoCheer": {
                User u = me(r);
                Video v = video(r.i("videoId"));
                Msg c = store.msg(u, store.user(v.userId), "video_cheer", v.id, 0, CHEERS[store.msgs.size() % CHEERS.length]);
                c.read = v.userId == u.userId;
                return m("userId", u.userId, "headImgUrl", url(u.headImgUrl), "cheerContent", c.text);
            }
            case "leaderboard/getLeaderboardList":
                return leaderboard(r.s("queryType"));
            case "video/updateVideoRecRead":
                for (Msg m : store.msgs) {
                    if (m.msgId == r.i("videoRecId") && m.to == me(r).userId) {
                        m.read = true;
                    }
                }
                return null;
            case "index/getFriendFeedList":
                return page(r, friendFeed(me(r)), "indexMsgList");
            case "index/getIndexMsgListV4":
                return conversations(me(r), r);
            case "index/indexMsgUnreadNumber": {
                User u = me(r);
                int[] n = new int[4];
                List<String> types = Arrays.asList("user_gift", "vote_video", "video_cheer", "apply_add_friend");
                for (Msg m : store.msgs) {
                    int i = types.indexOf(m.msgType);
                    if (i >= 0 && m.to == u.userId && !m.read && visible(u, m.from)) {
                        n[i]++;
                    }
                }
                Long seen = u.readMarks.get("video_self_vlog");
                int vlogs = 0;
                for (Video v : store.videos) {
                    User owner = store.user(v.userId);
                    vlogs += "self_vlog".equals(v.sendType) && store.friends(u, owner) && (seen == null || v.upTime > seen) ? 1 : 0;
                }
                return m("gift", n[0], "vote_video", n[1], "video_cheer", n[2], "apply_add_friend", n[3], "video_self_vlog", vlogs);
            }
            case "index/getStrangerFeedList":
                return page(r, strangers(me(r)), "indexMsgList");
            case "index/getSysMsgList": {
                User u = me(r);
                List<Object> list = new ArrayList<>();
                for (SysMsg s : newest(store.sysMsgs)) {
                    if (s.to == 0 || s.to == u.userId) {
                        list.add(m("msgId", "" + s.msgId, "msgType", s.msgType, "msgTime", s.msgTime, "title", s.title,
                                "detail", s.detail, "msgReadStatus", s.readBy.contains(u.userId) ? "1" : "0"));
                    }
                }
                return page(r, list, "sysMsgList");
            }
            case "index/getIndexMsgRecList":
                return page(r, recList(me(r), r.s("queryType")), "indexMsgRecList");
            case "index/readIndexMsg":
                readIndexMsg(me(r), r.s("msgType"), r.i("friendUserId"));
                return null;
            case "index/getFriendMsgRecList":
                return friendLog(me(r), other(r.i("friendUserId")), r);
            case "gift/sendExpression": {
                User u = me(r), to = other(r.i("friendUserId"));
                store.msg(u, to, r.s("type").isEmpty() ? "user_look" : r.s("type"), 0, 0, r.s("recType"));
                return null;
            }
            case "common/easemob/send":
                if ("firstLoginMsg".equals(r.s("dataType"))) {
                    SysMsg s = new SysMsg();
                    s.msgId = store.id();
                    s.to = me(r).userId;
                    s.msgType = "sysMsg";
                    s.title = "欢迎加入 / Welcome aboard";
                    s.detail = "Hi " + (me.eName == null ? "" : me.eName) + ", record your self-introduction to meet friends.";
                    s.msgTime = store.now();
                    store.sysMsgs.add(s);
                }
                return null;
            case "friend/attention": {
                User u = me(r), to = other(r.i("friendUserId"));
                if (u.userId == to.userId) {
                    throw new Fail(4000, "不能添加自己;cannot add yourself");
                }
                return m("addFriendStatus", store.attention(u, to, 0));
            }
            case "user/getFriendUserList":
            case "user/getFriendList": {
                User u = me(r);
                List<Object> list = new ArrayList<>();
                for (User f : store.users) {
                    if (store.friends(u, f) && visible(u, f.userId)) {
                        list.add(m("friendUserId", a.equals("user/getFriendList") ? (Object) ("" + f.userId) : f.userId,
                                "headImgUrl", url(f.headImgUrl), "cName", f.cName, "eName", f.eName,
                                "location", f.location, "locationTranslate", f.locationTranslate));
                    }
                }
                return a.equals("user/getFriendList") ? list : page(r, list, "friendUserList");
            }
            case "user/getFriendUser": {
                User f = other(r.i("friendUserId"));
                int age = 0;
                try {
                    age = (int) ((System.currentTimeMillis() - Long.parseLong(f.birthday)) / 31557600000L);
                } catch (Exception ignored) {
                    // no birthday given
                }
                String st = store.status(me, f);
                return m("cName", f.cName, "eName", f.eName, "headImgUrl", url(f.headImgUrl), "vcrUrl", url(f.vcrUrl),
                        "vcrImgUrl", url(f.vcrImgUrl), "location", f.location, "locationTranslate", f.locationTranslate,
                        "gender", f.gender, "age", age, "addFriendStatus", st, "followStatus", st, "userName", f.userName,
                        "registerMode", f.registerMode, "country", f.country, "birthday", f.birthday,
                        "parentalId", f.parentalId, "invitationCode", f.invitationCode, "regTime", f.regTime,
                        "grade", Integer.parseInt(f.grade), "timeDifference", 0, "durating", "");
            }
            case "user/reportAndBlacklist": {
                User u = me(r);
                if ("blacklist".equals(r.s("type"))) {
                    if (!u.blacklist.contains(other(r.i("friendUserId")).userId)) {
                        u.blacklist.add(r.i("friendUserId"));
                    }
                } else {
                    record(u, r.i("friendUserId"), r.s("type"), r.s("reportDes"));
                }
                return null;
            }
            case "gift/getGiftInfoList": {
                List<Object> list = new ArrayList<>();
                for (Gift g : store.gifts) {
                    list.add(m("id", g.id, "giftCName", g.giftCName, "giftEName", g.giftEName, "smallImg", url(g.smallImg),
                            "bigImg", url(g.bigImg), "cartoonUrl", g.cartoonUrl, "goldPriceValue", g.goldPriceValue));
                }
                return m("balanceSum", me(r).balanceSum, "giftInfoList", list);
            }
            case "gift/givingGifts":
                return giveGift(me(r), r);
            case "gift/getMyReceiveGiftInfoList": {
                User u = me(r);
                List<Object> list = new ArrayList<>();
                int value = 0;
                for (Msg g : newest(store.msgs)) {
                    Gift gift = store.gift(g.giftId);
                    if ("user_gift".equals(g.msgType) && g.to == u.userId && gift != null) {
                        list.add(m("giftRecId", g.msgId, "giftId", g.giftId, "useStatus", g.status, "smallImg", url(gift.smallImg),
                                "invalidImg", url(gift.invalidImg), "createTime", g.createTime));
                        value += "wait_use".equals(g.status) ? gift.goldPriceValue : 0;
                    }
                }
                Map<String, Object> d = page(r, list, "giftRecInfoList");
                d.put("giftInfoMoneyModel", m("balanceSum", value, "priceUnit", "金币", "moneyPrice", "", "currency", "CNY"));
                return d;
            }
            case "gift/applyGiftExchange": {
                User u = me(r);
                int value = 0;
                for (Msg g : store.msgs) {
                    if ("user_gift".equals(g.msgType) && g.to == u.userId && "wait_use".equals(g.status)) {
                        g.status = "exchanged";
                        value += store.gift(g.giftId).goldPriceValue;
                    }
                }
                record(u, 0, "gift_exchange", String.valueOf(value));
                return null;
            }
            case "coursePackage/getList":
                return m("coursePackageList", packs("course"), "docInfoList", Collections.singletonList(m(
                        "title", "课程说明 / About the lessons", "ext1", "25 min", "ext2", "1:1", "ext3", "online",
                        "content", "Each lesson is a 25-minute one-to-one video class with a tutor.")));
            case "coursePackage/getPurchaseList":
                return m("balanceSum", "" + me(r).balanceSum, "coursePackageModelList", packs("cybermoney"));
            case "order/createOrder": {
                Order o = order(me(r), r.i("packageId"));
                Pack p = store.pack(o.packageId);
                return m("orderFlag", true, "orderFlagInfo", "", "orderTotalAmount", p.currentPrice, "orderCouponAmount", "0.00",
                        "orderPayTotalAmount", p.currentPrice, "orderNo", o.orderNo, "orderProInfoModelList",
                        Collections.singletonList(m("proId", p.id, "proName", p.packageTitle, "proType", p.packageType,
                                "proUnitPrice", p.currentPrice, "proNum", 1, "proTotalAmount", p.currentPrice)));
            }
            case "order/orderPay": {
                for (Order o : store.orders) {
                    if (o.orderNo.equals(r.s("orderNo")) && o.userId == me(r).userId) {
                        o.payType = r.s("payType");
                        return payInfo(o);
                    }
                }
                throw new Fail(4040, "订单不存在;no such order");
            }
            case "order/orderPayV2": {
                Order o = order(me(r), r.i("packageId"));
                o.payType = r.s("payType");
                return payInfo(o);
            }
            case "order/payQuery":
                return payQuery(me(r), r);
            case "share/getShareData": {
                User poster = other(r.i("friendUserId"));
                Video v = store.video(r.i("videoId"));
                if (v == null) {
                    v = store.video(store.anyVideo(poster));
                }
                String img = v == null ? poster.headImgUrl : v.videoImg;
                int howMany = 0;
                for (Record rec : store.records) {
                    howMany += "share".equals(rec.type) && rec.friendUserId == poster.userId ? 1 : 0;
                }
                return m("title", poster.eName + " 的自我介绍 / " + poster.eName + "'s video", "description",
                        v == null || v.videoDes == null ? "Come and meet " + poster.eName : v.videoDes,
                        "shareImgUrl", url(img) + "," + url(Store.media(0x90CAF9, "360x1080")),
                        "shareVideoUrl", v == null ? url(poster.vcrUrl) : url(v.videoUrl), "shareType", "video",
                        "fileTag", "", "country", poster.country, "howMany", howMany);
            }
            case "share/shareAdd":
                record(me(r), r.i("friendUserId"), "share", r.s("shareType") + ":" + r.s("shareId"));
                return null;
            case "version/getVersion": {
                int installed = 0;
                try {
                    installed = Integer.parseInt(ver == null ? "" : ver.trim());
                } catch (NumberFormatException ignored) {
                    // no version sent: offer the release
                }
                boolean newer = installed < RELEASE_VERSION_CODE;
                return m("versionCode", "" + (newer ? RELEASE_VERSION_CODE : installed),
                        "packagePath", newer ? BASE.get() + "/apk/nortenia-" + RELEASE_VERSION_CODE + ".apk" : "",
                        "forceUpdate", "false", "description", "新版本 / New version " + RELEASE_VERSION_CODE);
            }
            case "user/savePushReg":
                if (me != null) {
                    me.pushTokens = r.s("pushTokens");
                }
                return null;
            default:
                throw new Fail(4040, "unknown api " + a);
        }
    }

    private User register(Req r) {
        String name = r.s("userName").trim();
        if (name.isEmpty() || r.s("passWord").isEmpty()) {
            throw new Fail(4000, "请输入账号和密码;user name and password are required");
        }
        if (store.userByName(name) != null) {
            throw new Fail(2001, "账号已存在;account already exists");
        }
        if ("mobile".equals(r.s("registerMode"))) {
            checkSms(name, r.s("smsCode"));
        }
        User u = new User();
        u.userId = store.id();
        u.userName = name;
        u.passWord = r.s("passWord");
        u.registerMode = r.s("registerMode");
        u.country = r.s("country").isEmpty() ? "1" : r.s("country");
        u.telphone = "mobile".equals(u.registerMode) ? name : "";
        u.regTime = store.now();
        store.users.add(u);
        return u;
    }

    private void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
            throw new Fail(2003, "验证码错误;wrong verification code");
        }
        store.smsCodes.remove(phone);
    }

    private User signIn(User u) {
        if (u.token == null) {
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.sId = UUID.randomUUID().toString().replace("-", "");
        }
        return u;
    }

    private Map<String, Object> account(User u) {
        return m("userId", "" + u.userId, "id", u.userId, "token", u.token, "sId", u.sId, "easemob_user_name", "im" + u.userId,
                "easemob_token", u.sId, "cName", u.cName, "eName", u.eName, "headImgUrl", url(u.headImgUrl),
                "vcrUrl", url(u.vcrUrl), "vcrImgUrl", url(u.vcrImgUrl), "gender", u.gender, "location", u.location,
                "birthday", u.birthday, "parentalId", u.parentalId, "country", u.country, "grade", u.grade,
                "videoCheckStatus", u.videoCheckStatus, "videoCheckStatusMsg", u.videoCheckStatusMsg,
                "telphone", u.telphone, "courseInfo", u.courseInfo, "reg_time", u.regTime, "guideVideoWheel", 0, "guideVideoIndex", 0, "gameVideoIndex", 0);
    }

    private void saveUserInfo(User u, JsonObject j) throws Exception {
        for (String k : new String[]{"cName", "eName", "vcrUrl", "vcrImgUrl", "headImgUrl", "location", "birthday",
                "parentalID", "parentalId", "telphone", "courseInfo", "invitationCode"}) {
            JsonElement e = j.get(k);
            if (e != null && !e.isJsonNull()) {
                User.class.getDeclaredField(k.replace("ID", "Id")).set(u, e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        }
        if (j.has("gender") && j.get("gender").isJsonPrimitive()) {
            u.gender = j.get("gender").getAsInt() == 1 ? 1 : 0;
        }
        if (!empty(u.eName)) {
            u.grade = !empty(u.cName) && !empty(u.parentalId) && !empty(u.birthday) && !empty(u.location) ? "30" : "20";
        }
    }

    private void saveVideo(User u, Req r) {
        Video v = new Video();
        v.id = store.id();
        v.userId = u.userId;
        v.videoImg = r.s("videoImg");
        v.videoUrl = r.s("videoUrl");
        v.videoDes = r.s("videoDes");
        v.fileId = r.s("fileId");
        v.videoType = r.s("videoType");
        v.sendType = r.s("sendType").isEmpty() ? "self_vlog" : r.s("sendType");
        v.videoTag = r.s("videoTag").isEmpty() ? null : r.s("videoTag");
        v.videoSize = (long) r.i("videoSize");
        v.durating = r.i("durating");
        v.upTime = store.now();
        if (v.videoUrl.isEmpty()) {
            throw new Fail(4000, "缺少视频地址;videoUrl missing");
        }
        store.videos.add(v);
        if ("self_intro".equals(v.sendType)) {
            u.vcrUrl = v.videoUrl;
            u.vcrImgUrl = v.videoImg;
            u.videoCheckStatus = "20";
            u.videoCheckStatusMsg = "";
        }
        for (String id : r.s("friendUserIds").split(",")) {
            User to = id.trim().isEmpty() ? null : store.user(Integer.parseInt(id.trim()));
            if (to == null || to.userId == u.userId) {
                continue;
            }
            if ("3".equals(store.status(u, to)) || "3".equals(store.attention(u, to, v.id))) {
                store.msg(u, to, "friend", v.id, 0, null);
            }
        }
    }

    /** The Pond's self_vlog videos, or with a tag that topic's videos, newest first. */
    private List<Object> found(User me, String tag) {
        List<Object> list = new ArrayList<>();
        for (Video v : newest(store.videos)) {
            if ((tag == null ? "self_vlog".equals(v.sendType) : tag.equals(v.videoTag) && !"friend".equals(v.sendType))
                    && visible(me, v.userId)) {
                list.add(detail(v, me, store.user(v.userId), "self_vlog", v.upTime, v.id));
            }
        }
        return list;
    }

    private List<Object> friendFeed(User me) {
        List<Object[]> items = new ArrayList<>();
        for (Video v : store.videos) {
            User owner = store.user(v.userId);
            if ("self_vlog".equals(v.sendType) && (owner.userId == me.userId || store.friends(me, owner)) && visible(me, owner.userId)) {
                items.add(new Object[]{v.upTime, bean("self_vlog", detail(v, me, owner, "self_vlog", v.upTime, v.id), v.upTime)});
            }
            if ("friend".equals(v.sendType)) {
                continue;
            }
            for (Map.Entry<Integer, Long> like : v.likes.entrySet()) {
                User liker = store.user(like.getKey());
                if (v.userId == me.userId && liker != null && store.friends(me, liker) && visible(me, liker.userId)) {
                    items.add(new Object[]{like.getValue(), bean("vote_video", detail(v, me, liker, "vote_video", like.getValue(), v.id), like.getValue())});
                }
            }
        }
        return byTime(items);
    }

    private Map<String, Object> conversations(User me, Req r) {
        Map<Integer, Msg> latest = new LinkedHashMap<>();
        Map<Integer, Boolean> unread = new HashMap<>();
        for (Msg m : store.msgs) {
            int other = m.from == me.userId ? m.to : m.from;
            if (FRIEND_LOG.contains(m.msgType) && (m.from == me.userId || m.to == me.userId) && other != me.userId && visible(me, other)) {
                latest.put(other, m);
                if (m.to == me.userId && !m.read) {
                    unread.put(other, true);
                }
            }
        }
        List<Msg> rows = new ArrayList<>(latest.values());
        Collections.sort(rows, new Comparator<Msg>() {
            @Override
            public int compare(Msg a, Msg b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        boolean sysUnread = false;
        for (SysMsg s : store.sysMsgs) {
            sysUnread |= (s.to == 0 || s.to == me.userId) && !s.readBy.contains(me.userId);
        }
        List<Object> list = new ArrayList<>();
        list.add(m("type", 3, "friendUserId", 0, "cName", "", "eName", "", "headImgUrl", "", "msgType", "sysMsg",
                "msgReadStatus", sysUnread ? "0" : "1", "friendNewFlag", ""));
        for (Msg m : rows) {
            User o = store.user(m.from == me.userId ? m.to : m.from);
            list.add(m("type", 2, "friendUserId", o.userId, "cName", o.cName, "eName", o.eName, "headImgUrl", url(o.headImgUrl),
                    "msgType", m.msgType, "msgReadStatus", unread.containsKey(o.userId) ? "0" : "1",
                    "friendNewFlag", store.friends(me, o) ? "2" : "1"));
        }
        Map<String, Object> inner = page(r, list, "friendMsgList");
        return m("indexStrangerMsgSize", strangers(me).size(), "indexMsgList", inner);
    }

    private List<Object> strangers(User me) {
        List<Object[]> items = new ArrayList<>();
        for (Msg m : store.msgs) {
            User from = store.user(m.from);
            List<String> types = Arrays.asList("friend", "user_gift", "vote_video", "user_thank", "apply_add_friend");
            if (m.to == me.userId && from != null && types.contains(m.msgType) && !store.friends(me, from) && visible(me, m.from)) {
                String type = "user_gift".equals(m.msgType) ? "gift" : m.msgType;
                items.add(new Object[]{m.createTime, bean(type, msgDetail(m, me), m.createTime)});
            }
        }
        return byTime(items);
    }

    private List<Object> recList(User me, String type) {
        List<Object> list = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (Msg m : newest(store.msgs)) {
            User from = store.user(m.from);
            if (m.to != me.userId || from == null || !visible(me, m.from) || m.from == me.userId && !"video_cheer".equals(type)) {
                continue;
            }
            if ("apply_add_friend".equals(type) && type.equals(m.msgType) && !seen.contains(m.from)) {
                seen.add(m.from);
                String st = store.status(me, from);
                list.add(m("friendUserId", from.userId, "videoId", m.videoId, "cName", from.cName, "eName", from.eName,
                        "headImgUrl", url(from.headImgUrl), "bothStatus", st, "msgContent", "", "createTime", m.createTime,
                        "addFriendStatus", st));
            } else if ("gift".equals(type) && ("user_gift".equals(m.msgType) || "user_thank".equals(m.msgType))
                    || "vote_video".equals(type) && type.equals(m.msgType)) {
                list.add(bean(m.msgType, msgDetail(m, me), m.createTime));
            } else if ("video_cheer".equals(type) && type.equals(m.msgType)) {
                Video v = store.video(m.videoId);
                list.add(m("friendUserId", from.userId, "videoId", m.videoId, "cName", from.cName, "eName", from.eName,
                        "headImgUrl", url(from.headImgUrl), "videoImg", v == null ? "" : url(v.videoImg),
                        "msgContent", m.text, "createTime", m.createTime));
            }
        }
        return list;
    }

    private void readIndexMsg(User me, String type, int friendUserId) {
        if ("sysMsg".equals(type)) {
            for (SysMsg s : store.sysMsgs) {
                s.readBy.add(me.userId);
            }
            return;
        }
        me.readMarks.put(type, store.now());
        for (Msg m : store.msgs) {
            if (m.to == me.userId && ("friend".equals(type) ? m.from == friendUserId
                    : "gift".equals(type) ? "user_gift".equals(m.msgType) || "user_thank".equals(m.msgType) : type.equals(m.msgType))) {
                m.read = true;
            }
        }
    }

    private Map<String, Object> friendLog(User me, User f, Req r) {
        List<Object> list = new ArrayList<>();
        for (Msg m : newest(store.msgs)) {
            if (!FRIEND_LOG.contains(m.msgType) || !(m.from == me.userId && m.to == f.userId || m.from == f.userId && m.to == me.userId)) {
                continue;
            }
            Map<String, Object> item = m("msgId", m.msgId, "msgUserId", m.from, "msgType", m.msgType, "createTime", m.createTime);
            Video v = store.video(m.videoId);
            if (v != null) {
                item.put("friendVideoInfo", m("videoId", "" + v.id, "videoImg", url(v.videoImg)));
            } else if (m.msgType.equals("friend") || m.msgType.equals("apply_add_friend")) {
                item.put("friendVideoInfo", m("videoId", "0", "videoImg", url(store.user(m.from).headImgUrl)));
            }
            Gift g = store.gift(m.giftId);
            if (g != null) {
                item.put("friendGiftInfo", m("GiftId", g.id, "cartoonUrl", g.cartoonUrl, "smallImg", url(g.smallImg)));
            }
            list.add(item);
        }
        Map<String, Object> d = page(r, list, "friendMsgList");
        if (visible(me, f.userId)) {
            d.put("friendUserInfo", m("friendUserId", f.userId, "cName", f.cName, "eName", f.eName,
                    "headImgUrl", url(f.headImgUrl), "addFriendStatus", store.status(me, f), "friendType", ""));
        }
        return d;
    }

    private Object giveGift(User me, Req r) {
        Gift g = store.gift(r.i("giftId"));
        User to = other(r.i("friendUserId"));
        if (g == null) {
            throw new Fail(4040, "礼物不存在;no such gift");
        }
        if (to.userId == me.userId) {
            throw new Fail(4000, "不能送给自己;cannot give yourself a gift");
        }
        if (me.balanceSum < g.goldPriceValue) {
            throw new Fail(3001, "余额不足;insufficient balance");
        }
        me.balanceSum -= g.goldPriceValue;
        Msg m = store.msg(me, to, "user_gift", store.video(r.i("videoId")) == null ? 0 : r.i("videoId"), g.id, null);
        m.status = "wait_use";
        int size = 0;
        for (Msg each : store.msgs) {
            size += "user_gift".equals(each.msgType) && each.to == to.userId && each.giftId == g.id ? 1 : 0;
        }
        return m("giftSize", "" + size);
    }

    private List<Object> leaderboard(String type) {
        List<Object[]> rows = new ArrayList<>();
        for (User u : store.users) {
            int gifts = 0, posts = 0, likes = 0;
            for (Msg m : store.msgs) {
                gifts += "user_gift".equals(m.msgType) && m.to == u.userId ? 1 : 0;
            }
            for (Video v : store.videos) {
                if (v.userId == u.userId && !"friend".equals(v.sendType)) {
                    posts++;
                    likes += v.likes.size();
                }
            }
            int size = "giftBoard".equals(type) ? gifts : "postBoard".equals(type) ? posts : "likeBoard".equals(type) ? likes : gifts + posts + likes;
            rows.add(new Object[]{(long) size, m("userId", u.userId, "cName", u.cName, "eName", u.eName,
                    "headImgUrl", url(u.headImgUrl), "sizes", size)});
        }
        List<Object> list = byTime(rows);
        return list.subList(0, Math.min(50, list.size()));
    }

    private List<Object> packs(String type) {
        List<Object> list = new ArrayList<>();
        for (Pack p : store.packs) {
            if (type.equals(p.packageType)) {
                list.add(m("id", p.id, "packageTitle", p.packageTitle, "packageDescription", p.packageDescription,
                        "packageType", p.packageType, "originalPrice", p.originalPrice, "currentPrice", p.currentPrice,
                        "packageStatus", "1", "createTime", 0, "updateTime", 0, "packageIncluded", p.packageIncluded,
                        "serialNumber", p.id, "language", "zh"));
            }
        }
        return list;
    }

    /** A new unpaid order; nothing is granted until payQuery. */
    private Order order(User me, int packageId) {
        if (store.pack(packageId) == null) {
            throw new Fail(4040, "套餐不存在;no such package");
        }
        Order o = new Order();
        o.userId = me.userId;
        o.packageId = packageId;
        o.createTime = store.now();
        o.orderNo = "NO" + o.createTime + me.userId;
        store.orders.add(o);
        return o;
    }

    private Map<String, Object> payInfo(Order o) {
        Pack p = store.pack(o.packageId);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The aliPayInfo string carries no app id or signature, and the wxPayInfo appid, partnerid
        // and sign are empty. The Alipay and WeChat Pay SDKs need filled-in, signed requests, so
        // these values only work with a payment host that does not check them.
        return m("payType", o.payType, "orderNo", o.orderNo, "aliPayInfo", "out_trade_no=" + o.orderNo + "&total_amount="
                + p.currentPrice + "&subject=" + p.packageTitle, "wxPayInfo", m("appid", "", "partnerid", "", "prepayid", o.orderNo,
                "noncestr", nonce, "timestamp", "" + o.createTime / 1000, "package1", "Sign=WXPay", "package", "Sign=WXPay", "sign", ""));
    }

    /** Sent by the app only after the payment host reported success: marks the order paid. */
    private Map<String, Object> payQuery(User me, Req r) {
        Order found = null;
        for (Order o : store.orders) {
            if (o.userId == me.userId && (r.s("orderNo").isEmpty() ? "WAIT_PAY".equals(o.orderStatus) : o.orderNo.equals(r.s("orderNo")))) {
                found = o;
            }
        }
        if (found == null) {
            return m("payFlag", false, "payResp", m("orderStatus", "NO_ORDER", "queryStatus", "FAIL", "payStatus", "", "totalFee", "", "orderNo", "", "tradeNo", ""));
        }
        Pack p = store.pack(found.packageId);
        // Alipay reports success as "9000", WeChat (through the pay result screen) as errCode "0".
        if ("WAIT_PAY".equals(found.orderStatus) && ("9000".equals(r.s("resultStatus"))
                || "wxPay".equals(r.s("payType")) && "0".equals(r.s("resultStatus")))) {
            found.orderStatus = "ORDER_FINISH";
            found.tradeNo = "T" + store.now();
            me.balanceSum += p.coins;
            if ("course".equals(p.packageType)) {
                me.courseInfo = p.packageTitle;
            }
        }
        boolean paid = "ORDER_FINISH".equals(found.orderStatus);
        return m("payFlag", paid, "payResp", m("orderStatus", found.orderStatus, "queryStatus", "SUCCESS",
                "payStatus", paid ? "PAID" : "NOT_PAID", "totalFee", p.currentPrice, "orderNo", found.orderNo, "tradeNo", found.tradeNo));
    }

    private void record(User u, int friendUserId, String type, String detail) {
        Record rec = new Record();
        rec.userId = u.userId;
        rec.friendUserId = friendUserId;
        rec.type = type;
        rec.detail = detail;
        store.records.add(rec);
    }

    // ---- shapes

    private boolean visible(User me, int userId) {
        return me == null || !me.blacklist.contains(userId);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String url(String s) {
        return s != null && s.startsWith("/") ? BASE.get() + s : s;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private Map<String, Object> userInfo(User u) {
        return m("userId", "" + u.userId, "headImgUrl", url(u.headImgUrl), "cName", u.cName, "eName", u.eName);
    }

    private Map<String, Object> videoInfo(Video v) {
        Tag t = v.videoTag == null ? null : store.tag(v.videoTag);
        return m("videoId", v.id, "videoImg", url(v.videoImg), "videoUrl", url(v.videoUrl), "videoType", v.sendType,
                "tagId", t == null ? "" : "" + t.tagId, "tagValue", t == null ? "" : t.tagValue,
                "tagCName", t == null ? "" : t.tagCName, "tagEName", t == null ? "" : t.tagEName);
    }

    private Map<String, Object> voteLog(Video v, User me) {
        List<Object[]> likes = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : v.likes.entrySet()) {
            User u = store.user(e.getKey());
            likes.add(new Object[]{e.getValue(), m("headImgUrl", u == null ? "" : url(u.headImgUrl), "userId", "" + e.getKey(), "voteTime", e.getValue())});
        }
        return m("currentUserIsLike", me != null && v.likes.containsKey(me.userId), "voteLogList", byTime(likes),
                "voteLogListTotalSize", v.likes.size());
    }

    private Map<String, Object> detail(Video v, User me, User actor, String type, long time, int msgId) {
        String st = store.status(me, actor);
        return m("msgId", "" + msgId, "msgType", type, "msgTime", "" + time, "videoInfo", videoInfo(v),
                "userInfo", userInfo(actor), "voteLog", voteLog(v, me), "addFriendStatus", st, "followStatus", st, "friendType", "");
    }

    private Map<String, Object> msgDetail(Msg m, User me) {
        User from = store.user(m.from);
        Video v = store.video(m.videoId);
        Map<String, Object> d = v != null ? detail(v, me, from, m.msgType, m.createTime, m.msgId)
                : m("msgId", "" + m.msgId, "msgType", m.msgType, "msgTime", "" + m.createTime, "userInfo", userInfo(from),
                "addFriendStatus", store.status(me, from), "followStatus", store.status(me, from), "friendType", "");
        Gift g = store.gift(m.giftId);
        if (g != null) {
            d.put("giftInfo", m("giftId", g.id, "giftEName", g.giftEName, "giftCName", g.giftCName, "smallImg", url(g.smallImg),
                    "bigImg", url(g.bigImg), "cartoonUrl", g.cartoonUrl, "useStatus", m.status, "createTime", m.createTime,
                    "giftRecId", m.msgId, "userId", m.to));
            d.put("giftType", "user_gift");
            d.put("giftSize", "1");
        }
        return d;
    }

    private static Map<String, Object> bean(String type, Map<String, Object> detail, long time) {
        return m("dataType", type, "dataDetail", detail, "dataTime", time);
    }

    /** Items as {time, value}, newest first. */
    private static List<Object> byTime(List<Object[]> items) {
        Collections.sort(items, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) b[0], (Long) a[0]);
            }
        });
        List<Object> out = new ArrayList<>();
        for (Object[] i : items) {
            out.add(i[1]);
        }
        return out;
    }

    private static <T> List<T> newest(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** One page of the list, with pageSet = the next page's query, "&hasMore=" last. */
    private static Map<String, Object> page(Req r, List<Object> all, String key) {
        int no = Math.max(1, r.i("pageNo")), size = r.i("pageSize") > 0 ? r.i("pageSize") : 10;
        int from = Math.min((no - 1) * size, all.size()), to = Math.min(from + size, all.size());
        List<Object> part = new ArrayList<>(all.subList(from, to));
        return m(key, part, "pageSet", "pageNo=" + (no + 1) + "&pageSize=" + size + "&hasMore=" + (to < all.size()),
                "toTalSize", all.size(), key + "Size", part.size());
    }

    // ---- files, media, pages

    private byte[] content(String path) throws Exception {
        synchronized (files) {
            byte[] b = files.get(path);
            if (b == null && filesDir != null && new File(filesDir, path).isFile() && !path.contains("..")) {
                b = Files.readAllBytes(new File(filesDir, path).toPath());
            }
            if (b != null) {
                return b;
            }
        }
        synchronized (generated) {
            byte[] b = generated.get(path);
            java.util.regex.Matcher img = java.util.regex.Pattern.compile("/media/c([0-9a-f]{6})_(\\d{1,4})x(\\d{1,4})\\.png").matcher(path);
            java.util.regex.Matcher mov = java.util.regex.Pattern.compile("/media/c([0-9a-f]{6})\\.mp4").matcher(path);
            if (b == null && img.matches()) {
                b = png(Integer.parseInt(img.group(1), 16), Integer.parseInt(img.group(2)), Integer.parseInt(img.group(3)));
            } else if (b == null && mov.matches()) {
                b = Mp4.solid(Integer.parseInt(mov.group(1), 16));
            } else if (b == null && path.equals("/apk/nortenia-" + RELEASE_VERSION_CODE + ".apk")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("standin-release.txt"));
                    zip.write(("Update package " + RELEASE_VERSION_CODE + " from the stand-in backend.\n").getBytes("UTF-8"));
                }
                b = out.toByteArray();
            }
            if (b != null) {
                generated.put(path, b);
            }
            return b;
        }
    }

    private static String page(String path) {
        boolean privacy = path.startsWith("/privacy");
        String title = privacy ? "隐私政策 / Privacy policy" : "用户协议 / User agreement";
        String text = privacy
                ? "This service keeps your account, profile, videos, messages and gifts to run the app. It does not sell them; you can ask for them to be deleted."
                : "By signing up you agree to post only videos you have the right to share, to be kind to other users, and that coins bought are used for gifts and lessons.";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h2>" + title + "</h2><p>" + text + "</p></body></html>";
    }

    /** Sends the bytes, honouring a single "Range: bytes=a-b" with 206. */
    private static void serve(HttpExchange x, String path, byte[] body) throws IOException {
        String type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g$") ? "image/jpeg"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = x.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*")) {
            String[] se = range.substring(6).split("-", -1);
            long n = body.length, start, end;
            if (se[0].isEmpty()) {
                start = Math.max(0, n - Long.parseLong(se[1]));
                end = n - 1;
            } else {
                start = Long.parseLong(se[0]);
                end = se[1].isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(se[1]));
            }
            if (start >= n || start > end) {
                x.getResponseHeaders().set("Content-Range", "bytes */" + n);
                send(x, 416, type, new byte[0]);
                return;
            }
            x.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + n);
            send(x, 206, type, Arrays.copyOfRange(body, (int) start, (int) end + 1));
            return;
        }
        send(x, 200, type, body);
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = x.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int i = 0; i < w; i++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", Mp4.cat(Mp4.ints(w, h), new byte[]{8, 2, 0, 0, 0}));
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.write(Mp4.ints(data.length));
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t);
        out.write(data);
        out.write(Mp4.ints((int) crc.getValue()));
    }
    /** A short H.264 MP4 of one solid colour (an I_PCM key frame, then skipped frames). */
    static class Mp4 {
        static final int MB_W = 5, MB_H = 8, W = 72, H = 128, FRAMES = 6, TICKS = 500;

        private ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        void u(int bits, long v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (int) (v >> i) & 1;
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        Mp4 bits(String s) {
            for (char c : s.replace(" ", "").toCharArray()) {
                u(1, c - '0');
            }
            return this;
        }

        void ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            u(len - 1, 0);
            u(len, v + 1);
        }

        byte[] nal(int header) {
            u(1, 1);
            while (n != 0) {
                u(1, 0);
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(header);
            int zeros = 0;
            for (byte x : out.toByteArray()) {
                if (zeros >= 2 && (x & 0xff) <= 3) {
                    b.write(3);
                    zeros = 0;
                }
                b.write(x);
                zeros = x == 0 ? zeros + 1 : 0;
            }
            return b.toByteArray();
        }

        static byte[] solid(int rgb) throws IOException {
            int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
            int y = (int) (16 + (65.738 * r + 129.057 * g + 25.064 * b) / 256);
            int cb = (int) (128 + (-37.945 * r - 74.494 * g + 112.439 * b) / 256);
            int cr = (int) (128 + (112.439 * r - 94.154 * g - 18.285 * b) / 256);
            // Baseline 3.0, 5x8 macroblocks cropped to 72x128, POC type 2, one reference frame.
            Mp4 sps = new Mp4().bits("01000010 11000000 00011110 1 1 011 010 0 00101 0001000 1 1 1 1 00101 1 1 0");
            // CAVLC, one slice group, QP 26, deblocking control present.
            Mp4 pps = new Mp4().bits("1 1 0 0 1 1 1 0 00 1 1 1 1 0 0");
            List<byte[]> samples = new ArrayList<>();
            for (int f = 0; f < FRAMES; f++) {
                Mp4 s = new Mp4();
                s.ue(0);
                s.ue(f == 0 ? 7 : 5);
                s.ue(0);
                s.u(4, f);
                if (f == 0) {
                    s.ue(0);
                    s.u(2, 0);
                } else {
                    s.u(3, 0);
                }
                s.ue(0);
                s.ue(1);
                if (f == 0) {
                    for (int i = 0; i < MB_W * MB_H; i++) {
                        s.ue(25);
                        while (s.n != 0) {
                            s.u(1, 0);
                        }
                        for (int k = 0; k < 384; k++) {
                            s.u(8, k < 256 ? y : k < 320 ? cb : cr);
                        }
                    }
                } else {
                    s.ue(MB_W * MB_H);
                }
                byte[] nal = s.nal(f == 0 ? 0x65 : 0x41);
                samples.add(cat(ints(nal.length), nal));
            }
            byte[] spsNal = sps.nal(0x67), ppsNal = pps.nal(0x68);
            byte[] ftyp = box("ftyp", "isom".getBytes("US-ASCII"), ints(0x200), "isomiso2avc1mp41".getBytes("US-ASCII"));
            byte[] moov = moov(samples, spsNal, ppsNal, 0);
            moov = moov(samples, spsNal, ppsNal, ftyp.length + moov.length + 8);
            return cat(ftyp, moov, box("mdat", samples.toArray(new byte[0][])));
        }

        private static byte[] moov(List<byte[]> samples, byte[] sps, byte[] pps, int offset) throws IOException {
            int dur = FRAMES * TICKS;
            byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
            int[] sizes = new int[samples.size() + 3];
            sizes[2] = samples.size();
            for (int i = 0; i < samples.size(); i++) {
                sizes[i + 3] = samples.get(i).length;
            }
            byte[] avc1 = box("avc1", new byte[6], shorts(1, 0, 0), ints(0, 0, 0), shorts(W, H), ints(0x480000, 0x480000, 0),
                    shorts(1), new byte[32], shorts(0x18, 0xFFFF), box("avcC", new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF,
                            (byte) 0xE1}, shorts(sps.length), sps, new byte[]{1}, shorts(pps.length), pps));
            byte[] stbl = box("stbl", box("stsd", ints(0, 1), avc1), box("stts", ints(0, 1, FRAMES, TICKS)),
                    box("stss", ints(0, 1, 1)), box("stsc", ints(0, 1, 1, FRAMES, 1)), box("stsz", ints(sizes)),
                    box("stco", ints(0, 1, offset)));
            byte[] minf = box("minf", box("vmhd", ints(1), shorts(0, 0, 0, 0)),
                    box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
            byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, dur), shorts(0x55c4, 0)),
                    box("hdlr", ints(0, 0), "vide".getBytes("US-ASCII"), ints(0, 0, 0), "VideoHandler\0".getBytes("US-ASCII")), minf);
            byte[] trak = box("trak", box("tkhd", ints(3, 0, 0, 1, 0, dur, 0, 0), shorts(0, 0, 0, 0), matrix, ints(W << 16, H << 16)), mdia);
            return box("moov", box("mvhd", ints(0, 0, 0, 1000, dur, 0x10000), shorts(0x100, 0), ints(0, 0), matrix,
                    ints(0, 0, 0, 0, 0, 0, 2)), trak);
        }

        static byte[] box(String type, byte[]... parts) throws IOException {
            byte[] body = cat(parts);
            return cat(ints(body.length + 8), type.getBytes("US-ASCII"), body);
        }

        static byte[] cat(byte[]... parts) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (byte[] p : parts) {
                b.write(p);
            }
            return b.toByteArray();
        }

        static byte[] ints(int... v) {
            byte[] b = new byte[v.length * 4];
            for (int i = 0; i < v.length; i++) {
                for (int k = 0; k < 4; k++) {
                    b[i * 4 + k] = (byte) (v[i] >> (24 - 8 * k));
                }
            }
            return b;
        }

        static byte[] shorts(int... v) {
            byte[] b = new byte[v.length * 2];
            for (int i = 0; i < v.length; i++) {
                b[i * 2] = (byte) (v[i] >> 8);
                b[i * 2 + 1] = (byte) v[i];
            }
            return b;
        }
    }
}
