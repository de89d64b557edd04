// Stand-in for the app's own API server: devices, SMS codes, login and registration, own profile,
// uploads, update check and the app's reports (actions, location, feedback).
package com.briveren.weilian.server;

import com.briveren.weilian.server.ApiServer.Fail;
import com.briveren.weilian.server.ApiServer.Reply;
import com.briveren.weilian.server.ApiServer.Req;
import com.briveren.weilian.server.ApiServer.Upload;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.briveren.weilian.server.Store.RND;
import static com.briveren.weilian.server.Store.b;
import static com.briveren.weilian.server.Store.s;

class AccountRoutes {
    /** The profile fields a user may set. */
    private static final Set<String> PROFILE = Set.of("nickName", "sex", "birthday", "height", "weight", "income",
            "personalSignature", "personalLabel", "homeProvince", "homeCity", "education", "profession");
    private final Store st;

    AccountRoutes(ApiServer s) {
        st = s.store;
        s.on("/api/uc/init", this::init);
        s.on("/api/uc/smscode/send", this::sendSms);
        s.on("/api/uc/login/mobile", this::mobileLogin);
        s.on("/api/uc/login/oneclick", r -> {
            // The carrier gateway that would turn the token into a phone number is not here.
            throw new Fail(-1, "本机号码认证不可用，请使用验证码登录");
        });
        s.on("/api/uc/login/checkSessionNew", r -> user(st.me(r)));
        s.on("/api/uc/login/reg", this::register);
        s.on("/api/uc/closeAccount", this::close);
        s.on("/api/uc/checkNickName", this::checkNick);
        s.on("/api/uc/defaultNickName", this::defaultNick);
        s.on("/user/updateUserInfo", r -> {
            store(st.me(r), r);
            st.im(st.me(r));
            return "保存成功";
        });
        s.on("/user/auth/newAdd", this::authAdd);
        s.on("/common/uploadFile", r -> upload(r).get(0));
        s.on("/common/batchUploadFile", this::upload);
        s.on("/checkAppUpdate", r -> st.seed.get("appUpdate"));
        s.on("/common/action/report", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("accountId", r.get("accountId"));
            a.addProperty("action", r.get("action"));
            a.addProperty("time", Store.now());
            st.actions.add(a);
            return null;
        });
        s.on("/position/report", r -> {
            JsonObject me = st.me(r);
            double[] at = st.point(r, null);
            if (at == null) throw new Fail(-1, "位置无效");
            me.addProperty("latitude", at[0]);
            me.addProperty("longitude", at[1]);
            st.im(me);
            return "success";
        });
        s.on("/common/feedback", r -> {
            JsonObject me = st.me(r);
            if (r.get("content") == null) throw new Fail(-1, "请填写反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("accountId", s(me, "accountId"));
            f.addProperty("type", r.get("type"));
            f.addProperty("content", r.get("content"));
            f.addProperty("mobile", r.get("mobile"));
            f.addProperty("time", Store.now());
            st.feedback.add(f);
            return true;
        });
    }

    /** A device gets an id and an order key once; the flags come from the seed's init section. */
    private Object init(Req r) {
        String uid = r.get("uniqueID", r.get("oaid", r.get("imei")));
        String id = uid == null ? null : st.devices.get(uid);
        if (id == null) {
            id = "D" + Store.token(12);
            st.deviceKeys.put(id, Store.token(16));
            if (uid != null) st.devices.put(uid, id);
        }
        JsonObject out = st.seed.getAsJsonObject("init").deepCopy();
        out.addProperty("id", id);
        out.addProperty("key", st.deviceKeys.get(id));
        out.add("giveGift", st.seed.get("giveGift"));
        return out;
    }

    private Object sendSms(Req r) {
        String phone = r.get("mobile", r.get("phone"));
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(-1, "请输入正确的手机号");
        String code = String.format("%04d", RND.nextInt(10000));
        st.smsCodes.put(phone, code);
        // No text message leaves this stub. The code is only written to the server log, and it
        // must be read from there to log in, register or close an account.
        ApiServer.LOG.info("SMS to " + phone + ": verification code " + code);
        return true;
    }

    /** Checks and uses up the code last sent to the phone. */
    private void checkCode(String phone, Req r) {
        String code = r.get("code", r.get("smsCode"));
        if (phone == null || code == null || !code.equals(st.smsCodes.get(phone))) throw new Fail(-1, "验证码错误");
        st.smsCodes.remove(phone);
    }

    private Object mobileLogin(Req r) {
        String phone = r.get("mobile", r.get("phone"));
        checkCode(phone, r);
        JsonObject u = null;
        for (JsonObject o : st.users.values()) {
            if (phone.equals(s(o, "mobile")) && !b(o, "closed")) u = o;
        }
        if (u == null) {
            u = new JsonObject();
            u.addProperty("accountId", String.valueOf(st.nextId++));
            u.addProperty("mobile", phone);
            u.addProperty("finished", false);
            u.addProperty("realPersonAuthStatus", "0");
            u.addProperty("activeMillis", System.currentTimeMillis());
            st.grant(u);
            st.users.put(s(u, "accountId"), u);
        }
        st.login(u);
        return user(u);
    }

    /** The account as the login answers carry it (User). */
    private JsonObject user(JsonObject u) {
        JsonObject o = st.seed.getAsJsonObject("session").deepCopy();
        for (String k : new String[]{"accountId", "sex", "nickName"}) o.addProperty(k, s(u, k));
        o.addProperty("sessionId", st.sessions.get(s(u, "accountId")));
        o.addProperty("finished", b(u, "finished"));
        o.addProperty("avatarGif", st.avatar(u));
        o.addProperty("videoAuthStatus", s(u, "realPersonAuthStatus"));
        o.addProperty("checkClubMember", String.valueOf(st.club(u)));
        o.addProperty("checkVip", String.valueOf(st.vip(u)));
        o.addProperty("checkVisited", String.valueOf(b(u, "visitedRight")));
        return o;
    }

    private Object register(Req r) {
        JsonObject me = st.me(r);
        store(me, r);
        if (r.get("imgUrl") != null) {
            JsonArray ph = me.has("userPhoto") ? me.getAsJsonArray("userPhoto") : new JsonArray();
            JsonArray n = new JsonArray();
            n.add(r.get("imgUrl"));
            for (JsonElement e : ph) if (!e.getAsString().equals(r.get("imgUrl"))) n.add(e);
            me.add("userPhoto", n);
        }
        if (s(me, "nickName") == null || s(me, "sex") == null || st.avatar(me) == null) throw new Fail(-1, "资料不完整");
        me.addProperty("finished", true);
        st.im(me);
        return s(me, "accountId");
    }

    /** Stores the profile fields a form carries; a nickname must not be another user's. */
    private void store(JsonObject me, Req r) {
        String nick = r.get("nickName");
        if (nick != null && !nick.equals(s(me, "nickName")) && taken(nick)) throw new Fail(-1, "该昵称已被使用");
        for (String k : PROFILE) {
            if (r.get(k) != null) me.addProperty(k, r.get(k));
        }
        if (r.get("userPhoto") != null) {
            JsonArray a = new JsonArray();
            for (String u : r.get("userPhoto").split(",")) a.add(u);
            me.add("userPhoto", a);
        }
    }

    private boolean taken(String nick) {
        for (JsonObject o : st.users.values()) {
            if (!b(o, "closed") && nick.equals(s(o, "nickName"))) return true;
        }
        return false;
    }

    private Object checkNick(Req r) {
        JsonObject me = st.me(r);
        String nick = r.get("nickName");
        if (nick == null || nick.trim().length() < 2) return new Reply(100, "昵称长度不能小于2位", false);
        if (!nick.equals(s(me, "nickName")) && taken(nick)) return new Reply(100, "该昵称已被使用", false);
        return true;
    }

    /** A free name from the seed list, else one of them with a number; remembered as the default. */
    private Object defaultNick(Req r) {
        JsonObject me = st.me(r);
        JsonArray names = st.list("nickNames");
        String nick = null;
        for (JsonElement e : names) {
            if (!taken(e.getAsString())) {
                nick = e.getAsString();
                break;
            }
        }
        while (nick == null || taken(nick)) nick = names.get(RND.nextInt(names.size())).getAsString() + (1000 + RND.nextInt(9000));
        me.addProperty("defaultNickName", nick);
        return nick;
    }

    private Object close(Req r) {
        JsonObject me = st.me(r);
        String phone = r.get("mobile", r.get("phone"));
        if (phone == null || !phone.equals(s(me, "mobile"))) throw new Fail(-1, "手机号与当前账号不符");
        checkCode(phone, r);
        me.addProperty("closed", true);
        st.sessions.remove(s(me, "accountId"));
        return true;
    }

    /** Type 3 submits a profile background, any other type the real-person check photos: both wait for review. */
    private Object authAdd(Req r) {
        JsonObject me = st.me(r);
        String urls = r.get("imgUrls");
        if (urls == null) throw new Fail(-1, "请上传图片");
        if ("3".equals(r.get("type"))) {
            me.addProperty("backgroundImage", urls.split(",")[0]);
            me.addProperty("backgroundStatus", "1");
        } else {
            me.addProperty("authImgUrls", urls);
            me.addProperty("realPersonAuthStatus", "1");
        }
        return "已提交审核";
    }

    /** Keeps each uploaded file and answers the paths they are served back under. */
    private List<String> upload(Req r) {
        if (r.files.isEmpty()) throw new Fail(-1, "没有文件");
        List<String> out = new ArrayList<>();
        for (Upload u : r.files) {
            int dot = u.name.lastIndexOf('.');
            String name = Store.token(16) + (dot >= 0 ? u.name.substring(dot).replaceAll("[^.\\w]", "") : "");
            try {
                Files.write(st.files.resolve(name), u.bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            out.add("files/" + name);
        }
        return out;
    }
}
