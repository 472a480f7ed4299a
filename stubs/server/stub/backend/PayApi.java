/*
 * Stand-in for the backend's pay, wallet and trade paths (backend.md §2.7): paying an ended order (balance,
 * or WeChat/Alipay through a pending trade), the coupon quote for a payment, recharging the wallet by the
 * recharge rules, the recharge history and the wallet's movements. Every payment and recharge is a trade in
 * Store.trades (the source of invoices). A WeChat/Alipay trade with truePay=1 waits for the provider's
 * notice (Backend.payNotify / POST /stub/pay/notify); with any other truePay the app runs without real
 * payment (backend.md §1) and the trade completes at once.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.backend.Backend.ApiError;
import stub.backend.Store.Rec;

final class PayApi implements Backend.Area {
    static final String[] WAYS = {"", "微信", "支付宝", "余额", "企业"};

    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route("api/travel/mobile/payOrder", r -> {
            Rec o = TripApi.own(r, r.s("order_id")), u = r.user();
            if (o.integer("order_status") != 20) throw new ApiError(1, "该订单无需支付");
            int way = r.i("pay_way", 0);
            if (way == 4) throw new ApiError(1, "您未加入企业，无法使用企业支付");
            if (way < 1 || way > 3) throw new ApiError(1, "请选择支付方式");
            double amount = TripApi.amount(o), discount = 0;
            String couponId = r.s("coupon_id", "");
            if (!couponId.isEmpty()) {
                Rec c = CouponApi.usableFor(st, u.str("uid"), o.integer("order_type2"), amount).stream()
                        .filter(x -> couponId.equals(x.str("id"))).findFirst().orElse(null);
                if (c == null) throw new ApiError(1, "优惠券不可用");
                discount = CouponApi.discount(c, amount);
            }
            double pay = Backend.money(amount - discount);
            if (way == 3 && u.num("cash") < pay) throw new ApiError(1, "余额不足，请充值或选择其他支付方式");
            Rec t = trade(st, u, "order", o.str("id"), way, pay, 0);
            t.put("discount", discount);
            t.put("couponId", couponId);
            t.put("title", Catalog.orderTypeStr(o.integer("order_type2")) + "行程支付");
            return answer(b, t, way == 3 || !"1".equals(r.s("truePay")));
        });

        b.route(r -> {
            Rec u = r.user();
            double amount = r.d("amount", -1), plus = r.d("plusAmount", 0);
            Rec o = r.s("orderId") == null ? null : TripApi.own(r);
            if (amount < 0) amount = o == null ? 0 : TripApi.amount(o);
            if (o == null) amount -= plus;   // the intercity confirm page sends no orderId; its amount holds the thank fee (plus)
            int t2 = o == null ? -1 : o.integer("order_type2");
            String couponId = r.s("couponId", "");
            double base = amount;
            Rec c = CouponApi.usable(st, u.str("uid")).stream().filter(x -> couponId.equals(x.str("id"))
                    && (o == null || CouponApi.fits(x, t2, base))).findFirst().orElse(null);
            double discount = c == null ? 0 : CouponApi.discount(c, amount);
            return Rec.of("payAmount", Backend.money(amount + plus - discount), "discount", discount);
        }, "api/user/getCouponInfoForPay");

        b.route("api/travel/mobile/payRecharge", r -> {
            Rec u = r.user();
            Rec rule = Catalog.rows(Catalog.RECHARGE_RULES, "id", "pay", "give").stream()
                    .filter(x -> x.str("id").equals(r.s("rechargeTagId"))).findFirst().orElse(null);
            if (rule == null) throw new ApiError(1, "请选择充值金额");
            int way = r.i("payWay", 0);
            if (way != 1 && way != 2) throw new ApiError(1, "请选择支付方式");
            Rec t = trade(st, u, "recharge", null, way, rule.num("pay"), rule.num("give"));
            t.put("title", "余额充值");
            return answer(b, t, !"1".equals(r.s("truePay")));
        });

        b.route("api/user/getRechargeRule", r -> {
            List<Rec> l = new ArrayList<>();
            for (Object[] x : Catalog.RECHARGE_RULES) l.add(Rec.of("id", x[0], "payMoney", String.valueOf(x[1]), "give_amount", String.valueOf(x[2])));
            return Rec.of("ruleList", l);
        });

        b.route("api/user/getRechargeInfo", r -> {
            Rec u = r.user();
            double paid = 0, given = 0;
            List<Rec> list = new ArrayList<>();
            for (Rec t : done(st, u.str("uid"), "recharge")) {
                paid += t.num("amount");
                given += t.num("give");
                list.add(Rec.of("id", t.str("tradeNo"), "typeStr", "充值" + t.num("amount") + "元" + (t.num("give") > 0 ? "送" + t.num("give") + "元" : ""),
                        "money", Backend.money(t.num("amount") + t.num("give")), "payWayStr", WAYS[t.integer("payWay")], "dateStr", Store.fmt(t.lng("time"), "yyyy-MM-dd HH:mm")));
            }
            return Rec.of("cash", Backend.money(u.num("cash")), "totalPayRecharge", Backend.money(paid), "totalGiveRecharge", Backend.money(given),
                    "totalActRecharge", Backend.money(paid + given), "rechargeList", Store.page(list, r.i("offset", 1), 10));
        });

        b.route("api/user/myWalletInfo", r -> {
            Rec u = r.user();
            List<Rec> items = new ArrayList<>();
            for (Rec t : done(st, u.str("uid"), null)) {
                boolean in = "recharge".equals(t.str("kind"));
                if (!in && t.integer("payWay") != 3) continue;   // the wallet shows the balance's own movements
                items.add(Rec.of("title", t.str("title"), "consumeMoney", Backend.money(t.num("amount") + t.num("give")), "payType", in ? "2" : "1",
                        "payWay", String.valueOf(t.integer("payWay")), "payWayStr", WAYS[t.integer("payWay")], "genreTypeStr", in ? "充值" : "消费",
                        "consumeTimeStr", Store.fmt(t.lng("time"), "yyyy-MM-dd HH:mm")));
            }
            return Rec.of("cash", Backend.money(u.num("cash")), "consumeItemList", items);
        });
    }

    /** The user's completed trades of a kind (null = all), newest first. */
    static List<Rec> done(Store st, String uid, String kind) {
        List<Rec> l = new ArrayList<>();
        for (Rec t : st.trades)
            if (uid.equals(t.str("uid")) && "done".equals(t.str("state")) && (kind == null || kind.equals(t.str("kind")))) l.add(0, t);
        return l;
    }

    static Rec trade(Store st, Rec u, String kind, String orderId, int way, double amount, double give) {
        Rec t = Rec.of("tradeNo", "T" + st.nextId(), "uid", u.str("uid"), "kind", kind, "orderId", orderId, "payWay", way,
                "amount", Backend.money(amount), "give", give, "state", "pending", "time", Store.now());
        st.trades.add(t);
        return t;
    }

    /** Completes the trade now, or answers what the app hands to the WeChat/Alipay SDK. */
    static Rec answer(Backend b, Rec t, boolean now) {
        if (now) {
            complete(b, t.str("tradeNo"));
            return Rec.of("needPay", 0, "waitExamineFlag", "0", "tradeNo", t.str("tradeNo"));
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The sign field here is only the random nonce, not a signature made with the merchant's
        // key over these parameters as Alipay's app payment requires of the backend, so the Alipay
        // SDK cannot complete a payment with this order string.
        String charge = Backend.formEncode("app_id", "stub", "method", "alipay.trade.app.pay", "charset", "utf-8",
                "biz_content", "{\"out_trade_no\":\"" + t.str("tradeNo") + "\",\"total_amount\":\"" + t.num("amount") + "\",\"subject\":\"" + t.str("title") + "\"}",
                "sign", nonce);
        // Unlike the backend's WeChat app-pay answer, where prepayid comes from WeChat's unified
        // order and sign is a hash of these fields under the merchant's API key, here prepayid is
        // built from the trade number and sign is the upper-cased nonce, so WeChat rejects the
        // payment request the app makes with them.
        Rec wx = Rec.of("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stub", "prepayid", "wx" + t.str("tradeNo"), "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", String.valueOf(Store.now() / 1000), "sign", nonce.toUpperCase(), "extdata", t.str("tradeNo"));
        return Rec.of("needPay", 1, "waitExamineFlag", "0", "tradeNo", t.str("tradeNo"), "charge", t.integer("payWay") == 2 ? charge : "", "wxcharge", wx);
    }

    /** The paid trade's money moves: a balance payment comes off the balance, and the coupon is used. */
    static void settle(Store st, Rec u, Rec t, String couponId) {
        if (t.integer("payWay") == 3) {
            if (u.num("cash") < t.num("amount")) throw new ApiError(1, "余额不足");
            u.put("cash", Backend.money(u.num("cash") - t.num("amount")));
        }
        Rec c = couponId == null ? null : st.coupons.get(couponId);
        if (c != null) c.put("status", "2");
    }

    /** The trade is paid: balance moves, the order is paid (coupon used, status 25, ORDER_PAYOK pushed). */
    static Map<String, Object> complete(Backend b, String tradeNo) {
        Store st = b.store;
        Rec t = st.trades.stream().filter(x -> x.str("tradeNo").equals(tradeNo)).findFirst().orElse(null);
        if (t == null) throw new ApiError(1, "交易不存在: " + tradeNo);
        if ("done".equals(t.str("state"))) return t;
        if ("pooling".equals(t.str("kind"))) return IntercityApi.paid(b, t);
        Rec u = st.users.get(t.str("uid"));
        if ("recharge".equals(t.str("kind"))) {
            u.put("cash", Backend.money(u.num("cash") + t.num("amount") + t.num("give")));
        } else {
            Rec o = st.orders.get(t.str("orderId"));
            if (o.integer("order_status") != 20) throw new ApiError(1, "该订单无需支付");
            settle(st, u, t, t.str("couponId"));
            o.put("pay_way", t.integer("payWay"));
            o.put("discount", t.num("discount"));
            o.put("pay_amount", t.num("amount"));
            TripApi.setStatus(st, o, o.integer("cancelPay") == 1 ? 30 : 25);   // a paid cancel fee ends the order cancelled
            b.push.send(o.str("uid"), "ORDER_PAYOK", Rec.of("orderId", o.str("id")));
        }
        t.put("state", "done");
        t.put("time", Store.now());
        return t;
    }
}
