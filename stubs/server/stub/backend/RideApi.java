/*
 * Stand-in for the backend's ride-hailing quote and order-creation paths (backend.md §2.5, travel/mobile):
 * service area, car groups with fares from the great-circle distance and each group's tariff (Catalog),
 * cars near the passenger, charter packages, the chauffeur estimate, airports, stations and flights, order
 * creation from the app's own fields, and the QR code scan (driver codes and coupon exchange codes).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Backend.ApiError;
import stub.backend.Backend.Req;
import stub.backend.Store.Rec;

/**
 * Binds each path to a handler with b.route; handlers read the request through Req and return a
 * Rec or null, and inService throws ApiError for a point outside every served city. Car-group
 * lists build each entry through carType, which marks only the first entry as selected. The
 * entry's fare is Catalog.fare on the straight-line km, or charterFare for a package. createOrder
 * returns the stored id when the same user repeats an order_identification. It refuses while that
 * user has an unpaid (status 20) or active order, and otherwise stores a status-1 order in
 * st.orders.
 */
final class RideApi implements Backend.Area {
    private static final String M = "api/travel/mobile/";
    static final String RULE_PAGE = "https://app.example/rest/manager/share/center/chargingRuleListForApp?carGroupId=";

    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route(M + "checkRail", r -> {   // the trip's fence: both ends inside the same city's service area
            Rec from = inService(r.d("start_point_lat", 0), r.d("start_point_lon", 0)),
                    to = Catalog.servedCity(r.d("end_point_lat", 0), r.d("end_point_lon", 0));
            if (to == null || !to.str("city").equals(from.str("city"))) throw new ApiError(1, "目的地不在服务范围内");
            return null;
        });

        b.route(M + "checkOrderType", r -> {
            Rec c = inService(r.d("start_poinit_location_lat", 0), r.d("start_poinit_location_lon", 0));
            if (r.i("isOneKeyOrder", 0) == 1 && BOOKING_ONLY.contains(c.str("city")))
                throw new ApiError(201, "该城市暂未开通一键叫车，请使用预约用车");
            return null;
        });

        b.route(M + "getRails", r -> {
            Rec c = Catalog.servedCity(r.d("latitude", 0), r.d("longitude", 0));
            List<Rec> rails = new ArrayList<>();
            if (c != null) {   // the service area: a 100 km ring round the city centre, "lon","lat" pairs as strings
                List<String> ring = new ArrayList<>();
                for (int i = 0; i <= 24; i++) {
                    double a = i * Math.PI / 12, lat = c.num("latitude") + 0.9 * Math.sin(a);
                    ring.add(String.valueOf(c.num("longitude") + 0.9 * Math.cos(a) / Math.cos(Math.toRadians(c.num("latitude")))));
                    ring.add(String.valueOf(lat));
                }
                rails.add(Rec.of("city", c.str("city"), "locationList", ring));
            }
            return Rec.of("railList", rails);
        });

        b.route(M + "getCarGroupList", r -> {
            inService(r.d("start_point_lat", 0), r.d("start_point_lon", 0));
            double km = distance(r, "start_point_lat", "start_point_lon", "end_point_lat", "end_point_lon");
            int t2 = r.i("order_type2", 0);
            List<Rec> l = new ArrayList<>();
            for (Rec g : groupsFor(t2)) l.add(carType(g, Catalog.fare(g, km), t2, l.isEmpty()));
            return Rec.of("carGroupList", l, "routeInfo", route(r.d("start_point_lat", 0), r.d("start_point_lon", 0),
                    r.d("end_point_lat", 0), r.d("end_point_lon", 0)));
        });

        b.route(M + "getNearCar", r -> {
            double lat = r.d("latitude", 0), lon = r.d("longitude", 0), radius = r.d("distance", 2);
            int t2 = r.i("order_type2", 0);
            List<Rec> groups = Catalog.servedCity(lat, lon) == null ? new ArrayList<>() : groupsFor(t2), cars = new ArrayList<>(), types = new ArrayList<>();
            int k = 0;
            for (Rec d : Catalog.drivers()) {
                k++;
                if (TripApi.busy(st, d.str("id")) || groups.stream().noneMatch(g -> g.str("id").equals(d.str("carGroupId")))) continue;
                double dist = Math.min(radius, 0.3 * k), a = k * 1.3;   // idle cars spread round the passenger
                cars.add(Rec.of("id", d.str("id"), "nikename", d.str("nikename"), "username", d.str("username"), "direction", (k * 67) % 360,
                        "latitude", lat + dist / 111.0 * Math.sin(a), "longitude", lon + dist / 111.0 * Math.cos(a) / Math.cos(Math.toRadians(lat))));
            }
            double km = r.d("exp_mileage", 0) / 1000;
            for (Rec g : groups) types.add(carType(g, Catalog.fare(g, km), t2, types.isEmpty()));
            return Rec.of("carLIst", cars, "carGroupList", types);
        });

        b.route(M + "getChargingRuleUrl", r -> Rec.of("restUrl", ("chartered".equals(r.s("type")) ? TransferApi.CHARTER_RULE_PAGE : RULE_PAGE) + r.s("carGroupId", "1")));

        b.route(M + "getDjEstimateCost", r -> {
            Rec g = Catalog.group("6");
            double km = distance(r, "start_point_lat", "start_point_lon", "end_point_lat", "end_point_lon"), cost = Catalog.fare(g, km);
            return Rec.of("payCost", String.valueOf(cost), "discount", "0", "totalCost", String.valueOf(cost), "valuationId", "V6",
                    "restUrl", RULE_PAGE + "6", "restUrlCost", RULE_PAGE + "6", "orderPayItemList", payItems(g, km, cost));
        });

        b.route(M + "getCharteredTagList", r -> Rec.of("tagList",   // packages are sold in the served cities only
                Catalog.servedCity(r.d("latitude", 0), r.d("longitude", 0)) == null ? List.of() : charterTags(Catalog.group("1"))));

        b.route(M + "getCharteredTagListByScan", r -> {
            Rec g = Catalog.group(r.s("charteredCarGroupId", "1"));
            if (g == null) throw new ApiError(1, "该车型不支持包车");
            return Rec.of("tagList", charterTags(g));
        });

        b.route(M + "getCharteredCarGroupList", r -> {
            Rec tag = Catalog.tag(r.s("tagId", ""));
            if (tag == null) throw new ApiError(1, "请选择包车套餐");
            List<Rec> l = new ArrayList<>();
            for (Rec g : Catalog.groupsFor(7)) l.add(carType(g, Catalog.charterFare(g, tag), 7, l.isEmpty()));
            return Rec.of("carGroupList", l);
        });

        b.route(M + "findAirByCity", r -> Rec.of("tabAirports", airports(a -> Catalog.sameCity((String) a[0], r.s("city")))));
        b.route(M + "findAirByAirportCode", r -> Rec.of("tabAirports", airports(a -> ((String) a[2]).equalsIgnoreCase(r.s("code", "")))));

        b.route(M + "getFlightInfo", r -> {
            String no = r.s("flightNo", "").toUpperCase().replace(" ", ""), date = r.s("flightDate", Store.fmt(Store.now(), "yyyy-MM-dd"));
            List<Rec> l = new ArrayList<>();
            for (String[] f : Catalog.FLIGHTS) {
                if (!f[0].equals(no)) continue;
                Object[] from = airport(f[1]), to = airport(f[2]);
                l.add(Rec.of("flightNo", f[0], "flightDate", date, "airFromCode", f[1], "airFromName", from[1], "airToCode", f[2],
                        "airToName", to[1], "planDepartTime", date + " " + f[3], "planArriveTime", date + " " + f[4], "flightType", r.s("flightType")));
            }
            return Rec.of("flightInfos", l);
        });

        b.route(M + "findStationByCity", r -> {
            List<Rec> l = new ArrayList<>();
            for (Object[] s : Catalog.STATIONS) {
                if (!Catalog.sameCity((String) s[0], r.s("city"))) continue;
                Rec c = Catalog.city((String) s[0]);
                l.add(Rec.of("name", s[1], "location", new double[]{(Double) s[3], (Double) s[2]}, "nationCode", c.str("adcode"), "nationName", s[0]));
            }
            return Rec.of("tabStations", l);
        });

        b.route(r -> createOrder(b, r, true), M + "createOrder");
        b.route(r -> createOrder(b, r, false), M + "createDispatchOrder");

        b.route("api/user/scanQRCode", r -> {
            Rec u = r.user();
            String code = r.s("qrCode", "");
            if (code.contains("/activity/?exCode")) {
                String ex = code.replaceFirst(".*exCode=([^&]*).*", "$1");
                return Rec.of("couponTcpInfoList", List.of(CouponApi.exchange(st, u, ex)));
            }
            String driverId = code.contains("driverId=") ? code.replaceFirst(".*driverId=([^&]*).*", "$1") : "";
            Rec d = Catalog.driver(driverId);
            if (d == null) {   // not a ride driver: an intercity driver's code, or none
                Rec inter = TransferApi.intercityScan(st, u, driverId);
                if (inter != null) return inter;
                throw new ApiError(1, "无法识别的二维码");
            }
            Rec g = Catalog.group(d.str("carGroupId"));
            boolean charter = Catalog.groupsFor(7).contains(g), free = !TripApi.busy(st, d.str("id"));
            Rec info = Rec.of("driverId", d.str("id"), "carGroupId", g.str("id"), "charteredCarGroupId", charter ? g.str("id") : "",
                    "formatCarGroupName", g.str("name") + " " + d.str("plate"), "tabOnline", free ? 1 : 0, "charteredOnline", charter && free ? 1 : 0,
                    "buttonStatus", free ? 1 : 0, "msg", free ? "" : "司机正在服务中");
            return Rec.of("type", 1, "msg", d.str("nikename") + " " + d.str("plate"), "driverInfo", info, "driverOrder", null);
        });
    }

    /** Served cities where a one-key call (a ride now without a destination) is not offered: booking only. */
    static final List<String> BOOKING_ONLY = List.of("上海市");

    /**
     * The car groups a query's order_type2 covers: the query-only values 98 (cars near the passenger)
     * and 99 (one-key call) take every group that serves a ride or a taxi.
     */
    static List<Rec> groupsFor(int t2) {
        if (t2 < 98) return Catalog.groupsFor(t2);
        List<Rec> l = new ArrayList<>();
        List<Rec> now = Catalog.groupsFor(0), taxi = Catalog.groupsFor(5);
        for (Rec g : Catalog.groups()) if (now.contains(g) || taxi.contains(g)) l.add(g);
        return l;
    }

    /** The served city at the point; errorCode 1 when it lies outside every served city. */
    static Rec inService(double lat, double lon) {
        Rec c = Catalog.servedCity(lat, lon);
        if (c == null) throw new ApiError(1, "当前位置暂未开通服务");
        return c;
    }

    static double distance(Req r, String lat1, String lon1, String lat2, String lon2) {
        if (r.s(lat2) == null || r.s(lon2) == null) return 0;
        return Backend.km(r.d(lat1, 0), r.d(lon1, 0), r.d(lat2, 0), r.d(lon2, 0));
    }

    /** CarType as the app reads it; payCost is the fare for the trip asked about. */
    static Rec carType(Rec g, double cost, int t2, boolean selected) {
        return Rec.of("id", g.str("id"), "name", g.str("name"), "pic", "https://storage.example/ecarPic/car/" + g.str("id") + ".png",
                "payCost", cost, "discount", 0.0, "type", Integer.parseInt(g.str("id")), "valuation_id", "V" + g.str("id"), "orderType", t2,
                "detailRestUrl", RULE_PAGE + g.str("id"), "note", "起步价" + g.num("base") + "元，" + g.num("perKm") + "元/公里", "is_selected", selected);
    }

    static List<Rec> charterTags(Rec g) {
        List<Rec> l = new ArrayList<>();
        for (Rec t : Catalog.tags())
            l.add(Rec.of("id", t.str("id"), "name", t.str("name"), "time", t.integer("time"), "mileage", t.integer("mileage"),
                    "payCost", String.valueOf(Catalog.charterFare(g, t)), "detailRestUrl", RULE_PAGE + g.str("id")));
        return l;
    }

    static List<Rec> payItems(Rec g, double km, double total) {
        return List.of(Rec.of("name", "起步价", "type", "1", "value", String.valueOf(g.num("base"))),
                Rec.of("name", "里程费(" + Backend.money(km) + "公里)", "type", "1", "value", String.valueOf(Backend.money(total - g.num("base")))));
    }

    /** CxRouteInfo: distance (m), duration (s, at 30 km/h), straight-line points. */
    static Rec route(double lat1, double lon1, double lat2, double lon2) {
        double km = Backend.km(lat1, lon1, lat2, lon2);
        List<Rec> pts = new ArrayList<>();
        for (int i = 0; i <= 10; i++) pts.add(Rec.of("latitude", lat1 + (lat2 - lat1) * i / 10, "longitude", lon1 + (lon2 - lon1) * i / 10));
        return Rec.of("routeId", Math.abs((long) (lat1 * 1e6 + lon2 * 1e3)), "distance", Math.round(km * 1000), "duration", Math.round(km / 30 * 3600), "points", pts);
    }

    private static Object[] airport(String code) {
        for (Object[] a : Catalog.AIRPORTS) if (a[2].equals(code)) return a;
        return new Object[]{"", code, code};
    }

    private static List<Rec> airports(java.util.function.Predicate<Object[]> p) {
        List<Rec> l = new ArrayList<>();
        for (Object[] a : Catalog.AIRPORTS) {
            if (!p.test(a)) continue;
            Rec c = Catalog.city((String) a[0]);
            l.add(Rec.of("name", a[1], "code", a[2], "location", new double[]{(Double) a[4], (Double) a[3]}, "nationCode", c.str("adcode"),
                    "nationName", a[0], "buildingList", Arrays.asList(((String) a[5]).split(","))));
        }
        return l;
    }

    /** createOrder (booked for appointment_time) / createDispatchOrder (now), from the app's own fields. */
    private static Object createOrder(Backend b, Req r, boolean booked) {
        Store st = b.store;
        Rec u = r.user();
        String uid = u.str("uid"), key = r.s("order_identification");
        for (Rec o : st.orders.values())   // the same submission again (Volley retries a slow POST)
            if (key != null && key.equals(o.str("order_identification")) && uid.equals(o.str("uid"))) return Rec.of("orderId", o.str("id"));
        for (Rec o : st.orders.values()) {
            if (!uid.equals(o.str("uid"))) continue;
            if (o.integer("order_status") == 20) throw new ApiError(2, "您有未支付的订单，请先支付");
            if (TripApi.ACTIVE.contains(o.integer("order_status"))) throw new ApiError(2, "您有进行中的订单");
        }
        int t2 = r.i("order_type2", 0);
        double slat = r.d("start_poinit_location_lat", 0), slon = r.d("start_poinit_location_lon", 0);
        inService(slat, slon);
        boolean hasEnd = r.s("end_point_location_lat") != null && r.s("end_point_location_lon") != null;
        double elat = r.d("end_point_location_lat", slat), elon = r.d("end_point_location_lon", slon);
        List<String> groupIds = new ArrayList<>();
        for (String s : r.s("carGroupIdList", r.s("carGroupId", "")).split(",")) if (!s.isBlank()) groupIds.add(s.trim());
        String first = r.s("carGroupId", "").trim();
        if (!first.isEmpty() && !groupIds.contains(first)) groupIds.add(0, first);
        if (groupIds.isEmpty() && t2 == 6) groupIds.add(Catalog.groupsFor(6).get(0).str("id"));   // a chauffeur order names no car group
        if (groupIds.isEmpty()) throw new ApiError(1, "请选择车型");
        Rec g = Catalog.group(groupIds.get(0));
        if (g == null) throw new ApiError(1, "车型不存在");
        Rec tag = t2 == 7 ? Catalog.tag(r.s("charteredTagId", "")) : null;
        if (t2 == 7 && tag == null) throw new ApiError(1, "请选择包车套餐");
        double km = hasEnd ? Backend.km(slat, slon, elat, elon) : 0, tip = r.d("tipAmount", 0);
        double estimate = Backend.money((tag != null ? Catalog.charterFare(g, tag) : Catalog.fare(g, km)) + tip);
        List<String> names = new ArrayList<>();
        for (String id : groupIds) { Rec x = Catalog.group(id); if (x != null) names.add(x.str("name")); }
        String id = st.nextId();
        long now = Store.now();
        Rec o = Rec.of("id", id, "order_id", id, "uid", uid, "order_identification", key, "order_status", 1, "order_status_text", TripApi.statusText(1),
                "order_type", booked && r.d("appointment_time", 0) > now + 10 * 60_000 ? 2 : 1, "order_type2", t2, "orderTypeStr", Catalog.orderTypeStr(t2),
                "gotoPickUp", 0, "start_poinit", r.s("start_poinit", ""), "start_poinit_location", new double[]{slon, slat}, "start_poinit_location_real", null,
                "end_point", hasEnd ? r.s("end_point", "") : "", "end_point_location", new double[]{elon, elat}, "end_point_location_real", null,
                "isOneKeyOrder", r.i("isOneKeyOrder", 0), "isChangeEnd", 0, "appointment_time", booked ? (long) r.d("appointment_time", now) : now,
                "start_time", 0L, "end_time", 0L, "wait_pay_time", 0L, "driver_id", "", "carGroupId", g.str("id"), "carGroupIdList", String.join(",", groupIds),
                "carGroupNameList", names, "flightNo", r.s("flightNo", ""), "delayTime", r.s("delayTime"), "station", r.s("station"),
                "dabiaoFlag", r.i("dabiaoFlag", 0), "substitutionFlag", r.i("substitutionFlag", 0),
                "substitutionUsername", r.s("substitutionUsername"), "substitutionRealname", r.s("substitutionRealname"),
                "nationName", r.s("nationName", ""), "gaodeCity", r.s("gaodeCity"), "isSpecial", 0, "complaintStatus", 0, "cancelPay", 0,
                "refundStatus", 0, "refundMoney", 0.0, "pay_way", 0, "charteredTagId", tag == null ? null : tag.str("id"),
                "charteredTagTime", tag == null ? 0 : tag.integer("time"), "charteredTagMileage", tag == null ? 0 : tag.integer("mileage"),
                "alternateDriverIds", r.s("alternateDriverIds", ""), "banDriverId", r.s("banDriverId", ""), "tipAmount", tip,
                "exp_mileage", Backend.money(km), "exp_time", Math.round(km / 30 * 60), "estimate", estimate, "fee", 0.0,
                "imNumberTime", 0L, "virtualNumberTime", 0L, "noResponCancelOrderNum", 0, "psgComplaintId", "", "createTime", now);
        st.orders.put(id, o);
        return Rec.of("orderId", id, "order_status", 1);
    }
}
