// Part of the backend replacement: accounts (api/register/*) and the profile summary (api/mine/getInformationDetail).
package com.brabenia.dianjing.backend;

import com.google.gson.JsonObject;

import static com.brabenia.dianjing.backend.Backend.fail;
import static com.brabenia.dianjing.backend.Backend.obj;
import static com.brabenia.dianjing.backend.Backend.s;

final class Accounts {
    private static final long SMS_LIFE = 10 * 60 * 1000;

    private Accounts() {
    }

    static void register(Backend b) {
        b.on("api/register/sendSms", q -> {
            String mobile = mobile(q.s("mobile"));
            String code = b.digits(6);
            String checkCode = b.randomHex();
            b.insert("sms", "sms_id", "mobile", mobile, "code", code, "checkCode", checkCode, "verified", "0", "used", "0",
                    "ms", System.currentTimeMillis());
            b.sms(mobile, code);
            q.msg = "验证码已发送";
            return obj("checkCode", checkCode);
        });
        b.on("api/register/checkSms", q -> {
            JsonObject sms = b.row("sms", "checkCode", q.s("checkCode"));
            if (sms == null || q.s("checkCode").isEmpty()) {
                throw fail("请先获取验证码");
            }
            if (System.currentTimeMillis() - sms.get("ms").getAsLong() > SMS_LIFE) {
                throw fail("验证码已过期，请重新获取");
            }
            if ("1".equals(s(sms, "used"))) {
                throw fail("验证码已使用，请重新获取");
            }
            if (!s(sms, "code").equals(q.s("code").trim())) {
                throw fail("验证码错误");
            }
            sms.addProperty("verified", "1");
            q.msg = "验证成功";
            return null;
        });
        b.on("api/register/userLogin", q -> {
            JsonObject u = b.row("users", "mobile", mobile(q.s("mobile")));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (!s(u, "password").equalsIgnoreCase(q.s("password"))) {
                throw fail("密码错误");
            }
            q.msg = "登录成功";
            return signIn(b, u);
        });
        b.on("api/register/userCodeLogin", q -> {
            String mobile = mobile(q.s("mobile"));
            JsonObject u = b.row("users", "mobile", mobile);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            consume(b, mobile);
            q.msg = "登录成功";
            return signIn(b, u);
        });
        b.on("api/register/registerUser", q -> {
            String mobile = mobile(q.s("mobile"));
            String password = q.need("password", "密码");
            if (b.row("users", "mobile", mobile) != null) {
                throw fail("该手机号已注册");
            }
            consume(b, mobile);
            JsonObject u = b.insert("users", "clientuser_id", "mobile", mobile, "password", password,
                    "nickname", "玩家" + mobile.substring(mobile.length() - 4), "sex", "0", "birth", "", "signature", "");
            u.addProperty("header", Backend.MEDIA + "seed/avatar-" + s(u, "clientuser_id") + ".png");
            q.msg = "注册成功";
            return signIn(b, u);
        });
        b.on("api/register/setNewPassword", q -> {
            String mobile = mobile(q.s("mobile"));
            JsonObject sms = b.row("sms", "checkCode", q.s("checkCode"));
            if (sms == null || !mobile.equals(s(sms, "mobile")) || !"1".equals(s(sms, "verified")) || "1".equals(s(sms, "used"))) {
                throw fail("请先完成短信验证");
            }
            JsonObject u = b.row("users", "mobile", mobile);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            sms.addProperty("used", "1");
            u.addProperty("password", q.need("password", "新密码"));
            q.msg = "密码已重置";
            return signIn(b, u);
        });
        b.on("api/register/updateClientUser", q -> {
            JsonObject me = q.me();
            if (q.body.has("mobile")) {
                String mobile = mobile(q.s("mobile"));
                JsonObject other = b.row("users", "mobile", mobile);
                if (other != null && other != me) {
                    throw fail("该手机号已被注册");
                }
                consume(b, mobile);
                me.addProperty("mobile", mobile);
            }
            if (q.body.has("password")) {
                String password = q.need("password", "新密码");
                consume(b, s(me, "mobile"));
                me.addProperty("password", password);
            }
            for (String key : new String[]{"nickname", "signature", "sex", "birth", "header"}) {
                if (q.body.has(key)) {
                    me.addProperty(key, q.s(key));
                }
            }
            q.msg = "修改成功";
            return null;
        });
        b.on("api/register/updatePassword", q -> {
            JsonObject me = q.me();
            if (!s(me, "password").equalsIgnoreCase(q.s("passwordPrev"))) {
                throw fail("原密码错误");
            }
            me.addProperty("password", q.need("password", "新密码"));
            q.msg = "密码修改成功";
            return null;
        });
        b.on("api/mine/getInformationDetail", q -> {
            JsonObject me = q.me();
            String id = s(me, "clientuser_id");
            JsonObject user = obj("id", id, "mobile", s(me, "mobile"), "header", s(me, "header"), "nickname", s(me, "nickname"),
                    "sex", s(me, "sex"), "birth", s(me, "birth"), "signature", s(me, "signature"),
                    "attention_num", String.valueOf(b.count("follows", "user_id", id)),
                    "collect_num", String.valueOf(b.count("collects", "user_id", id)),
                    "subscribe_num", "0", // no request subscribes to anything
                    "fans_num", String.valueOf(Community.fans(b, id).size()));
            return obj("user", user);
        });
    }

    private static JsonObject signIn(Backend b, JsonObject u) {
        return obj("token", b.newToken(s(u, "clientuser_id")), "nickname", s(u, "nickname"), "hxNickname", s(u, "nickname"),
                "header", s(u, "header"), "clientuser_id", s(u, "clientuser_id"));
    }

    private static String mobile(String mobile) {
        mobile = mobile.trim();
        if (!mobile.matches("1\\d{10}")) {
            throw fail(mobile.isEmpty() ? "请输入手机号" : "手机号格式不正确");
        }
        return mobile;
    }

    /** Uses up the latest code checked (api/register/checkSms) for this mobile in the last ten minutes. */
    private static void consume(Backend b, String mobile) {
        JsonObject sms = null;
        for (JsonObject r : b.where("sms", "mobile", mobile)) {
            sms = r;
        }
        if (sms == null || !"1".equals(s(sms, "verified")) || "1".equals(s(sms, "used"))
                || System.currentTimeMillis() - sms.get("ms").getAsLong() > SMS_LIFE) {
            throw fail("请先完成短信验证");
        }
        sms.addProperty("used", "1");
    }
}
