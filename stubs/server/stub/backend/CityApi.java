/*
 * Stand-in for the backend's city and saved-address paths (backend.md §2.4): the city lists (from Catalog)
 * and the user's home and company places that the app saves and reads back.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stub.backend.Store.Rec;

final class CityApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        b.route("manager/share/getCity", r -> {
            Map<String, List<Rec>> byLetter = new TreeMap<>();
            List<Rec> hot = new ArrayList<>();
            for (Rec c : Catalog.cities()) {
                byLetter.computeIfAbsent(c.str("letter"), k -> new ArrayList<>()).add(cityBean(c));
                if (c.integer("hot") == 1) hot.add(cityBean(c));
            }
            return Rec.of("city", new ArrayList<>(byLetter.values()), "titles", new ArrayList<>(byLetter.keySet()), "hotCityList", hot);
        });

        b.route("manager/share/getCityByName", r -> {
            String name = r.s("name", "").replaceFirst("市$", "");
            List<Rec> l = new ArrayList<>();
            for (Rec c : Catalog.cities()) if (!name.isEmpty() && c.str("city").contains(name)) l.add(cityBean(c));
            return Rec.of("city", l);
        });

        b.route("api/user/getUsableCityList", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : Catalog.cities()) l.add(Rec.of("shouzimu", c.str("letter"), "countyCode", c.str("adcode"), "name", c.str("city")));
            l.sort((x, y) -> x.str("shouzimu").compareTo(y.str("shouzimu")));
            return Rec.of("androidCityList", l);
        });

        b.route("api/travel/mobile/getPassengerUserInfo", r -> {
            Rec u = r.user();
            return Rec.of("home", u.get("home"), "company", u.get("company"));
        });

        b.route("api/travel/mobile/setPassengerUserHome", r -> savePlace(r, "home"));
        b.route("api/travel/mobile/setPassengerUserCompany", r -> savePlace(r, "company"));
    }

    private static Object savePlace(Backend.Req r, String which) {
        Rec p = Rec.of("mainAddress", r.s("mainAddress", ""), "detailAddress", r.s("detailAddress", ""),
                "latitude", r.d("latitude", 0), "longitude", r.d("longitude", 0));
        r.user().put(which, p);
        return p;
    }

    static Rec cityBean(Rec c) {
        return Rec.of("city", c.str("city"), "businessId", c.str("adcode"), "cityCode", c.str("adcode"), "firstLetter", c.str("letter"),
                "latitude", c.num("latitude"), "longitude", c.num("longitude"));
    }
}
