/*
 * Stand-in for the backend's enterprise (business) car paths (backend.md §2.12, api/travel/business/...), over the
 * user's ride orders in Store.orders: the track, changing the destination, rating, complaint, the alarm, the
 * share link, the order's ends, cancelling, the cost detail, the tariff page and confirming the trip's end.
 * Confirming settles the ended trip on the company's account, which needs the user to belong to a company
 * (user field businessOrganization); no path of the app joins one (the organization screens are absent).
 * The track, rating and share link answer as the mobile paths do: TripApi registers those on both.
 */
package stub.backend;

import stub.backend.Backend.ApiError;
import stub.backend.Store.Rec;

final class BusinessApi implements Backend.Area {
    static final String P = "api/travel/business/";

    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route(P + "changeEndAddress", r -> {
            Rec o = TripApi.own(r);
            if (o.integer("order_status") >= 20) throw new ApiError(1, "行程已结束，无法修改目的地");
            double lat = r.d("lat", 0), lon = r.d("lon", 0);
            double[] s = (double[]) o.get("start_poinit_location");
            double km = Backend.km(s[1], s[0], lat, lon);
            o.put("end_point", r.s("endAddress", ""));
            o.put("end_point_location", new double[]{lon, lat});
            o.put("isChangeEnd", 1);
            o.put("exp_mileage", Backend.money(km));
            o.put("estimate", Backend.money(Catalog.fare(Catalog.group(o.str("carGroupId")), km) + o.num("tipAmount")));
            return Rec.of("orderId", o.str("id"), "end_point", o.str("end_point"));
        });

        b.route(P + "saveComplaint", r -> {
            Rec o = TripApi.own(r), u = r.user();
            String content = r.s("content", r.s("complaintContent", "")).trim();
            if (content.isEmpty()) throw new ApiError(1, "请输入投诉内容");
            st.feedback.add(Rec.of("id", st.nextId(), "uid", u.str("uid"), "type", "1", "orderType", "business", "orderId", o.str("id"),
                    "content", content, "pictures", "", "status", 0, "replyContent", "", "time", Store.now()));
            return null;
        });

        b.route(P + "insertPolice", r -> {
            Rec o = TripApi.own(r);
            st.alarms.add(Rec.of("orderId", o.str("id"), "uid", o.str("uid"), "kind", "business", "lat", r.d("lat", 0), "lon", r.d("lon", 0), "time", Store.now()));
            System.out.println("[backend] ALARM business order " + o.str("id") + " at " + r.s("lat") + "," + r.s("lon"));
            throw new ApiError(0, "已报警，平台安全专员将尽快与您联系");   // success, with the message the app shows
        });

        b.route(P + "passengerGerOrderInfo", r -> {
            Rec o = TripApi.own(r);
            return Rec.of("orderId", o.str("id"), "orderStatus", o.integer("order_status"), "startAddress", o.str("start_poinit"),
                    "endAddress", o.str("end_point"), "startLocation", o.get("start_poinit_location"), "endLocation", o.get("end_point_location"));
        });

        b.route(P + "cancelOrder", r -> {
            Rec o = TripApi.own(r);
            int s = o.integer("order_status");
            if (s >= 15) throw new ApiError(1, s == 15 ? "行程已开始，无法取消" : "订单已结束");
            o.put("cancelReasonNumber", r.s("reasonNumber"));
            o.put("cancelReason", r.s("reasonNote"));
            TripApi.setStatus(st, o, 30);
            throw new ApiError(0, "订单已取消");
        });

        b.route(P + "getOrderCostDetail", r -> TripApi.orderView(st, TripApi.own(r), null));

        b.route(P + "getChargingRuleUrl", r -> Rec.of("restUrl", RideApi.RULE_PAGE + r.s("carGroupId", "1")));

        b.route(P + "confirmTravelEnd", r -> {
            Rec o = TripApi.own(r), u = r.user();
            if (o.integer("order_status") != 20) throw new ApiError(1, "该订单无需确认");
            if (u.str("businessOrganization") == null || u.str("businessOrganization").isEmpty())
                throw new ApiError(1, "您未加入企业，无法使用企业支付");
            Rec t = PayApi.trade(st, u, "order", o.str("id"), 4, TripApi.amount(o), 0);
            t.put("title", Catalog.orderTypeStr(o.integer("order_type2")) + "行程企业支付");
            PayApi.complete(b, t.str("tradeNo"));
            return null;
        });
    }
}
