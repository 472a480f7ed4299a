// Stand-in data for the AMap search stand-ins (com.amap.api.services.*), which in the real SDK ask
// AMap's servers. A small table of places in three cities (北京市, 上海市, 长沙市) with their
// administrative area, street and GCJ-02 coordinates, plus three bus lines over those places.
// Reverse geocoding, input tips, POI lists, bus line search and the location stand-in's address
// fields are all answered from it; distances are great-circle.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    private static final double EARTH_RADIUS = 6371000.0;
    /** Points farther than this from every place lie outside the covered cities. */
    private static final double COVERED_RADIUS = 100000.0;

    // name, type, province, city, citycode, city adcode, district, district adcode, township,
    // street, number, latitude, longitude
    private static final String[][] TABLE = {
            {"天安门广场", "风景名胜;风景名胜", "北京市", "北京市", "010", "110100", "东城区", "110101", "东华门街道", "东长安街", "", "39.903182", "116.397755"},
            {"王府井步行街", "购物服务;特色商业街", "北京市", "北京市", "010", "110100", "东城区", "110101", "东华门街道", "王府井大街", "", "39.914039", "116.410394"},
            {"北京站", "交通设施服务;火车站", "北京市", "北京市", "010", "110100", "东城区", "110101", "建国门街道", "毛家湾胡同", "甲13号", "39.902958", "116.427193"},
            {"北京西站", "交通设施服务;火车站", "北京市", "北京市", "010", "110100", "丰台区", "110106", "太平桥街道", "莲花池东路", "118号", "39.894969", "116.321464"},
            {"北京首都国际机场", "交通设施服务;飞机场", "北京市", "北京市", "010", "110100", "顺义区", "110113", "首都机场街道", "首都机场路", "", "40.079886", "116.603039"},
            {"国家体育场", "体育休闲服务;运动场馆", "北京市", "北京市", "010", "110100", "朝阳区", "110105", "奥运村街道", "国家体育场南路", "1号", "39.992897", "116.396625"},
            {"三里屯太古里", "购物服务;商场", "北京市", "北京市", "010", "110100", "朝阳区", "110105", "三里屯街道", "三里屯路", "19号", "39.934906", "116.454893"},
            {"国贸商城", "购物服务;商场", "北京市", "北京市", "010", "110100", "朝阳区", "110105", "建外街道", "建国门外大街", "1号", "39.909628", "116.460296"},
            {"中关村广场", "商务住宅;楼宇", "北京市", "北京市", "010", "110100", "海淀区", "110108", "中关村街道", "中关村大街", "27号", "39.983133", "116.316413"},
            {"北京大学", "科教文化服务;学校", "北京市", "北京市", "010", "110100", "海淀区", "110108", "燕园街道", "颐和园路", "5号", "39.992806", "116.310487"},
            {"西单大悦城", "购物服务;商场", "北京市", "北京市", "010", "110100", "西城区", "110102", "西长安街街道", "西单北大街", "131号", "39.910526", "116.373177"},
            {"人民广场", "风景名胜;公园广场", "上海市", "上海市", "021", "310100", "黄浦区", "310101", "南京东路街道", "人民大道", "", "31.232219", "121.475164"},
            {"外滩", "风景名胜;风景名胜", "上海市", "上海市", "021", "310100", "黄浦区", "310101", "外滩街道", "中山东一路", "", "31.240201", "121.490781"},
            {"东方明珠广播电视塔", "风景名胜;风景名胜", "上海市", "上海市", "021", "310100", "浦东新区", "310115", "陆家嘴街道", "世纪大道", "1号", "31.239703", "121.499718"},
            {"上海虹桥站", "交通设施服务;火车站", "上海市", "上海市", "021", "310100", "闵行区", "310112", "新虹街道", "申贵路", "1500号", "31.194449", "121.320270"},
            {"上海站", "交通设施服务;火车站", "上海市", "上海市", "021", "310100", "静安区", "310106", "天目西路街道", "秣陵路", "303号", "31.249565", "121.455742"},
            {"上海浦东国际机场", "交通设施服务;飞机场", "上海市", "上海市", "021", "310100", "浦东新区", "310115", "祝桥镇", "启航路", "900号", "31.144267", "121.808273"},
            {"徐家汇", "购物服务;商圈", "上海市", "上海市", "021", "310100", "徐汇区", "310104", "徐家汇街道", "虹桥路", "1号", "31.195614", "121.437280"},
            {"静安寺", "风景名胜;寺庙", "上海市", "上海市", "021", "310100", "静安区", "310106", "静安寺街道", "南京西路", "1686号", "31.223379", "121.445641"},
            {"上海南站", "交通设施服务;火车站", "上海市", "上海市", "021", "310100", "徐汇区", "310104", "漕河泾街道", "沪闵路", "9001号", "31.154910", "121.429810"},
            {"世纪公园", "风景名胜;公园", "上海市", "上海市", "021", "310100", "浦东新区", "310115", "花木街道", "锦绣路", "1001号", "31.216089", "121.551296"},
            {"五一广场", "风景名胜;公园广场", "湖南省", "长沙市", "0731", "430100", "芙蓉区", "430102", "定王台街道", "五一大道", "", "28.195890", "112.976884"},
            {"长沙站", "交通设施服务;火车站", "湖南省", "长沙市", "0731", "430100", "芙蓉区", "430102", "朝阳街道", "车站北路", "", "28.194024", "113.013586"},
            {"长沙南站", "交通设施服务;火车站", "湖南省", "长沙市", "0731", "430100", "雨花区", "430111", "黎托街道", "花侯路", "", "28.148617", "113.064665"},
            {"长沙黄花国际机场", "交通设施服务;飞机场", "湖南省", "长沙市", "0731", "430100", "长沙县", "430121", "黄花镇", "机场大道", "", "28.193121", "113.214508"},
            {"橘子洲", "风景名胜;风景名胜", "湖南省", "长沙市", "0731", "430100", "岳麓区", "430104", "橘子洲街道", "橘子洲头", "", "28.187063", "112.956296"},
            {"岳麓山", "风景名胜;风景名胜", "湖南省", "长沙市", "0731", "430100", "岳麓区", "430104", "岳麓街道", "登高路", "58号", "28.184156", "112.934669"},
            {"湖南大学", "科教文化服务;学校", "湖南省", "长沙市", "0731", "430100", "岳麓区", "430104", "岳麓街道", "麓山南路", "2号", "28.180899", "112.944195"},
            {"梅溪湖国际文化艺术中心", "科教文化服务;文化宫", "湖南省", "长沙市", "0731", "430100", "岳麓区", "430104", "梅溪湖街道", "梅溪湖路", "", "28.195944", "112.887718"},
            {"湖南省博物馆", "科教文化服务;博物馆", "湖南省", "长沙市", "0731", "430100", "开福区", "430105", "东风路街道", "东风路", "50号", "28.210994", "112.993316"},
            {"黄兴路步行街", "购物服务;特色商业街", "湖南省", "长沙市", "0731", "430100", "天心区", "430103", "坡子街街道", "黄兴南路", "", "28.192048", "112.977572"},
    };

    // line name, stops (place names, in travel order)
    private static final String[][] BUS_LINES = {
            {"1路", "北京西站", "西单大悦城", "天安门广场", "王府井步行街", "北京站", "国贸商城", "三里屯太古里"},
            {"20路", "静安寺", "上海站", "人民广场", "外滩", "东方明珠广播电视塔", "世纪公园"},
            {"1路", "湖南省博物馆", "长沙站", "五一广场", "黄兴路步行街", "橘子洲", "湖南大学", "岳麓山"},
    };

    public static final class Place {
        public final String id;
        public final String name;
        public final String type;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String cityAdCode;
        public final String district;
        public final String adCode;
        public final String township;
        public final String street;
        public final String number;
        public final double latitude;
        public final double longitude;

        Place(int index, String[] row) {
            // Made-up POI id built from "B0", the district adcode and the row index, e.g.
            // B0110101000 for 天安门广场 at row 0, unrelated to the SDK's ids.
            this.id = "B0" + row[7] + String.format("%03d", index);
            this.name = row[0];
            this.type = row[1];
            this.province = row[2];
            this.city = row[3];
            this.cityCode = row[4];
            this.cityAdCode = row[5];
            this.district = row[6];
            this.adCode = row[7];
            this.township = row[8];
            this.street = row[9];
            this.number = row[10];
            this.latitude = Double.parseDouble(row[11]);
            this.longitude = Double.parseDouble(row[12]);
        }

        /** Street address, e.g. 麓山南路2号. */
        public String address() {
            return street + number;
        }

        /** Province, city (once for a municipality) and district, e.g. 湖南省长沙市岳麓区. */
        public String area() {
            return (province.equals(city) ? province : province + city) + district;
        }

        /** Township code: district adcode, then the township's number within its district. */
        public String townCode() {
            // Numbers townships by their first appearance in the table within the district, so the
            // codes shift if rows are reordered and are not the SDK's. In 岳麓区 (430104), 橘子洲街道 is 1
            // and 岳麓街道 is 2, so 湖南大学 gets 430104002000.
            List<String> towns = new ArrayList<>();
            for (Place p : PLACES) {
                if (p.adCode.equals(adCode) && !towns.contains(p.township)) towns.add(p.township);
            }
            return adCode + String.format("%03d", towns.indexOf(township) + 1) + "000";
        }
    }

    public static final class BusLine {
        public final String id;
        public final String name;
        public final String cityCode;
        public final List<Place> stops;

        BusLine(int index, String[] row) {
            List<Place> list = new ArrayList<>();
            for (int i = 1; i < row.length; i++) list.add(byName(row[i]));
            this.stops = Collections.unmodifiableList(list);
            // E.g. the name 1路(北京西站--三里屯太古里) with id 1101000001, which is the first stop's city
            // adcode plus the 1-based row number.
            this.name = row[0] + "(" + list.get(0).name + "--" + list.get(list.size() - 1).name + ")";
            this.cityCode = list.get(0).cityCode;
            this.id = list.get(0).cityAdCode + String.format("%04d", index + 1);
        }

        public String shortName() {
            return name.substring(0, name.indexOf('('));
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();
    private static final List<BusLine> LINES = new ArrayList<>();

    static {
        for (int i = 0; i < TABLE.length; i++) PLACES.add(new Place(i, TABLE[i]));
        for (int i = 0; i < BUS_LINES.length; i++) LINES.add(new BusLine(i, BUS_LINES[i]));
    }

    private Places() {
    }

    public static List<Place> all() {
        return Collections.unmodifiableList(PLACES);
    }

    public static List<BusLine> busLines() {
        return Collections.unmodifiableList(LINES);
    }

    static Place byName(String name) {
        for (Place p : PLACES) {
            if (p.name.equals(name)) return p;
        }
        throw new IllegalArgumentException(name);
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static double distance(Place p, double lat, double lng) {
        return distance(p.latitude, p.longitude, lat, lng);
    }

    /** The nearest place, or null when the point lies outside the covered cities. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = distance(p, lat, lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        // Beyond 100 km from every row the result is null, so reverse geocoding leaves every field
        // empty, whereas the SDK answers anywhere in China.
        return bestDistance <= COVERED_RADIUS ? best : null;
    }

    /** Places within the radius (metres) of the point, nearest first. */
    public static List<Place> around(final double lat, final double lng, double radius) {
        List<Place> result = new ArrayList<>();
        for (Place p : PLACES) {
            if (distance(p, lat, lng) <= radius) result.add(p);
        }
        result.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        return result;
    }

    /** A city given as name (with or without 市), city code or adcode; empty matches every city. */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) return true;
        String c = city.trim();
        return p.city.equals(c) || p.city.equals(c + "市") || p.cityCode.equals(c) || p.cityAdCode.equals(c)
                || p.adCode.equals(c);
    }

    /**
     * Places whose name, type, area or street contains the keyword. With a city and cityLimit,
     * only that city; with a city and no limit, that city's places come first.
     */
    public static List<Place> search(String keyword, String city, boolean cityLimit) {
        List<Place> inCity = new ArrayList<>();
        List<Place> others = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return inCity;
        String k = keyword.trim();
        for (Place p : PLACES) {
            boolean hit = p.name.contains(k) || p.type.contains(k) || p.address().contains(k)
                    || p.area().contains(k) || p.township.contains(k);
            if (!hit) continue;
            if (inCity(p, city)) inCity.add(p);
            else others.add(p);
        }
        if (!cityLimit) inCity.addAll(others);
        return inCity;
    }

    /** Bus lines whose number/name matches the query (e.g. "1" or "1路") in the city. */
    public static List<BusLine> searchBusLines(String query, String city) {
        List<BusLine> result = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) return result;
        String q = query.trim();
        for (BusLine line : LINES) {
            String s = line.shortName();
            // && binds before ||, so a substring hit counts only for queries longer than one
            // character.
            boolean hit = s.equals(q) || s.equals(q + "路") || line.name.contains(q) && q.length() > 1;
            if (hit && inCity(line.stops.get(0), city)) result.add(line);
        }
        return result;
    }
}
