/*
 * Stand-in for the backend's database: the in-memory state that the backend stand-in (Backend and its
 * areas) keeps and derives its answers from: users and their tokens, SMS codes, ride orders, coupons,
 * money movements (order payments, recharges), the users' message box, feedback and alarms.
 * Every access runs under synchronized(store) (Backend.handle does that for each request).
 */
package stub.backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public final class Store {
    /** One record: a JSON object whose keys are the names the app reads. */
    public static final class Rec extends LinkedHashMap<String, Object> {
        public static Rec of(Object... kv) {
            Rec r = new Rec();
            for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
            return r;
        }
        public Rec with(String k, Object v) { put(k, v); return this; }
        public String str(String k) { Object v = get(k); return v == null ? null : String.valueOf(v); }
        public double num(String k) { Object v = get(k); return v instanceof Number ? ((Number) v).doubleValue() : v == null ? 0 : Double.parseDouble(v.toString()); }
        public int integer(String k) { return (int) num(k); }
        public long lng(String k) { return (long) num(k); }
    }

    final Backend b;
    final Random random = new SecureRandom();
    private long seq = 10000;

    public final Map<String, Rec> users = new LinkedHashMap<>();       // uid -> user
    public final Map<String, String> tokens = new HashMap<>();         // token -> uid
    public final Map<String, String> smsCodes = new HashMap<>();       // phone -> last code sent
    public final Map<String, Rec> orders = new LinkedHashMap<>();      // ride orders (OrderInfo names)
    public final Map<String, Rec> poolingOrders = new LinkedHashMap<>(); // intercity orders (IntercityApi)
    public final Map<String, Rec> coupons = new LinkedHashMap<>();     // coupon id -> coupon (CouponItemBean names + uid)
    public final List<Rec> trades = new ArrayList<>();                 // money movements: kind order|recharge
    public final List<Rec> messages = new ArrayList<>();               // message box (PlatFormMessage names + uid)
    public final List<Rec> feedback = new ArrayList<>();
    public final List<Rec> invoices = new ArrayList<>();               // invoice applications (InvoiceInfo names + uid; InvoiceApi)
    public final List<Rec> alarms = new ArrayList<>();
    public final List<Rec> busFavorites = new ArrayList<>();     // favourite bus lines: uid, stopBusinessId, lineBusinessId
    public final List<Rec> busNotices = new ArrayList<>();       // boarding reminders, same keys
    public final Map<String, Rec> releases = new HashMap<>();         // app package -> newest published release {versionName, content, downloadUrl, forceUpdate}
    /**
     * Sources of a user's unfinished orders for checkUnfinishedOrder / getUnfinishedOrderList, one per order
     * kind (ride here; intercity etc. add theirs): uid -> records in OrderAll.Order shape
     * {id, orderType, orderStatus, orderStatusStr, startAddress, endAddress, dateStr, timeStr, unpaid:boolean}.
     */
    public final List<Function<String, List<Rec>>> unfinishedSources = new ArrayList<>();

    Store(Backend b) { this.b = b; }

    public synchronized String nextId() { return String.valueOf(++seq); }

    public static long now() { return System.currentTimeMillis(); }

    public static String fmt(long ms, String pattern) { return new SimpleDateFormat(pattern).format(new Date(ms)); }

    public Rec userByPhone(String phone) {
        for (Rec u : users.values()) if (phone.equals(u.str("username"))) return u;
        return null;
    }

    /** A new passenger: default nickname from the phone's last 4 digits, a few coupons, a welcome message. */
    public Rec newUser(String phone) {
        String uid = nextId();
        Rec u = Rec.of("uid", uid, "username", phone, "nickName", "用户" + phone.substring(phone.length() - 4),
                "userHeader", "https://storage.example/ecarPic/header/default.png", "realname", "", "idNo", "", "idAuthStatus", 0,
                "cash", 0.0, "soundRecordSwitch", 1, "soundConfirmed", 0, "voiceSwitchMobile", 0, "home", null, "company", null,
                "readMessages", 0, "registerTime", now());
        users.put(uid, u);
        message(uid, 1, 2, "欢迎使用出行服务", "https://app.example/rest/manager/share/instructions", null, 0);
        CouponApi.issueWelcome(this, u);
        return u;
    }

    /** A message in the user's box: from 1 platform / 2 coupon / 3 order; type 2 = content is a web page URL. */
    public void message(String uid, int from, int type, String title, String content, String orderId, int orderFrom) {
        long t = now();
        messages.add(Rec.of("id", nextId(), "uid", uid, "messageFrom", from, "type", type, "title", title, "title2", "",
                "content", content, "orderId", orderId, "orderFrom", orderFrom, "timestamp", t, "timestampStr", fmt(t, "yyyy-MM-dd HH:mm")));
    }

    public List<Rec> messagesOf(String uid) {
        List<Rec> l = new ArrayList<>();
        for (Rec m : messages) if (uid.equals(m.str("uid"))) l.add(0, m);   // newest first
        return l;
    }

    public List<Rec> unfinished(String uid) {
        List<Rec> l = new ArrayList<>();
        for (Function<String, List<Rec>> s : unfinishedSources) l.addAll(s.apply(uid));
        return l;
    }

    /** One page (1-based; 0 counts as 1) of a list. */
    public static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.max(0, (Math.max(offset, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
