// Stand-in for the app's own API server: people (recommendations, profiles, views and visitors,
// blocks and reports), the message-side endpoints built on them, and dynamics with their medals.
package com.briveren.weilian.server;

import com.briveren.weilian.nimkit.extension.ShockAttachment;
import com.briveren.weilian.server.ApiServer.Fail;
import com.briveren.weilian.server.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.msg.IMCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.briveren.weilian.server.Store.b;
import static com.briveren.weilian.server.Store.i;
import static com.briveren.weilian.server.Store.num;
import static com.briveren.weilian.server.Store.s;

class PeopleRoutes {
    private final Store st;

    PeopleRoutes(ApiServer s) {
        st = s.store;
        s.on("/home/new/recommend", this::recommend);
        s.on("/home/active/notices", r -> st.list("notices"));
        s.on("/user/getUserInfo", r -> info(st.me(r), st.me(r)));
        // the photo audit state stored on the user (none stored: 1, passed) with the photo it is about
        s.on("/user/getBasicInfo", r -> {
            JsonObject me = st.me(r), o = new JsonObject();
            o.addProperty("userAuditStatus", String.valueOf(num(s(me, "userAuditStatus"), 1)));
            o.addProperty("avatarGif", st.avatar(me));
            return o;
        });
        s.on("/user/other/getInfo", r -> {
            JsonObject me = st.me(r), t = st.target(r);
            visit(me, t);
            return info(t, me);
        });
        s.on("/user/other/view", this::view);
        s.on("/msg/msgListDetail", this::visits);
        s.on("/msg/getHeadInfo", this::headInfo);
        s.on("/msg/superRecInfo", this::superRec);
        s.on("/msg/quickMatch", this::quickMatch);
        s.on("/msg/sendRandomMsg", r -> message(r, "GREET"));
        s.on("/msg/sendVibrateMsg", r -> message(r, "SHOCK"));
        s.on("/msg/checkLimit", this::checkLimit);
        s.on("/msg/marketing", this::marketing);
        s.on("/user/rec/get", r -> {
            st.me(r);
            JsonObject o = new JsonObject();
            o.add("recReasons", st.list("recReasons"));
            return o;
        });
        // the words chosen for the user's quick-recommend card
        s.on("/user/rec/save", r -> {
            st.me(r).addProperty("recWords", r.get("recReasons"));
            return "success";
        });
        s.on("/user/loatheUser", r -> block(r, true));
        s.on("/user/unloatheUser", r -> block(r, false));
        s.on("/user/loatheUsers", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : st.blockedUsers.getOrDefault(s(st.me(r), "accountId"), Set.of())) out.add(brief(st.users.get(id)));
            return out;
        });
        s.on("/user/impeach", r -> report(r, st.target(r), null));
        s.on("/topic/impeachTopic", r -> report(r, null, topic(r)));
        s.on("/home/video/matchinfo", this::videoMatchInfo);
        s.on("/home/video/info", this::videoInfo);
        s.on("/home/video/operate", r -> {
            JsonObject me = st.me(r), op = new JsonObject();
            op.addProperty("from", s(me, "accountId"));
            op.addProperty("to", st.target(r).get("accountId").getAsString());
            op.addProperty("type", "VIDEO_" + r.get("operate", r.get("type", "")));
            op.addProperty("time", System.currentTimeMillis());
            st.messages.add(op);
            return true;
        });
        s.on("/medal/lock/list", r -> {
            Set<String> mine = split(s(st.me(r), "lockMedals"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.list("medals")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("checked", mine.contains(s(m, "medalId")));
                out.add(m);
            }
            return out;
        });
        s.on("/user/lock/upsert", r -> {
            JsonObject me = st.me(r);
            for (String id : split(r.get("lightMedals"))) {
                if (st.find("medals", "medalId", id) == null) throw new Fail(-1, "勋章不存在");
            }
            me.addProperty("lockMedals", r.get("lightMedals", ""));
            return "success";
        });
        s.on("/user/checkLock", r -> {
            JsonObject me = st.me(r), t = st.target(r), o = new JsonObject();
            o.addProperty("accountId", s(t, "accountId"));
            o.addProperty("lockStatus", lock(me, t));
            return o;
        });
        // dynamics
        s.on("/topic/medals", r -> st.list("medals"));
        s.on("/topic/list", r -> {
            JsonObject me = st.meOpt(r), out = new JsonObject();
            out.add("topics", topics(me, null, r));
            return out;
        });
        s.on("/user/topic", r -> {
            JsonObject me = st.me(r);
            String who = r.get("targetAccountId");
            return topics(me, who == null ? me : st.target(r), r);
        });
        s.on("/topic/like/add", r -> {
            JsonObject me = st.me(r);
            return st.likes.computeIfAbsent(s(topic(r), "topicId"), k -> new HashSet<>()).add(s(me, "accountId"));
        });
        s.on("/topic/publish", this::publish);
        s.on("/topic/delete", r -> {
            JsonObject me = st.me(r), t = topic(r);
            if (!s(me, "accountId").equals(s(t, "accountId"))) throw new Fail(-1, "只能删除自己的动态");
            st.topics.remove(t);
            return "删除成功";
        });
        s.on("/topic/loatheTopic", r -> topicBlock(r, true));
        s.on("/topic/unloatheTopic", r -> topicBlock(r, false));
        s.on("/topic/loatheTopics", r -> {
            List<JsonObject> out = new ArrayList<>();
            Set<String> ids = st.blockedTopics.getOrDefault(s(st.me(r), "accountId"), Set.of());
            for (JsonObject t : st.topics) if (ids.contains(s(t, "topicId"))) out.add(dynamic(t, null));
            return out;
        });
        s.on("/position/search", this::areas);
    }

    // ---- people views ----

    /** The short form used in lists (blocked users, visitors). */
    JsonObject brief(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", s(u, "accountId"));
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("avatarGif", st.avatar(u));
        o.addProperty("sex", s(u, "sex"));
        o.addProperty("age", st.age(u));
        return o;
    }

    List<JsonObject> medals(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject t : st.topics) {
            if (s(u, "accountId").equals(s(t, "accountId")) && seen.add(s(t, "medalId"))) {
                JsonObject m = st.find("medals", "medalId", s(t, "medalId"));
                if (m != null) out.add(m);
            }
        }
        return out;
    }

    /** Why u is shown to me: shared labels, same city, being near. */
    private List<String> reasons(JsonObject u, JsonObject me, double[] at) {
        List<String> out = new ArrayList<>();
        if (me != null) {
            for (String l : st.labels(u)) if (st.labels(me).contains(l)) out.add("你们都是" + l);
            if (s(me, "homeCity") != null && s(me, "homeCity").equals(s(u, "homeCity"))) out.add("你们来自同一个城市");
        }
        double km = st.km(u, at);
        if (km >= 0 && km < st.limit("nearKm")) out.add("离你很近");
        return out;
    }

    /** A recommendation card (HomeBean). */
    private JsonObject card(JsonObject u, JsonObject me, double[] at) {
        JsonObject o = brief(u);
        o.addProperty("headImg", st.avatar(u));
        o.addProperty("photoNum", String.valueOf(st.photos(u).size()));
        o.addProperty("city", st.city(u));
        o.addProperty("distance", st.distance(u, at));
        o.addProperty("score", String.format("%.3f", st.km(u, at)));
        o.addProperty("profession", s(u, "profession"));
        o.addProperty("introduction", s(u, "personalSignature"));
        o.add("tags", ApiServer.GSON.toJsonTree(st.labels(u)));
        o.add("medals", ApiServer.GSON.toJsonTree(medals(u)));
        o.add("recReasons", ApiServer.GSON.toJsonTree(reasons(u, me, at)));
        o.addProperty("realPersonAuth", s(u, "realPersonAuthStatus"));
        o.addProperty("vipStatus", String.valueOf(st.vip(u)));
        o.addProperty("activeTime", st.active(u));
        long idle = System.currentTimeMillis() - u.get("activeMillis").getAsLong();
        o.addProperty("activeType", st.online(u) ? "ONLINE" : idle < 86400000L ? "TODAY" : "RECENT");
        o.addProperty("wexinStatus", s(u, "vmessage") == null ? "0" : "1");
        if (me != null) o.addProperty("lock", lock(me, u));
        return o;
    }

    /** A profile (UserInfoBean); the owner also gets the private parts. */
    JsonObject info(JsonObject u, JsonObject viewer) {
        JsonObject o = brief(u);
        for (String k : new String[]{"birthday", "income", "homeProvince", "homeCity", "education", "profession", "personalSignature", "realPersonAuthStatus"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("height", num(s(u, "height"), 0));
        o.addProperty("weight", num(s(u, "weight"), 0));
        o.addProperty("constellation", st.constellation(u));
        JsonObject incomes = st.seed.getAsJsonObject("incomes");
        o.addProperty("incomeName", s(u, "income") == null ? null : Store.s(incomes, s(u, "income")));
        o.add("personalLabel", ApiServer.GSON.toJsonTree(st.labels(u)));
        o.add("userPhoto", ApiServer.GSON.toJsonTree(st.photos(u)));
        o.addProperty("realPersonAuthStatusName", Store.s(st.seed.getAsJsonObject("authStatusNames"), s(u, "realPersonAuthStatus")));
        o.addProperty("vipStatus", st.vip(u));
        o.add("lightMedalDtoList", ApiServer.GSON.toJsonTree(medals(u)));
        if (viewer != u) return o;
        o.addProperty("userAuditStatus", num(s(u, "userAuditStatus"), 1));
        o.addProperty("nickNameStatus", s(u, "nickName") != null && s(u, "nickName").equals(s(u, "defaultNickName")) ? 0 : 1);
        int filled = 0;
        String[] fields = {"nickName", "sex", "birthday", "height", "personalSignature", "personalLabel", "homeCity", "education", "profession", "userPhoto"};
        for (String k : fields) if (u.has(k)) filled++;
        o.addProperty("integrity", filled * 100 / fields.length);
        o.addProperty("vipDeadline", s(u, "vipDeadline"));
        o.addProperty("vipShowType", st.vip(u) ? 2 : 1);
        o.addProperty("vipText", st.vip(u) ? "VIP会员 有效期至" : "开通VIP 畅享特权");
        o.addProperty("vipLabel", st.vip(u) ? "VIP" : null);
        o.addProperty("pocketBalance", s(u, "pocket"));
        o.addProperty("zeroPocketDesc", "0.00");
        o.addProperty("backgroundImage", s(u, "backgroundImage"));
        o.addProperty("backgroundStatus", s(u, "backgroundStatus"));
        o.addProperty("backgroundFailText", s(u, "backgroundFailText"));
        List<JsonObject> vs = visitors(u);
        o.addProperty("allVisitedNum", vs.size());
        long seen = u.has("visitorsSeenMillis") ? u.get("visitorsSeenMillis").getAsLong() : 0;
        int fresh = 0;
        JsonArray msgs = new JsonArray();
        for (JsonObject v : vs) {
            if (v.get("time").getAsLong() > seen) fresh++;
            if (msgs.size() < 3) {
                JsonObject m = new JsonObject();
                JsonObject from = st.users.get(s(v, "from"));
                m.addProperty("avatarGif", st.avatar(from));
                m.addProperty("text", s(from, "nickName") + "看过你");
                msgs.add(m);
            }
        }
        o.addProperty("newVisitedNum", fresh);
        o.add("visitedMsgs", msgs);
        o.addProperty("showVmessage", true);
        JsonObject vx = new JsonObject();
        vx.addProperty("authStatus", s(u, "vmessage") == null ? 0 : 1);
        vx.addProperty("vmessage", s(u, "vmessage"));
        vx.addProperty("authVMessage", s(u, "vmessage"));
        vx.addProperty("desc", s(u, "vmessage") == null ? "填写微信号，让心动的人找到你" : "已填写");
        o.add("vmessageAuthInfo", vx);
        JsonObject page = new JsonObject();
        page.add("coupons", ApiServer.GSON.toJsonTree(st.coupons(u)));
        o.add("myCouponPage", page);
        o.add("banner", st.seed.get("mineBanner"));
        return o;
    }

    // ---- home ----

    /** Others by distance from the given point, opposite sex first; pages of one part (near / far). */
    private Object recommend(Req r) {
        JsonObject me = st.meOpt(r);
        double[] at = st.point(r, me);
        if (at == null) return new ApiServer.Reply(111, "无法获取你的位置\\n请开启定位后重试", new JsonObject());
        if (me != null && r.get("latitude") != null) {
            me.addProperty("latitude", at[0]);
            me.addProperty("longitude", at[1]);
        }
        List<JsonObject> all = st.others(me);
        String sex = me == null ? null : s(me, "sex");
        all.removeIf(u -> sex != null && sex.equals(s(u, "sex")));
        all.sort((a, c) -> Double.compare(st.km(a, at), st.km(c, at)));
        int from = 0;
        String last = r.get("lastId");
        for (int k = 0; k < all.size(); k++) if (s(all.get(k), "accountId").equals(last)) from = k + 1;
        double near = st.limit("nearKm");
        JsonArray rows = new JsonArray();
        String part = null;
        for (int k = from; k < all.size() && rows.size() < st.limit("pageSize"); k++) {
            String p = st.km(all.get(k), at) <= near ? "near" : "far";
            if (part == null) part = p;
            if (!part.equals(p)) break;
            rows.add(card(all.get(k), me, at));
        }
        JsonObject out = new JsonObject();
        out.add("homeDtoList", rows);
        out.addProperty("flag", part);
        out.addProperty("firstCity", String.valueOf("far".equals(part) && from > 0 && st.km(all.get(from - 1), at) <= near));
        out.addProperty("inFlashChatTime", String.valueOf(inFlashTime()));
        return out;
    }

    private boolean inFlashTime() {
        int h = java.time.LocalTime.now().getHour();
        JsonArray hours = st.seed.getAsJsonObject("limits").getAsJsonArray("flashChatHours");
        return h >= hours.get(0).getAsInt() && h < hours.get(1).getAsInt();
    }

    // ---- views and visitors ----

    private void visit(JsonObject me, JsonObject t) {
        if (me == t) return;
        JsonObject v = new JsonObject();
        v.addProperty("id", st.nextSeq++);
        v.addProperty("from", s(me, "accountId"));
        v.addProperty("to", s(t, "accountId"));
        v.addProperty("time", System.currentTimeMillis());
        st.views.add(0, v);
    }

    /** Profiles viewed from the card stack count against the daily quota. */
    private Object view(Req r) {
        JsonObject me = st.me(r);
        int quota = st.limit(st.vip(me) ? "vipDailyViews" : "dailyViews");
        String key = "view:" + s(me, "accountId");
        int used = st.today(key, 0);
        for (String id : split(r.get("viewAccountIds"))) {
            JsonObject t = st.users.get(id);
            if (used >= quota) break;
            if (t == null || t == me) continue;
            visit(me, t);
            used = st.today(key, 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("leftNum", String.valueOf(Math.max(quota - used, 0)));
        return o;
    }

    /** The latest view per other user, newest first: who viewed u (incoming) or whom u viewed. */
    private List<JsonObject> views(JsonObject u, boolean incoming) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (JsonObject v : st.views) {
            if (!s(u, "accountId").equals(s(v, incoming ? "to" : "from"))) continue;
            JsonObject other = st.users.get(s(v, incoming ? "from" : "to"));
            if (b(other, "closed") || st.blocked(u, other)) continue;
            latest.putIfAbsent(s(other, "accountId"), v);
            count.merge(s(other, "accountId"), 1, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        latest.forEach((id, v) -> {
            JsonObject c = v.deepCopy();
            c.addProperty("count", count.get(id));
            out.add(c);
        });
        return out;
    }

    List<JsonObject> visitors(JsonObject u) {
        return views(u, true);
    }

    /** Type 1: profiles I viewed; type 2: who viewed me. Paged by msgId. */
    private Object visits(Req r) {
        JsonObject me = st.me(r);
        boolean incoming = !"1".equals(r.get("type"));
        if (incoming) me.addProperty("visitorsSeenMillis", System.currentTimeMillis());
        int last = num(r.get("lastId"), Integer.MAX_VALUE);
        double[] at = st.point(new Req(), me);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : views(me, incoming)) {
            if (i(v, "id") >= last || out.size() >= st.limit("pageSize")) continue;
            JsonObject u = st.users.get(s(v, incoming ? "from" : "to")), c = brief(u);
            c.addProperty("msgId", s(v, "id"));
            c.addProperty("headImg", st.avatar(u));
            c.addProperty("city", st.city(u));
            c.addProperty("distance", st.distance(u, at));
            c.addProperty("income", s(u, "income"));
            c.addProperty("profession", s(u, "profession"));
            c.addProperty("realPersonAuthStatus", s(u, "realPersonAuthStatus"));
            c.addProperty("msgTimeMillis", v.get("time").getAsLong());
            c.addProperty("activeTime", st.active(u));
            c.addProperty("visitCount", String.valueOf(Math.min(i(v, "count"), 99)));
            c.addProperty("maxCount", String.valueOf(i(v, "count") > 99));
            c.addProperty("checkLiked", greeted(u, me));
            c.addProperty("superExposure", superRecLeft(u) > 0);
            c.add("lightMedalDtoList", ApiServer.GSON.toJsonTree(medals(u)));
            out.add(c);
        }
        return out;
    }

    private boolean greeted(JsonObject from, JsonObject to) {
        return greetedAt(from, to) > 0;
    }

    /** When from first greeted to, in epoch milliseconds; 0 if never. */
    private long greetedAt(JsonObject from, JsonObject to) {
        for (JsonObject m : st.messages) {
            if ("GREET".equals(s(m, "type")) && s(from, "accountId").equals(s(m, "from")) && s(to, "accountId").equals(s(m, "to"))) return m.get("time").getAsLong();
        }
        return 0;
    }

    long superRecLeft(JsonObject u) {
        return u.has("superRecUntil") ? Math.max(0, (u.get("superRecUntil").getAsLong() - System.currentTimeMillis()) / 1000) : 0;
    }

    // ---- message side ----

    private Object headInfo(Req r) {
        JsonObject me = st.me(r), o = new JsonObject();
        List<JsonObject> in = visitors(me);
        boolean right = b(me, "visitedRight");
        o.addProperty("allVisitCount", views(me, false).size());
        o.addProperty("allVisitedCount", in.size());
        // without the right: a VIP is offered the visitor right (2), anyone else VIP (3)
        int action = right ? 1 : st.vip(me) ? 2 : 3;
        o.addProperty("actionType", action);
        o.addProperty("topActionType", action);
        o.addProperty("visitedTrueText", in.size() + "人看过你");
        o.addProperty("visitedFalseText", in.isEmpty() ? "还没有人看过你" : in.size() + "人看过你，开通查看");
        JsonArray vm = new JsonArray(), liked = new JsonArray(), online = new JsonArray(), exposed = new JsonArray();
        for (JsonObject v : in) {
            JsonObject u = st.users.get(s(v, "from")), m = new JsonObject();
            m.addProperty("avatarGif", st.avatar(u));
            m.addProperty("text", s(u, "nickName") + "看过你");
            vm.add(m);
        }
        double[] at = st.point(new Req(), me);
        for (JsonObject u : st.others(me)) {
            if (greeted(u, me)) {
                JsonObject l = brief(u);
                l.addProperty("activeTime", st.active(u));
                l.addProperty("distance", st.distance(u, at));
                l.addProperty("personalSignature", s(u, "personalSignature"));
                l.addProperty("likedTimeMilis", greetedAt(u, me));
                liked.add(l);
            }
            if (st.online(u)) online.add(s(u, "accountId"));
            if (superRecLeft(u) > 0) exposed.add(s(u, "accountId"));
        }
        o.add("visitedMsgs", vm);
        o.add("likedList", liked);
        o.add("onlineUsers", online);
        o.add("superExposures", exposed);
        long left = superRecLeft(me);
        // once bought the ball stays; past its end (no text) it offers the result
        o.addProperty("showSuperRecBall", me.has("superRecUntil"));
        o.addProperty("superRecText", left > 0 ? "超级曝光中，剩余" + (left / 60 + 1) + "分钟" : null);
        JsonObject banner = st.seed.getAsJsonObject("msgHead");
        if (banner != null) {
            o.addProperty("imgUrl", s(banner, "imgUrl"));
            o.addProperty("gotoUrl", s(banner, "gotoUrl"));
        }
        if (st.male(me) && !st.vip(me)) o.add("quickMatch", st.seed.get("quickMatch"));
        return o;
    }

    private Object superRec(Req r) {
        JsonObject me = st.me(r), o = new JsonObject();
        long left = superRecLeft(me);
        o.addProperty("leftSeconds", (int) left);
        o.addProperty("content", left > 0 ? "超级曝光进行中" : "超级曝光已结束");
        o.addProperty("recResult", visitors(me).size() + "人看过你");
        o.addProperty("buttonName", left > 0 ? "知道了" : "再次曝光");
        return o;
    }

    /** The nearest opposite-sex user with a known position this user has not greeted yet. */
    private Object quickMatch(Req r) {
        JsonObject me = st.me(r), o = new JsonObject();
        double[] at = st.point(new Req(), me);
        JsonObject best = null;
        for (JsonObject u : st.others(me)) {
            if (s(u, "sex") != null && s(u, "sex").equals(s(me, "sex")) || greeted(me, u) || !u.has("latitude")) continue;
            if (best == null || st.km(u, at) < st.km(best, at)) best = u;
        }
        o.addProperty("status", best == null ? 0 : 1);
        o.addProperty("btnName", "打个招呼");
        if (best == null) {
            o.addProperty("toastMsg", "附近暂时没有新的人，稍后再来");
            return o;
        }
        JsonObject p = new JsonObject();
        p.addProperty("actionType", 1);
        p.addProperty("otherAccountId", s(best, "accountId"));
        p.addProperty("otherAvatarGif", st.avatar(best));
        p.addProperty("myAvatarGif", st.avatar(me));
        p.addProperty("title", "为你匹配到" + s(best, "nickName"));
        String d = st.distance(best, at);
        p.addProperty("content", d == null ? s(best, "personalSignature") : "距离你" + d + "km");
        p.addProperty("btnName", "打个招呼");
        o.add("popInfo", p);
        return o;
    }

    private JsonObject reachable(Req r, JsonObject me) {
        JsonObject t = st.target(r);
        if (t == me) throw new Fail(-1, "不能给自己发消息");
        if (st.blocked(t, me)) throw new Fail(-1, "对方已拒收你的消息");
        if (st.blocked(me, t)) throw new Fail(-1, "你已将对方拉黑");
        return t;
    }

    /** A greeting (text picked from the seed) or a shock, kept for the receiver's lists and carried by the IM. */
    private Object message(Req r, String type) {
        JsonObject me = st.me(r), t = reachable(r, me), m = new JsonObject();
        JsonArray g = st.list("greetings");
        m.addProperty("from", s(me, "accountId"));
        m.addProperty("to", s(t, "accountId"));
        m.addProperty("type", type);
        m.addProperty("text", "GREET".equals(type) ? g.get(Store.RND.nextInt(g.size())).getAsString() : "[震一震]");
        m.addProperty("time", System.currentTimeMillis());
        st.messages.add(m);
        im(s(me, "accountId"), s(t, "accountId"), "GREET".equals(type) ? null : new ShockAttachment(st.male(me) ? 1 : 0,
                s(me, "accountId"), st.avatarUrl(me), s(me, "nickName") + "震了你一下", "去看看", s(me, "realPersonAuthStatus")), s(m, "text"));
        return s(m, "text");
    }

    /**
     * The IM carries it (a text, or the attachment when given) to the receiver: as received when logged in on this
     * client, else kept for its next login; and into the sender's own chat when the sender is logged in here.
     */
    static void im(String from, String to, MsgAttachment a, String text) {
        if (NIMClient.getContext() == null) return; // no app in this process
        ResultFuture.post(() -> {
            String on = NIMClient.getAccount();
            if (to.equals(on)) {
                IMCloud.receive(message(from, a, text));
                return;
            }
            IMCloud.keep(to, message(from, a, text));
            if (from.equals(on)) {
                IMMessage m = message(to, a, text);
                m.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocal(m, true);
            }
        });
    }

    private static IMMessage message(String session, MsgAttachment a, String text) {
        return a == null ? MessageBuilder.createTextMessage(session, SessionTypeEnum.P2P, text)
                : MessageBuilder.createCustomMessage(session, SessionTypeEnum.P2P, a);
    }

    /** Men without VIP may open chats with a few new people a day, then with coins (114/214 when short). */
    private Object checkLimit(Req r) {
        JsonObject me = st.me(r), t = reachable(r, me), o = new JsonObject();
        String pair = "chatwith:" + s(me, "accountId") + ">" + s(t, "accountId");
        if (st.today(pair, 0) == 0) {
            String key = "chats:" + s(me, "accountId");
            if (st.male(me) && !st.vip(me) && st.today(key, 0) >= st.limit("dailyChats")) {
                // past that a chat costs coins: none held is the VIP offer, too few the coin top-up
                int cost = st.limit("unlockCoins");
                if (st.coins(me) == 0) return new ApiServer.Reply(214, "今日免费聊天人数已用完，开通VIP无限畅聊", o);
                if (st.coins(me) < cost) return new ApiServer.Reply(114, "金币不足，充值后继续聊天", o);
                st.addCoins(me, -cost, "解锁与" + s(t, "nickName") + "聊天");
            }
            st.today(key, 1);
            st.today(pair, 1);
        }
        return o;
    }

    /** The stored marketing entry for the place (the request's type), filled with who viewed me (or who is near, for guests). */
    private Object marketing(Req r) {
        JsonObject me = st.meOpt(r);
        JsonObject e = st.find("marketing", "place", r.get("type", "1"));
        if (e == null) return null;
        JsonObject o = e.deepCopy();
        JsonArray imgs = new JsonArray();
        int n = 0;
        if (me != null) {
            List<JsonObject> vs = visitors(me);
            n = vs.size();
            for (JsonObject v : vs) if (imgs.size() < 5) imgs.add(st.avatar(st.users.get(s(v, "from"))));
            if (!vs.isEmpty()) o.addProperty("accountId", s(vs.get(0), "from"));
            o.addProperty("balanceAmount", s(me, "pocket"));
        } else {
            for (JsonObject u : st.others(null)) if (imgs.size() < 5) imgs.add(st.avatar(u));
            n = imgs.size();
        }
        o.addProperty("allNum", n);
        o.addProperty("text", s(e, "text").replace("{n}", String.valueOf(n)));
        o.add("images", imgs);
        // the users in super exposure, with the words they chose for their card
        JsonArray recs = new JsonArray();
        for (JsonObject u : st.others(me)) {
            if (superRecLeft(u) == 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("accountId", s(u, "accountId"));
            c.addProperty("nickName", s(u, "nickName"));
            c.addProperty("headImg", st.avatar(u));
            c.add("reasons", ApiServer.GSON.toJsonTree(split(s(u, "recWords"))));
            recs.add(c);
        }
        o.add("superRecMsgs", recs);
        return o;
    }

    // ---- blocks and reports ----

    private Object block(Req r, boolean on) {
        JsonObject me = st.me(r), t = st.target(r);
        Set<String> set = st.blockedUsers.computeIfAbsent(s(me, "accountId"), k -> new HashSet<>());
        if (on) set.add(s(t, "accountId"));
        else set.remove(s(t, "accountId"));
        return "success";
    }

    private Object report(Req r, JsonObject user, JsonObject topic) {
        JsonObject me = st.me(r), o = new JsonObject();
        o.addProperty("from", s(me, "accountId"));
        o.addProperty("accountId", user == null ? s(topic, "accountId") : s(user, "accountId"));
        o.addProperty("topicId", topic == null ? null : s(topic, "topicId"));
        for (String k : new String[]{"type", "reason", "content", "imageUrl"}) o.addProperty(k, r.get(k));
        o.addProperty("time", Store.now());
        st.reports.add(o);
        return true; // the app reads "true" as submitted and shows its own toast
    }

    // ---- dynamics ----

    private JsonObject topic(Req r) {
        String id = r.get("topicId");
        for (JsonObject t : st.topics) if (s(t, "topicId").equals(id)) return t;
        throw new Fail(-1, "动态不存在");
    }

    private JsonObject dynamic(JsonObject t, JsonObject me) {
        JsonObject u = st.users.get(s(t, "accountId")), o = t.deepCopy();
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("avatarGif", st.avatar(u));
        o.addProperty("realPersonAuthStatus", "2".equals(s(u, "realPersonAuthStatus")) ? "PASS" : s(u, "realPersonAuthStatus")); // as the feed reads it
        o.addProperty("vipStatus", st.vip(u));
        JsonObject m = st.find("medals", "medalId", s(t, "medalId"));
        o.addProperty("medalName", s(m, "medalName"));
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t.get("createTimeMillis").getAsLong())));
        Set<String> l = st.likes.getOrDefault(s(t, "topicId"), Set.of());
        o.addProperty("likeNum", l.size());
        o.addProperty("userLiked", me != null && l.contains(s(me, "accountId")));
        o.remove("minutesAgo");
        if (o.has("imgURLList") && o.getAsJsonArray("imgURLList").size() == 0) o.remove("imgURLList"); // no media: no list
        return o;
    }

    /** Newest first, without blocked topics and authors; by author and medal when given; paged by topic id. */
    private JsonArray topics(JsonObject me, JsonObject author, Req r) {
        JsonArray out = new JsonArray();
        String last = r.get("lastTopicId", r.get("lastId"));
        boolean after = last == null; // the list is newest first; a page starts after the cursor topic
        Set<String> hidden = me == null ? Set.of() : st.blockedTopics.getOrDefault(s(me, "accountId"), Set.of());
        for (JsonObject t : st.topics) {
            JsonObject u = st.users.get(s(t, "accountId"));
            if (!after) {
                after = last.equals(s(t, "topicId"));
                continue;
            }
            if (out.size() >= st.limit("pageSize") || hidden.contains(s(t, "topicId")) || b(u, "closed")) continue;
            if (author != null && author != u || me != null && author == null && (st.blocked(me, u) || st.blocked(u, me))) continue;
            if (r.get("medalId") != null && !r.get("medalId").equals(s(t, "medalId"))) continue;
            out.add(dynamic(t, me));
        }
        return out;
    }

    private Object publish(Req r) {
        JsonObject me = st.me(r), t = new JsonObject();
        if (r.get("content") == null && r.get("imgUrls") == null) throw new Fail(-1, "请输入内容");
        String medal = r.get("medalId");
        if (medal == null || st.find("medals", "medalId", medal) == null) throw new Fail(-1, "请选择话题");
        t.addProperty("topicId", st.nextSeq++);
        t.addProperty("accountId", s(me, "accountId"));
        t.addProperty("medalId", medal);
        t.addProperty("content", r.get("content"));
        t.add("imgURLList", ApiServer.GSON.toJsonTree(split(r.get("imgUrls"))));
        t.addProperty("position", r.get("position"));
        t.addProperty("createTimeMillis", System.currentTimeMillis());
        st.topics.add(0, t);
        return true;
    }

    private Object topicBlock(Req r, boolean on) {
        JsonObject me = st.me(r), t = topic(r);
        Set<String> set = st.blockedTopics.computeIfAbsent(s(me, "accountId"), k -> new HashSet<>());
        if (on) set.add(s(t, "topicId"));
        else set.remove(s(t, "topicId"));
        return "success";
    }

    private Object areas(Req r) {
        st.me(r);
        double[] at = st.point(r, st.meOpt(r));
        String word = r.get("keyword", r.get("keyWord", ""));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("areas")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (!(s(a, "name") + s(a, "address")).contains(word)) continue;
            a.addProperty("distance", st.distance(a, at));
            out.add(a);
        }
        out.sort((a, c) -> Double.compare(st.km(a, at), st.km(c, at)));
        return out;
    }

    // ---- flash (video) chat and chat locks ----

    private List<JsonObject> onlineMatches(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.others(me)) if (st.online(u) && !s(me, "sex").equals(s(u, "sex"))) out.add(u);
        return out;
    }

    private Object videoMatchInfo(Req r) {
        JsonObject me = st.me(r), o = new JsonObject();
        List<JsonObject> on = onlineMatches(me);
        JsonArray imgs = new JsonArray();
        for (JsonObject u : on) imgs.add(st.avatar(u));
        o.add("images", imgs);
        o.addProperty("text", on.size() + "人正在等待视频速配");
        return o;
    }

    private Object videoInfo(Req r) {
        JsonObject me = st.me(r);
        List<JsonObject> on = onlineMatches(me);
        if (on.isEmpty()) throw new Fail(-1, "暂时没有匹配到合适的人");
        double[] at = st.point(new Req(), me);
        on.sort((a, c) -> Double.compare(st.km(a, at), st.km(c, at)));
        return card(on.get(0), me, at);
    }

    /** 1 open, 2 opened by my medals, 3 locked by the medals the other asks for, 4 unlocked by force. */
    String lock(JsonObject me, JsonObject t) {
        if (st.unlocked.contains(s(me, "accountId") + ">" + s(t, "accountId"))) return "4";
        Set<String> want = split(s(t, "lockMedals"));
        if (want.isEmpty()) return "1";
        Set<String> have = new HashSet<>();
        for (JsonObject m : medals(me)) have.add(s(m, "medalId"));
        return have.containsAll(want) ? "2" : "3";
    }

    static Set<String> split(String csv) {
        Set<String> out = new java.util.LinkedHashSet<>();
        if (csv != null) for (String x : csv.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }
}
