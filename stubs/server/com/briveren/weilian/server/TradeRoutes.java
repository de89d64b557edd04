// Stand-in for the app's own API server: VIP, club, coins, coupons, wallet, gifts, WeChat exchange,
// the chat top info and orders. Orders are created unpaid: no payment can complete here, and
// nothing marks an order paid, so rights come only from the seed data.
package com.briveren.weilian.server;

import com.briveren.weilian.nimkit.extension.GiftAttachment;
import com.briveren.weilian.nimkit.extension.SendWeChatAttachment;
import com.briveren.weilian.server.ApiServer.Fail;
import com.briveren.weilian.server.ApiServer.Reply;
import com.briveren.weilian.server.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.briveren.weilian.server.Store.b;
import static com.briveren.weilian.server.Store.i;
import static com.briveren.weilian.server.Store.s;

class TradeRoutes {
    private final Store st;
    private final PeopleRoutes people;
    private final ApiServer server;

    TradeRoutes(ApiServer s, PeopleRoutes people) {
        st = s.store;
        server = s;
        this.people = people;
        s.on("/user/checkVip", r -> String.valueOf(st.vip(st.me(r))));
        s.on("/user/checkClubMember", r -> String.valueOf(st.club(st.me(r))));
        s.on("/user/getVipPageInfo", r -> {
            JsonObject me = st.me(r), o = new JsonObject();
            o.addProperty("nickName", s(me, "nickName"));
            o.addProperty("avatarGif", st.avatar(me));
            o.addProperty("vipStatus", st.vip(me));
            o.addProperty("vipDeadline", s(me, "vipDeadline"));
            o.add("authorities", st.list("vipAuthorities"));
            return o;
        });
        s.on("/order/product/vipPopInfo", this::vipPop);
        s.on("/order/getPayMethods", r -> st.list("payMethods"));
        s.on("/order/addOrder", this::addOrder);
        s.on("/order/product/coins", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("leftCoins", String.valueOf(st.coins(st.me(r))));
            o.addProperty("agreementUrl", Store.s(st.seed.getAsJsonObject("init"), "agreementUrl"));
            o.add("productCoins", ApiServer.GSON.toJsonTree(products("COIN")));
            return o;
        });
        s.on("/order/product/coinPopInfo", r -> {
            JsonObject me = st.me(r), o = new JsonObject();
            o.addProperty("leftCoins", String.valueOf(st.coins(me)));
            o.addProperty("text", "当前金币" + st.coins(me) + "，充值后继续");
            o.add("productCoins", ApiServer.GSON.toJsonTree(products("COIN")));
            return o;
        });
        s.on("/user/coin/info", r -> {
            JsonObject me = st.me(r), o = new JsonObject();
            o.addProperty("leftCoin", String.valueOf(st.coins(me)));
            o.addProperty("waitCoin", "0");
            o.addProperty("text", "金币可用于送礼和解锁聊天");
            o.add("coinLogs", ApiServer.GSON.toJsonTree(mine(st.coinLogs, me)));
            return o;
        });
        s.on("/order/coins/consume", this::consume);
        s.on("/force/unlock", r -> {
            JsonObject me = st.me(r), t = st.target(r);
            int cost = st.limit("unlockCoins");
            if (st.coins(me) < cost) return new Reply(112, "金币不足，请先充值", null);
            st.addCoins(me, -cost, "解锁与" + s(t, "nickName") + "聊天");
            st.unlocked.add(s(me, "accountId") + ">" + s(t, "accountId"));
            JsonObject o = new JsonObject();
            o.addProperty("lockStatus", "4");
            o.addProperty("leftCoins", String.valueOf(st.coins(me)));
            return o;
        });
        s.on("/user/coupon/info", r -> {
            JsonObject o = new JsonObject();
            o.add("coupons", ApiServer.GSON.toJsonTree(st.coupons(st.me(r))));
            return o;
        });
        s.on("/user/queryUserPocketLog", r -> {
            JsonObject me = st.me(r), o = new JsonObject();
            o.addProperty("pocketBalance", s(me, "pocket"));
            o.add("pocketLogList", ApiServer.GSON.toJsonTree(mine(st.pocketLogs, me)));
            return o;
        });
        s.on("/withdraw/withdraw", this::withdraw);
        s.on("/order/product/activatePop", r -> pop(st.me(r), "CLUBMEMBER"));
        s.on("/order/product/visitedPopInfo", r -> pop(st.me(r), "VISITED"));
        s.on("/msg/vipRetain", r -> retain(st.me(r), "VIP"));
        s.on("/msg/visitedRetain", r -> retain(st.me(r), "VISITED"));
        s.on("/common/load/files", r -> {
            JsonObject o = new JsonObject();
            o.add("vipNotices", st.list("vipNotices"));
            return o;
        });
        // gifts
        s.on("/order/product/giftPopInfo", r -> giftPop(st.me(r)));
        s.on("/gift/bagInfo", r -> {
            JsonObject me = st.me(r), o = new JsonObject();
            o.add("gifts", bagGifts(me));
            o.add("products", st.list("gifts"));
            o.addProperty("leftCoins", String.valueOf(st.coins(me)));
            return o;
        });
        s.on("/gift/bagGive", this::bagGive);
        s.on("/gift/received", r -> {
            JsonObject me = st.me(r), t = r.get("targetAccountId") == null ? me : st.target(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.list("gifts")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                int n = 0;
                for (JsonObject x : st.giftsSent) if (s(x, "to").equals(s(t, "accountId")) && s(x, "giftId").equals(s(g, "id"))) n++;
                g.addProperty("receivedCount", String.valueOf(n));
                out.add(g);
            }
            return out;
        });
        s.on("/gift/accostPop", r -> {
            st.target(r);
            JsonObject o = new JsonObject();
            o.add("gifts", st.list("gifts"));
            return o;
        });
        // WeChat exchange and the chat header
        s.on("/msg/getUserTopInfo", this::topInfo);
        s.on("/user/getVMessagePageInfo", r -> {
            JsonObject me = st.meOpt(r), o = st.seed.getAsJsonObject("wxPage").deepCopy();
            if (me != null) o.addProperty("vmessage", s(me, "vmessage"));
            return o;
        });
        s.on("/user/getTargetVMessageInfo", r -> {
            st.me(r);
            JsonObject t = st.target(r), p = products("VMESSAGE").get(0), o = new JsonObject();
            o.addProperty("targetAccountId", s(t, "accountId"));
            o.addProperty("productId", s(p, "id"));
            o.addProperty("vmessageAmount", s(p, "salePrice"));
            o.addProperty("vmessageDesc", "查看" + s(t, "nickName") + "的微信号");
            return o;
        });
        s.on("/msg/vMsg/viewVMsgPop", this::wechatPop);
        s.on("/msg/vMsg/useViewVMsg", this::wechatUse);
        s.on("/msg/vMsg/sendVMsgNum", r -> {
            JsonObject me = st.me(r);
            String vx = r.get("vmessage", r.get("vMessage"));
            if (vx == null) throw new Fail(-1, "请填写微信号");
            me.addProperty("vmessage", vx);
            if (r.get("toAccountId") != null) PeopleRoutes.im(s(me, "accountId"), s(st.target(r), "accountId"), new SendWeChatAttachment(), null);
            return "success";
        });
    }

    private List<JsonObject> products(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("products")) if (type.equals(s(e.getAsJsonObject(), "productType"))) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> mine(List<JsonObject> logs, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : logs) if (s(me, "accountId").equals(s(l, "accountId"))) out.add(l);
        return out;
    }

    /** The best coupon the user holds for a product type. */
    private JsonObject coupon(JsonObject me, String type) {
        JsonObject best = null;
        for (JsonObject c : st.coupons(me)) {
            if (type.equals(s(c, "productType")) && (best == null || new BigDecimal(s(c, "amount")).compareTo(new BigDecimal(s(best, "amount"))) > 0)) best = c;
        }
        return best;
    }

    private Object vipPop(Req r) {
        JsonObject me = st.me(r), o = new JsonObject();
        o.addProperty("type", 1);
        o.add("vipProducts", ApiServer.GSON.toJsonTree(products("VIP")));
        o.add("authorities", st.list("vipAuthorities"));
        JsonObject c = coupon(me, "VIP");
        if (c != null) {
            o.addProperty("couponId", s(c, "couponId"));
            o.addProperty("couponAmount", s(c, "amount"));
            o.addProperty("couponText", s(c, "text"));
        }
        o.addProperty("close", "true");
        o.addProperty("showRetain", coupon(me, "VIP") != null);
        o.addProperty("showNotices", st.list("vipNotices").size() > 0);
        o.addProperty("autoCarousel", true);
        return o;
    }

    /** The purchase popup of a product type: its products, price and the user's best coupon. */
    private Object pop(JsonObject me, String type) {
        List<JsonObject> ps = products(type);
        JsonObject o = new JsonObject(), c = coupon(me, type);
        o.addProperty("productId", s(ps.get(0), "id"));
        o.addProperty("title", s(ps.get(0), "name"));
        o.addProperty("content", s(ps.get(0), "desc"));
        o.addProperty("amount", s(ps.get(0), "salePrice"));
        o.addProperty("buttonName", "立即开通");
        o.addProperty("leftImage", st.avatar(me));
        List<JsonObject> vs = people.visitors(me);
        o.addProperty("rightImage", vs.isEmpty() ? null : st.avatar(st.users.get(s(vs.get(0), "from"))));
        o.addProperty("text", vs.size() + "人看过你");
        o.add("products", ApiServer.GSON.toJsonTree(ps));
        if (c != null) {
            o.addProperty("couponId", s(c, "couponId"));
            o.addProperty("couponAmount", s(c, "amount"));
        }
        // the club popup's two steps: the offer, then the people it opens up
        JsonObject p2 = new JsonObject(), p3 = new JsonObject();
        p2.addProperty("amount", s(o, "amount"));
        p2.addProperty("buttonName", s(o, "buttonName"));
        for (String k : new String[]{"leftImage", "rightImage", "title", "content", "buttonName"}) p3.add(k, o.get(k));
        o.add("pop2", p2);
        o.add("pop3", p3);
        return o;
    }

    private Object retain(JsonObject me, String type) {
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : st.coupons(me)) if (type.equals(s(c, "productType"))) cs.add(c);
        JsonObject o = new JsonObject();
        o.addProperty("title", cs.isEmpty() ? "再考虑一下？" : "送你一张优惠券");
        o.addProperty("text", cs.isEmpty() ? null : s(cs.get(0), "text"));
        o.addProperty("btnName", "立即使用");
        o.add("coupons", ApiServer.GSON.toJsonTree(cs));
        return o;
    }

    // ---- orders ----

    /** Orders arrive AES-encrypted with the device's key (id names the device), or plain. */
    private Object addOrder(Req r) {
        Map<String, String> p = r.p;
        if (r.get("params") != null) {
            String key = st.deviceKeys.get(r.get("id"));
            if (key == null) throw new Fail(-1, "订单参数无效");
            Req plain = new Req();
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String data = new String(c.doFinal(Base64.getMimeDecoder().decode(r.get("params"))), StandardCharsets.UTF_8);
                for (String kv : data.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) plain.p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                throw new Fail(-1, "订单参数无效");
            }
            r = plain;
            p = plain.p;
        }
        JsonObject me = st.me(r);
        JsonObject prod = st.find("products", "id", p.get("productId"));
        if (prod == null) throw new Fail(-1, "商品不存在");
        BigDecimal amount = new BigDecimal(s(prod, "salePrice"));
        JsonObject c = null;
        for (JsonObject x : st.coupons(me)) if (x.get("couponId").getAsString().equals(p.get("couponId")) && s(prod, "productType").equals(s(x, "productType"))) c = x;
        if (c != null) amount = amount.subtract(new BigDecimal(s(c, "amount"))).max(new BigDecimal("0.01"));
        String payType = p.get("payType");
        if (st.find("payMethods", "payType", payType) == null) throw new Fail(-1, "不支持的支付方式");
        JsonObject o = new JsonObject();
        String orderId = "O" + System.currentTimeMillis() + Store.token(4);
        o.addProperty("orderId", orderId);
        o.addProperty("accountId", s(me, "accountId"));
        o.addProperty("productId", s(prod, "id"));
        o.addProperty("productType", s(prod, "productType"));
        o.addProperty("amount", amount.toPlainString());
        o.addProperty("couponId", c == null ? null : s(c, "couponId"));
        o.addProperty("targetAccountId", p.get("targetAccountId"));
        o.addProperty("payType", payType);
        o.addProperty("status", "UNPAID");
        o.addProperty("createTime", Store.now());
        st.orders.add(o);
        String extend;
        if ("2".equals(payType)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "");
            wx.addProperty("partnerid", "");
            wx.addProperty("prepayid", orderId);
            wx.addProperty("noncestr", Store.token(16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("sign", "");
            extend = wx.toString();
        } else {
            extend = "out_trade_no=" + orderId + "&total_amount=" + amount.toPlainString() + "&subject=" + s(prod, "name");
        }
        JsonObject out = new JsonObject();
        out.addProperty("orderId", orderId);
        out.addProperty("extend", extend);
        return out;
    }

    // ---- coins, gifts, wallet ----

    /** Spends coins on a gift (or a coin-priced product): only what the user holds. */
    private Object consume(Req r) {
        JsonObject me = st.me(r);
        String id = r.get("productId");
        JsonObject g = st.find("gifts", "id", id), prod = g != null ? g : st.find("products", "id", id);
        if (prod == null || !prod.has("coinAmount")) throw new Fail(-1, "商品不存在");
        JsonObject t = r.get("targetAccountId") == null ? null : st.target(r);
        int price = i(prod, "coinAmount");
        if (st.coins(me) < price) return new Reply(112, "金币不足，请先充值", null);
        st.addCoins(me, -price, (g != null ? "赠送礼物" : "购买") + s(prod, "name"));
        if (g != null && t != null) gift(me, t, id);
        JsonObject o = new JsonObject();
        o.addProperty("leftCoins", String.valueOf(st.coins(me)));
        o.addProperty("consumeType", r.get("consumeType"));
        return o;
    }

    /** Kept for the receiver's lists and carried by the IM as a gift message. */
    private void gift(JsonObject from, JsonObject to, String giftId) {
        JsonObject g = st.find("gifts", "id", giftId), x = new JsonObject();
        x.addProperty("from", s(from, "accountId"));
        x.addProperty("to", s(to, "accountId"));
        x.addProperty("giftId", giftId);
        x.addProperty("time", System.currentTimeMillis());
        st.giftsSent.add(x);
        PeopleRoutes.im(s(from, "accountId"), s(to, "accountId"), new GiftAttachment(s(g, "name"), server.baseUrl() + s(g, "normalUrl")), null);
    }

    private JsonArray bagGifts(JsonObject me) {
        JsonArray out = new JsonArray();
        st.bag(me).forEach((id, n) -> {
            JsonObject g = st.find("gifts", "id", id);
            if (g == null || n <= 0) return;
            JsonObject o = g.deepCopy();
            o.addProperty("num", n);
            out.add(o);
        });
        return out;
    }

    private Object bagGive(Req r) {
        JsonObject me = st.me(r), t = st.target(r);
        String id = r.get("giftId");
        Map<String, Integer> bag = st.bag(me);
        if (bag.getOrDefault(id, 0) <= 0) throw new Fail(-1, "背包里没有这个礼物");
        bag.merge(id, -1, Integer::sum);
        gift(me, t, id);
        return "赠送成功";
    }

    private JsonObject giftPop(JsonObject me) {
        JsonArray quick = new JsonArray();
        for (JsonElement e : st.list("gifts")) if (b(e.getAsJsonObject(), "quick")) quick.add(e);
        boolean sent = false;
        for (JsonObject x : st.giftsSent) sent |= s(x, "from").equals(s(me, "accountId"));
        JsonObject o = new JsonObject();
        o.addProperty("send", String.valueOf(sent));
        o.add("quickGiftProducts", quick);
        o.add("noSendQuickGiftProducts", quick.deepCopy());
        o.add("bagGifts", bagGifts(me));
        return o;
    }

    private Object withdraw(Req r) {
        JsonObject me = st.me(r);
        BigDecimal amount, held = new BigDecimal(s(me, "pocket") == null ? "0" : s(me, "pocket"));
        try {
            amount = new BigDecimal(r.get("amount", ""));
        } catch (NumberFormatException e) {
            throw new Fail(-1, "请输入提现金额");
        }
        if (amount.signum() <= 0 || amount.compareTo(held) > 0) throw new Fail(-1, "可提现余额不足");
        me.addProperty("pocket", held.subtract(amount).toPlainString());
        JsonObject l = new JsonObject();
        l.addProperty("accountId", s(me, "accountId"));
        l.addProperty("amount", amount.toPlainString());
        l.addProperty("operation", 6);      // withdrawal request, pending
        l.addProperty("operationType", 2);  // out
        l.addProperty("createTime", Store.now());
        st.pocketLogs.add(0, l);
        return "提现申请已提交";
    }

    // ---- WeChat exchange and chat header ----

    private int wechatViewsLeft(JsonObject me) {
        return st.vip(me) ? st.limit("vipWechatViews") - st.today("wechat:" + s(me, "accountId"), 0) : 0;
    }

    private Object wechatPop(Req r) {
        JsonObject me = st.me(r), t = st.target(r), o = new JsonObject();
        JsonObject p = products("VMESSAGE").get(0);
        int left = wechatViewsLeft(me);
        boolean seen = st.wechatViewed.contains(s(me, "accountId") + ">" + s(t, "accountId"));
        o.addProperty("bannerUrl", Store.s(st.seed.getAsJsonObject("wxPage"), "bannerUrl"));
        o.addProperty("numDesc", seen ? "已查看过" : st.vip(me) ? "今日还可免费查看" + left + "次" : "开通VIP每天可免费查看");
        o.addProperty("useButtonName", seen || left > 0 ? "立即查看" : "付费查看");
        o.addProperty("useButtonSub", seen || left > 0 ? null : s(p, "salePrice") + "元");
        o.addProperty("cancelButtonName", "取消");
        return o;
    }

    /** Answers the other's WeChat number once viewed, using one of today's VIP views; without VIP none are left. */
    private Object wechatUse(Req r) {
        JsonObject me = st.me(r), t = st.target(r);
        if (s(t, "vmessage") == null) throw new Fail(-1, "对方还没有填写微信号");
        String pair = s(me, "accountId") + ">" + s(t, "accountId");
        if (!st.wechatViewed.contains(pair)) {
            if (wechatViewsLeft(me) <= 0) throw new Fail(-1, "今日免费查看次数已用完");
            st.today("wechat:" + s(me, "accountId"), 1);
            st.wechatViewed.add(pair);
        }
        return s(t, "vmessage");
    }

    private Object topInfo(Req r) {
        JsonObject me = st.me(r), t = st.target(r), o = new JsonObject();
        o.add("images", ApiServer.GSON.toJsonTree(st.photos(t)));
        o.addProperty("personalSignature", s(t, "personalSignature"));
        o.addProperty("age", String.valueOf(st.age(t)));
        o.addProperty("constellation", st.constellation(t));
        o.addProperty("otherSex", s(t, "sex"));
        o.addProperty("otherNickName", s(t, "nickName"));
        o.addProperty("otherCheckVip", st.vip(t));
        o.addProperty("realPersonAuthStatus", s(t, "realPersonAuthStatus"));
        o.addProperty("onlineStatus", st.active(t));
        boolean vip = st.vip(me);
        o.addProperty("checkVip", String.valueOf(vip));
        o.addProperty("showVipEntrance", String.valueOf(!vip));
        o.addProperty("checkVipPop", String.valueOf(st.male(me) && !vip && st.today("chats:" + s(me, "accountId"), 0) >= st.limit("dailyChats")));
        boolean hasVx = s(t, "vmessage") != null;
        o.addProperty("vmessageStatus", hasVx ? "1" : "0");
        o.addProperty("checkShowVx", hasVx ? 1 : 0);
        o.addProperty("viewVxStatus", hasVx ? 1 : 0);
        JsonObject vx = st.seed.getAsJsonObject("wxPage").deepCopy();
        vx.addProperty("authStatus", s(me, "vmessage") == null ? "0" : "1");
        vx.addProperty("vmessage", s(me, "vmessage"));
        vx.addProperty("authVMessage", s(me, "vmessage"));
        o.add("vxAuthInfo", vx);
        if (!"2".equals(s(t, "realPersonAuthStatus"))) {
            o.addProperty("msgWarnIcon", Store.s(st.seed.getAsJsonObject("chatWarn"), "icon"));
            o.addProperty("msgWarnText", Store.s(st.seed.getAsJsonObject("chatWarn"), "text"));
        }
        int fromThem = 0;
        for (JsonObject x : st.giftsSent) if (s(x, "from").equals(s(t, "accountId")) && s(x, "to").equals(s(me, "accountId"))) fromThem++;
        o.addProperty("newGiftNum", String.valueOf(fromThem));
        o.add("quickGifts", giftPop(me));
        JsonArray bag = bagGifts(me);
        if (bag.size() > 0) {
            JsonObject free = bag.get(0).getAsJsonObject(), give = st.seed.getAsJsonObject("giveGift");
            for (String k : new String[]{"title", "subTitle", "giftText", "buttonName"}) free.addProperty(k, s(give, k));
            free.addProperty("giftImgUrl", s(free, "normalUrl"));
            free.addProperty("nameExplane", s(free, "name") + " x" + i(free, "num"));
            o.add("popGift", free);
        }
        if (!vip) {
            JsonObject m = st.seed.getAsJsonObject("chatMarketing");
            o.addProperty("marketingImageUrl", s(m, "imgUrl"));
            o.addProperty("marketingGotoUrl", s(m, "gotoUrl"));
        }
        JsonArray prefs = new JsonArray();
        for (String l : st.labels(t)) {
            JsonObject p = new JsonObject();
            p.addProperty("text", l);
            p.addProperty("checkMatched", String.valueOf(st.labels(me).contains(l)));
            prefs.add(p);
        }
        o.add("preferences", prefs);
        o.add("bottomActivities", new JsonArray());
        return o;
    }
}
