/*
 * Stand-in for the backend's sign-in and user paths (backend.md §2.1 auth/login, §2.2 user, profile, app
 * start): the SMS code (printed to stdout, as the text message it stands for), login with the token in the
 * X-Authorization reply header, the user's profile and its edits, picture upload, switches, real-name check,
 * launch screens, home services, ads, weather and the service phone.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stub.backend.Backend.ApiError;
import stub.backend.Store.Rec;

final class UserApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        Store st = b.store;

        b.route("api/getLoginCode", r -> {
            String phone = r.s("username", "");
            if (!phone.matches("1\\d{10}")) throw new ApiError(1, "请输入正确的手机号");
            String code = String.format("%06d", st.random.nextInt(1_000_000));
            st.smsCodes.put(phone, code);
            System.out.println("[backend] SMS to " + phone + ": 您的验证码是 " + code);
            return Rec.of("username", phone);
        });

        b.route("auth/login", r -> {
            if (r.s("loginToken") != null) throw new ApiError(1, "本机号码一键登录不可用，请使用验证码登录");
            String phone = r.s("username", ""), code = r.s("VCode", "");
            if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) throw new ApiError(1, "验证码错误");
            st.smsCodes.remove(phone);
            Rec u = st.userByPhone(phone);
            if (u == null) u = st.newUser(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, u.str("uid"));
            r.header("X-Authorization", token);
            r.header("X-RefAuthorization", UUID.randomUUID().toString().replace("-", ""));
            return Rec.of("uid", u.str("uid"), "nickName", u.str("nickName"), "userHeader", u.str("userHeader"), "username", phone);
        });

        b.route("api/user/getUserInfo", r -> userInfo(st, r.user()));

        b.route("api/user/editUserInfo", r -> {
            Rec u = r.user();
            if (r.s("nikename") != null) u.put("nickName", r.s("nikename"));
            if (r.s("userHeader") != null) u.put("userHeader", r.s("userHeader"));
            return Rec.of("nickName", u.str("nickName"), "userHeader", u.str("userHeader"));
        });

        b.route("api/upload", r -> {
            byte[] f = r.files.isEmpty() ? null : r.files.getOrDefault("file", r.files.values().iterator().next());
            if (f == null || f.length == 0) throw new ApiError(1, "请选择要上传的图片");
            boolean png = f.length > 3 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G';
            String key = "upload/" + st.nextId() + (png ? ".png" : ".jpg");
            b.files.put(key, f);
            return Rec.of("fileUrl", "https://storage.example/" + key);
        });

        b.route("api/user/passengerIndex", r -> {
            Rec u = r.user();
            return Rec.of("confirmSoundRecordSwitch", u.integer("soundConfirmed"), "soundRecordSwitch", u.integer("soundRecordSwitch"), "payRechargeSwitch", 1);
        });

        b.route("api/user/setSoundRecordSwitch", r -> {
            Rec u = r.user();
            u.put("soundRecordSwitch", r.i("soundRecordSwitch", 0));
            u.put("soundConfirmed", 1);
            return Rec.of("soundRecordSwitch", u.integer("soundRecordSwitch"));
        });

        b.route("api/user/setUserOtherInfo", r -> {
            r.user().put("deviceCode", r.s("deviceCode"));
            return null;
        });

        b.route("api/user/passengerRealNameAuthenticationInfo", r -> {
            Rec u = r.user();
            String name = r.s("realname", "").trim(), id = r.s("idNo", "").trim();
            if (name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) throw new ApiError(1, "请输入正确的姓名和身份证号");
            u.put("realname", name);
            u.put("idNo", id.toUpperCase());
            u.put("idAuthStatus", 1);
            return Rec.of("realname", name, "idNo", id.substring(0, 4) + "**********" + id.substring(14), "idAuthStatus", 1);
        });

        b.route("api/user/handleAliasOverflow", r -> Rec.of("alias", r.user().str("uid")));

        b.route("api/user/getLaunchScreenList", r -> {
            List<Rec> l = new ArrayList<>();
            for (String[] s : Catalog.LAUNCH) l.add(Rec.of("pic", s[0], "bannerTitle", s[1], "url", s[2]));
            return Rec.of("list", l);
        });

        b.route("api/user/getServiceShowList", r -> {
            List<Integer> modes = new ArrayList<>();
            for (int m = 0; m <= 7; m++) modes.add(m);   // 0 ride .. 7 bus, every mode is served in every city here
            return Rec.of("records", modes);
        });

        b.route("api/user/getAdList", r -> {
            List<Rec> l = new ArrayList<>();
            for (String[] p : Catalog.PROMOTIONS) l.add(Rec.of("title", p[0], "text", p[1], "pic", p[2], "url", p[3]));
            return Rec.of("adList", l);
        });

        b.route("api/user/openApp", r -> {
            Rec u = r.userOrNull();
            if (u != null) u.put("openCount", u.integer("openCount") + 1);
            return null;
        });

        b.route("api/user/getWeatherInfo", r -> {
            // A plain climate model from the place and the month, not a forecast.
            double lat = r.d("lat", 30);
            int month = Integer.parseInt(Store.fmt(Store.now(), "M"));
            double t = 27 - 0.55 * Math.abs(lat - 20) - 9 * Math.cos((month - 1) / 12.0 * 2 * Math.PI);
            return Rec.of("temperature", Math.round(t) + "℃", "pic", "https://static.example/weather/" + (t > 10 ? "sunny" : "cloudy") + ".png");
        });

        b.route("api/user/getServerPhone", r -> Rec.of("serverPhone", Catalog.SERVER_PHONE));
    }

    static Rec userInfo(Store st, Rec u) {
        String uid = u.str("uid");
        int ride = 0, pooling = 0;
        for (Rec c : CouponApi.usable(st, uid)) {
            if (!"3".equals(c.str("couponUseOrderType"))) ride++;
            if ("0".equals(c.str("couponUseOrderType")) || "3".equals(c.str("couponUseOrderType"))) pooling++;
        }
        int unread = st.messagesOf(uid).size() - u.integer("readMessages");
        return Rec.of("uid", uid, "username", u.str("username"), "nickName", u.str("nickName"), "userHeader", u.str("userHeader"),
                "cash", Backend.money(u.num("cash")), "tshareCouponSize", 0, "tabCouponSize", ride, "poolingCouponSize", pooling,
                "payRechargeSwitch", 1, "hasNewMessage", unread > 0 ? 1 : 0, "soundRecordSwitch", u.integer("soundRecordSwitch"),
                "voiceSwitchMobile", u.integer("voiceSwitchMobile"), "businessOrganization", 0,
                "realname", u.str("realname"), "idNo", u.str("idNo"), "idAuthStatus", u.integer("idAuthStatus"),
                "enterpriseLevel", 0, "enterpriseName", "", "organizationName", "", "userLevelPic", "https://storage.example/ecarPic/level/1.png");
    }
}
