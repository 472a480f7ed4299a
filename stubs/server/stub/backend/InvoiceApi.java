/*
 * Stand-in for the backend's invoice paths (backend.md §2.9). Invoices are made from the user's completed
 * trades in Store.trades: trips (ride and intercity payments) and recharges (the amount paid, not the gift).
 * A trade not yet invoiced is an item to invoice ({orderFrom, orderId}: orderFrom 1 ride / 2 intercity with the
 * order's id, 3 recharge with the trade number); "all" stands for every item of the list the user loaded last
 * (getUnInvoice trips, getUnRecharge recharges; trips before either). Amounts are summed from the chosen
 * items. An application (applyInvoice) takes its items off those lists and is listed (getInvoice) as applied
 * (invoice_flg 1) in Store.invoices. Company titles are saved per user (newest first) and the title search
 * looks through the business register below and every title users saved.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Backend.ApiError;
import stub.backend.Store.Rec;

final class InvoiceApi implements Backend.Area {
    static final int PAGE = 10;
    static final String TRIP_CONTENT = "客运服务费", RECHARGE_CONTENT = "充值";
    /** The taxpayer number of a company: 15, 18 or 20 capital letters or digits. */
    static final String TAX_NO = "[A-Z0-9]{15}|[A-Z0-9]{18}|[A-Z0-9]{20}";
    /** Companies of the business register the title search looks in: title, taxpayer number. */
    static final String[][] REGISTER = {
            {"北京星河出行科技有限公司", "91110105MA01XH3K2P"}, {"北京星河商贸有限公司", "91110108MA04QW8L1D"},
            {"长沙湘江软件有限公司", "914301007658321A4X"}, {"上海浦江物流有限公司", "91310115MA1K3N6B7C"},
            {"广州南岭贸易有限公司", "91440101MA5CK2UF3N"}};

    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route("api/user/getUnInvoice", r -> {
            Rec u = r.user();
            u.put("invoiceKind", "trip");
            return Rec.of("tabOrders", Store.page(items(st, u.str("uid"), false), r.i("offset", 1), PAGE));
        });

        b.route("api/user/getUnRecharge", r -> {
            Rec u = r.user();
            u.put("invoiceKind", "recharge");
            return Rec.of("recharges", Store.page(items(st, u.str("uid"), true), r.i("offset", 1), PAGE));
        });

        b.route("api/user/getInvoice", r -> {
            String uid = r.user().str("uid");
            List<Rec> l = new ArrayList<>();
            for (Rec i : st.invoices) if (uid.equals(i.str("uid"))) l.add(0, i);
            return Rec.of("tabInvoiceList", Store.page(l, r.i("offset", 1), PAGE));
        });

        b.route("api/user/getInvoiceAmount", r -> {
            List<Rec> chosen = chosen(st, r.user(), r.s("orderIds", "all"));
            return Rec.of("totalAmount", sum(chosen), "travelCount", chosen.size(), "invoice_content", content(chosen));
        });

        b.route("api/user/getCompanyTitle", r -> Rec.of("titleList", titles(r.user())));

        b.route("api/user/searchCompanyTitle", r -> {
            String key = r.s("title", "").trim();
            Map<String, Rec> found = new LinkedHashMap<>();
            if (!key.isEmpty()) {
                for (String[] c : REGISTER) if (c[0].contains(key)) found.putIfAbsent(c[0], title(c[0], c[1]));
                for (Rec u : st.users.values())
                    for (Rec t : titles(u)) if (t.str("companyTitle").contains(key)) found.putIfAbsent(t.str("companyTitle"), t);
            }
            return Rec.of("titleList", new ArrayList<>(found.values()));
        });

        b.route("api/user/saveCompanyTitle", r -> {
            Rec u = r.user();
            String name = r.need("title").trim(), taxNo = r.s("taxNo", "").trim();
            if (!taxNo.matches(TAX_NO)) throw new ApiError(1, "请输入正确的税号");
            List<Rec> l = titles(u);
            l.removeIf(t -> name.equals(t.str("companyTitle")));
            l.add(0, title(name, taxNo));
            return null;
        });

        b.route("api/user/applyInvoice", r -> {
            Rec u = r.user();
            String head = r.s("company_title", "").trim();
            if (head.isEmpty()) throw new ApiError(1, "请填写发票抬头");
            int titleType = r.i("title_type", 0);
            String taxNo = titleType == 0 ? r.s("taxpayer_number", "").trim() : "";
            if (titleType == 0 && !taxNo.matches(TAX_NO)) throw new ApiError(1, "请填写正确的纳税人识别号");
            int typeFlg = r.i("invoiceTypeFlg", 0);
            if (typeFlg == 0) r.need("email_address");
            else { r.need("addressee"); r.need("contact_phone"); r.need("mail_address"); }
            List<Rec> chosen = chosen(st, u, r.s("orderIds", "all"));
            if (chosen.isEmpty()) throw new ApiError(1, "没有可开票的订单");
            String id = st.nextId();
            for (Rec t : chosen) t.put("invoiceId", id);
            Rec inv = Rec.of("id", id, "uid", u.str("uid"), "company_title", head, "title_type", titleType, "taxpayer_number", taxNo,
                    "invoice_content", content(chosen), "invoice_amount", String.valueOf(sum(chosen)), "invoice_flg", 1,
                    "invoice_type_flg", typeFlg, "email_address", typeFlg == 0 ? r.s("email_address") : "",
                    "addressee", typeFlg == 1 ? r.s("addressee") : "", "contact_phone", typeFlg == 1 ? r.s("contact_phone") : "",
                    "mail_address", typeFlg == 1 ? r.s("mail_address") : "", "note", r.s("note", ""),
                    "time", String.valueOf(Store.now()), "count", chosen.size());
            st.invoices.add(inv);
            return Rec.of("id", id);
        });
    }

    /** The user's completed trades not yet invoiced: recharges, or trips (ride and intercity), newest first. */
    static List<Rec> open(Store st, String uid, boolean recharge) {
        List<Rec> l = new ArrayList<>();
        for (Rec t : PayApi.done(st, uid, null)) {
            if (t.get("invoiceId") != null || t.num("amount") <= 0) continue;
            boolean isRecharge = "recharge".equals(t.str("kind"));
            if (recharge ? isRecharge : "order".equals(t.str("kind")) || "pooling".equals(t.str("kind"))) l.add(t);
        }
        return l;
    }

    /** The items to invoice as the lists show them: TabOrdersBean (trips) or UnRechargeWapper.TabOrder (recharges). */
    static List<Rec> items(Store st, String uid, boolean recharge) {
        List<Rec> l = new ArrayList<>();
        for (Rec t : open(st, uid, recharge)) {
            if (recharge) {
                l.add(Rec.of("id", t.str("tradeNo"), "orderFrom", "3", "payWayStr", PayApi.WAYS[t.integer("payWay")],
                        "money", t.num("amount"), "timestamp", t.lng("time")));
            } else if ("order".equals(t.str("kind"))) {
                Rec o = st.orders.get(t.str("orderId"));
                l.add(Rec.of("id", t.str("orderId"), "orderFrom", "1", "orderFromStr", Catalog.orderTypeStr(o.integer("order_type2")),
                        "startPoint", o.str("start_poinit"), "endPoint", o.str("end_point"), "money", t.num("amount"), "timestamp", t.lng("time")));
            } else {
                Rec o = st.poolingOrders.get(t.str("orderId"));
                l.add(Rec.of("id", t.str("orderId"), "orderFrom", "2", "orderFromStr", "城际拼车",
                        "startPoint", o == null ? "" : o.str("pickupAddress"), "endPoint", o == null ? "" : o.str("sendAddress"),
                        "money", t.num("amount"), "timestamp", t.lng("time")));
            }
        }
        return l;
    }

    /** The trades orderIds names: "all" (every item of the list loaded last) or a JSON array of {orderFrom, orderId}. */
    static List<Rec> chosen(Store st, Rec u, String orderIds) {
        String uid = u.str("uid");
        if ("all".equals(orderIds)) return open(st, uid, "recharge".equals(u.str("invoiceKind")));
        JsonElement e;
        try {
            e = JsonParser.parseString(orderIds);
        } catch (RuntimeException ex) {
            throw new ApiError(1, "订单参数有误");
        }
        if (!e.isJsonArray()) throw new ApiError(1, "订单参数有误");
        List<Rec> l = new ArrayList<>();
        for (JsonElement x : (JsonArray) e) {
            String from = x.getAsJsonObject().get("orderFrom").getAsString(), id = x.getAsJsonObject().get("orderId").getAsString();
            Rec t = open(st, uid, "3".equals(from)).stream()
                    .filter(y -> "3".equals(from) ? id.equals(y.str("tradeNo")) : id.equals(y.str("orderId"))).findFirst().orElse(null);
            if (t == null) throw new ApiError(1, "订单不存在或已开票");
            if (!l.contains(t)) l.add(t);
        }
        return l;
    }

    static double sum(List<Rec> trades) {
        double s = 0;
        for (Rec t : trades) s += t.num("amount");
        return Backend.money(s);
    }

    static String content(List<Rec> trades) {
        return !trades.isEmpty() && "recharge".equals(trades.get(0).str("kind")) ? RECHARGE_CONTENT : TRIP_CONTENT;
    }

    @SuppressWarnings("unchecked")
    static List<Rec> titles(Rec u) {
        List<Rec> l = (List<Rec>) u.get("invoiceTitles");
        if (l == null) u.put("invoiceTitles", l = new ArrayList<>());
        return l;
    }

    static Rec title(String name, String taxNo) { return Rec.of("companyTitle", name, "taxNo", taxNo); }
}
