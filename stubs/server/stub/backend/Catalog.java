/*
 * Stand-in for the backend's configuration data (what an operator would enter in the real service's admin
 * pages): served cities, airports, stations, flights, car groups with their tariffs, the driver roster,
 * charter packages, recharge rules, exchange codes and the platform's texts. The cities and places match
 * those the AMap SDK stand-in (stubs/sdk) knows. Kept in a class: stubs/server is a source root, so
 * resource files there would not reach the class path.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Store.Rec;

final class Catalog {
    private Catalog() {}

    static final String SERVER_PHONE = "400-800-6000";

    // name, adcode, initial letter, latitude, longitude, hot
    static final Object[][] CITIES = {
            {"北京市", "110100", "B", 39.904200, 116.407400, 1},
            {"上海市", "310100", "S", 31.230400, 121.473700, 1},
            {"长沙市", "430100", "C", 28.228200, 112.938800, 1},
            {"广州市", "440100", "G", 23.129100, 113.264400, 0},
            {"深圳市", "440300", "S", 22.543100, 114.057900, 0},
            {"杭州市", "330100", "H", 30.274100, 120.155100, 0},
            {"成都市", "510100", "C", 30.572800, 104.066800, 0},
            {"武汉市", "420100", "W", 30.592800, 114.305500, 0},
    };

    // city, name, IATA code, latitude, longitude, terminals
    static final Object[][] AIRPORTS = {
            {"北京市", "北京首都国际机场", "PEK", 40.079886, 116.603039, "T1航站楼,T2航站楼,T3航站楼"},
            {"上海市", "上海浦东国际机场", "PVG", 31.144267, 121.808273, "T1航站楼,T2航站楼"},
            {"长沙市", "长沙黄花国际机场", "CSX", 28.193121, 113.214508, "T1航站楼,T2航站楼"},
    };

    // city, name, latitude, longitude
    static final Object[][] STATIONS = {
            {"北京市", "北京站", 39.902958, 116.427193}, {"北京市", "北京西站", 39.894969, 116.321464},
            {"上海市", "上海站", 31.249565, 121.455742}, {"上海市", "上海虹桥站", 31.194449, 121.320270},
            {"上海市", "上海南站", 31.154910, 121.429810},
            {"长沙市", "长沙站", 28.194024, 113.013586}, {"长沙市", "长沙南站", 28.148617, 113.064665},
    };

    // flight number, from, to, departure, arrival
    static final String[][] FLIGHTS = {
            {"CA1345", "PEK", "CSX", "08:10", "10:40"}, {"CZ3365", "CSX", "PEK", "12:05", "14:35"},
            {"MU5388", "PVG", "CSX", "09:30", "11:35"}, {"HO1135", "PVG", "PEK", "15:20", "17:40"},
            {"CA1858", "PEK", "PVG", "18:00", "20:15"},
    };

    // id, name, base fare, per km, order_type2 served (0 ride, 1/2 airport, 3/4 station, 5 taxi, 6 chauffeur, 7 charter)
    static final Object[][] CAR_GROUPS = {
            {"1", "快车", 8.0, 2.0, "0,1,2,3,4,7"},
            {"2", "舒适型", 12.0, 2.8, "0,1,2,3,4,7"},
            {"3", "商务型", 18.0, 3.6, "0,1,2,3,4,7"},
            {"5", "出租车", 10.0, 2.3, "5"},
            {"6", "代驾", 39.0, 3.0, "6"},
    };

    // id, nickname, phone, car group, plate, colour, model, brand, level
    static final Object[][] DRIVERS = {
            {"D101", "王师傅", "13900000101", "1", "京A·D1234", "白色", "轩逸", "日产", 4.9},
            {"D102", "李师傅", "13900000102", "1", "沪B·K2468", "银色", "卡罗拉", "丰田", 4.8},
            {"D103", "张师傅", "13900000103", "2", "湘A·C5678", "黑色", "帕萨特", "大众", 5.0},
            {"D104", "赵师傅", "13900000104", "3", "京B·S9012", "黑色", "GL8", "别克", 4.9},
            {"D105", "刘师傅", "13900000105", "5", "京B·T3456", "黄色", "伊兰特", "现代", 4.7},
            {"D106", "陈师傅", "13900000106", "6", "—", "—", "—", "—", 4.9},
    };

    // id, name, hours, km, price (for car group 1; other groups scale with their per-km rate)
    static final Object[][] CHARTER_TAGS = {
            {"T1", "4小时50公里", 4, 50, 240.0},
            {"T2", "8小时100公里", 8, 100, 460.0},
    };

    // id, pay, given on top
    static final Object[][] RECHARGE_RULES = {{"R1", 50, 5}, {"R2", 100, 15}, {"R3", 200, 40}};

    // exchange code (the QR code https://app.example/activity/?exCode=<code>), coupon: type, data, rule1, max, use type, name, days
    static final Object[][] EXCHANGE_CODES = {
            {"SPRING10", "2", "10", 0, 0.0, "0", "春季出行立减券", 30},
            {"RIDE30", "1", "6", 30, 0.0, "1", "约车满30减6元券", 15},
    };

    static final String[][] LAUNCH = {{"https://storage.example/ecarPic/launch/1.png", "0", "https://app.example/rest/manager/share/instructions"}};

    // title, text/msg, pic, url
    static final String[][] PROMOTIONS = {
            {"新用户专享", "注册即送三张乘车优惠券", "https://storage.example/ecarPic/activity/1.png", "https://app.example/rest/manager/activityRules-passenger.html"},
            {"邀请好友", "邀请好友注册，双方各得优惠券", "https://storage.example/ecarPic/activity/2.png", "https://app.example/rest/manager/activityRules-passenger.html"},
    };

    static final String[][] SECURITY = {
            {"行程分享：一键把行程发给亲友", "https://app.example/rest/manager/share/center/safeRule"},
            {"一键报警：遇到危险立即求助", "https://app.example/rest/manager/share/center/safeRule"},
            {"全程录音：保护您的乘车安全", "https://app.example/rest/manager/share/center/safeRule"},
    };

    static final String[] SAFE_NOTICES = {"上车前请核对车牌号", "乘车请系好安全带", "夜间出行建议分享行程给亲友"};

    static final String[] IM_MODELS = {"我已到达上车点", "请稍等，我马上到", "我在路边，请靠边停车", "好的，谢谢师傅"};

    static final Object[][] CANCEL_REASONS = {{1, "行程有变，暂不需要用车"}, {2, "司机迟迟未到"}, {3, "司机要求取消订单"}, {4, "上车地点有误"}, {5, "其他原因"}};

    static final String[] CANCEL_BEFORE_START = {"行程有变", "等待时间太长", "地址填错了", "其他"};   // no driver yet
    static final String[] CANCEL_STARTED = {"行程有变", "司机迟到", "联系不上司机", "司机要求取消", "其他"};   // a driver took the order

    static final String[][] EVALUATION = {
            {"绕路", "态度差", "车内脏乱"}, {"车况差", "迟到"}, {"一般"}, {"准时", "车内整洁"}, {"服务热情", "驾驶平稳", "车内整洁"}};

    // page name (after /rest/manager/) -> title
    static final Map<String, String> PAGES = new LinkedHashMap<>();
    // ruleType -> title, text
    static final Map<String, String[]> RULES = new LinkedHashMap<>();

    static {
        String[][] pages = {
                {"share/center/charge", "充值协议"}, {"share/center/changeGoal", "修改目的地说明"}, {"share/center/plusAmount", "附加费说明"},
                {"share/center/tipAmount", "调度费说明"}, {"share/center/poolingOrderRule", "城际拼车下单规则"},
                {"share/center/enterprisePayRule", "企业支付规则"}, {"share/center/safeRule", "安全规则"}, {"share/center/invoiceRule", "开票规则"},
                {"share/center/travelCancelRule", "约车取消规则"}, {"share/center/poolingCancelRule", "城际取消规则"},
                {"share/center/goodsRule", "小件快递规则"}, {"share/center/driverInRule", "司机加盟规则"}, {"share/center/carInRule", "车辆加盟规则"},
                {"share/userLoginProtocolPassenger", "用户服务协议"}, {"share/userLoginSecretPassenger", "隐私政策"},
                {"share/instructions", "使用说明"}, {"activityRules-passenger.html", "活动规则"},
                {"share/poolingPassengerNeedKnow", "乘客须知"}, {"share/poolingPickRule", "接送规则"}, {"share/chengchewuyou", "乘车无忧"}};
        for (String[] p : pages) PAGES.put(p[0], p[1]);
        RULES.put("PA_7", new String[]{"约车取消规则", "<p>司机接单后2分钟内取消免费；司机到达后取消，按平台规则可能收取取消费。</p>"});
        RULES.put("PA_8", new String[]{"城际取消规则", "<p>发车前2小时以上取消免费；发车前2小时内取消收取票价的20%。</p>"});
        RULES.put("PA_11", new String[]{"包车取消规则", "<p>司机出发前取消免费；司机出发后取消收取起步价。</p>"});
    }

    // ---------------------------------------------------------------- look-ups

    static List<Rec> rows(Object[][] table, String... names) {
        List<Rec> l = new ArrayList<>();
        for (Object[] row : table) {
            Rec r = new Rec();
            for (int i = 0; i < names.length; i++) r.put(names[i], row[i]);
            l.add(r);
        }
        return l;
    }

    static List<Rec> cities() { return rows(CITIES, "city", "adcode", "letter", "latitude", "longitude", "hot"); }

    static boolean sameCity(String a, String b) {
        return a != null && b != null && a.replaceFirst("市$", "").equals(b.replaceFirst("市$", ""));
    }

    static Rec city(String name) {
        for (Rec c : cities()) if (sameCity(c.str("city"), name)) return c;
        return null;
    }

    /** The served city whose centre is within 100 km of the point (the service area), or null. */
    static Rec servedCity(double lat, double lon) {
        Rec best = null;
        double bestKm = 100;
        for (Rec c : cities()) {
            double k = Backend.km(lat, lon, c.num("latitude"), c.num("longitude"));
            if (k < bestKm) { bestKm = k; best = c; }
        }
        return best;
    }

    static List<Rec> groups() { return rows(CAR_GROUPS, "id", "name", "base", "perKm", "serves"); }

    static Rec group(String id) {
        for (Rec g : groups()) if (g.str("id").equals(id)) return g;
        return null;
    }

    static List<Rec> groupsFor(int orderType2) {
        List<Rec> l = new ArrayList<>();
        for (Rec g : groups()) if (Arrays.asList(g.str("serves").split(",")).contains(String.valueOf(orderType2))) l.add(g);
        return l;
    }

    static List<Rec> drivers() { return rows(DRIVERS, "id", "nikename", "username", "carGroupId", "plate", "color", "model", "brand", "level"); }

    static Rec driver(String id) {
        for (Rec d : drivers()) if (d.str("id").equals(id)) return d;
        return null;
    }

    static List<Rec> tags() { return rows(CHARTER_TAGS, "id", "name", "time", "mileage", "price"); }

    static Rec tag(String id) {
        for (Rec t : tags()) if (t.str("id").equals(id)) return t;
        return null;
    }

    /** Fare of a car group for a distance: base + per km. */
    static double fare(Rec group, double km) { return Backend.money(group.num("base") + group.num("perKm") * km); }

    /** Charter package price for a car group: the package price scaled by the group's per-km rate. */
    static double charterFare(Rec group, Rec tag) { return Backend.money(tag.num("price") * group.num("perKm") / 2.0); }

    static String orderTypeStr(int t2) {
        return new String[]{"快车", "接机", "送机", "接站", "送站", "出租车", "代驾", "包车"}[Math.max(0, Math.min(7, t2))];
    }

    /** The coupon use type (CouponAdapter labels) that an order_type2 takes, besides "0" (all). */
    static String couponUseType(int t2) {
        return new String[]{"1", "5", "5", "6", "6", "7", "8", "1"}[Math.max(0, Math.min(7, t2))];
    }
}
