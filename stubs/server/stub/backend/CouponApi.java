/*
 * Stand-in for the backend's coupon and share/invite paths (backend.md §2.8): the user's coupons (a few
 * issued to each new user, more through exchange codes or a platform grant, which is pushed to the user's
 * app as GET_COUPON), the coupons usable for an intercity fare, the
 * user's invitation link (WebApi's page, where a friend signs up), card and poster (the link as a QR code), and
 * the invitations: in progress, completed by the friend's first paid trip (the inviter's reward), or lapsed.
 * Coupon fields as the app's adapters read them: type "0" discount (data = tenths paid, capped at max),
 * "1" amount off from rule1 up, "2" amount off; status "1" usable, "2" used, "3" expired; start/end in
 * epoch ms; couponUseOrderType "0" all, "1" ride, "3" intercity, "5" airport, "6" station, "7" taxi, "8" chauffeur.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stub.backend.Backend.ApiError;
import stub.backend.Store.Rec;

final class CouponApi implements Backend.Area {
    private static final long DAY = 86_400_000L;

    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route("api/user/getCoupons", r -> {
            String uid = r.user().str("uid");
            List<Rec> l = "10".equals(r.s("type")) ? history(st, uid) : usable(st, uid);
            return Rec.of("couponList", Store.page(l, r.i("offset", 1), 10), "total", l.size());
        });

        b.route("api/pooling/coupons/getUsableCoupons", r -> {
            return Rec.of("couponList", usableForPooling(st, r.user().str("uid"), r.d("money", 0)));
        });

        // the user's invitation link (a page of WebApi where the friend signs up), the
        // mini-program card, the poster (the link as a QR code), and the invitations made through it
        b.route("api/user/getShareAppUrl", r -> {
            Rec u = r.user();
            String psg = invitePage(u.str("uid"), 1), drv = invitePage(u.str("uid"), 2);
            boolean driver = "2".equals(r.s("needPoster"));
            return Rec.of("restUrl", psg, "appUsername", "gh_passenger_mini", "title", u.str("nickName") + "邀请您一起出行",
                    "description", "新用户注册完成首单，邀请人得" + (int) INVITE_REWARD + "元优惠券", "picUrl", "https://static.example/share/psg_share_banner.png",
                    "posterBase64", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(qrPng(driver ? drv : psg)),
                    "driverTitle", u.str("nickName") + "邀请您加入司机团队", "driverUrl", drv, "driverDescription", "注册成为司机，接单赚钱",
                    "driverPicUrl", "https://static.example/share/share_banner.png", "version", "1",
                    "backgroundPicUrl", "https://static.example/share/psg_share_banner.png");
        });

        b.route("api/user/getRecommendInfo", r -> {
            String uid = r.user().str("uid");
            List<Rec> going = new ArrayList<>(), done = new ArrayList<>(), lost = new ArrayList<>();
            for (Rec f : st.users.values()) {
                if (!uid.equals(f.str("inviter"))) continue;
                String phone = f.str("username");
                Rec item = Rec.of("uid", f.str("uid"), "nickname", f.str("nickName"), "username", phone.substring(0, 3) + "****" + phone.substring(7),
                        "time", Store.fmt(f.lng("invitedAt"), "yyyy-MM-dd HH:mm"));
                boolean rode = PayApi.done(st, f.str("uid"), null).stream().anyMatch(t -> !"recharge".equals(t.str("kind")));
                (rode ? done : Store.now() - f.lng("invitedAt") > INVITE_DAYS * 86_400_000L ? lost : going).add(0, item);
            }
            return Rec.of("statisticsTime", Store.fmt(Store.now(), "yyyy-MM-dd HH:mm"), "rewardCouponCount", done.size(),
                    "rewardMoney", Backend.money(done.size() * INVITE_REWARD), "referenceCount", going.size() + done.size() + lost.size(),
                    "list1", going, "list2", done, "list3", lost);
        });
    }

    /** An invitation counts once the friend pays a first trip within INVITE_DAYS of signing up; the inviter gets INVITE_REWARD. */
    static final double INVITE_REWARD = 10;
    static final int INVITE_DAYS = 30;

    /** The invitation page of the user (role 1 passenger, 2 driver), served by WebApi. */
    static String invitePage(String uid, int role) {
        return "https://app.example/rest/manager/share/invite?inviter=" + uid + "&role=" + role;
    }

    /** The user's usable coupons that an intercity order of amount may take (use type 0 or 3, threshold reached). */
    static List<Rec> usableForPooling(Store st, String uid, double amount) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : usable(st, uid))
            if (("0".equals(c.str("couponUseOrderType")) || "3".equals(c.str("couponUseOrderType"))) && c.num("rule1") <= amount) l.add(c);
        return l;
    }

    /** A PNG (8-bit grey) of the text as a QR code, 8 px a module. */
    static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0);
        int n = m.getWidth() + 8, px = 8, w = n * px;   // a 4-module quiet zone
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int mx = x / px - 4, my = y / px - 4;
                raw.write(mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my) ? 0 : 255);
            }
        }
        return Backend.png(w, w, 0, raw.toByteArray());
    }

    /** A coupon for the user from a template: type, data, rule1, max, use type, name, days valid. */
    static Rec issue(Store st, Rec u, String type, String data, double rule1, double max, String useType, String name, int days) {
        long now = Store.now();
        String id = st.nextId();
        Rec c = Rec.of("id", id, "uid", u.str("uid"), "type", type, "data", data, "rule1", rule1, "max", max, "status", "1",
                "start", String.valueOf(now), "end", String.valueOf(now + days * DAY), "startTime", Store.fmt(now, "yyyy-MM-dd"),
                "endTime", Store.fmt(now + days * DAY, "yyyy-MM-dd"), "cityName", "全国", "couponUseOrderType", useType,
                "couponeTypeName", name, "nickname", u.str("nickName"), "rewardType", 0, "timeRangeList", List.of());
        st.coupons.put(id, c);
        st.message(u.str("uid"), 2, 1, "优惠券到账", "您获得一张" + name, null, 0);
        return c;
    }

    /**
     * The platform grants the user an amount-off coupon valid 30 days for any order; the user's app gets it
     * as GET_COUPON (CouponRecMsg {num, list, type}) on its push connection.
     */
    static Map<String, Object> grant(Backend b, String uid, String name, String amount) {
        Rec u = b.store.users.get(uid);
        if (u == null) throw new ApiError(1, "用户不存在: " + uid);
        Rec c = issue(b.store, u, "2", amount, 0, 0, "0", name, 30);
        boolean pushed = b.push.send(uid, "GET_COUPON", Rec.of("num", 1, "list", List.of(tcpInfo(c))));
        return Rec.of("couponId", c.str("id"), "pushed", pushed);
    }

    /** The coupons a new user gets. */
    static void issueWelcome(Store st, Rec u) {
        issue(st, u, "2", "5", 0, 0, "0", "新人立减券", 30);
        issue(st, u, "1", "8", 20, 0, "1", "约车满20减8元券", 30);
        issue(st, u, "0", "8", 0, 10, "0", "新人8折券", 30);
    }

    /** scanQRCode with an exchange code (the new coupon as the pop-up shows it): 301 unknown code, 201 already exchanged. */
    static Rec exchange(Store st, Rec u, String code) {
        for (Object[] x : Catalog.EXCHANGE_CODES) {
            if (!x[0].equals(code)) continue;
            List<String> used = exchanged(u);
            if (used.contains(code)) throw new ApiError(201, "您已兑换过该优惠券");
            used.add(code);
            return tcpInfo(issue(st, u, (String) x[1], (String) x[2], ((Number) x[3]).doubleValue(), (Double) x[4], (String) x[5], (String) x[6], (Integer) x[7]));
        }
        throw new ApiError(301, "兑换码无效");
    }

    /** A coupon as the coupon pop-up gets it (push, scan): start/end as the dates to show, not epoch ms. */
    static Rec tcpInfo(Rec c) {
        Rec t = new Rec();
        t.putAll(c);
        t.put("start", c.str("startTime"));
        t.put("end", c.str("endTime"));
        return t;
    }

    @SuppressWarnings("unchecked")
    private static List<String> exchanged(Rec u) {
        if (!(u.get("exchanged") instanceof List)) u.put("exchanged", new ArrayList<String>());
        return (List<String>) u.get("exchanged");
    }

    private static boolean expired(Rec c) { return Long.parseLong(c.str("end")) < Store.now(); }

    static List<Rec> usable(Store st, String uid) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : st.coupons.values()) if (uid.equals(c.str("uid")) && "1".equals(c.str("status")) && !expired(c)) l.add(c);
        return l;
    }

    static List<Rec> history(Store st, String uid) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : st.coupons.values()) {
            if (!uid.equals(c.str("uid"))) continue;
            if ("1".equals(c.str("status")) && expired(c)) c.put("status", "3");
            if (!"1".equals(c.str("status"))) l.add(c);
        }
        return l;
    }

    /** Whether the coupon applies to an order of the type (order_type2) and amount. */
    static boolean fits(Rec c, int orderType2, double amount) {
        String use = c.str("couponUseOrderType");
        boolean type = "0".equals(use) || use.equals(Catalog.couponUseType(orderType2));
        return type && ("1".equals(c.str("type")) ? amount >= c.num("rule1") : true);
    }

    static List<Rec> usableFor(Store st, String uid, int orderType2, double amount) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : usable(st, uid)) if (fits(c, orderType2, amount)) l.add(c);
        return l;
    }

    /** The money a coupon takes off the amount. */
    static double discount(Rec c, double amount) {
        double d, v = Double.parseDouble(c.str("data"));
        if ("0".equals(c.str("type"))) {
            d = amount * (1 - v / 10);
            if (c.num("max") > 0) d = Math.min(d, c.num("max"));
        } else {
            d = "1".equals(c.str("type")) && amount < c.num("rule1") ? 0 : v;
        }
        return Backend.money(Math.min(d, amount));
    }
}
