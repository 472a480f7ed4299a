/*
 * Stand-in for the backend's content paths (backend.md §2.3): promotions, the user's message box (filled by
 * the stand-in's own events: welcome, coupons, order changes), safety entries and notices, rule texts, the
 * canned IM phrases, the speech service token, and the app update check (against Store.releases, which
 * holds no newer release unless a test publishes one).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stub.backend.Backend.ApiError;
import stub.backend.Store.Rec;

final class ContentApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route("api/user/getActivityMsgList", r -> {
            List<Rec> l = new ArrayList<>();
            for (String[] p : Catalog.PROMOTIONS) l.add(Rec.of("title", p[0], "msg", p[1], "pic", p[2], "url", p[3]));
            return Rec.of("records", l);
        });

        b.route("api/user/messages/getAllPassengerMessage", r -> {
            Rec u = r.user();
            List<Rec> all = st.messagesOf(u.str("uid"));
            u.put("readMessages", all.size());
            return Rec.of("messageList", Store.page(all, r.i("offset", 1), 10), "total", all.size());
        });

        b.route("api/user/getSecurityList", r -> {
            List<Rec> l = new ArrayList<>();
            for (String[] s : Catalog.SECURITY) l.add(Rec.of("msg", s[0], "url", s[1]));
            return Rec.of("records", l);
        });

        b.route("api/user/getSafeNoticeList", r -> Rec.of("noticeList", Catalog.SAFE_NOTICES));

        b.route("api/user/getRuleText", r -> {
            String[] rule = Catalog.RULES.get(r.s("ruleType", ""));
            if (rule == null) throw new ApiError(1, "没有该规则");
            return Rec.of("title", rule[0], "text", rule[1]);
        });

        b.route("api/user/getIMMsgModelList", r -> {
            List<Rec> l = new ArrayList<>();
            for (String s : Catalog.IM_MODELS) l.add(Rec.of("name", s));
            return Rec.of("records", l);
        });

        b.route("api/user/getVersion", r -> {
            Rec rel = st.releases.get(r.s("packageName", ""));
            boolean newer = rel != null && compareVersions(rel.str("versionName"), r.s("versionName", "0")) > 0;
            if (!newer) return Rec.of("needUpdate", 0, "versionName", r.s("versionName", ""));
            return Rec.of("needUpdate", 1, "versionName", rel.str("versionName"), "content", rel.str("content"),
                    "downloadUrl", rel.str("downloadUrl"), "forceUpdate", rel.integer("forceUpdate"));
        });

        b.route("api/user/voiceRecognition/getVoiceRecognitionToken", r ->
                Rec.of("aliAccessToken", UUID.randomUUID().toString().replace("-", ""), "expireTime", Store.now() / 1000 + 86400));
    }

    /** Compares dotted version names number by number ("1.0.10" > "1.0.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
