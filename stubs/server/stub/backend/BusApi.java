/*
 * Stand-in for the backend's city-bus paths (backend.md §2.11, api/travel/mobile/bus/…): nearby stops and
 * their lines by great-circle distance from the request's point, one stop's lines, a line's stops with the
 * approaching buses (live times from BusData's timetables), the user's favourite lines and boarding
 * reminders, search over line and stop names, and transit plans (walk + bus + walk over BusData's lines)
 * with times, fares and the "take a car instead" estimate.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stub.backend.Backend.ApiError;
import stub.backend.Backend.Raw;
import stub.backend.BusData.Arrival;
import stub.backend.BusData.Line;
import stub.backend.BusData.Stop;
import stub.backend.Store.Rec;

final class BusApi implements Backend.Area {
    private static final String P = "api/travel/mobile/bus/";
    /** getNearBusStop: stops within this many km, at most this many rows (the home grid's two rows of three). */
    private static final double NEAR_KM = 3;
    private static final int NEAR_ROWS = 6;
    /** getBusStopList: default radius (m), stops per page, lines listed per stop before "更多". */
    private static final int LIST_DISTANCE_M = 5000, LIST_PAGE = 5, LIST_LINES = 1;
    /** Transit plans: walking speed (m/min), longest walk to or from a stop (m), plans returned; car speed (km/h). */
    private static final double WALK_M_PER_MIN = 80, MAX_WALK_M = 2000, CAR_KMH = 30;
    private static final int MAX_PLANS = 3;

    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route(P + "getNearBusStop", r -> {
            double lat = r.d("latitude", 0), lon = r.d("longitude", 0);
            String uid = uid(r);
            List<Rec> rows = new ArrayList<>();
            for (Stop s : near(lat, lon, NEAR_KM * 1000))
                for (Line l : BusData.linesFrom(s)) {
                    if (rows.size() == NEAR_ROWS) break;
                    rows.add(Rec.of("stopId", String.valueOf(s.no), "stopBusinessId", s.id, "stopName", s.name, "lineName", l.name,
                            "lineBusinessId", l.id, "endStop", l.end().name, "statusStr", BusData.arrival(l, l.indexOf(s.id), Store.now(), 0).status(),
                            "favorite", find(st.busFavorites, uid, s.id, l.id) != null));
                }
            return Rec.of("data", rows);
        });

        b.route(P + "setBusFavorite", r -> {
            toggle(st, st.busFavorites, r);
            return Raw.json(Backend.envelope(0, "1".equals(r.s("status")) ? "收藏成功" : "已取消收藏", null));
        });

        b.route(P + "setBusNotice", r -> {
            toggle(st, st.busNotices, r);
            return Raw.json(Backend.envelope(0, "1".equals(r.s("status")) ? "已开启上车提醒" : "已取消上车提醒", null));
        });

        b.route(P + "getFavoriteLines", r -> {
            String uid = r.user().str("uid");
            List<Rec> rows = new ArrayList<>();
            for (Rec f : st.busFavorites) {
                if (!uid.equals(f.str("uid"))) continue;
                Stop s = BusData.stop(f.str("stopBusinessId"));
                Line l = BusData.line(f.str("lineBusinessId"));
                int i = l.indexOf(s.id);
                rows.add(Rec.of("uid", uid, "statusStr", BusData.arrival(l, i, Store.now(), 0).status(), "stopBusinessId", s.id,
                        "endName", l.end().name, "lineName", l.name, "id", f.str("id"), "lineBusinessId", l.id, "stopName", s.name,
                        "nextBus", BusData.arrival(l, i, Store.now(), 1).waitText()));
            }
            return Rec.of("data", rows);
        });

        b.route(P + "getBusStopList", r -> {
            List<Stop> all = near(r.d("latitude", 0), r.d("longitude", 0), r.d("distance", LIST_DISTANCE_M));
            List<Rec> rows = new ArrayList<>();
            int page = Math.max(0, r.i("offset", 0));
            for (Stop s : Store.page(all, page + 1, LIST_PAGE)) rows.add(stopBean(s, LIST_LINES));
            return Rec.of("data", rows);
        });

        b.route(P + "getBusStopDetail", r -> {
            Stop s = BusData.stop(r.need("stopBusinessId"));
            if (s == null) throw new ApiError(1, "站点不存在");
            return stopBean(s, Integer.MAX_VALUE);
        });

        b.route(P + "getLineDetail", r -> {
            Line l = BusData.line(r.need("lineBusinessId"));
            if (l == null) throw new ApiError(1, "线路不存在");
            String uid = uid(r);
            int at = l.indexOf(r.s("stopBusinessId", ""));
            if (at < 0) {   // no stop (or one off this line): the line's stop nearest to the point
                double lat = r.d("latitude", 0), lon = r.d("longitude", 0);
                at = 0;
                for (int i = 1; i < l.stops.size(); i++) if (l.stops.get(i).km(lat, lon) < l.stops.get(at).km(lat, lon)) at = i;
            }
            Stop s = l.stops.get(at);
            long now = Store.now();
            Arrival first = BusData.arrival(l, at, now, 0), second = BusData.arrival(l, at, now, 1);
            List<Rec> items = new ArrayList<>();
            for (int i = 0; i < l.stops.size(); i++) {
                Stop x = l.stops.get(i);
                items.add(Rec.of("stopBusinessId", x.id, "name", x.name, "statusStr", BusData.arrival(l, i, now, 0).waitText(),
                        "notice", find(st.busNotices, uid, x.id, l.id) != null));
            }
            return Rec.of("lineBusinessId", l.id, "lineName", l.name, "start_stop", l.stops.get(0).name, "end_stop", l.end().name,
                    "start_time", l.first, "end_time", l.last, "basic_price", l.fare, "direc", l.reverseId,
                    "favorite", find(st.busFavorites, uid, s.id, l.id) != null, "notice", find(st.busNotices, uid, s.id, l.id) != null,
                    "stopInfo", Rec.of("stopBusinessId", s.id, "name", s.name,
                            "firstBusTime", String.valueOf(first.minutes), "firstBusStatusStr", first.status(),
                            "secondBusTime", String.valueOf(second.minutes), "secondStatusStr", second.status()),
                    "lineItemList", items);
        });

        b.route(P + "searchByKeyword", r -> {
            String key = r.s("searchByKeyword", "").trim(), city = r.s("nationName");
            List<Rec> lines = new ArrayList<>(), stops = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Line l : BusData.lines())
                    if (BusData.inCity(city, l.city) && l.name.contains(key))
                        lines.add(Rec.of("businessId", l.id, "name", l.name + "(" + l.stops.get(0).name + "--" + l.end().name + ")", "type", "line"));
                for (Stop s : BusData.stops())
                    if (BusData.inCity(city, s.city) && s.name.contains(key))
                        stops.add(Rec.of("businessId", s.id, "name", s.name, "type", "stop"));
            }
            String msg = lines.isEmpty() && stops.isEmpty() ? "未找到与“" + key + "”相关的线路和车站"
                    : "找到" + lines.size() + "条线路，" + stops.size() + "个车站";
            return Raw.json(Backend.envelope(0, msg, Rec.of("stopList", stops, "lineList", lines)));
        });

        b.route(P + "getBusDirection", BusApi::direction);
    }

    private static String uid(Backend.Req r) {
        Rec u = r.userOrNull();
        return u == null ? null : u.str("uid");
    }

    private static Rec find(List<Rec> list, String uid, String stopId, String lineId) {
        if (uid == null) return null;
        for (Rec f : list)
            if (uid.equals(f.str("uid")) && stopId.equals(f.str("stopBusinessId")) && lineId.equals(f.str("lineBusinessId"))) return f;
        return null;
    }

    /** status 1 adds (stop, line) to the user's list, 0 removes it. */
    private static void toggle(Store st, List<Rec> list, Backend.Req r) {
        String uid = r.user().str("uid");
        Stop s = BusData.stop(r.need("stopBusinessId"));
        Line l = BusData.line(r.need("lineBusinessId"));
        if (s == null || l == null || l.indexOf(s.id) < 0) throw new ApiError(1, "线路或站点不存在");
        Rec f = find(list, uid, s.id, l.id);
        if ("1".equals(r.s("status"))) {
            if (f == null) list.add(Rec.of("id", st.nextId(), "uid", uid, "stopBusinessId", s.id, "lineBusinessId", l.id, "time", Store.now()));
        } else if (f != null) {
            list.remove(f);
        }
    }

    /** Stops within m metres of the point, nearest first. */
    private static List<Stop> near(double lat, double lon, double m) {
        List<Stop> out = new ArrayList<>();
        for (Stop s : BusData.stops()) if (s.km(lat, lon) * 1000 <= m) out.add(s);
        out.sort(Comparator.comparingDouble(s -> s.km(lat, lon)));
        return out;
    }

    /** A BusStopBean: the stop and up to max of the lines leaving it (hasMore when there are more). */
    private static Rec stopBean(Stop s, int max) {
        List<Line> lines = BusData.linesFrom(s);
        List<Rec> items = new ArrayList<>();
        long now = Store.now();
        for (Line l : lines.subList(0, Math.min(max, lines.size()))) {
            int i = l.indexOf(s.id);
            items.add(Rec.of("lineBusinessId", l.id, "lineName", l.name, "endStop", l.end().name,
                    "statusStr", BusData.arrival(l, i, now, 0).status(), "nextBus", BusData.arrival(l, i, now, 1).waitText()));
        }
        return Rec.of("busId", String.valueOf(s.no), "stopBusinessId", s.id, "stopName", s.name, "hasMore", lines.size() > max,
                "lineItemList", items);
    }

    /** One candidate plan: board line l at stop index i, get off at j. */
    private static final class Plan {
        Line l; int i, j; double walk1, walk2, minutes; Arrival bus;
        double walk() { return walk1 + walk2; }
    }

    /**
     * getBusDirection: every (line, boarding stop, the following stop nearest the destination) with both walks within MAX_WALK_M, the
     * best MAX_PLANS by the strategy (0 shortest time, 2 fewest transfers – all plans here are direct, so
     * then shortest time –, 3 least walking), and the car estimate for the same trip.
     */
    private static Object direction(Backend.Req r) {
        double sLat = r.d("start_point_lat", 0), sLon = r.d("start_point_lon", 0), eLat = r.d("end_point_lat", 0), eLon = r.d("end_point_lon", 0);
        String strategy = r.s("strategy", "0");
        long dep = (long) r.d("timestamp", Store.now());
        List<Plan> plans = new ArrayList<>();
        for (Line l : BusData.lines())
            for (int i = 0; i < l.stops.size() - 1; i++) {
                double w1 = l.stops.get(i).km(sLat, sLon) * 1000;
                if (w1 > MAX_WALK_M) continue;
                Arrival bus = BusData.arrival(l, i, dep + (long) (w1 / WALK_M_PER_MIN * 60000), 0);
                int j = -1;   // the stop after i nearest to the destination
                for (int x = i + 1; x < l.stops.size(); x++)
                    if (j < 0 || l.stops.get(x).km(eLat, eLon) < l.stops.get(j).km(eLat, eLon)) j = x;
                double w2 = l.stops.get(j).km(eLat, eLon) * 1000;
                if (w2 <= MAX_WALK_M) {
                    Plan p = new Plan();
                    p.l = l; p.i = i; p.j = j; p.walk1 = w1; p.walk2 = w2; p.bus = bus;
                    p.minutes = w1 / WALK_M_PER_MIN + bus.minutes + (l.at[j] - l.at[i]) + w2 / WALK_M_PER_MIN;
                    plans.add(p);
                }
            }
        if (plans.isEmpty()) throw new ApiError(1, "暂无合适的公交方案，建议打车出行");
        Comparator<Plan> byTime = Comparator.comparingDouble(p -> p.minutes);
        plans.sort("3".equals(strategy) ? Comparator.comparingDouble(Plan::walk).thenComparing(byTime) : byTime);
        String label = "3".equals(strategy) ? "少步行" : "2".equals(strategy) ? "少换乘" : "时间短";

        List<Rec> list = new ArrayList<>();
        for (Plan p : plans.subList(0, Math.min(MAX_PLANS, plans.size()))) {
            Line l = p.l;
            Stop on = l.stops.get(p.i), off = l.stops.get(p.j);
            StringBuilder line = new StringBuilder(sLon + "," + sLat);
            List<String> between = new ArrayList<>();
            for (int k = p.i; k <= p.j; k++) {
                line.append(';').append(l.stops.get(k).lon).append(',').append(l.stops.get(k).lat);
                if (k > p.i && k < p.j) between.add(l.stops.get(k).name);
            }
            line.append(';').append(eLon).append(',').append(eLat);
            List<Rec> segs = new ArrayList<>();
            segs.add(seg("start", "text", r.s("start_address", "起点")));
            segs.add(seg("walk", "text", "步行" + Math.round(p.walk1) + "米到" + on.name));
            segs.add(seg("busStart", "stopName", on.name, "lineName", l.name, "lineInfo", "开往" + l.end().name + " · 坐" + (p.j - p.i) + "站",
                    "statusStr", p.bus.status(), "nextBus", "下一班 " + BusData.arrival(l, p.i, dep + (long) (p.walk1 / WALK_M_PER_MIN * 60000), 1).waitText(),
                    "stopList", between));
            segs.add(seg("busEnd", "stopName", off.name));
            segs.add(seg("walk", "text", "步行" + Math.round(p.walk2) + "米到终点"));
            segs.add(seg("end", "text", r.s("end_address", "终点")));
            list.add(Rec.of("typeStr", list.isEmpty() ? label : "直达", "startStopName", on.name, "lineList", List.of(l.name),
                    "statusStr", p.bus.status(), "durationStr", "约" + Math.round(Math.ceil(p.minutes)) + "分钟 · " + l.fare + "元",
                    "walking_distance", String.valueOf(Math.round(p.walk())), "polyline", line.toString(),
                    "changeMarkLocations", on.lon + "," + on.lat + ";" + off.lon + "," + off.lat, "segmentInfoList", segs));
        }

        double km = Backend.km(sLat, sLon, eLat, eLon);
        long carMin = Math.max(1, Math.round(km / CAR_KMH * 60));
        long earlier = Math.round(Math.ceil(plans.get(0).minutes)) - carMin;
        Rec car = Rec.of("distance", String.format("%.1f", km), "expArriveTime", Store.fmt(dep + carMin * 60000, "HH:mm"),
                "offsetStr", earlier > 0 ? earlier + "分钟" : "");
        return Rec.of("transitsInfoList", list, "driverDirectInfo", car);
    }

    private static Rec seg(String type, Object... kv) {
        return Rec.of(kv).with("type", type);
    }
}
