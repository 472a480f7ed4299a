/*
 * Stand-in for the backend's sign-in and user paths (backend.md §2.1 auth/login, §2.2 user, profile, app
 * start): the SMS code (printed to stdout, as the text message it stands for), login by SMS code or by the
 * one-tap token of the number verification service, with the token in the X-Authorization reply header
 * (the newest sign-in is kept for the push server, which turns older devices away), the user's
 * profile and its edits, picture upload, switches, real-name check, launch screens, home services, ads,
 * weather and the service phone.
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import stub.backend.Backend.ApiError;
import stub.backend.Store.Rec;

/**
 * Registers JSON handlers on the Backend by path. Each lambda reads request fields through r and
 * returns a Rec reply, or throws ApiError to answer with a code and a message. All state lives in
 * the shared Store. getLoginCode puts a six-digit code in smsCodes, and auth/login requires that
 * code and then removes it, so each code works once; a loginToken that phoneOfLoginToken accepts
 * skips the code. Login maps a fresh token to the uid in tokens, creating the user on first
 * sign-in, and later calls reach that user through r.user().
 */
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
            String phone;
            if (r.s("loginToken") != null) {
                // one-tap login: the verification service's token stands for the SIM's number
                phone = phoneOfLoginToken(r.s("loginToken"));
                if (phone == null) throw new ApiError(1, "本机号码认证失败，请使用验证码登录");
            } else {
                phone = r.s("username", "");
                String code = r.s("VCode", "");
                if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) throw new ApiError(1, "验证码错误");
                st.smsCodes.remove(phone);
            }
            Rec u = st.userByPhone(phone);
            if (u == null) u = st.newUser(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, u.str("uid"));
            u.put("lastToken", token);   // the newest sign-in; the push server turns older devices away (WRONG_TOKEN)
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
            // confirmSoundRecordSwitch 1: the user has still to be asked about recording
            return Rec.of("confirmSoundRecordSwitch", u.integer("soundConfirmed") == 1 ? 0 : 1, "soundRecordSwitch", u.integer("soundRecordSwitch"), "payRechargeSwitch", 1);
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
            if (name.isEmpty() || !validIdNo(id)) throw new ApiError(1, "请输入正确的姓名和身份证号");
            u.put("realname", name);
            u.put("idNo", id.toUpperCase());
            u.put("idAuthStatus", 3);   // the check passed: verified (UserCenterActivity: 1 pending, 2 failed, 3 verified)
            return Rec.of("realname", name, "idNo", id.substring(0, 4) + "**********" + id.substring(14), "idAuthStatus", 3);
        });

        b.route("api/user/handleAliasOverflow", r -> Rec.of("alias", r.user().str("uid")));

        b.route("api/user/getLaunchScreenList", r -> {
            List<Rec> l = new ArrayList<>();
            for (String[] s : Catalog.LAUNCH) l.add(Rec.of("pic", s[0], "bannerTitle", s[1], "url", s[2]));
            return Rec.of("list", l);
        });

        b.route("api/user/getServiceShowList", r -> {
            List<Integer> modes = new ArrayList<>();
            // 0 ride .. 7 bus: every mode in a served city (and when the app has no fix yet, lat/lon 0), none elsewhere
            boolean noFix = r.d("lat", 0) == 0 && r.d("lon", 0) == 0;
            if (noFix || Catalog.servedCity(r.d("lat", 0), r.d("lon", 0)) != null) for (int m = 0; m <= 7; m++) modes.add(m);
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

        // settings: the voice broadcast switch (order announcements pushed as VOICE, PushServer) and deleting the account
        b.route("api/user/voiceRecognition/setVoiceSwitch", r -> {
            Rec u = r.user();
            String on = r.need("voiceSwitchMobile");
            if (!on.equals("0") && !on.equals("1")) throw new ApiError(1, "参数错误");
            u.put("voiceSwitchMobile", Integer.parseInt(on));
            return Rec.of("voiceSwitchMobile", u.integer("voiceSwitchMobile"));
        });

        b.route("api/user/deleteUser", r -> {
            Rec u = r.user();
            String uid = u.str("uid");
            if (!st.unfinished(uid).isEmpty()) throw new ApiError(1, "您有未完成的订单，暂不能注销");
            st.users.remove(uid);
            st.tokens.values().removeIf(uid::equals);
            throw new ApiError(0, "账号已注销");   // success, with the message the app shows
        });
    }

    /**
     * The phone number a one-tap login token of the verification service stands for, as that service
     * would tell: "JV1." + base64url(number, no padding) + "." + time in ms; null for any other token.
     */
    static String phoneOfLoginToken(String token) {
        String[] p = token.split("\\.");
        if (p.length != 3 || !"JV1".equals(p[0]) || !p[2].matches("\\d+")) return null;
        try {
            String n = new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8).replaceFirst("^\\+?86", "");
            return n.matches("1\\d{10}") ? n : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** An 18-character resident ID number: a real birth date and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdNo(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        try {
            java.time.LocalDate born = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if (born.isAfter(java.time.LocalDate.now())) return false;
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static Rec userInfo(Store st, Rec u) {
        String uid = u.str("uid");
        int ride = 0, pooling = 0;
        for (Rec c : CouponApi.usable(st, uid)) {
            if (!"3".equals(c.str("couponUseOrderType"))) ride++;
            if ("3".equals(c.str("couponUseOrderType"))) pooling++;   // intercity's own; the app adds both sizes when it offers both services
        }
        int unread = st.messagesOf(uid).size() - u.integer("readMessages");
        return Rec.of("uid", uid, "username", u.str("username"), "nickName", u.str("nickName"), "userHeader", u.str("userHeader"),
                "cash", Backend.money(u.num("cash")), "tshareCouponSize", 0, "tabCouponSize", ride, "poolingCouponSize", pooling,
                "payRechargeSwitch", 1, "hasNewMessage", unread > 0 ? 1 : 0, "soundRecordSwitch", u.integer("soundRecordSwitch"),
                "voiceSwitchMobile", u.integer("voiceSwitchMobile"), "businessOrganization", u.str("businessOrganization") == null ? "" : u.str("businessOrganization"),
                "realname", u.str("realname"), "idNo", u.str("idNo"), "idAuthStatus", u.integer("idAuthStatus"),
                "enterpriseLevel", 0, "enterpriseName", "", "organizationName", "", "userLevelPic", "https://storage.example/ecarPic/level/1.png");
    }
}
