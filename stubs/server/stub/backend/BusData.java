/*
 * Stand-in for the backend's city-bus database: the three bus lines of the AMap search stand-in
 * (stubs/sdk/com/amap/api/services/core/Places.java: 北京 1路, 上海 20路, 长沙 1路) with their stops
 * (the same places and GCJ-02 coordinates), each line in both directions, a timetable per direction
 * (first/last departure, headway, ride times from the stops' distances) and the live position of the
 * buses derived from it.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

final class BusData {
    // line id (Places' id), line name, city, fare, first departure, last departure, headway (min); then stops
    private static final String[][] LINES = {
            {"1101000001", "1路", "北京市", "2", "05:30", "23:00", "8"},
            {"3101000002", "20路", "上海市", "2", "05:30", "22:30", "10"},
            {"4301000003", "1路", "长沙市", "2", "06:00", "22:00", "8"},
    };
    // stop name, latitude, longitude, in the forward direction's order
    private static final String[][][] STOPS = {
            {{"北京西站", "39.894969", "116.321464"}, {"西单大悦城", "39.910526", "116.373177"}, {"天安门广场", "39.903182", "116.397755"},
                    {"王府井步行街", "39.914039", "116.410394"}, {"北京站", "39.902958", "116.427193"}, {"国贸商城", "39.909628", "116.460296"},
                    {"三里屯太古里", "39.934906", "116.454893"}},
            {{"静安寺", "31.223379", "121.445641"}, {"上海站", "31.249565", "121.455742"}, {"人民广场", "31.232219", "121.475164"},
                    {"外滩", "31.240201", "121.490781"}, {"东方明珠广播电视塔", "31.239703", "121.499718"}, {"世纪公园", "31.216089", "121.551296"}},
            {{"湖南省博物馆", "28.210994", "112.993316"}, {"长沙站", "28.194024", "113.013586"}, {"五一广场", "28.195890", "112.976884"},
                    {"黄兴路步行街", "28.192048", "112.977572"}, {"橘子洲", "28.187063", "112.956296"}, {"湖南大学", "28.180899", "112.944195"},
                    {"岳麓山", "28.184156", "112.934669"}},
    };
    /** Bus speed on the road (km/h), road length over straight distance, stop time (min) at each stop. */
    static final double BUS_KMH = 18, ROAD_FACTOR = 1.3, DWELL_MIN = 1;

    static final class Stop {
        final String id, name, city;
        final int no;
        final double lat, lon;
        Stop(String id, int no, String name, String city, double lat, double lon) {
            this.id = id; this.no = no; this.name = name; this.city = city; this.lat = lat; this.lon = lon;
        }
        double km(double lat2, double lon2) { return Backend.km(lat, lon, lat2, lon2); }
    }

    /** One direction of a line; reverseId is the other direction. */
    static final class Line {
        final String id, reverseId, name, city, fare, first, last;
        final int headway;
        final List<Stop> stops;
        /** Minutes from the first stop's departure to the arrival at each stop. */
        final double[] at;
        Line(String id, String reverseId, String[] row, List<Stop> stops) {
            this.id = id; this.reverseId = reverseId; this.name = row[1]; this.city = row[2]; this.fare = row[3];
            this.first = row[4]; this.last = row[5]; this.headway = Integer.parseInt(row[6]); this.stops = stops;
            at = new double[stops.size()];
            for (int i = 1; i < stops.size(); i++) {
                Stop a = stops.get(i - 1), b = stops.get(i);
                at[i] = at[i - 1] + Math.ceil(a.km(b.lat, b.lon) * ROAD_FACTOR / BUS_KMH * 60) + DWELL_MIN;
            }
        }
        Stop end() { return stops.get(stops.size() - 1); }
        int indexOf(String stopId) {
            for (int i = 0; i < stops.size(); i++) if (stops.get(i).id.equals(stopId)) return i;
            return -1;
        }
    }

    /** The next buses reaching one stop of a line after a moment. */
    static final class Arrival {
        /** Minutes until the bus arrives (rounded up). */
        final int minutes;
        /** Stops between the bus and the stop; -1 when the bus has not left its first stop yet. */
        final int stopsAway;
        Arrival(int minutes, int stopsAway) { this.minutes = minutes; this.stopsAway = stopsAway; }

        /** "即将到站", "2站/5分钟" or "等待发车". */
        String status() {
            if (stopsAway < 0) return "等待发车";
            if (stopsAway == 0 || minutes <= 1) return "即将到站";
            return stopsAway + "站/" + minutes + "分钟";
        }

        /** The wait as text: "5分钟" or "即将到站". */
        String waitText() {
            return minutes <= 1 ? "即将到站" : minutes + "分钟";
        }
    }

    private static final List<Stop> ALL_STOPS = new ArrayList<>();
    private static final List<Line> ALL_LINES = new ArrayList<>();

    static {
        for (int l = 0; l < LINES.length; l++) {
            String[] row = LINES[l];
            List<Stop> fwd = new ArrayList<>();
            for (int s = 0; s < STOPS[l].length; s++) {
                String[] st = STOPS[l][s];
                Stop stop = new Stop(row[0].substring(0, 6) + "S" + String.format("%02d", s + 1), ALL_STOPS.size() + 1, st[0], row[2],
                        Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                ALL_STOPS.add(stop);
                fwd.add(stop);
            }
            List<Stop> back = new ArrayList<>(fwd);
            Collections.reverse(back);
            ALL_LINES.add(new Line(row[0] + "_1", row[0] + "_2", row, Collections.unmodifiableList(fwd)));
            ALL_LINES.add(new Line(row[0] + "_2", row[0] + "_1", row, Collections.unmodifiableList(back)));
        }
    }

    private BusData() {
    }

    static List<Stop> stops() { return Collections.unmodifiableList(ALL_STOPS); }

    static List<Line> lines() { return Collections.unmodifiableList(ALL_LINES); }

    static Stop stop(String id) {
        for (Stop s : ALL_STOPS) if (s.id.equals(id)) return s;
        return null;
    }

    static Line line(String id) {
        for (Line l : ALL_LINES) if (l.id.equals(id)) return l;
        return null;
    }

    /** The directions that stop at s and go on from it (s is not their last stop). */
    static List<Line> linesFrom(Stop s) {
        List<Line> out = new ArrayList<>();
        for (Line l : ALL_LINES) {
            int i = l.indexOf(s.id);
            if (i >= 0 && i < l.stops.size() - 1) out.add(l);
        }
        return out;
    }

    /** Whether a city name as the app sends it ("长沙市", "长沙") names c; null or unknown names match every city. */
    static boolean inCity(String nationName, String c) {
        if (nationName == null) return true;
        String n = nationName.trim().replaceFirst("市$", "");
        boolean known = false;
        for (String[] row : LINES) known |= row[2].startsWith(n);
        return n.isEmpty() || !known || c.startsWith(n);
    }

    private static int minuteOf(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    /** The nth (0 = next) bus of line l reaching its stop index i at or after the moment ms (after the last one: the next day's). */
    static Arrival arrival(Line l, int i, long ms, int nth) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        double now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) / 60.0;
        int first = minuteOf(l.first), last = minuteOf(l.last);
        int runs = (last - first) / l.headway + 1;   // departures a day
        int k0 = (int) Math.max(0, Math.ceil((now - l.at[i] - first) / l.headway)), k = k0 + nth;
        double dep = k < runs ? first + (double) k * l.headway : 24 * 60 + first + (double) (k - Math.max(k0, runs)) * l.headway;
        int minutes = (int) Math.ceil(dep + l.at[i] - now);
        if (now < dep) return new Arrival(minutes, -1);
        int j = 0;
        while (j + 1 <= i && l.at[j + 1] <= now - dep) j++;
        return new Arrival(minutes, i - j);
    }
}
