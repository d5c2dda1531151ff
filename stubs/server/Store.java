// Stand-in for the app's backend: the state it keeps (see Backend).
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The state of the stand-in backend (see Backend): users, tokens, friend requests, videos with
 * their likes, the message log (friend messages, gifts, cheers, likes), system notices, the gift,
 * tag and package catalogues, orders and share/report records. Kept in memory; when a file is
 * given it is loaded from and saved to that JSON file.
 */
public class Store {

    static class User {
        int userId, gender, balanceSum;
        long regTime;
        String userName, passWord, registerMode, country, token, sId, cName, eName, headImgUrl,
                vcrUrl, vcrImgUrl, birthday, location, locationTranslate, parentalId, telphone,
                invitationCode, courseInfo, pushTokens, grade = "10", videoCheckStatus = "5",
                videoCheckStatusMsg = "";
        List<Integer> blacklist = new ArrayList<>();
        Map<String, Long> readMarks = new HashMap<>();
    }

    static class Video {
        int id, userId, durating;
        long videoSize, upTime;
        String videoImg, videoUrl, videoDes, fileId, videoType, sendType, videoTag;
        Map<Integer, Long> likes = new LinkedHashMap<>();
    }

    /** One entry of the message log; a gift record is a "user_gift" entry, status its useStatus. */
    static class Msg {
        int msgId, from, to, videoId, giftId;
        String msgType, text, status;
        long createTime;
        boolean read;
    }

    static class SysMsg {
        int msgId, to;
        String msgType, title, detail;
        long msgTime;
        Set<Integer> readBy = new LinkedHashSet<>();
    }

    static class Gift {
        int id, goldPriceValue;
        String giftCName, giftEName, smallImg, bigImg, invalidImg, cartoonUrl;
    }

    static class Tag {
        int tagId;
        String tagValue, tagCName, tagEName, tagCDetails, tagEDetails;
    }

    static class Pack {
        int id, coins;
        String packageTitle, packageDescription, packageType, originalPrice, currentPrice;
        List<Map<String, String>> packageIncluded = new ArrayList<>();
    }

    static class Order {
        int userId, packageId;
        String orderNo, payType, orderStatus = "WAIT_PAY", tradeNo = "";
        long createTime;
    }

    /** A share, report, feedback or gift exchange request. */
    static class Record {
        int userId, friendUserId;
        String type, detail;
    }

    int nextId = 1;
    List<User> users = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    List<Msg> msgs = new ArrayList<>();
    List<SysMsg> sysMsgs = new ArrayList<>();
    List<Gift> gifts = new ArrayList<>();
    List<Tag> tags = new ArrayList<>();
    List<Pack> packs = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Record> records = new ArrayList<>();
    /** Friend requests as "from>to"; a pair asked both ways are friends. */
    Set<String> asks = new LinkedHashSet<>();
    /** SMS codes handed out, by phone. */
    Map<String, String> smsCodes = new HashMap<>();

    transient File file;

    int id() {
        return nextId++;
    }

    static Store open(File file) throws Exception {
        Store s;
        if (file != null && file.isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                s = new Gson().fromJson(r, Store.class);
            }
        } else {
            s = new Store();
            s.seed();
        }
        s.file = file;
        s.save();
        return s;
    }

    void save() throws Exception {
        if (file == null) {
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
            new Gson().toJson(this, w);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            tmp.renameTo(file);
        }
    }

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) {
            if (p.test(t)) {
                return t;
            }
        }
        return null;
    }

    User user(int id) {
        return find(users, u -> u.userId == id);
    }

    User userByName(String name) {
        return find(users, u -> u.userName != null && u.userName.equalsIgnoreCase(name));
    }

    User userByToken(String token) {
        return find(users, u -> token != null && !token.isEmpty() && token.equals(u.token));
    }

    Video video(int id) {
        return find(videos, v -> v.id == id);
    }

    Gift gift(int id) {
        return find(gifts, g -> g.id == id);
    }

    Pack pack(int id) {
        return find(packs, p -> p.id == id);
    }

    Tag tag(String value) {
        return find(tags, t -> t.tagValue.equals(value));
    }

    /** "0" none, "1" they asked me, "2" I asked them, "3" friends; seen from a's side. */
    String status(User a, User b) {
        if (a == null || b == null) {
            return "0";
        }
        if (a.userId == b.userId) {
            return "3";
        }
        boolean mine = asks.contains(a.userId + ">" + b.userId), theirs = asks.contains(b.userId + ">" + a.userId);
        return mine && theirs ? "3" : theirs ? "1" : mine ? "2" : "0";
    }

    boolean friends(User a, User b) {
        return a.userId != b.userId && "3".equals(status(a, b));
    }

    Msg msg(User from, User to, String type, int videoId, int giftId, String text) {
        Msg m = new Msg();
        m.msgId = id();
        m.from = from.userId;
        m.to = to.userId;
        m.msgType = type;
        m.videoId = videoId;
        m.giftId = giftId;
        m.text = text;
        m.createTime = now();
        msgs.add(m);
        return m;
    }

    /** The follow/accept state machine; a new request carries a video of the requester. */
    String attention(User me, User other, int videoId) {
        String st = status(me, other);
        if ("0".equals(st) || "1".equals(st)) {
            asks.add(me.userId + ">" + other.userId);
            if ("0".equals(st)) {
                msg(me, other, "apply_add_friend", videoId != 0 ? videoId : anyVideo(me), 0, null);
            } else {
                msg(me, other, "add_friend", 0, 0, null);
            }
        }
        return status(me, other);
    }

    int anyVideo(User u) {
        int found = 0;
        for (Video v : videos) {
            if (v.userId == u.userId && !"friend".equals(v.sendType)) {
                found = v.id;
                if ("self_intro".equals(v.sendType)) {
                    break;
                }
            }
        }
        return found;
    }

    long clock;

    /** Strictly increasing milliseconds, so newest-first order is well defined. */
    synchronized long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    static String media(int rgb, String size) {
        return String.format("/media/c%06x%s", rgb, size == null ? ".mp4" : "_" + size + ".png");
    }

    private void seed() {
        String[][] people = {
                {"13800000001", "mobile", "Amy", "艾米", "0", "0xF06292", "0x4FC3F7"},
                {"13800000002", "mobile", "Ben", "本", "1", "0x7986CB", "0xFFB74D"},
                {"cara@example.com", "email", "Cara", "卡拉", "0", "0x81C784", "0xBA68C8"},
                {"13800000004", "mobile", "Dan", "丹", "1", "0xFFD54F", "0x4DB6AC"}};
        String[][] tagRows = {{"pets", "萌宠", "Pets"}, {"travel", "旅行", "Travel"}, {"music", "音乐", "Music"}};
        for (String[] t : tagRows) {
            Tag tag = new Tag();
            tag.tagId = id();
            tag.tagValue = t[0];
            tag.tagCName = t[1];
            tag.tagEName = t[2];
            tag.tagCDetails = "分享你的" + t[1] + "视频";
            tag.tagEDetails = "Share your " + t[0] + " videos";
            tags.add(tag);
        }
        int n = 0;
        for (String[] p : people) {
            User u = new User();
            u.userId = id();
            u.userName = p[0];
            u.registerMode = p[1];
            u.passWord = "123456";
            u.eName = p[2];
            u.cName = p[3];
            u.gender = Integer.parseInt(p[4]);
            u.country = "1";
            u.telphone = "mobile".equals(p[1]) ? p[0] : "";
            u.location = "Beijing";
            u.locationTranslate = "北京";
            u.birthday = String.valueOf(1262304000000L + n * 31536000000L);
            u.parentalId = "";
            u.grade = "30";
            u.balanceSum = 200;
            u.regTime = now();
            u.headImgUrl = media(Integer.decode(p[5]), "200x200");
            users.add(u);
            int color = Integer.decode(p[6]);
            Video intro = video(u, color, "self_intro", null, "Hello, I am " + p[2]);
            u.vcrUrl = intro.videoUrl;
            u.vcrImgUrl = intro.videoImg;
            u.videoCheckStatus = "20";
            video(u, color ^ 0x202020, "self_vlog", tagRows[n % 3][0], p[2] + "'s day");
            if (n < 2) {
                video(u, color ^ 0x404040, "self_vlog", null, p[2] + " at home");
            }
            n++;
        }
        User amy = users.get(0), ben = users.get(1), cara = users.get(2);
        attention(amy, ben, 0);
        attention(ben, amy, 0);
        msg(ben, amy, "friend", videos.get(4).id, 0, null);
        attention(cara, amy, 0);
        String[][] giftRows = {{"guzhang", "鼓掌", "Applause", "1"}, {"fazan", "点赞", "Thumbs up", "2"},
                {"bingqilin", "冰淇淋", "Ice cream", "5"}, {"tiantianquan", "甜甜圈", "Donut", "10"},
                {"ganlanqiu", "橄榄球", "Football", "20"}, {"paopaoqiang", "泡泡枪", "Bubble gun", "50"},
                {"zhaoxiangji", "照相机", "Camera", "100"}, {"shoubiao", "手表", "Watch", "200"}};
        int c = 0;
        for (String[] g : giftRows) {
            Gift gift = new Gift();
            gift.id = id();
            gift.cartoonUrl = g[0];
            gift.giftCName = g[1];
            gift.giftEName = g[2];
            gift.goldPriceValue = Integer.parseInt(g[3]);
            int rgb = Arrays.asList(0xE57373, 0xF06292, 0xBA68C8, 0x9575CD, 0x64B5F6, 0x4DD0E1, 0x81C784, 0xFFB74D).get(c++);
            gift.smallImg = media(rgb, "120x120");
            gift.bigImg = media(rgb, "360x360");
            gift.invalidImg = media(0xBDBDBD, "120x120");
            gifts.add(gift);
        }
        Msg g = msg(ben, amy, "user_gift", videos.get(0).id, gifts.get(2).id, null);
        g.status = "wait_use";
        videos.get(1).likes.put(ben.userId, now());
        msg(ben, amy, "vote_video", videos.get(1).id, 0, null);
        Object[][] packRows = {
                {"cybermoney", "60 金币", "60 coins", "", "6.00", 60, null},
                {"cybermoney", "300 金币", "300 coins", "35.00", "30.00", 300, null},
                {"cybermoney", "980 金币", "980 coins", "118.00", "98.00", 980, null},
                {"course", "入门课包", "8 one-to-one lessons with a tutor", "480.00", "399.00", 0, "8"},
                {"course", "进阶课包", "24 one-to-one lessons with a tutor", "1440.00", "1099.00", 0, "24"}};
        for (Object[] r : packRows) {
            Pack p = new Pack();
            p.id = id();
            p.packageType = (String) r[0];
            p.packageTitle = (String) r[1];
            p.packageDescription = (String) r[2];
            p.originalPrice = (String) r[3];
            p.currentPrice = (String) r[4];
            p.coins = (Integer) r[5];
            if (r[6] != null) {
                Map<String, String> inc = new LinkedHashMap<>();
                inc.put("proNum", (String) r[6]);
                inc.put("proName", "一对一外教课 / 1:1 lesson");
                p.packageIncluded.add(inc);
            }
            packs.add(p);
        }
        SysMsg s = new SysMsg();
        s.msgId = id();
        s.msgType = "sysMsg";
        s.title = "欢迎 / Welcome";
        s.detail = "Record a self-introduction video and make new friends.";
        s.msgTime = now();
        sysMsgs.add(s);
    }

    private Video video(User u, int rgb, String sendType, String tag, String des) {
        Video v = new Video();
        v.id = id();
        v.userId = u.userId;
        v.videoUrl = media(rgb, null);
        v.videoImg = media(rgb, "360x640");
        v.videoType = "mp4";
        v.sendType = sendType;
        v.videoTag = tag;
        v.videoDes = des;
        v.durating = 3000;
        v.fileId = "";
        v.upTime = now();
        videos.add(v);
        return v;
    }
}
