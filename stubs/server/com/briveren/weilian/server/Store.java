// Stand-in for the app's own API server: its in-memory data (seeded from seed.json) and the helpers
// the routes share (sessions, users, distances, seed lists).
package com.briveren.weilian.server;

import com.briveren.weilian.server.ApiServer.Fail;
import com.briveren.weilian.server.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.IMCloud;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    static final SecureRandom RND = new SecureRandom();
    final JsonObject seed;
    final Path files;
    final String base; // this server's URL

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();      // accountId -> sessionId
    final Map<String, String> deviceKeys = new HashMap<>();    // device id -> order key
    final Map<String, String> devices = new HashMap<>();       // uniqueID -> device id
    final Map<String, String> smsCodes = new HashMap<>();      // phone -> code
    final List<JsonObject> topics = new ArrayList<>();
    final Map<String, Set<String>> likes = new HashMap<>();    // topicId -> accounts
    final Map<String, Set<String>> blockedUsers = new HashMap<>();
    final Map<String, Set<String>> blockedTopics = new HashMap<>();
    final List<JsonObject> views = new ArrayList<>();          // {id, from, to, time}
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> actions = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();       // greetings and shocks {from, to, type, text, time}
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> coinLogs = new ArrayList<>();       // {accountId, amount, inOutType, operateDesc, createTime}
    final List<JsonObject> pocketLogs = new ArrayList<>();     // {accountId, amount, operation, operationType, createTime}
    final List<JsonObject> giftsSent = new ArrayList<>();      // {from, to, giftId, time}
    final Map<String, Map<String, Integer>> bags = new HashMap<>();
    final Set<String> wechatViewed = new HashSet<>();          // viewer>target
    final Set<String> unlocked = new HashSet<>();              // viewer>target
    final Map<String, Integer> daily = new HashMap<>();        // counter key + date -> count
    int nextId, nextSeq = 1;

    Store(JsonObject seed, Path files, String base) {
        this.seed = seed;
        this.files = files;
        this.base = base;
        nextId = 100001;
        long now = System.currentTimeMillis();
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("activeMillis", now - i(u, "activeMinutesAgo") * 60000L);
            users.put(s(u, "accountId"), u);
            nextId = Math.max(nextId, Integer.parseInt(s(u, "accountId")) + 1);
            im(u);
        }
        for (JsonElement e : list("topics")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("createTimeMillis", now - i(t, "minutesAgo") * 60000L);
            topics.add(t);
            nextSeq = Math.max(nextSeq, i(t, "topicId") + 1);
        }
        topics.sort((a, c) -> Long.compare(c.get("createTimeMillis").getAsLong(), a.get("createTimeMillis").getAsLong()));
    }

    // ---- request and session ----

    /** The logged-in caller: 101 without account or session, 401 when the session is not the current one. */
    JsonObject me(Req r) {
        JsonObject u = meOpt(r);
        if (u == null) throw new Fail(101, "请先登录");
        return u;
    }

    JsonObject meOpt(Req r) {
        String id = r.get("accountId"), sid = r.get("sessionId");
        if (id == null || sid == null) return null;
        JsonObject u = users.get(id);
        if (u == null || b(u, "closed") || !sid.equals(sessions.get(id))) throw new Fail(401, "登录已失效，请重新登录");
        u.addProperty("activeMillis", System.currentTimeMillis());
        return u;
    }

    /** The other user a request is about, under whichever name the caller sends it. */
    JsonObject target(Req r) {
        for (String k : new String[]{"targetAccountId", "toAccountId", "otherAccountId", "loatheAccountId", "impeachAccountId", "viewAccountId"}) {
            String id = r.get(k);
            if (id != null) {
                JsonObject u = users.get(id);
                if (u == null || b(u, "closed")) throw new Fail(-1, "用户不存在");
                return u;
            }
        }
        throw new Fail(-1, "缺少用户");
    }

    String login(JsonObject u) {
        String sid = token(32);
        sessions.put(s(u, "accountId"), sid);
        return sid;
    }

    /** Users the caller may meet: open, finished, not the caller, not blocked either way. */
    List<JsonObject> others(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (b(u, "closed") || !b(u, "finished") || u == me) continue;
            if (me != null && (blocked(me, u) || blocked(u, me))) continue;
            out.add(u);
        }
        return out;
    }

    boolean blocked(JsonObject by, JsonObject who) {
        return blockedUsers.getOrDefault(s(by, "accountId"), Set.of()).contains(s(who, "accountId"));
    }

    /** Counts today's uses under a key; adds n and returns the new total. */
    int today(String key, int n) {
        return daily.merge(key + "@" + LocalDate.now(), n, Integer::sum);
    }

    // ---- user facts ----

    boolean vip(JsonObject u) {
        String d = s(u, "vipDeadline");
        return d != null && !LocalDate.parse(d).isBefore(LocalDate.now());
    }

    boolean club(JsonObject u) {
        return b(u, "clubMember");
    }

    boolean male(JsonObject u) {
        return "MALE".equals(s(u, "sex"));
    }

    boolean online(JsonObject u) {
        return System.currentTimeMillis() - u.get("activeMillis").getAsLong() < 5 * 60000L;
    }

    /** Hands the account's name, avatar, gender, birthday and extension to the IM cloud, as the server does on each change. */
    void im(JsonObject u) {
        JsonObject x = new JsonObject(), geo = new JsonObject();
        x.addProperty("profession", s(u, "profession"));
        x.addProperty("currentCityName", city(u));
        x.addProperty("incomeName", s(seed.getAsJsonObject("incomes"), s(u, "income")));
        x.addProperty("realPersonAuthStatus", s(u, "realPersonAuthStatus"));
        x.addProperty("wexinStatus", s(u, "vmessage") == null ? "0" : "1");
        if (u.has("latitude")) {
            geo.add("lat", u.get("latitude"));
            geo.add("lon", u.get("longitude"));
            x.add("geo", geo);
        }
        GenderEnum g = "MALE".equals(s(u, "sex")) ? GenderEnum.MALE : "FEMALE".equals(s(u, "sex")) ? GenderEnum.FEMALE : GenderEnum.UNKNOWN;
        IMCloud.putUser(s(u, "accountId"), s(u, "nickName"), avatarUrl(u), g, s(u, "birthday"), x.toString());
    }

    /** The avatar as a URL of this server (a seed or upload path), as ApiServer.urls gives it, for what the IM carries. */
    String avatarUrl(JsonObject u) {
        String a = avatar(u);
        return a != null && a.startsWith("files/") ? base + a : a;
    }

    String city(JsonObject u) {
        return s(seed.getAsJsonObject("cities"), s(u, "homeCity"));
    }

    String active(JsonObject u) {
        long m = (System.currentTimeMillis() - u.get("activeMillis").getAsLong()) / 60000L;
        if (m < 5) return "在线";
        if (m < 30) return "刚刚活跃";
        if (m < 60) return m + "分钟前活跃";
        return m < 1440 ? m / 60 + "小时前活跃" : m / 1440 + "天前活跃";
    }

    int age(JsonObject u) {
        String bd = s(u, "birthday");
        return bd == null ? 0 : Period.between(LocalDate.parse(bd.substring(0, 10)), LocalDate.now()).getYears();
    }

    String constellation(JsonObject u) {
        String bd = s(u, "birthday");
        if (bd == null) return null;
        LocalDate d = LocalDate.parse(bd.substring(0, 10));
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int m = d.getMonthValue();
        return d.getDayOfMonth() < starts[m - 1] ? names[m - 1] : names[m];
    }

    String avatar(JsonObject u) {
        JsonArray ph = u.getAsJsonArray("userPhoto");
        return ph == null || ph.size() == 0 ? null : ph.get(0).getAsString();
    }

    List<String> photos(JsonObject u) {
        List<String> out = new ArrayList<>();
        JsonArray ph = u.getAsJsonArray("userPhoto");
        if (ph != null) ph.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    List<String> labels(JsonObject u) {
        List<String> out = new ArrayList<>();
        String l = s(u, "personalLabel");
        if (l != null) for (String t : l.split(",")) if (!t.isEmpty()) out.add(t);
        return out;
    }

    /** Distance in km between the user and a point, one decimal, or null when either is unknown. */
    String distance(JsonObject u, double[] at) {
        double d = km(u, at);
        return d < 0 ? null : String.format("%.1f", d);
    }

    double km(JsonObject u, double[] at) {
        if (at == null || !u.has("latitude")) return -1;
        double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(u.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(u.get("longitude").getAsDouble() - at[1]);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** The point a request is about: its latitude/longitude, else the caller's last reported one. */
    double[] point(Req r, JsonObject me) {
        try {
            if (r.get("latitude") != null && r.get("longitude") != null) {
                double la = Double.parseDouble(r.get("latitude")), lo = Double.parseDouble(r.get("longitude"));
                // 0,0 and the location SDK's failure value (Double.MIN_VALUE) are no position
                if ((la != 0 || lo != 0) && la != Double.MIN_VALUE && lo != Double.MIN_VALUE) return new double[]{la, lo};
            }
        } catch (NumberFormatException ignored) {
        }
        return me != null && me.has("latitude") ? new double[]{me.get("latitude").getAsDouble(), me.get("longitude").getAsDouble()} : null;
    }

    // ---- seed and values ----

    JsonArray list(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            if (value != null && value.equals(s(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    int limit(String key) {
        return seed.getAsJsonObject("limits").get(key).getAsInt();
    }

    int coins(JsonObject u) {
        return u.has("coins") ? u.get("coins").getAsInt() : 0;
    }

    void addCoins(JsonObject u, int amount, String desc) {
        u.addProperty("coins", coins(u) + amount);
        JsonObject log = new JsonObject();
        log.addProperty("accountId", s(u, "accountId"));
        log.addProperty("amount", String.valueOf(Math.abs(amount)));
        log.addProperty("inOutType", amount >= 0 ? "IN" : "OUT");
        log.addProperty("operateDesc", desc);
        log.addProperty("createTime", now());
        coinLogs.add(0, log);
    }

    Map<String, Integer> bag(JsonObject u) {
        return bags.computeIfAbsent(s(u, "accountId"), k -> {
            Map<String, Integer> m = new LinkedHashMap<>();
            JsonObject g = seed.getAsJsonObject("giveGift");
            if (g != null) m.put(s(g, "giftId"), 1);
            return m;
        });
    }

    /** Unused, unexpired coupons of the user, with their expiry text. */
    List<JsonObject> coupons(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = u.getAsJsonArray("coupons");
        if (a == null) return out;
        for (JsonElement e : a) {
            JsonObject c = e.getAsJsonObject();
            if (b(c, "used") || LocalDate.parse(s(c, "expireDate")).isBefore(LocalDate.now())) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("expText", "有效期至" + s(c, "expireDate"));
            out.add(o);
        }
        return out;
    }

    /** What a new account starts with: the seed's coupons, valid for their days from today. */
    void grant(JsonObject u) {
        JsonArray cs = new JsonArray();
        for (JsonElement e : list("newAccountCoupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("couponId", token(8));
            c.addProperty("expireDate", LocalDate.now().plusDays(i(c, "days")).toString());
            c.remove("days");
            cs.add(c);
        }
        u.add("coupons", cs);
        String bonus = s(seed, "newAccountPocket");
        if (bonus != null) {
            u.addProperty("pocket", bonus);
            JsonObject l = new JsonObject();
            l.addProperty("accountId", s(u, "accountId"));
            l.addProperty("amount", bonus);
            l.addProperty("operation", 4);      // new-user bonus
            l.addProperty("operationType", 1);  // in
            l.addProperty("createTime", now());
            pocketLogs.add(0, l);
        }
    }

    static String now() {
        return java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String token(int n) {
        String abc = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(RND.nextInt(abc.length())));
        return sb.toString();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static int num(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
