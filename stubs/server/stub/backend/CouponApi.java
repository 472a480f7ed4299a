/*
 * Stand-in for the backend's coupon and share/invite paths (backend.md §2.8): the user's coupons (a few
 * issued to each new user, more through exchange codes), the coupons usable for an intercity fare, the
 * share page of the app and the invitation record.
 * Coupon fields as the app's adapters read them: type "0" discount (data = tenths paid, capped at max),
 * "1" amount off from rule1 up, "2" amount off; status "1" usable, "2" used, "3" expired; start/end in
 * epoch ms; couponUseOrderType "0" all, "1" ride, "3" intercity, "5" airport, "6" station, "7" taxi, "8" chauffeur.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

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
            double money = r.d("money", 0);
            List<Rec> l = new ArrayList<>();
            for (Rec c : usable(st, r.user().str("uid")))
                if (("0".equals(c.str("couponUseOrderType")) || "3".equals(c.str("couponUseOrderType"))) && c.num("rule1") <= money) l.add(c);
            return Rec.of("couponList", l);
        });

        b.route("api/user/getShareAppUrl", r -> {
            Rec u = r.user();
            String url = "https://app.example/rest/manager/activityRules-passenger.html?inviter=" + u.str("uid");
            return Rec.of("restUrl", url, "appUsername", "", "title", u.str("nickName") + "邀请您一起出行",
                    "description", "注册即送三张乘车优惠券", "picUrl", "https://static.example/share/psg_share_banner.png",
                    "posterBase64", "1".equals(r.s("needPoster")) ? Base64.getEncoder().encodeToString(Backend.placeholderPng()) : "",
                    "driverTitle", "", "driverUrl", "", "driverDescription", "", "driverPicUrl", "", "version", "1",
                    "backgroundPicUrl", "https://static.example/share/share_banner.png");
        });

        b.route("api/user/getRecommendInfo", r -> {
            Rec u = r.user();
            List<Rec> invited = new ArrayList<>();
            for (Rec x : st.users.values())
                if (u.str("uid").equals(x.str("inviter")))
                    invited.add(Rec.of("uid", x.str("uid"), "nickname", x.str("nickName"), "username", x.str("username"),
                            "time", Store.fmt(x.lng("registerTime"), "yyyy-MM-dd")));
            return Rec.of("statisticsTime", Store.fmt(Store.now(), "yyyy-MM-dd"), "rewardCouponCount", invited.size(), "rewardMoney", 0.0,
                    "referenceCount", invited.size(), "list1", invited, "list2", List.of(), "list3", List.of());
        });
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

    /** The coupons a new user gets. */
    static void issueWelcome(Store st, Rec u) {
        issue(st, u, "2", "5", 0, 0, "0", "新人立减券", 30);
        issue(st, u, "1", "8", 20, 0, "1", "约车满20减8元券", 30);
        issue(st, u, "0", "8", 0, 10, "0", "新人8折券", 30);
    }

    /** scanQRCode with an exchange code: 301 unknown code, 201 already exchanged. */
    static Rec exchange(Store st, Rec u, String code) {
        for (Object[] x : Catalog.EXCHANGE_CODES) {
            if (!x[0].equals(code)) continue;
            List<String> used = exchanged(u);
            if (used.contains(code)) throw new ApiError(201, "您已兑换过该优惠券");
            used.add(code);
            return issue(st, u, (String) x[1], (String) x[2], ((Number) x[3]).doubleValue(), (Double) x[4], (String) x[5], (String) x[6], (Integer) x[7]);
        }
        throw new ApiError(301, "兑换码无效");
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
