/*
 * Stand-in for what the app fetches outside the JSON API: the connectivity probe (GET https://www.pgyer.com/,
 * NetReadService treats 200 as online), the AMap web route query (restapi.amap.com/v3/direction/driving,
 * answered in AMap's own form from the great-circle distance), the web pages the WebViews open
 * (/rest/manager/..., backend.md §3: rule texts, the tariff table, the shared trip, the invitation page where a friend signs up) and pictures (uploaded
 * files as uploaded, every other picture URL one placeholder PNG).
 */
package stub.backend;

import java.util.List;

import stub.backend.Backend.Raw;
import stub.backend.Store.Rec;

/**
 * Registers non-JSON answers on the same Backend and Store: route handles exact paths, and match
 * handles prefix or pattern rules. The driving query reads origin and destination as lon,lat and
 * turns them into a great-circle length in metres and a duration at 30 km/h. The invite pages
 * reuse the smsCodes that getLoginCode fills, and accept creates the friend's user tagged with the
 * inviter. Picture paths return the file stored by upload, or otherwise a placeholder PNG.
 */
final class WebApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route("", r -> Raw.html("ok", "<p>online</p>"));

        b.route("v3/direction/driving", r -> {
            String[] o = r.s("origin", "0,0").split(","), d = r.s("destination", "0,0").split(",");
            double km = Backend.km(Double.parseDouble(o[1]), Double.parseDouble(o[0]), Double.parseDouble(d[1]), Double.parseDouble(d[0]));
            Rec path = Rec.of("distance", String.valueOf(Math.round(km * 1000)), "duration", String.valueOf(Math.round(km / 30 * 3600)),
                    "strategy", "距离最短", "tolls", "0", "steps", List.of());
            return Raw.json(Rec.of("status", "1", "info", "OK", "infocode", "10000", "count", "1",
                    "route", Rec.of("origin", r.s("origin"), "destination", r.s("destination"), "paths", List.of(path))));
        });

        b.match(k -> k.startsWith("manager/share/center/chargingRule"), r -> {
            StringBuilder sb = new StringBuilder("<table border=\"1\" cellpadding=\"6\"><tr><th>车型</th><th>起步价</th><th>里程费</th></tr>");
            String only = r.s("carGroupId");
            for (Rec g : Catalog.groups())
                if (only == null || only.equals(g.str("id")))
                    sb.append("<tr><td>").append(g.str("name")).append("</td><td>").append(g.num("base")).append("元</td><td>")
                            .append(g.num("perKm")).append("元/公里</td></tr>");
            sb.append("</table><p>费用 = 起步价 + 里程费 × 行驶里程；调度费另计。</p>");
            return Raw.html("计价规则", sb.toString());
        });

        b.route("manager/share/trip", r -> {
            Rec o = st.orders.get(r.s("orderId", ""));
            if (o == null) return Raw.html("行程分享", "<p>行程不存在</p>");
            return Raw.html("行程分享", "<p>" + o.str("start_poinit") + " → " + o.str("end_point") + "</p><p>" + o.str("order_status_text") + "</p>");
        });

        // the invitation page a shared link opens (CouponApi.invitePage): a friend signs up with an SMS code
        b.route("manager/share/invite", r -> {
            Rec inviter = st.users.get(r.s("inviter", ""));
            if (inviter == null) return Raw.html("邀请有礼", "<p>邀请已失效</p>");
            if ("2".equals(r.s("role"))) return Raw.html("司机招募", "<p>" + inviter.str("nickName") + "邀请您成为平台司机。</p><p>请下载司机端完成注册。</p>");
            return Raw.html("邀请有礼", "<p>" + inviter.str("nickName") + "邀请您注册，完成首单行程即可出发。</p>"
                    + "<form method=\"post\" action=\"/rest/manager/share/invite/accept\"><input type=\"hidden\" name=\"inviter\" value=\"" + inviter.str("uid") + "\">"
                    + "<p><input name=\"username\" placeholder=\"手机号\"> <button type=\"button\" onclick=\"fetch('/rest/api/getLoginCode',{method:'POST',"
                    + "headers:{'Content-Type':'application/x-www-form-urlencoded'},body:'username='+this.form.username.value})\">获取验证码</button></p>"
                    + "<p><input name=\"VCode\" placeholder=\"验证码\"></p><p><button>注册</button></p></form>");
        });

        b.route("manager/share/invite/accept", r -> {
            Rec inviter = st.users.get(r.s("inviter", ""));
            String phone = r.s("username", ""), code = r.s("VCode", "");
            if (inviter == null) return Raw.html("邀请有礼", "<p>邀请已失效</p>");
            if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) return Raw.html("邀请有礼", "<p>验证码错误</p>");
            if (st.userByPhone(phone) != null) return Raw.html("邀请有礼", "<p>该手机号已注册，无法接受邀请</p>");
            st.smsCodes.remove(phone);
            Rec f = st.newUser(phone);
            f.put("inviter", inviter.str("uid"));
            f.put("invitedAt", Store.now());
            return Raw.html("注册成功", "<p>注册成功，请下载App并使用" + phone + "登录。</p>");
        });

        b.match(k -> k.startsWith("manager/"), r -> {
            String page = r.key.substring("manager/".length());
            String title = Catalog.PAGES.getOrDefault(page, page.substring(page.lastIndexOf('/') + 1));
            for (String[] rule : Catalog.RULES.values()) if (rule[0].equals(title)) return Raw.html(title, rule[1]);
            return Raw.html(title, "<p>" + title + "</p>");
        });

        b.match(k -> k.matches("(?i).*\\.(png|jpe?g|gif|webp)$") || k.startsWith("ecarPic/") || k.startsWith("upload/"), r -> {
            byte[] f = b.files.get(r.key);
            return f != null ? new Raw(200, r.key.endsWith(".png") ? "image/png" : "image/jpeg", f) : new Raw(200, "image/png", Backend.placeholderPng());
        });
    }
}
