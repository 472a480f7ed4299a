/*
 * Stand-in for the backend's feedback paths (the app's FeedBackPresenter, backend.md §2 "called from
 * missing classes"): a complaint about the driver of an order (/user/complaintOrder), feedback to the
 * platform (/user/complaintPlatform, an order optional), the orders a complaint can name
 * (/user/complaintAbleOrder: the user's orders that had a driver) and the user's own feedback with its
 * handling state (/user/getComplaintList, type "1" driver complaints, "2" platform feedback).
 * Each submission is a record in Store.feedback; a driver complaint marks the order complained
 * (complaintStatus 1, psgComplaintId), which the trip and fee pages read.
 * orderType as the app sends it: "1" ride orders (Store.orders), "3" intercity orders (Store.poolingOrders).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend.ApiError;
import stub.backend.Backend.Req;
import stub.backend.Store.Rec;

/**
 * Registers four routes on the Backend. Both submit routes go through save, which trims the
 * content, refuses it if empty or longer than 200 characters, and appends a record with status 0
 * to Store.feedback. A ride order's ownership is checked through TripApi.own, and an intercity
 * order's by its uid. A repeat driver complaint is refused by the order's complaintStatus or, for
 * intercity orders, by a scan of the feedback. The two list routes insert at index 0, so the
 * newest comes first, and page ten per page.
 */
final class FeedbackApi implements Backend.Area {
    private static final String U = "api/user/";
    static final String[] STATUS = {"待处理", "处理中", "已处理"};

    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route(U + "complaintOrder", r -> {
            Rec u = r.user();
            String id = r.s("orderId", "");
            if (id.isEmpty()) throw new ApiError(1, "请选择要投诉的订单");
            Rec o = ride(r) ? TripApi.own(r, id) : null;
            Rec p = o != null ? o : st.poolingOrders.get(id);
            if (p == null || !u.str("uid").equals(p.str("uid"))) throw new ApiError(1, "订单不存在");
            boolean done = o != null ? o.integer("complaintStatus") != 0 : complained(st, u.str("uid"), id);
            if (done) throw new ApiError(1, "您已投诉该订单");
            Rec f = save(st, r, u, "1", id);
            if (o != null) {
                o.put("complaintStatus", 1);
                o.put("psgComplaintId", f.str("id"));
            }
            return Rec.of("id", f.str("id"));
        });

        b.route(U + "complaintPlatform", r -> {
            Rec u = r.user();
            String id = r.s("orderId", "");
            if (!id.isEmpty() && ride(r)) TripApi.own(r, id);
            return Rec.of("id", save(st, r, u, "2", id).str("id"));
        });

        b.route(U + "complaintAbleOrder", r -> {
            String uid = r.user().str("uid");
            List<Rec> l = new ArrayList<>();
            if (ride(r))
                for (Rec o : st.orders.values()) {
                    if (!uid.equals(o.str("uid")) || o.str("driver_id") == null || o.str("driver_id").isEmpty()) continue;
                    long t = o.lng("start_time") > 0 ? o.lng("start_time") : o.lng("appointment_time");
                    l.add(0, able(o.integer("complaintStatus") != 0, o.str("id"), o.str("start_poinit"), o.str("end_point"), t));
                }
            else
                for (Rec o : st.poolingOrders.values())
                    if (uid.equals(o.str("uid")))
                        l.add(0, able(complained(st, uid, o.str("orderId")), o.str("orderId"), o.str("pickupAddress"), o.str("sendAddress"), o.lng("getOnTime")));
            return Rec.of("records", Store.page(l, r.i("pageNo", 1), 10));
        });

        b.route(U + "getComplaintList", r -> {
            String uid = r.user().str("uid"), type = r.s("type", "1");
            List<Rec> l = new ArrayList<>();
            for (Rec f : st.feedback)
                if (uid.equals(f.str("uid")) && type.equals(f.str("type")))
                    l.add(0, Rec.of("id", f.str("id"), "orderId", f.str("orderId"), "content", f.str("content"), "pictures", f.str("pictures"),
                            "createTime", Store.fmt(f.lng("time"), "yyyy-MM-dd HH:mm"), "status", f.integer("status"),
                            "statusStr", STATUS[f.integer("status")], "replyContent", f.str("replyContent")));
            return Rec.of("records", Store.page(l, r.i("pageNo", 1), 10));
        });
    }

    /** A ComplaintOrderBean. */
    private static Rec able(boolean complained, String id, String from, String to, long t) {
        return Rec.of("complained", complained, "orderId", id, "startAddress", from, "endAddress", to, "orderTime", String.valueOf(t),
                "orderTimeStr", Store.fmt(t, "MM月dd日 HH:mm"), "riskControlFlag", 0);
    }

    /** Whether the user has complained about the driver of that (non-ride) order. */
    private static boolean complained(Store st, String uid, String orderId) {
        return st.feedback.stream().anyMatch(f -> "1".equals(f.str("type")) && orderId.equals(f.str("orderId")) && uid.equals(f.str("uid")));
    }

    /** Whether the order named is a ride order (Store.orders); otherwise an intercity one (Store.poolingOrders). */
    private static boolean ride(Req r) { return "1".equals(r.s("orderType", "1")); }

    private static Rec save(Store st, Req r, Rec u, String type, String orderId) {
        String content = r.s("content", "").trim();
        if (content.isEmpty()) throw new ApiError(1, "请输入反馈内容");
        if (content.length() > 200) throw new ApiError(1, "反馈内容不能超过200字");
        Rec f = Rec.of("id", st.nextId(), "uid", u.str("uid"), "type", type, "orderType", r.s("orderType", ""),
                "orderId", orderId, "content", content, "pictures", r.s("pictures", ""),
                "status", 0, "replyContent", "", "time", Store.now());
        st.feedback.add(f);
        return f;
    }
}
