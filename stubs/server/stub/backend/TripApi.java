/*
 * Stand-in for the backend's trip paths (backend.md §2.6): the order as stored (tabOrder/tabPay/driver/car),
 * trip sharing, changing the destination, the track, cancelling with reasons, rating, alarm, the virtual
 * number, unfinished orders and the order history. Also the driver side that the real service would get
 * from the driver app: advance() moves an order along (accept, pickup, arrive, start, end with fee, cancel
 * by the platform) and pushes the matching message on the push channel.
 * Status codes as the app reads them: 1 waiting, 5 driver assigned, 10 arrived, 15 in trip, 20 to pay,
 * 25 to rate, 30 cancelled, 35 done.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;

import stub.backend.Backend.ApiError;
import stub.backend.Backend.Req;
import stub.backend.Store.Rec;

final class TripApi implements Backend.Area {
    private static final String M = "api/travel/mobile/";
    /** Statuses of an order under way (a driver is bound to it from 5). */
    static final Set<Integer> ACTIVE = Set.of(1, 5, 10, 15);

    static String statusText(int s) {
        switch (s) {
            case 1: return "等待接单";
            case 5: return "司机已接单";
            case 10: return "司机已到达";
            case 15: return "行程中";
            case 20: return "待支付";
            case 22: return "支付审核中";
            case 25: return "待评价";
            case 30: return "已取消";
            case 35: return "已完成";
            case 40: return "派单失败";
            default: return "已超时";
        }
    }

    @Override
    public void register(Backend b) {
        Store st = b.store;
        st.unfinishedSources.add(uid -> {
            List<Rec> l = new ArrayList<>();
            for (Rec o : st.orders.values()) {
                int s = o.integer("order_status");
                if (!uid.equals(o.str("uid")) || !(ACTIVE.contains(s) || s == 20 || s == 22)) continue;
                int t2 = o.integer("order_type2");
                long t = o.lng("appointment_time");
                l.add(Rec.of("id", o.str("id"), "orderType", t2 == 0 ? 1 : t2 <= 2 ? 2 : t2 <= 4 ? 3 : t2, "orderStatus", String.valueOf(s),
                        "orderStatusStr", statusText(s), "startAddress", o.str("start_poinit"), "endAddress", o.str("end_point"),
                        "dateStr", Store.fmt(t, "MM月dd日"), "timeStr", Store.fmt(t, "HH:mm"), "unpaid", s == 20, "checkOrderType", "1"));
            }
            return l;
        });

        b.route(M + "getOrderInfo", r -> orderView(st, own(r), r.s("couponId")));

        b.route(r -> {
            Rec o = own(r), u = r.user();
            return Rec.of("restUrl", "https://app.example/rest/manager/share/trip?orderId=" + o.str("id"), "title", u.str("nickName") + "的行程",
                    "description", "从" + o.str("start_poinit") + "到" + o.str("end_point"), "picUrl", "https://static.example/share/share_banner.png",
                    "appUsername", "", "version", "1");
        }, M + "getShareTripUrl", BusinessApi.P + "getShareTripUrl");

        b.route(M + "changeEndAddress", r -> {
            Rec o = own(r);
            if (o.integer("order_status") >= 20) throw new ApiError(1, "行程已结束，无法修改目的地");
            double lat = r.d("lat", 0), lon = r.d("lon", 0);
            double[] s = (double[]) o.get("start_poinit_location");
            double km = Backend.km(s[1], s[0], lat, lon);
            Rec g = Catalog.group(o.str("carGroupId"));
            o.put("end_point", r.s("endAddress", ""));
            o.put("end_point_location", new double[]{lon, lat});
            o.put("isChangeEnd", 1);
            o.put("exp_mileage", Backend.money(km));
            if (o.get("charteredTagId") == null) o.put("estimate", Backend.money(Catalog.fare(g, km) + o.num("tipAmount")));
            return Rec.of("orderId", o.str("id"), "end_point", o.str("end_point"));
        });

        b.route(r -> Rec.of("points", track(own(r))), M + "getOrderTrack", BusinessApi.P + "getOrderTrack");

        b.route(M + "setCancle", r -> {
            Rec o = own(r);
            int s = o.integer("order_status");
            if (s >= 15) throw new ApiError(1, s == 15 ? "行程已开始，无法取消" : "订单已结束");
            o.put("cancelReasonNumber", r.s("reasonNumber"));
            o.put("cancelReason", r.s("reasonNote"));
            double cost = cancelCost(o);
            if (cost > 0) {   // the cancel fee is paid like a trip (status 20, cancelPay 1); paid, the order ends cancelled
                o.put("cancelPay", 1);
                o.put("fee", cost);
                o.put("wait_pay_time", Store.now());
            }
            setStatus(st, o, cost > 0 ? 20 : 30);
            return Rec.of("orderId", o.str("id"), "order_status", o.integer("order_status"));
        });

        b.route(r -> {
            Rec words = Rec.of("saveWordsTakeOrder", "正在为您寻找司机，确定要取消吗？", "saveWordsArrived", "司机已到达上车点，确定要取消吗？",
                    "saveWordsBeforeStart", "司机马上就到，再等等吧", "saveWordsGetPassenger", "行程即将开始，确定要取消吗？");
            words.put("cancelBeforeStart", names(Catalog.CANCEL_BEFORE_START));
            words.put("cancelStarted", names(Catalog.CANCEL_STARTED));
            return words;
        }, M + "getCancelTags", M + "getCharteredCancelTags", M + "getDesignatedCancelTags");

        b.route(M + "getCancelCost", r -> {
            Rec o = own(r);
            double cost = cancelCost(o);
            return Rec.of("orderId", o.str("id"), "cancelCost", cost,
                    "orderPayItemList", cost > 0 ? List.of(Rec.of("name", "空驶补偿费", "type", "1", "value", String.valueOf(cost))) : List.of());
        });

        b.route(M + "getAllCancleReason", r -> {
            List<Rec> l = new ArrayList<>();
            for (Object[] c : Catalog.CANCEL_REASONS) l.add(Rec.of("number", c[0], "content", c[1]));
            return Rec.of("cancelSelectors", l);
        });

        b.route(M + "setCancleReason", r -> {
            Rec o = own(r);
            o.put("cancelReasonNumber", r.s("reasonNumber"));
            o.put("cancelReason", r.s("reasonNote"));
            return null;
        });

        b.route(r -> {
            Rec d = new Rec();
            for (int i = 0; i < 5; i++) {
                List<Rec> l = new ArrayList<>();
                for (int j = 0; j < Catalog.EVALUATION[i].length; j++) l.add(Rec.of("id", (i + 1) * 10 + j, "name", Catalog.EVALUATION[i][j]));
                d.put("level" + (i + 1), l);
            }
            return d;
        }, M + "getEvaluationTags", M + "getDesignatedEvaluationTags", M + "getCharteredEvaluationTags");

        b.route(r -> {
            Rec o = own(r, r.s("order_id"));
            if (o.integer("order_status") != 25) throw new ApiError(1, "该订单暂不能评价");
            o.put("evaluation", r.i("evaluation", 5));
            o.put("evaluationTags", r.s("tags", ""));
            o.put("needBlock", r.i("needBlock", 0));
            setStatus(st, o, 35);
            return null;
        }, M + "setUserEvaluation", BusinessApi.P + "setUserEvaluation");

        b.route(M + "insertPolice", r -> {
            Rec o = own(r);
            st.alarms.add(Rec.of("orderId", o.str("id"), "uid", o.str("uid"), "lat", r.d("lat", 0), "lon", r.d("lon", 0), "time", Store.now()));
            System.out.println("[backend] ALARM order " + o.str("id") + " at " + r.s("lat") + "," + r.s("lon"));
            return null;
        });

        b.route("api/user/getVirtualNumber", r -> {
            Rec o = own(r), d = Catalog.driver(o.str("driver_id"));
            if (d == null) throw new ApiError(1, "司机尚未接单");
            o.put("virtualNumberTime", Store.now());
            return Rec.of("number", "170" + d.str("username").substring(3));   // a relay number standing for the driver's
        });

        b.route("api/user/checkUnfinishedOrder", r -> {
            List<Rec> l = st.unfinished(r.user().str("uid"));
            Rec unpaid = l.stream().filter(x -> Boolean.TRUE.equals(x.get("unpaid"))).findFirst().orElse(null);
            Rec open = unpaid != null ? unpaid : l.stream().filter(x -> !"22".equals(x.str("orderStatus"))).findFirst().orElse(null);
            return Rec.of("check1", open != null && unpaid == null ? 1 : 0, "check2", unpaid != null ? 1 : 0,
                    "orderType", open == null ? "" : open.str("checkOrderType"), "orderId", open == null ? "" : open.str("id"));
        });

        b.route("api/user/getUnfinishedOrderList", r -> {
            int type = r.i("orderType", 99);
            List<Rec> l = new ArrayList<>();
            for (Rec x : st.unfinished(r.user().str("uid")))
                if (type == 99 || (type == 98 && x.integer("orderType") != 21) || x.integer("orderType") == type) l.add(x);
            return Rec.of("orderList", l);
        });

        b.route(M + "getAllOrder", r -> {
            String uid = r.user().str("uid");
            List<String> types = r.s("order_type2") == null ? null : Arrays.asList(r.s("order_type2").split(","));
            List<Rec> l = new ArrayList<>();
            for (Rec o : st.orders.values())
                if (uid.equals(o.str("uid")) && (types == null || types.contains(o.str("order_type2")))) l.add(0, o);
            return Rec.of("orderList", Store.page(l, r.i("offset", 1), 10));
        });
    }

    private static List<Rec> names(String[] a) {
        List<Rec> l = new ArrayList<>();
        for (String s : a) l.add(Rec.of("name", s));
        return l;
    }

    static Rec own(Req r) { return own(r, r.s("orderId")); }

    /** The signed-in user's order by id; errorCode 1 when there is none. */
    static Rec own(Req r, String id) {
        Rec o = id == null ? null : r.b().store.orders.get(id);
        if (o == null || !o.str("uid").equals(r.user().str("uid"))) throw new ApiError(1, "订单不存在");
        return o;
    }

    static boolean busy(Store st, String driverId) {
        for (Rec o : st.orders.values()) if (driverId.equals(o.str("driver_id")) && ACTIVE.contains(o.integer("order_status"))) return true;
        return false;
    }

    /** The amount the order costs: the fee once ended (or the cancel fee of a cancelled order), before that the estimate. */
    static double amount(Rec o) {
        int s = o.integer("order_status");
        return s >= 20 && (s != 30 || o.integer("cancelPay") == 1) ? o.num("fee") : o.num("estimate");
    }

    /**
     * What cancelling costs now (rule PA_7): nothing while waiting for a driver, nor before the driver sets off
     * to the pick-up, nor within 2 minutes of that; after that, or once the driver has arrived, the driver's
     * empty run is paid for with the car group's base fare.
     */
    static double cancelCost(Rec o) {
        int s = o.integer("order_status");
        if ((s != 5 && s != 10) || o.integer("gotoPickUp") != 1) return 0;
        if (s == 5 && Store.now() - o.lng("pickupTime") <= 2 * 60_000) return 0;
        return Backend.money(Catalog.group(o.str("carGroupId")).num("base"));
    }

    /** When the order entered each status (updateTimeList: status1, status5, ... in ms, as strings). */
    static Rec statusTimes(Rec o) {
        Rec t = (Rec) o.get("updateTimeList");
        if (t == null) o.put("updateTimeList", t = Rec.of("status1", String.valueOf(o.lng("createTime"))));
        return t;
    }

    /** getOrderInfo's data: tabOrder, tabPay, tabCarGroup, driverTabUser, tabcar, coupons, pay items, ... */
    static Rec orderView(Store st, Rec o, String couponId) {
        statusTimes(o);
        double amount = amount(o), discount;
        int s = o.integer("order_status");
        List<Rec> coupons = s == 20 ? CouponApi.usableFor(st, o.str("uid"), o.integer("order_type2"), amount) : List.of();
        if (s == 25 || s == 35) discount = o.num("discount");
        else {
            Rec c = couponId == null ? null : coupons.stream().filter(x -> couponId.equals(x.str("id"))).findFirst().orElse(null);
            discount = c == null ? 0 : CouponApi.discount(c, amount);
        }
        Rec g = Catalog.group(o.str("carGroupId")), d = Catalog.driver(o.str("driver_id"));
        double[] sp = (double[]) o.get("start_poinit_location"), ep = (double[]) o.get("end_point_location");
        Rec view = Rec.of("tabOrder", o,
                "tabPay", Rec.of("order_amount", amount, "pay_amount", Backend.money(amount - discount), "discount", discount,
                        "changePriceFlag", "", "old_order_amount", amount, "pay_way", o.integer("pay_way")),
                "tabCarGroup", Rec.of("id", g.str("id"), "name", g.str("name")),
                "driverTabUser", d == null ? null : Rec.of("uid", d.str("id"), "userHeader", "https://storage.example/ecarPic/header/" + d.str("id") + ".png",
                        "nikename", d.str("nikename"), "username", d.str("username"), "level", d.num("level"), "experience", 100 + d.str("id").hashCode() % 900),
                "tabcar", d == null ? null : Rec.of("car_plate_number", d.str("plate"), "car_color", d.str("color"), "car_model", d.str("model"), "carBrand", d.str("brand")),
                "expTrack", RideApi.route(sp[1], sp[0], ep[1], ep[0]),
                "tabCouponList", coupons,
                "orderPayItemList", RideApi.payItems(g, o.num("exp_mileage"), amount),
                "enterpriseUseable", 0, "enterprisePayAmount", "", "defaultPayWay", "0", "showDefaultPayWay", "0",
                "restUrl", RideApi.RULE_PAGE + g.str("id"));
        return view;
    }

    static List<Rec> track(Rec o) {
        @SuppressWarnings("unchecked")
        List<Rec> t = (List<Rec>) o.get("trackPoints");
        return t == null ? new ArrayList<>() : t;
    }

    static void addTrack(Rec o, double lat, double lon) {
        List<Rec> t = track(o);
        t.add(Rec.of("latitude", lat, "longitude", lon, "time", Store.now()));
        o.put("trackPoints", t);
    }

    static void setStatus(Store st, Rec o, int s) {
        statusTimes(o).put("status" + s, String.valueOf(Store.now()));
        o.put("order_status", s);
        o.put("order_status_text", statusText(s));
        st.message(o.str("uid"), 3, 1, "订单" + statusText(s), Catalog.orderTypeStr(o.integer("order_type2")) + "订单（" + o.str("start_poinit")
                + " → " + o.str("end_point") + "）" + statusText(s), o.str("id"), 10);
    }

    /** A LOCATION message from the passenger's app (sent while a driver comes): kept on the order. */
    static void passengerLocation(Backend b, JsonObject m) {
        Rec o = m.has("orderId") && !m.get("orderId").isJsonNull() ? b.store.orders.get(m.get("orderId").getAsString()) : null;
        if (o != null && m.has("latitude") && m.has("longitude"))
            o.put("passengerLocation", Rec.of("latitude", m.get("latitude").getAsDouble(), "longitude", m.get("longitude").getAsDouble()));
    }

    /**
     * The driver side: moves the order to accept|pickup|arrive|start|end|cancel and pushes the message the
     * app's NettyUtil dispatches for it. fee (end only) is the trip's price; without it the estimate.
     */
    static Map<String, Object> advance(Backend b, String orderId, String to, String fee) {
        Store st = b.store;
        Rec o = orderId == null ? null : st.orders.get(orderId);
        if (o == null) throw new ApiError(1, "订单不存在: " + orderId);
        int s = o.integer("order_status");
        String uid = o.str("uid"), id = o.str("id");
        double[] sp = (double[]) o.get("start_poinit_location"), ep = (double[]) o.get("end_point_location");
        long now = Store.now();
        switch (String.valueOf(to)) {
            case "accept": {
                need(s == 1, o, to);
                Rec d = pickDriver(st, o);
                if (d == null) throw new ApiError(1, "没有空闲的司机");
                o.put("driver_id", d.str("id"));
                o.put("gotoPickUp", o.integer("order_type") == 2 ? 0 : 1);
                o.put("pickupTime", now);
                setStatus(st, o, 5);
                b.push.send(uid, "ORDER_RECIVE", Rec.of("orderId", id, "flowId", b.push.nextFlowId(),
                        "drvierInfo", d.str("nikename") + " " + d.str("plate") + " " + d.str("color") + d.str("brand") + d.str("model")));
                double dlat = sp[1] + 0.012, dlon = sp[0] + 0.012;   // the driver sets off about 1.7 km away
                addTrack(o, dlat, dlon);
                location(b, o, dlat, dlon, sp[1], sp[0]);
                break;
            }
            case "pickup":
                need(s == 5, o, to);
                o.put("gotoPickUp", 1);
                o.put("pickupTime", now);
                b.push.send(uid, "ORDER_DRIVER_PICKUP", Rec.of("orderId", id));
                break;
            case "arrive":
                need(s == 5, o, to);
                o.put("gotoPickUp", 1);
                setStatus(st, o, 10);
                addTrack(o, sp[1], sp[0]);
                b.push.send(uid, "ORDER_DRIVER_ARRIVE", Rec.of("orderId", id));
                location(b, o, sp[1], sp[0], sp[1], sp[0]);
                break;
            case "start":
                need(s == 5 || s == 10, o, to);
                o.put("start_time", now);
                o.put("start_poinit_location_real", sp);
                setStatus(st, o, 15);
                addTrack(o, sp[1], sp[0]);
                b.push.send(uid, "ORDER_START", Rec.of("orderId", id));
                location(b, o, sp[1], sp[0], ep[1], ep[0]);
                break;
            case "end": {
                need(s == 15, o, to);
                double f = fee == null || fee.isBlank() ? o.num("estimate") : Backend.money(Double.parseDouble(fee));
                o.put("fee", f);
                o.put("end_time", now);
                o.put("wait_pay_time", now);
                o.put("end_point_location_real", ep);
                addTrack(o, ep[1], ep[0]);
                setStatus(st, o, 20);
                b.push.send(uid, "ORDER_END", Rec.of("orderId", id, "fee", f));
                break;
            }
            case "cancel":
                need(ACTIVE.contains(s), o, to);
                o.put("cancelReason", "平台取消");
                setStatus(st, o, 30);
                b.push.send(uid, "ORDER_CANCEL", Rec.of("orderId", id, "reason", "平台取消", "startAdd", o.str("start_poinit"), "endAdd", o.str("end_point")));
                break;
            default:
                throw new ApiError(1, "to must be accept|pickup|arrive|start|end|cancel");
        }
        return o;
    }

    private static void need(boolean ok, Rec o, String to) {
        if (!ok) throw new ApiError(1, "订单 " + o.str("id") + " 状态 " + o.integer("order_status") + " 不能 " + to);
    }

    /** The first free driver among the alternates the passenger named, else of the order's car groups. */
    private static Rec pickDriver(Store st, Rec o) {
        List<String> banned = Arrays.asList(o.str("banDriverId").split(","));
        for (String id : o.str("alternateDriverIds").split(",")) {
            Rec d = Catalog.driver(id.trim());
            if (d != null && !busy(st, d.str("id"))) return d;
        }
        List<String> groups = Arrays.asList(o.str("carGroupIdList").split(","));
        for (Rec d : Catalog.drivers())
            if (groups.contains(d.str("carGroupId")) && !banned.contains(d.str("id")) && !busy(st, d.str("id"))) return d;
        return null;
    }

    /** A LOCATION push: the driver's place and what is left to the target (seconds, metres at 30 km/h). */
    private static void location(Backend b, Rec o, double lat, double lon, double toLat, double toLon) {
        double km = Backend.km(lat, lon, toLat, toLon);
        b.push.send(o.str("uid"), "LOCATION", Rec.of("orderId", o.str("id"), "latitude", lat, "longitude", lon, "direction", 0,
                "remainingTime", String.valueOf(Math.round(km / 30 * 3600)), "remainingMileage", String.valueOf(Math.round(km * 1000)),
                "timestamp", Store.now()));
    }
}
