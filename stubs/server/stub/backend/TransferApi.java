/*
 * Stand-in for parts of the backend's airport/station/charter/scan area (backend.md §2.5, §3) that RideApi
 * hands on: the charter pricing page (getChargingRuleUrl with type=chartered: one car group's packages with
 * their prices from the catalog's tariffs) and the scan of an intercity driver's QR code (scanQRCode: the
 * driver, the classes the driver runs next, or the passenger's open order on one of them).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stub.backend.Backend.Raw;
import stub.backend.Store.Rec;

final class TransferApi implements Backend.Area {
    static final String CHARTER_RULE_PAGE = "https://app.example/rest/manager/share/center/charteredRuleForApp?carGroupId=";

    @Override
    public void register(Backend b) {
        b.route("manager/share/center/charteredRuleForApp", r -> {
            Rec g = Catalog.group(r.s("carGroupId", ""));
            if (g == null) return Raw.html("包车计费规则", "<p>该车型不支持包车</p>");
            StringBuilder sb = new StringBuilder("<p>").append(g.str("name")).append("</p><table border=\"1\" cellpadding=\"6\"><tr><th>套餐</th><th>价格</th></tr>");
            for (Rec t : Catalog.tags())
                sb.append("<tr><td>").append(t.str("name")).append("</td><td>").append(Catalog.charterFare(g, t)).append("元</td></tr>");
            sb.append("</table><p>超出套餐的时长与里程按").append(g.num("perKm")).append("元/公里另计。</p>");
            return Raw.html("包车计费规则", sb.toString());
        });
    }

    /** scanQRCode's answer (DriverQrCodeBean data, type 2) for an intercity driver's code; null if driverId is none. */
    static Rec intercityScan(Store st, Rec user, String driverId) {
        Object[] d = IntercityApi.driver(driverId);
        if (d == null) return null;
        long now = Store.now();
        List<IntercityApi.Klass> next = new ArrayList<>();
        for (IntercityApi.Line l : IntercityApi.ALL_LINES)
            for (IntercityApi.Klass k : IntercityApi.schedule(l)) if (k.driver == d && k.time > now) next.add(k);
        next.sort(Comparator.comparingLong(k -> k.time));
        String open = "";
        List<Rec> classes = new ArrayList<>();
        for (IntercityApi.Klass k : next) {
            for (Rec o : IntercityApi.ordersOf(st, k.id)) if (user.str("uid").equals(o.str("uid"))) open = o.str("orderId");
            if (classes.size() < 3) classes.add(IntercityApi.classItem(st, k, k.line.first(true), k.line.last(false)));
        }
        Rec first = classes.isEmpty() ? new Rec() : classes.get(0);
        Rec order = Rec.of("passengerOrderId", open, "nikename", d[1], "car_plate_number", d[4], "car_color", d[5], "car_model", d[6],
                "carBrand", "", "level", String.valueOf(d[7]), "userHeader", "https://storage.example/ecarPic/header/" + d[0] + ".png",
                "carGroupName", "城际拼车", "driverClassDateStr", first.str("driverClassDateStr"), "startTimeStr", first.str("startTimeStr"),
                "endTimeStr", first.str("endTimeStr"), "startPointStr", first.str("startPointStr"), "endPointStr", first.str("endPointStr"),
                "driverClassList", classes);
        return Rec.of("type", 2, "msg", classes.isEmpty() ? "司机暂无可预约的班次" : "", "driverInfo", Rec.of("driverId", d[0]), "driverOrder", order);
    }
}
