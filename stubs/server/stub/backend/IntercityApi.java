/*
 * Stand-in for the backend's intercity (pooling) paths (backend.md §2.10) and the ones the intercity screens
 * call besides (the driver's track, the passengers' address book): lines between the catalog's cities with
 * their stations and door-to-door areas, the daily driver classes of each line (car, driver, seats, times,
 * fares), the parcel size lists, intercity orders (seats, passengers, parcels), paying them (through
 * PayApi's trades), cancelling with the non-refundable money of the PA_8 rule, rating, sharing and alarms.
 * Intercity orders feed Store.unfinishedSources (orderType 21) for the home's unfinished checks.
 * Also the other parties: advance() moves an order along as the driver / platform would and pushes the
 * PL_ORDER_* message for it (Backend.advancePoolingOrder, POST /stub/pooling/advance orderId, to).
 *
 * Fare: seat fee x adults + child fee x children (+ the chosen seats' surcharges) or, for a parcel, the
 * class's parcel fee; + door pickup / drop-off area fees; a coupon takes its discount off that amount; the
 * thank fee is added on top (no coupon covers it).
 * Status as the app reads it: 1 to pay (or, for parcels, waiting for the driver: driverConfirmGoodsFlag 1 wait,
 * 3 agreed, 2 refused; appointment orders wait for a class: inAppointment 1), 5 paid, waiting to depart,
 * 10 driver set off, 15 on board, 20 to rate, 25 over (endType 5 missed boarding, 10 ended abnormally),
 * 30 cancelled.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.backend.Backend.ApiError;
import stub.backend.Backend.Raw;
import stub.backend.Backend.Req;
import stub.backend.Store.Rec;

/**
 * The fixed tables are expanded at class load into ALL_LINES, where each Line numbers the stations
 * of its start city and then those of its end city. Classes are never stored: klass() rebuilds one
 * from an id of the form line-date-time-group, and schedule() lists three days of them. Free seats
 * are derived by subtracting the seats held by open orders of the class. Order routes load the
 * order through own() and usually run expire() first, so an unpaid order past payOverTime is
 * cancelled before anything reads it. Every status change goes through setStatus, which also posts
 * a message.
 */
final class IntercityApi implements Backend.Area {
    private static final String L = "api/pooling/line/", O = "api/pooling/order/";
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /** Time to pay an order once it can be paid. */
    static final long PAY_WINDOW = 15 * MIN;
    /** Statuses of an order that holds its seats and counts as unfinished. */
    static final Set<Integer> OPEN = Set.of(1, 5, 10, 15);

    // ---------------------------------------------------------------- the data set

    // city, station name, latitude, longitude (places the AMap stand-in knows)
    private static final Object[][] CITY_STATIONS = {
            {"长沙市", "长沙南站", 28.148617, 113.064665}, {"长沙市", "五一广场", 28.195890, 112.976884},
            {"上海市", "上海虹桥站", 31.194449, 121.320270}, {"上海市", "人民广场", 31.232219, 121.475164},
            {"北京市", "北京西站", 39.894969, 116.321464}, {"北京市", "北京站", 39.902958, 116.427193},
    };
    // city, door-to-door area, fee
    private static final Object[][] AREAS = {
            {"长沙市", "芙蓉区", 15.0}, {"长沙市", "岳麓区", 25.0},
            {"上海市", "黄浦区", 20.0}, {"上海市", "浦东新区", 30.0},
            {"北京市", "东城区", 20.0}, {"北京市", "朝阳区", 30.0},
    };
    // line id, from, to, hours on the road, seat fee, child fee, parcel fee
    private static final Object[][] LINES = {
            {"L1", "长沙市", "上海市", 10, 268.0, 188.0, 88.0}, {"L2", "上海市", "长沙市", 10, 268.0, 188.0, 88.0},
            {"L3", "北京市", "上海市", 12, 368.0, 258.0, 108.0}, {"L4", "上海市", "北京市", 12, 368.0, 258.0, 108.0},
            {"L5", "长沙市", "北京市", 14, 398.0, 278.0, 118.0}, {"L6", "北京市", "长沙市", 14, 398.0, 278.0, 118.0},
    };
    // car group id, name, passenger seats, seat choice, real-name passengers, extra seat fee, seat surcharges (seats 1..6)
    private static final Object[][] GROUPS = {
            {"1", "舒适型", 4, "0", "0", 0.0, new String[]{"0", "0", "0", "0", "0", "0"}},
            {"2", "商务型", 6, "1", "1", 40.0, new String[]{"20", "10", "10", "0", "0", "0"}},
    };
    // id, name, phone, car group, plate, colour, model, rating
    private static final Object[][] DRIVERS = {
            {"P201", "周师傅", "13900000201", "1", "湘A·H6688", "白色", "大众朗逸", 4.9},
            {"P202", "吴师傅", "13900000202", "2", "湘A·K7799", "黑色", "别克GL8", 4.8},
            {"P203", "郑师傅", "13900000203", "1", "沪C·M3366", "银色", "丰田卡罗拉", 5.0},
            {"P204", "冯师傅", "13900000204", "2", "沪C·Q5577", "黑色", "本田奥德赛", 4.9},
            {"P205", "何师傅", "13900000205", "1", "京N·A1122", "白色", "日产轩逸", 4.7},
            {"P206", "许师傅", "13900000206", "2", "京N·B8899", "灰色", "大众威然", 4.8},
    };
    /** Daily departures of every line, each by a car of every group. */
    private static final String[] TIMES = {"07:30", "10:00", "13:30", "16:00", "19:30", "22:00"};
    private static final int BOOKABLE_DAYS = 3;
    /** Minutes between two stations on the same side of a line. */
    private static final int STATION_GAP = 30;

    static final String[] VOLUMES = {"0.1立方米以内", "0.1-0.3立方米", "0.3-0.5立方米"};
    static final String[] WEIGHTS = {"5公斤以内", "5-10公斤", "10-20公斤", "20-30公斤"};
    private static final String[] NOTES = {"携带大件行李", "有老人同行", "有儿童同行", "晕车，希望坐前排"};
    private static final String[] GOODS_NOTES = {"易碎物品", "请勿倒置", "需要冷藏", "贵重物品"};
    private static final String[] EVALUATION = {"准时发车", "驾驶平稳", "车内整洁", "服务热情", "迟到", "绕路"};
    private static final String[] CANCEL_REASONS = {"行程有变，不需要出行了", "班次时间不合适", "选错上下车站点", "司机要求取消", "其他原因"};

    /** One line: its stations in travel order (start side first), numbered from 1. */
    static final class Line {
        final String id, from, to;
        final int hours;
        final double seatFee, childFee, goodsFee;
        final List<Rec> stations = new ArrayList<>();

        Line(Object[] row) {
            id = (String) row[0]; from = (String) row[1]; to = (String) row[2]; hours = (Integer) row[3];
            seatFee = (Double) row[4]; childFee = (Double) row[5]; goodsFee = (Double) row[6];
            for (String city : new String[]{from, to}) {
                for (Object[] s : CITY_STATIONS) {
                    if (!city.equals(s[0])) continue;
                    int num = stations.size() + 1;
                    String sid = id + "-" + num;
                    List<Rec> areas = new ArrayList<>();
                    for (Object[] a : AREAS)
                        if (city.equals(a[0])) areas.add(Rec.of("areaId", sid + "-" + (areas.size() + 1), "areaName", a[1], "price", a[2]));
                    stations.add(Rec.of("stationId", sid, "stationNum", num, "stationName", s[1], "cityName", city,
                            "stationLocation", List.of(s[3], s[2]), "areaInfoList", areas));
                }
            }
        }

        boolean startSide(Rec s) { return from.equals(s.str("cityName")); }

        /** Minutes from the class's departure to its stop at the station. */
        long offset(Rec s) {
            int num = s.integer("stationNum");
            int firstEnd = 0;
            for (Rec x : stations) if (!startSide(x)) { firstEnd = x.integer("stationNum"); break; }
            return startSide(s) ? (num - 1) * (long) STATION_GAP : hours * 60L + (num - firstEnd) * (long) STATION_GAP;
        }

        Rec station(String id) {
            for (Rec s : stations) if (s.str("stationId").equals(id)) return s;
            return null;
        }

        Rec first(boolean startSide) {
            for (Rec s : stations) if (startSide(s) == startSide) return s;
            return null;
        }

        Rec last(boolean startSide) {
            Rec l = null;
            for (Rec s : stations) if (startSide(s) == startSide) l = s;
            return l;
        }

        /** The station of one side nearest to the point. */
        Rec nearest(boolean startSide, double lat, double lon) {
            Rec best = null;
            double bestKm = Double.MAX_VALUE;
            for (Rec s : stations) {
                if (startSide(s) != startSide) continue;
                double k = Backend.km(lat, lon, lat(s), lon(s));
                if (k < bestKm) { bestKm = k; best = s; }
            }
            return best;
        }
    }

    static final List<Line> ALL_LINES = new ArrayList<>();
    static { for (Object[] row : LINES) ALL_LINES.add(new Line(row)); }

    static Line line(String id) {
        for (Line l : ALL_LINES) if (l.id.equals(id)) return l;
        return null;
    }

    static double lat(Rec station) { return ((Number) ((List<?>) station.get("stationLocation")).get(1)).doubleValue(); }

    static double lon(Rec station) { return ((Number) ((List<?>) station.get("stationLocation")).get(0)).doubleValue(); }

    static Object[] group(String id) {
        for (Object[] g : GROUPS) if (g[0].equals(id)) return g;
        return GROUPS[0];
    }

    static Object[] driver(String id) {
        for (Object[] d : DRIVERS) if (d[0].equals(id)) return d;
        return null;
    }

    /** A class: lineId-yyyyMMdd-HHmm-group; its departure time, car group and driver follow from the id. */
    static final class Klass {
        final String id;
        final Line line;
        final long time;
        final Object[] group, driver;

        Klass(Line line, long time, int timeIndex, Object[] group) {
            this.line = line;
            this.time = time;
            this.group = group;
            this.id = line.id + "-" + Store.fmt(time, "yyyyMMdd-HHmm") + "-" + group[0];
            List<Object[]> of = new ArrayList<>();
            for (Object[] d : DRIVERS) if (d[3].equals(group[0])) of.add(d);
            driver = of.get((ALL_LINES.indexOf(line) + timeIndex) % of.size());
        }

        int carSeat() { return (Integer) group[2]; }

        double seatFee() { return Backend.money(line.seatFee + (Double) group[5]); }

        double childFee() { return Backend.money(line.childFee + (Double) group[5]); }

        String[] surcharges() { return (String[]) group[6]; }

        /** The car's passenger seat numbers (a 4-seat car: front 1, rear 4-6). */
        List<String> seatNumbers() {
            return carSeat() == 4 ? List.of("1", "4", "5", "6") : List.of("1", "2", "3", "4", "5", "6");
        }
    }

    static Klass klass(String id) {
        if (id == null) return null;
        String[] p = id.split("-");
        Line l = p.length == 4 ? line(p[0]) : null;
        if (l == null) return null;
        for (int i = 0; i < TIMES.length; i++) {
            if (!TIMES[i].replace(":", "").equals(p[2])) continue;
            try {
                long t = new java.text.SimpleDateFormat("yyyyMMdd-HHmm").parse(p[1] + "-" + p[2]).getTime();
                for (Object[] g : GROUPS) if (g[0].equals(p[3])) return new Klass(l, t, i, g);
                return null;
            } catch (java.text.ParseException e) {
                return null;
            }
        }
        return null;
    }

    /** The classes of a line departing from today to BOOKABLE_DAYS ahead, in time order. */
    static List<Klass> schedule(Line l) {
        List<Klass> out = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int d = 0; d < BOOKABLE_DAYS; d++) {
            for (int i = 0; i < TIMES.length; i++) {
                String[] hm = TIMES[i].split(":");
                Calendar c = (Calendar) day.clone();
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
                for (Object[] g : GROUPS) out.add(new Klass(l, c.getTimeInMillis(), i, g));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    // ---------------------------------------------------------------- seats

    static List<Rec> ordersOf(Store st, String classId) {
        List<Rec> l = new ArrayList<>();
        for (Rec o : st.poolingOrders.values())
            if (classId.equals(o.str("driverClassId")) && OPEN.contains(o.integer("orderStatus"))) l.add(o);
        return l;
    }

    /** The seats of the class nobody has booked yet. */
    @SuppressWarnings("unchecked")
    static List<String> freeSeats(Store st, Klass k) {
        List<String> free = new ArrayList<>(k.seatNumbers());
        for (Rec o : ordersOf(st, k.id)) if (o.get("seats") != null) free.removeAll((List<String>) o.get("seats"));
        return free;
    }

    // ---------------------------------------------------------------- answers in the app's shapes

    private static String hm(long t) { return Store.fmt(t, "HH:mm"); }

    /** One class as DriverClass (the class lists). */
    static Rec classItem(Store st, Klass k, Rec s, Rec e) {
        Line l = k.line;
        return Rec.of("driverClassId", k.id, "lineId", l.id, "driverClassDateStr", Store.fmt(k.time + l.offset(s) * MIN, "MM月dd日"),
                "startTimeStr", hm(k.time + l.offset(s) * MIN), "endTimeStr", hm(k.time + l.offset(e) * MIN), "showEndTime", "0",
                "startPointStr", s.str("stationName"), "endPointStr", e.str("stationName"),
                "startStationId", s.str("stationId"), "endStationId", e.str("stationId"),
                "startStationType", s == l.first(true) ? 1 : 2, "endStationType", e == l.last(false) ? 1 : 2,
                "availableSeatNo", freeSeats(st, k).size(), "seatFee", k.seatFee(), "goodsSeatFee", l.goodsFee,
                "nickname", k.driver[1], "userHeader", "https://storage.example/ecarPic/header/" + k.driver[0] + ".png",
                "evaluation", k.driver[7], "carPlateNumber", k.driver[4], "carModel", k.driver[6],
                "iconPhoto", "https://storage.example/ecarPic/pooling/" + k.group[0] + ".png",
                "poolingCarGroupId", k.group[0], "poolingCarGroupName", k.group[1]);
    }

    /** InterDriverClassInfo data for a class (k may be null: the line alone, for an appointment). */
    static Rec classInfo(Store st, Line l, Klass k, Rec s, Rec e) {
        Rec r = Rec.of("lineId", l.id, "startCity", s.str("cityName"), "endCity", e.str("cityName"),
                "startStationId", s.str("stationId"), "endStationId", e.str("stationId"),
                "startStationNum", s.integer("stationNum"), "endStationNum", e.integer("stationNum"),
                "startStationType", s == l.first(true) ? 1 : 2, "endStationType", e == l.last(false) ? 1 : 2,
                "startPointStr", s.str("stationName"), "endPointStr", e.str("stationName"),
                "startPointAddress", s.str("cityName") + s.str("stationName"), "endPointAddress", e.str("cityName") + e.str("stationName"),
                "startPointLocation", List.of(lat(s), lon(s)), "endPointLocation", List.of(lat(e), lon(e)),   // read as [lat, lon]
                "startAreaListList", s.get("areaInfoList"), "endAreaListList", e.get("areaInfoList"),
                "goodsSeatFee", l.goodsFee, "stationRadius", 3000, "matchFlag", 1);
        Klass c = k;
        Object[] g = c != null ? c.group : group("2");   // an appointment is served by the larger car
        List<String> free = c != null ? freeSeats(st, c) : new ArrayList<>(List.of("1", "2", "3", "4", "5", "6"));
        double seatFee = c != null ? c.seatFee() : l.seatFee, childFee = c != null ? c.childFee() : l.childFee;
        r.put("driverClassId", c == null ? null : c.id);
        r.put("carSeat", g[2]);
        r.put("chooseSeatType", c == null ? "0" : g[3]);
        r.put("needPersonInfo", c == null ? "0" : g[4]);
        r.put("seatPrices", c == null ? new String[]{"0", "0", "0", "0", "0", "0"} : g[6]);
        r.put("useableSeats", free);
        r.put("availableSeatNo", free.size());
        r.put("adultMaxSaleNum", free.size());
        r.put("childMaxSaleNum", Math.min(2, free.size()));
        r.put("seatFee", seatFee);
        r.put("childSeatFee", childFee);
        if (c != null) {
            r.putAll(Rec.of("carColor", c.driver[5], "carModel", c.driver[6], "carPlateNumber", c.driver[4], "nickname", c.driver[1],
                    "userHeader", "https://storage.example/ecarPic/header/" + c.driver[0] + ".png", "evaluation", c.driver[7],
                    "driverClassDateStr", Store.fmt(c.time, "MM月dd日"), "startTimeStr", hm(c.time + l.offset(s) * MIN),
                    "endTimeStr", hm(c.time + l.offset(e) * MIN), "firstArriveTime", hm(c.time),
                    "getOnDateAndTime", Store.fmt(c.time + l.offset(s) * MIN, "MM月dd日 HH:mm"),
                    "iconPhoto", "https://storage.example/ecarPic/pooling/" + g[0] + ".png"));
        }
        return r;
    }

    /** The start and end stations a request names (ids), else the line's first / last of each side. */
    static Rec[] stations(Line l, String startId, String endId) {
        Rec s = startId == null ? null : l.station(startId), e = endId == null ? null : l.station(endId);
        return new Rec[]{s != null ? s : l.first(true), e != null ? e : l.last(false)};
    }

    /** A start and end station pair the passenger may book: boarding before getting off. */
    static void checkPair(Rec s, Rec e) {
        if (s.integer("stationNum") >= e.integer("stationNum")) throw new ApiError(1, "上车站点须在下车站点之前，请重新选择");
    }

    // ---------------------------------------------------------------- register

    @Override
    public void register(Backend b) {
        Store st = b.store;

        st.unfinishedSources.add(uid -> {
            List<Rec> l = new ArrayList<>();
            for (Rec o : st.poolingOrders.values()) {
                if (!uid.equals(o.str("uid"))) continue;
                expire(st, o);
                int s = o.integer("orderStatus");
                if (!OPEN.contains(s)) continue;
                long t = o.lng("getOnTime");
                l.add(0, Rec.of("id", o.str("orderId"), "orderType", 21, "orderStatus", String.valueOf(s), "orderStatusStr", title(o),
                        "startAddress", o.str("pickupAddress"), "endAddress", o.str("sendAddress"),
                        "dateStr", Store.fmt(t, "MM月dd日"), "timeStr", Store.fmt(t, "HH:mm"), "unpaid", false, "checkOrderType", "3"));
            }
            return l;
        });

        b.route(L + "getHotLineList", r -> {
            Rec city = Catalog.servedCity(r.d("lat", 0), r.d("lon", 0));
            List<Rec> list = new ArrayList<>();
            for (Line l : ALL_LINES) {
                if (city == null || !Catalog.sameCity(city.str("city"), l.from)) continue;
                Rec s = l.first(true), e = l.last(false);
                list.add(Rec.of("lineId", l.id, "startAddress", l.from + " " + s.str("stationName"), "endAddress", l.to + " " + e.str("stationName"),
                        "startStationId", s.str("stationId"), "endStationId", e.str("stationId"),
                        "startLocation", new double[]{lon(s), lat(s)}, "endLocation", new double[]{lon(e), lat(e)},
                        "iconPhoto", "https://storage.example/ecarPic/pooling/line.png"));
            }
            return Rec.of("lineList", list);
        });

        b.route(L + "getStationsByLine", r -> {
            Line l = line(r.need("lineId"));
            if (l == null) throw new ApiError(1, "线路不存在");
            int from = r.i("startStationNum", 0);
            List<Rec> list = new ArrayList<>();
            for (Rec s : l.stations) if (s.integer("stationNum") >= from) list.add(s);
            return Rec.of("stationInfoList", list);
        });

        b.route(L + "getDriverClassesByLineGen2", r -> {
            Line l = line(r.need("lineId"));
            if (l == null) return statusAnswer(1, "线路不存在", null);
            Rec[] se = stations(l, r.s("startStationId"), r.s("endStationId"));
            return classList(st, r, List.of(l), se[0], se[1]);
        });

        b.route(L + "getDriverClassesByAddress", r -> {
            double plat = r.d("pickupLat", 0), plon = r.d("pickupLng", 0), slat = r.d("sendLat", 0), slon = r.d("sendLng", 0);
            List<Line> lines = linesBetween(plat, plon, slat, slon);
            if (lines.isEmpty()) return classList(st, r, lines, null, null);
            Line l = lines.get(0);
            return classList(st, r, lines, l.nearest(true, plat, plon), l.nearest(false, slat, slon));
        });

        b.route(L + "getDriverClassInfo", r -> {
            Klass k = klass(r.s("driverClassId"));
            Line l = k != null ? k.line : lineOfStation(r.s("startStationId"));
            if (l == null) throw new ApiError(1, "班次不存在");
            Rec[] se = stations(l, r.s("startStationId"), r.s("endStationId"));
            checkPair(se[0], se[1]);
            return classInfo(st, l, k, se[0], se[1]);
        });

        b.route(L + "getLineInfoByAddressGen2", r -> {
            double plat = r.d("pickupLat", 0), plon = r.d("pickupLng", 0), slat = r.d("sendLat", 0), slon = r.d("sendLng", 0);
            Line l = r.s("lineId") != null ? line(r.s("lineId")) : null;
            if (l == null) {
                List<Line> lines = linesBetween(plat, plon, slat, slon);
                if (lines.isEmpty()) throw new ApiError(1, "您的出发地和目的地之间暂未开通城际线路");
                l = lines.get(0);
            }
            Rec s = r.s("startStationId") != null ? l.station(r.s("startStationId")) : null;
            Rec e = r.s("endStationId") != null ? l.station(r.s("endStationId")) : null;
            if (s == null) s = l.nearest(true, plat, plon);
            if (e == null) e = l.nearest(false, slat, slon);
            return classInfo(st, l, null, s, e);
        });

        b.route(r -> list(VOLUMES), L + "getGoodsVolumeList");
        b.route(r -> list(WEIGHTS), L + "getGoodsWeightList");

        b.route(O + "getOrderNoteItems", r -> Rec.of("evaluationItemList", "1".equals(r.s("isGoodsOrder")) ? GOODS_NOTES : NOTES));

        b.route(O + "createOrderRuizhi", r -> create(b, r, false));
        b.route(O + "createOrderRuizhiAppointment", r -> create(b, r, true));

        b.route(O + "payOrder", r -> {
            Rec o = own(r), u = r.user();
            expire(st, o);
            if (o.integer("orderStatus") == 30) throw new ApiError(1, "订单已取消");
            if (!payable(o)) throw new ApiError(1, o.integer("orderStatus") == 1 ? "订单尚未确认，暂不能支付" : "该订单无需支付");
            int way = r.i("payWay", 0);
            if (way == 4) throw new ApiError(1, "您未加入企业，无法使用企业支付");
            if (way < 1 || way > 3) throw new ApiError(1, "请选择支付方式");
            double pay = o.num("payAmount");
            if (way == 3 && u.num("cash") < pay) throw new ApiError(1, "余额不足，请充值或选择其他支付方式");
            Rec t = PayApi.trade(st, u, "pooling", o.str("orderId"), way, pay, 0);
            t.put("discount", o.num("discount"));
            t.put("couponId", o.str("couponId"));
            t.put("title", "城际拼车支付");
            return PayApi.answer(b, t, way == 3 || pay == 0 || !"1".equals(r.s("truePay")));
        });

        b.route(O + "getPassengerOrderList", r -> {
            String uid = r.user().str("uid");
            String type = r.s("type", "0");
            List<Rec> l = new ArrayList<>();
            for (Rec o : st.poolingOrders.values()) {
                if (!uid.equals(o.str("uid"))) continue;
                expire(st, o);
                int s = o.integer("orderStatus");
                if ("1".equals(type) && !OPEN.contains(s) || "2".equals(type) && OPEN.contains(s)) continue;   // 1 under way, 2 ended
                l.add(0, Rec.of("orderId", o.str("orderId"), "orderStatus", String.valueOf(s), "orderStatusStr", title(o),
                        "journeyInterval", Store.fmt(o.lng("getOnTime"), "MM月dd日 HH:mm") + (o.get("getOffTime") == null ? "" : "-" + hm(o.lng("getOffTime"))),
                        "pickupAddress", o.str("pickupAddress"), "sendAddress", o.str("sendAddress"),
                        "payWay", o.get("payWay") == null ? "" : o.str("payWay"), "isGoodsOrder", o.integer("isGoodsOrder"),
                        "goodsNum", o.integer("isGoodsOrder") == 1 ? 1 : 0, "personNum", o.integer("personNum")));
            }
            return Rec.of("orderList", Store.page(l, r.i("pageNo", 1), 10));
        });

        b.route(O + "getPassengerOrderDetailGen2", r -> {
            Rec o = own(r);
            expire(st, o);
            return detail(o);
        });

        b.route(O + "getOrderCancelNonRefundableMoney", r -> {
            Rec o = own(r);
            expire(st, o);
            checkCancel(o);
            String[] rule = Catalog.RULES.get("PA_8");
            return Rec.of("orderId", o.str("orderId"), "takeOffMoney", takeOff(o), "ruleText", rule == null ? "" : rule[1].replaceAll("<[^>]+>", ""));
        });

        b.route(O + "getPassengerCancelReasonList", r -> {
            List<Rec> l = new ArrayList<>();
            for (String s : CANCEL_REASONS) l.add(Rec.of("name", s));
            return l;
        });

        b.route(O + "cancelOrder", r -> {
            Rec o = own(r);
            expire(st, o);
            cancel(b, o, r.s("cancelReasonContent", "乘客取消"));
            return Rec.of("orderId", o.str("orderId"), "takeOffMoney", o.num("takeOffMoney"), "refundAmount", o.num("refundAmount"));
        });

        b.route(O + "getOrderEvaluationItems", r -> Rec.of("evaluationItemList", EVALUATION));

        b.route(O + "evaluateOrder", r -> {
            Rec o = own(r);
            if (o.integer("orderStatus") != 20) throw new ApiError(1, "订单当前无法评价");
            int star = r.i("evaluation", 0);
            if (star < 1 || star > 5) throw new ApiError(1, "请选择评分");
            String tags = r.s("evaluationTagList", "");
            o.put("evaluation", star);
            o.put("evaluationTags", tags.isEmpty() ? List.of() : Arrays.asList(tags.split(",")));
            setStatus(st, o, 25);
            return null;
        });

        b.route(O + "getDriverTrack", r -> Rec.of("points", own(r).get("track")));

        b.route("api/pooling/orderExtra/shareTravel", r -> {
            Rec o = own(r), u = r.user();
            return Rec.of("restUrl", "https://app.example/rest/manager/share/poolingTrip?orderId=" + o.str("orderId"),
                    "title", u.str("nickName") + "的城际行程", "description", o.str("pickupAddress") + " → " + o.str("sendAddress") + " "
                            + Store.fmt(o.lng("getOnTime"), "MM月dd日 HH:mm") + "出发",
                    "picUrl", "https://static.example/share/share_banner.png", "appUsername", "", "posterBase64", "",
                    "driverTitle", "", "driverUrl", "", "driverDescription", "", "driverPicUrl", "", "version", "1", "backgroundPicUrl", "");
        });

        b.route("manager/share/poolingTrip", r -> {   // the shared trip page the share link opens
            Rec o = st.poolingOrders.get(r.s("orderId", ""));
            if (o == null) return Raw.html("城际行程", "<p>行程不存在</p>");
            return Raw.html("城际行程", "<p>" + o.str("pickupAddress") + " → " + o.str("sendAddress") + "</p><p>"
                    + Store.fmt(o.lng("getOnTime"), "MM月dd日 HH:mm") + " 出发，" + title(o) + "</p>");
        });

        b.route("api/pooling/orderExtra/insertPolice", r -> {
            Rec o = own(r);
            st.alarms.add(Rec.of("orderId", o.str("orderId"), "uid", o.str("uid"), "kind", "pooling", "lat", r.d("lat", 0), "lon", r.d("lon", 0), "time", Store.now()));
            return null;
        });

        b.route("api/ic/getAllCancleReason", r -> {
            List<Rec> l = new ArrayList<>();
            for (int i = 0; i < CANCEL_REASONS.length; i++) l.add(Rec.of("number", i + 1, "content", CANCEL_REASONS[i]));
            return Rec.of("cancelSelectors", l);
        });

        b.route("api/ic/cancelOrder", r -> {
            Rec o = own(r);
            expire(st, o);
            int n = r.i("reasonNumber", 0);
            String reason = r.s("reasonNote", n >= 1 && n <= CANCEL_REASONS.length ? CANCEL_REASONS[n - 1] : "乘客取消");
            cancel(b, o, reason);
            return Rec.of("orderId", o.str("orderId"));
        });

        // the passengers of the user's address book (real-name travellers)
        b.route("api/user/getContactsList", r -> Rec.of("contactsList", contacts(r.user())));

        b.route("api/user/editContacts", r -> {
            Rec u = r.user();
            String name = r.s("name", "").trim(), idNum = r.s("idNum", "").trim().toUpperCase();
            if (name.isEmpty()) throw new ApiError(1, "请输入乘车人姓名");
            if (!idNum.matches("\\d{17}[\\dX]")) throw new ApiError(1, "请输入正确的身份证号");
            List<Rec> l = contacts(u);
            for (Rec c : l)
                if (idNum.equals(c.str("idNum")) && !c.str("id").equals(r.s("id"))) throw new ApiError(1, "该乘车人已存在");
            Rec c = null;
            if (r.s("id") != null) {
                for (Rec x : l) if (x.str("id").equals(r.s("id"))) c = x;
                if (c == null) throw new ApiError(1, "乘车人不存在");
            } else {
                c = Rec.of("id", st.nextId(), "phone", "");
                l.add(c);
            }
            c.put("name", name);
            c.put("idNum", idNum);
            return Rec.of("id", c.str("id"));
        });

        b.route("stub/pooling/advance", r -> advance(b, r.need("orderId"), r.need("to")));
    }

    private static Rec list(String[] values) {
        List<Rec> l = new ArrayList<>();
        for (String v : values) l.add(Rec.of("value", v));
        return Rec.of("list", l);
    }

    @SuppressWarnings("unchecked")
    static List<Rec> contacts(Rec u) {
        if (!(u.get("contacts") instanceof List)) u.put("contacts", new ArrayList<Rec>());
        return (List<Rec>) u.get("contacts");
    }

    /** The class lists answer with the envelope plus statusCode (backend.md §1: success && statusCode == 0). */
    private static Raw statusAnswer(int code, String message, Object data) {
        Map<String, Object> env = Backend.envelope(code, message, data);
        env.put("statusCode", code);
        return Raw.json(env);
    }

    /** Lines from the city of the pickup point to the city of the drop-off point. */
    static List<Line> linesBetween(double plat, double plon, double slat, double slon) {
        Rec from = Catalog.servedCity(plat, plon), to = Catalog.servedCity(slat, slon);
        List<Line> l = new ArrayList<>();
        if (from == null || to == null) return l;
        for (Line x : ALL_LINES) if (Catalog.sameCity(from.str("city"), x.from) && Catalog.sameCity(to.str("city"), x.to)) l.add(x);
        return l;
    }

    static Line lineOfStation(String stationId) {
        return stationId == null ? null : line(stationId.replaceFirst("-.*", ""));
    }

    /**
     * The classes boarding at s within a day of startTime with room for the passengers (driverClassList, paged),
     * and those boarding in the two hours before it, still ahead (recommendedDriverClassList, first page).
     */
    private static Raw classList(Store st, Req r, List<Line> lines, Rec s0, Rec e0) {
        long from = (long) r.d("startTime", Store.now()), now = Store.now();
        int persons = Math.max(1, r.i("personNum", 1)), page = r.i("pageNo", 1), size = r.i("pageSize", 10);
        boolean goods = "1".equals(r.s("isGoodsOrder"));
        List<Rec> main = new ArrayList<>(), recommended = new ArrayList<>();
        for (Line l : lines) {
            Rec s = l.station(s0.str("stationId")) != null ? s0 : l.first(true), e = l.station(e0.str("stationId")) != null ? e0 : l.last(false);
            for (Klass k : schedule(l)) {
                long on = k.time + l.offset(s) * MIN;
                if (on <= now || !goods && freeSeats(st, k).size() < persons) continue;
                if (on >= from && on < from + DAY) main.add(classItem(st, k, s, e));
                else if (on < from && on >= from - 2 * HOUR) recommended.add(classItem(st, k, s, e));
            }
        }
        List<Rec> groups = new ArrayList<>();
        groups.add(Rec.of("id", "all", "value", "全部车型"));
        for (Object[] g : GROUPS) groups.add(Rec.of("id", g[0], "value", g[1]));
        return statusAnswer(0, "操作成功", Rec.of("driverClassList", Store.page(main, page, size),
                "recommendedDriverClassList", page <= 1 ? recommended : List.of(), "poolingCarGroupList", groups));
    }

    // ---------------------------------------------------------------- orders

    static Rec own(Req r) {
        String id = r.s("orderId");
        Rec o = id == null ? null : r.b().store.poolingOrders.get(id);
        if (o == null || !o.str("uid").equals(r.user().str("uid"))) throw new ApiError(1, "订单不存在");
        return o;
    }

    /** Whether the passenger can pay the order now. */
    static boolean payable(Rec o) {
        return o.integer("orderStatus") == 1 && o.integer("inAppointment") == 0
                && (o.integer("isGoodsOrder") == 0 || o.integer("driverConfirmGoodsFlag") == 3);
    }

    /** An order left unpaid past its pay time is cancelled. */
    static void expire(Store st, Rec o) {
        if (payable(o) && Store.now() > o.lng("payOverTime")) {
            o.put("cancelReason", "超时未支付，订单已自动取消");
            o.put("cancelTime", Store.now());
            o.put("takeOffMoney", 0.0);
            o.put("refundAmount", 0.0);
            setStatus(st, o, 30);
        }
    }

    private static Rec create(Backend b, Req r, boolean appointment) {
        Store st = b.store;
        Rec u = r.user();
        boolean goods = "1".equals(r.s("isGoodsOrder"));
        Klass k = appointment ? null : klass(r.s("driverClassId"));
        if (!appointment && k == null) throw new ApiError(1, "班次不存在");
        Line l = k != null ? k.line : line(r.s("lineId"));
        if (l == null) throw new ApiError(1, "线路不存在");
        Rec s = l.station(r.s("startStationId", "")), e = l.station(r.s("endStationId", ""));
        if (s == null || e == null || !l.startSide(s) || l.startSide(e)) throw new ApiError(1, "请选择上下车站点");
        checkPair(s, e);
        long getOn;
        if (appointment) {
            try {
                getOn = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.need("appointmentTime")).getTime();
            } catch (java.text.ParseException x) {
                throw new ApiError(1, "预约时间有误");
            }
            if (getOn < Store.now()) throw new ApiError(1, "预约时间已过，请重新选择");
        } else {
            getOn = k.time + l.offset(s) * MIN;
            if (getOn <= Store.now()) throw new ApiError(1, "该班次已发车，请选择其他班次");
        }

        Rec o = Rec.of("orderId", st.nextId(), "uid", u.str("uid"), "lineId", l.id, "driverClassId", k == null ? null : k.id,
                "startStationId", s.str("stationId"), "endStationId", e.str("stationId"), "isGoodsOrder", goods ? 1 : 0,
                "inAppointment", appointment ? 1 : 0, "getOnTime", getOn, "getOffTime", k == null ? null : k.time + l.offset(e) * MIN,
                "createTime", Store.now(), "endType", "", "cancelReason", "", "track", new ArrayList<Rec>());

        // door to door: an area of the station, whose fee the passenger pays
        double pickupCost = door(o, r, "pickup", "needPickup", s, l.from);
        double sendCost = door(o, r, "send", "needSend", e, l.to);

        double seatCost;
        if (goods) {
            String name = r.s("goodsName", "").trim(), weight = r.s("goodsWeight", ""), volume = r.s("goodsVolume", VOLUMES[0]);
            if (name.isEmpty()) throw new ApiError(1, "请输入货物名称");
            if (!Arrays.asList(WEIGHTS).contains(weight)) throw new ApiError(1, "货物重量超出可带范围（" + WEIGHTS[WEIGHTS.length - 1] + "）");
            if (!Arrays.asList(VOLUMES).contains(volume)) throw new ApiError(1, "货物体积超出可带范围（" + VOLUMES[VOLUMES.length - 1] + "）");
            if (r.s("addresseeUsername", "").isEmpty()) throw new ApiError(1, "请输入收件人信息");
            o.putAll(Rec.of("goodsName", name, "goodsWeight", weight, "goodsVolume", volume, "personNum", 0, "childNum", 0,
                    "addresseeUsername", r.s("addresseeUsername"), "addresseeRealname", r.s("addresseeRealname", ""),
                    "driverConfirmGoodsFlag", 1));
            seatCost = l.goodsFee;
        } else {
            int persons = r.i("personNum", 0), children = r.i("childNum", 0);
            List<String> free = k != null ? freeSeats(st, k) : List.of("1", "2", "3", "4", "5", "6");
            if (persons < 1) throw new ApiError(1, "请选择乘车人数");
            if (persons > free.size()) throw new ApiError(1, "当前班次剩余座位数为" + free.size() + "座，请重新选择乘车人");
            if (children < 0 || children > Math.min(2, free.size()) || children >= persons) throw new ApiError(1, "每单最多2名儿童，且须有成人陪同");
            List<String> seats = new ArrayList<>(), childSeats = new ArrayList<>();
            double surcharge = 0;
            if (k != null && "1".equals(k.group[3])) {   // the passenger picks the seats
                String chosen = r.s("seats", "");
                seats.addAll(chosen.isEmpty() ? List.of() : Arrays.asList(chosen.split(",")));
                if (r.s("childSeats") != null) childSeats.addAll(Arrays.asList(r.s("childSeats").split(",")));
                if (seats.size() != persons) throw new ApiError(1, "请为每位乘车人选择座位");
                for (String x : seats) {
                    if (!free.contains(x)) throw new ApiError(1, "座位已被预订，请重新选座");
                    surcharge += Double.parseDouble(k.surcharges()[Integer.parseInt(x) - 1]);
                }
                if (!seats.containsAll(childSeats)) throw new ApiError(1, "儿童座位有误");
                children = childSeats.size();
            } else if (k != null) {
                seats.addAll(free.subList(0, persons));
            }
            List<Rec> passengers = new ArrayList<>();
            if (k != null && "1".equals(k.group[4])) {   // real-name travellers from the address book
                String ids = r.s("contactsIds", "");
                for (String id : ids.isEmpty() ? new String[0] : ids.split(","))
                    for (Rec c : contacts(u)) if (c.str("id").equals(id)) passengers.add(Rec.of("name", c.str("name"), "phone", c.str("phone"), "idNum", c.str("idNum")));
                if (passengers.size() != persons) throw new ApiError(1, "请添加与乘车人数一致的乘车人信息");
            }
            double seatFee = k != null ? k.seatFee() : l.seatFee, childFee = k != null ? k.childFee() : l.childFee;
            seatCost = Backend.money(seatFee * (persons - children) + childFee * children + surcharge);
            o.putAll(Rec.of("personNum", persons, "childNum", children, "seats", seats, "childSeats", childSeats,
                    "passengerList", passengers, "driverConfirmGoodsFlag", 0));
        }
        boolean substitution = "1".equals(r.s("substitutionFlag"));
        o.put("substitutionFlag", substitution ? 1 : 0);
        o.put("contactName", substitution ? r.s("substitutionRealname", "") : u.str("nickName"));
        o.put("contactPhone", substitution ? r.s("substitutionUsername", "") : u.str("username"));
        o.put("note", r.s("note", ""));

        double tip = Math.max(0, r.d("tipAmount", 0)), amount = Backend.money(seatCost + pickupCost + sendCost), discount = 0;
        String couponId = r.s("couponId", "");
        Rec coupon = null;
        if (!couponId.isEmpty()) {
            for (Rec c : CouponApi.usableForPooling(st, u.str("uid"), amount)) if (c.str("id").equals(couponId)) coupon = c;
            if (coupon == null) throw new ApiError(1, "优惠券不可用");
            discount = CouponApi.discount(coupon, amount);
        }
        o.putAll(Rec.of("seatCost", seatCost, "pickupCost", pickupCost, "sendCost", sendCost, "tipAmount", Backend.money(tip),
                "orderAmount", Backend.money(amount + tip), "couponId", coupon == null ? null : couponId,
                "couponName", coupon == null ? null : coupon.str("couponeTypeName"), "discount", discount,
                "payAmount", Backend.money(Math.max(0, amount - discount) + tip), "payWay", null, "orderStatus", 1,
                "payOverTime", Store.now() + PAY_WINDOW));
        st.poolingOrders.put(o.str("orderId"), o);
        setStatus(st, o, 1);
        return Rec.of("orderId", o.str("orderId"), "payAmount", o.num("payAmount"));
    }

    /**
     * The order's kind ("pickup" / "send") place: the station, or where the flag need is "1" the chosen area of it
     * and the place given in it; returns the area's fee (0 at the station).
     */
    private static double door(Rec o, Req r, String kind, String need, Rec station, String city) {
        o.put(kind + "Address", city + " " + station.str("stationName"));
        o.put(kind + "Lat", lat(station));
        o.put(kind + "Lng", lon(station));
        if (!"1".equals(r.s(need))) return 0;
        Rec a = area(station, r.s(kind + "AreaId"));
        o.put(kind + "AreaId", a.str("areaId"));
        o.put(kind + "Address", r.s(kind + "Address", a.str("areaName")));
        o.put(kind + "Lat", r.d(kind + "Lat", lat(station)));
        o.put(kind + "Lng", r.d(kind + "Lng", lon(station)));
        return a.num("price");
    }

    private static Rec area(Rec station, String areaId) {
        for (Object a : (List<?>) station.get("areaInfoList")) if (((Rec) a).str("areaId").equals(areaId)) return (Rec) a;
        throw new ApiError(1, station.str("stationName") + "不提供该区域的上门接送");
    }

    /** The trade was paid (PayApi.complete): money moves, the coupon is used, the order waits to depart. */
    static Map<String, Object> paid(Backend b, Rec t) {
        Store st = b.store;
        Rec o = st.poolingOrders.get(t.str("orderId")), u = st.users.get(t.str("uid"));
        if (!payable(o)) throw new ApiError(1, "该订单无需支付");
        PayApi.settle(st, u, t, o.str("couponId"));
        o.put("payWay", t.integer("payWay"));
        o.put("paidAmount", t.num("amount"));
        o.put("tradeNo", t.str("tradeNo"));
        setStatus(st, o, 5);
        t.put("state", "done");
        t.put("time", Store.now());
        return t;
    }

    private static void checkCancel(Rec o) {
        int s = o.integer("orderStatus");
        if (s == 30) throw new ApiError(1, "订单已取消");
        if (s >= 15) throw new ApiError(1, s == 15 ? "行程已开始，无法取消" : "行程已结束，无法取消");
    }

    /**
     * The money a cancel keeps (rule PA_8): nothing before payment or two hours and more before boarding;
     * 20% of the seat fare within two hours of boarding or once the driver has set off.
     */
    static double takeOff(Rec o) {
        if (o.get("payWay") == null) return 0;
        boolean late = o.lng("getOnTime") - Store.now() < 2 * HOUR || o.integer("orderStatus") >= 10;
        return late ? Backend.money(Math.min(o.num("paidAmount"), o.num("seatCost") * 0.2)) : 0;
    }

    /** Cancels: a paid order gets back what the rule does not keep (to the balance when paid from it). */
    static void cancel(Backend b, Rec o, String reason) {
        Store st = b.store;
        checkCancel(o);
        double keep = takeOff(o), refund = o.get("payWay") == null ? 0 : Backend.money(o.num("paidAmount") - keep);
        if (refund > 0 && o.integer("payWay") == 3) {
            Rec u = st.users.get(o.str("uid"));
            u.put("cash", Backend.money(u.num("cash") + refund));
        }
        o.put("takeOffMoney", keep);
        o.put("refundAmount", refund);
        o.put("cancelReason", reason);
        o.put("cancelTime", Store.now());
        setStatus(st, o, 30);
    }

    static String title(Rec o) {
        switch (o.integer("orderStatus")) {
            case 1:
                if (o.integer("inAppointment") == 1) return "预约中";
                if (o.integer("isGoodsOrder") == 1 && o.integer("driverConfirmGoodsFlag") != 3) return "待司机确认";
                return "待支付";
            case 5: return "待出发";
            case 10: return "司机已出发";
            case 15: return "行程中";
            case 20: return "待评价";
            case 25: return "已完成";
            default: return "已取消";
        }
    }

    static String content(Rec o) {
        int s = o.integer("orderStatus");
        String on = Store.fmt(o.lng("getOnTime"), "MM月dd日 HH:mm");
        switch (s) {
            case 1:
                if (o.integer("inAppointment") == 1) return "平台正在为您安排班次，预约时间" + on;
                if (!payable(o)) return "等待司机确认带货";
                return "请在" + hm(o.lng("payOverTime")) + "前完成支付，超时订单将自动取消";
            case 5: return "班次将于" + on + "在" + o.str("pickupAddress") + "上车";
            case 10: return "司机已出发，请于" + on + "前到达上车点";
            case 15: return "行程中，请系好安全带";
            case 20: return "行程已结束，请为司机评价";
            case 25: return "5".equals(o.str("endType")) ? "您未按时上车，行程已结束" : "10".equals(o.str("endType")) ? "行程异常结束" : "感谢您的乘坐";
            default: return o.str("cancelReason");
        }
    }

    static void setStatus(Store st, Rec o, int s) {
        o.put("orderStatus", s);
        st.message(o.str("uid"), 3, 1, "城际订单" + title(o), "城际订单（" + o.str("pickupAddress") + " → " + o.str("sendAddress") + "）" + title(o),
                o.str("orderId"), 1);
    }

    /** InterPassengerOrderDetailGen2 data. */
    @SuppressWarnings("unchecked")
    static Rec detail(Rec o) {
        int s = o.integer("orderStatus");
        Klass k = klass(o.str("driverClassId"));
        boolean ended = s >= 20;
        long im = ended ? Store.now() + DAY : 0;   // messages stay open a day after the end
        Rec info = Rec.of("orderId", o.str("orderId"), "orderStatus", s, "journeyTitle", title(o), "journeyContent", content(o),
                "startTimeStr", Store.fmt(o.lng("getOnTime"), "MM月dd日 HH:mm"),
                "endTimeStr", o.get("getOffTime") == null ? "-" : Store.fmt(o.lng("getOffTime"), "MM月dd日 HH:mm"),
                "endType", o.str("endType"), "pickupAddress", o.str("pickupAddress"), "sendAddress", o.str("sendAddress"),
                "pickupLat", o.get("pickupLat"), "pickupLng", o.get("pickupLng"), "sendLat", o.get("sendLat"), "sendLng", o.get("sendLng"),
                "isGoodsOrder", o.integer("isGoodsOrder"), "goodsNum", o.integer("isGoodsOrder") == 1 ? 1 : 0,
                "goodsName", o.get("goodsName"), "goodsWeight", o.get("goodsWeight"), "goodsVolume", o.get("goodsVolume"),
                "driverConfirmGoodsFlag", o.integer("driverConfirmGoodsFlag"), "personNum", o.integer("personNum"),
                "childNum", o.integer("childNum"), "chooseSeatType", k == null ? "0" : k.group[3],
                "seats", o.get("seats") == null ? List.of() : o.get("seats"), "childSeats", o.get("childSeats") == null ? List.of() : o.get("childSeats"),
                "needPersonInfo", k == null ? "0" : k.group[4], "passengerList", o.get("passengerList") == null ? List.of() : o.get("passengerList"),
                "substitutionFlag", o.integer("substitutionFlag"), "inAppointment", o.integer("inAppointment"),
                "showPayOverTime", payable(o) ? "1" : "0", "payOverTime", String.valueOf(o.lng("payOverTime")), "imNumberTime", im,
                "cancelReason", o.str("cancelReason"), "cancelTime", o.get("cancelTime") == null ? "" : Store.fmt(o.lng("cancelTime"), "MM月dd日 HH:mm"),
                "name", o.str("contactName"), "phone", o.str("contactPhone"), "idNum", "");
        Rec car, driver;
        if (k != null) {
            car = Rec.of("carPlateNumber", k.driver[4], "carModel", k.driver[6], "carColor", k.driver[5], "carInfoContent", "",
                    "showCarInfo", "1", "poolingcarGroupName", k.group[1]);
            driver = Rec.of("driverId", k.driver[0], "driverName", k.driver[1], "driverHeader", "https://storage.example/ecarPic/header/" + k.driver[0] + ".png",
                    "driverLevel", String.valueOf(k.driver[7]), "showDriverConnectButton", "1", "driverConnectable", s >= 10 && s <= 20 ? "1" : "0");
        } else {
            car = Rec.of("carPlateNumber", "", "carModel", "", "carColor", "", "carInfoContent", "平台正在为您安排车辆", "showCarInfo", "0",
                    "poolingcarGroupName", "--");
            driver = Rec.of("driverId", "", "driverName", "", "driverHeader", "", "driverLevel", "", "showDriverConnectButton", "0", "driverConnectable", "0");
        }
        List<Rec> items = new ArrayList<>();
        items.add(Rec.of("costTitle", o.integer("isGoodsOrder") == 1 ? "带货费" : "座位费", "costMoney", o.num("seatCost")));
        if (o.num("pickupCost") > 0) items.add(Rec.of("costTitle", "上门接费", "costMoney", o.num("pickupCost")));
        if (o.num("sendCost") > 0) items.add(Rec.of("costTitle", "送达费", "costMoney", o.num("sendCost")));
        if (o.num("tipAmount") > 0) items.add(Rec.of("costTitle", "感谢费", "costMoney", o.num("tipAmount")));
        if (s == 30 && o.get("payWay") != null) {
            items.add(Rec.of("costTitle", "取消费", "costMoney", o.num("takeOffMoney")));
            items.add(Rec.of("costTitle", "已退款", "costMoney", o.num("refundAmount")));
        }
        Rec cost = Rec.of("payAmount", o.num("payAmount"), "costItemList", items,
                "disCountInfo", Rec.of("showDiscountInfo", o.num("discount") > 0 ? "0" : "1", "disCountTitle", o.get("couponName") == null ? "优惠券" : o.str("couponName"),
                        "disCountMoney", o.num("discount")));
        return Rec.of("orderInfo", info, "driverInfo", driver, "lineInfo", Rec.of("lineId", o.str("lineId")), "carInfo", car, "costInfo", cost,
                "enterpriseUseable", 0, "enterprisePayAmount", 0.0);
    }

    // ---------------------------------------------------------------- the driver / platform side

    /**
     * Moves an intercity order along and pushes the PL_ORDER_* message for it: assign (an appointment gets a
     * class), confirmGoods / refuseGoods (the driver answers a parcel), start (the driver sets off), geton,
     * notgeton (the passenger missed it), getoff, enderr (ended abnormally).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> advance(Backend b, String orderId, String to) {
        Store st = b.store;
        Rec o = st.poolingOrders.get(orderId);
        if (o == null) throw new ApiError(1, "订单不存在: " + orderId);
        int s = o.integer("orderStatus");
        Line l = line(o.str("lineId"));
        List<Rec> track = (List<Rec>) o.get("track");
        String push;
        switch (String.valueOf(to)) {
            case "assign": {
                need(s == 1 && o.integer("inAppointment") == 1, o, to);
                Rec start = l.station(o.str("startStationId"));
                Klass k = null;
                for (Klass x : schedule(l))
                    if (x.time + l.offset(start) * MIN >= o.lng("getOnTime") && (o.integer("isGoodsOrder") == 1 || freeSeats(st, x).size() >= o.integer("personNum"))) { k = x; break; }
                if (k == null) throw new ApiError(1, "没有可安排的班次");
                List<String> free = freeSeats(st, k);
                o.put("driverClassId", k.id);
                o.put("seats", o.integer("isGoodsOrder") == 1 ? List.of() : new ArrayList<>(free.subList(0, o.integer("personNum"))));
                o.put("getOnTime", k.time + l.offset(start) * MIN);
                o.put("getOffTime", k.time + l.offset(l.station(o.str("endStationId"))) * MIN);
                o.put("inAppointment", 0);
                if (o.integer("isGoodsOrder") == 1) o.put("driverConfirmGoodsFlag", 3);
                o.put("payOverTime", Store.now() + PAY_WINDOW);
                setStatus(st, o, 1);
                push = "PL_ORDER_ASSIGN";
                break;
            }
            case "confirmGoods":
            case "refuseGoods":
                need(s == 1 && o.integer("isGoodsOrder") == 1 && o.integer("driverConfirmGoodsFlag") == 1 && o.integer("inAppointment") == 0, o, to);
                if ("confirmGoods".equals(to)) {
                    o.put("driverConfirmGoodsFlag", 3);
                    o.put("payOverTime", Store.now() + PAY_WINDOW);
                    setStatus(st, o, 1);
                } else {
                    o.put("driverConfirmGoodsFlag", 2);
                    o.put("cancelReason", "司机未接受您的带货订单");
                    o.put("cancelTime", Store.now());
                    setStatus(st, o, 30);
                }
                push = "PL_ORDER_ASSIGN";
                break;
            case "start": {
                need(s == 5, o, to);
                Rec first = l.first(true);
                track.add(Rec.of("latitude", lat(first) + 0.01, "longitude", lon(first) + 0.01));
                setStatus(st, o, 10);
                push = "PL_ORDER_START";
                break;
            }
            case "geton":
                need(s == 10, o, to);
                track.add(Rec.of("latitude", o.num("pickupLat"), "longitude", o.num("pickupLng")));
                setStatus(st, o, 15);
                push = "PL_ORDER_GETON";
                break;
            case "notgeton":
                need(s == 10, o, to);
                o.put("endType", "5");
                setStatus(st, o, 25);
                push = "PL_ORDER_NOTGETON";
                break;
            case "getoff":
                need(s == 15, o, to);
                track.add(Rec.of("latitude", o.num("sendLat"), "longitude", o.num("sendLng")));
                o.put("getOffTime", Store.now());
                setStatus(st, o, 20);
                push = "PL_ORDER_GETOFF";
                break;
            case "enderr":
                need(s == 15, o, to);
                o.put("endType", "10");
                o.put("getOffTime", Store.now());
                setStatus(st, o, 25);
                push = "PL_ORDER_ENDWITHERR";
                break;
            default:
                throw new ApiError(1, "unknown step " + to);
        }
        b.push.send(o.str("uid"), push, Rec.of("orderId", orderId));
        return Rec.of("orderId", orderId, "orderStatus", o.integer("orderStatus"), "push", push);
    }

    private static void need(boolean ok, Rec o, String to) {
        if (!ok) throw new ApiError(1, "订单状态 " + o.integer("orderStatus") + " 不能 " + to);
    }
}
