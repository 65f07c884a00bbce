// Backend stand-in (part): the C0_ actions — sign-in, token, SMS, register, bind, check ID, reset password, areas, image upload.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Backend.data;
import static stubserver.Backend.fail;
import static stubserver.Backend.reply;
import static stubserver.Backend.s;

public class CommonActions {
    public static final String WRONG_LOGIN = "用户名或密码错误";

    public static void register(Backend b) {
        b.on("C0_Login", r -> {
            JsonObject m = byLoginId(b, r.str("loginID"));
            if (m == null || !s(m, "password").equals(r.str("userPsw"))) {
                throw fail(WRONG_LOGIN);
            }
            JsonObject d = new JsonObject();
            d.addProperty("ownMobiePhone", s(m, "mobile"));
            d.addProperty("idCardNumber", s(profile(m), "idCardNumber"));
            d.addProperty("id", s(m, "id"));
            return data(d);
        });

        b.on("C0_GetToken", r -> {
            JsonObject m = b.memberByMobile(r.str("userId"));
            if (m == null || !s(m, "password").equals(r.str("userPsw"))) {
                throw fail(WRONG_LOGIN);
            }
            JsonObject o = reply("data", b.issueToken(m));
            o.addProperty("idCardNumber", s(profile(m), "idCardNumber"));
            return o;
        });

        b.on("C0_SendSMSCode", r -> {
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw fail("请输入正确的11位手机号");
            }
            String needCheck = r.str("needCheck");
            if (needCheck.equals("-1") && b.memberByMobile(mobile) != null) {
                throw fail("该手机号已注册");
            }
            if (needCheck.equals("1") && b.memberByMobile(mobile) == null) {
                throw fail("该手机号未注册");
            }
            JsonObject o = reply("sms", b.sendSms(mobile));
            o.addProperty("msg", "验证码已发送");
            return o;
        });

        b.on("C0_Bind", r -> {
            JsonObject m = b.memberById(r.str("id"));
            String mobile = r.str("mobile");
            if (m == null) {
                throw fail("用户不存在");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw fail("请输入正确的11位手机号");
            }
            JsonObject other = b.memberByMobile(mobile);
            if (other != null && other != m) {
                throw fail("该手机号已被其他用户绑定");
            }
            m.addProperty("mobile", mobile);
            return new JsonObject();
        });

        b.on("C0_CheckIDCard", r -> {
            String name = r.str("name").trim();
            String id = r.str("idCardNumber").trim().toUpperCase();
            for (JsonElement e : b.members()) {
                JsonObject p = profile(e.getAsJsonObject());
                if ((name.equals(s(p, "name")) && id.equalsIgnoreCase(s(p, "idCardNumber")))
                        || (name.equals(s(p, "appRegName")) && id.equalsIgnoreCase(s(p, "appRegIDCardNumber")))) {
                    return new JsonObject();
                }
            }
            throw fail("姓名与身份证号不匹配");
        });

        b.on("C0_Register", r -> {
            String mobile = r.str("mobile");
            String psw = r.str("psw");
            String name = r.str("name").trim();
            String id = r.str("idCardNumber").trim().toUpperCase();
            if (!mobile.matches("1\\d{10}")) {
                throw fail("请输入正确的11位手机号");
            }
            if (psw.isEmpty()) {
                throw fail("密码不能为空");
            }
            if (name.isEmpty()) {
                throw fail("姓名不能为空");
            }
            if (!Backend.validIdNumber(id)) {
                throw fail("身份证号不正确");
            }
            if (b.memberByMobile(mobile) != null) {
                throw fail("该手机号已注册");
            }
            if (byIdNumber(b, id) != null) {
                throw fail("该身份证号已注册");
            }
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            p.addProperty("appRegName", name);
            p.addProperty("appRegIDCardNumber", id);
            p.addProperty("allowEditIDCardInfo", "1");
            JsonObject m = new JsonObject();
            m.addProperty("id", b.newId());
            m.addProperty("mobile", mobile);
            m.addProperty("password", psw);
            m.add("profile", p);
            m.add("ZhiYeCert", new JsonArray());
            m.add("ZhiChengCert", new JsonArray());
            b.members().add(m);
            return reply("msg", "注册成功");
        });

        b.on("C0_ResetPassword", r -> {
            JsonObject m = b.memberByMobile(r.str("mobile"));
            if (m == null) {
                throw fail("该手机号未注册");
            }
            if (r.str("psw").isEmpty()) {
                throw fail("密码不能为空");
            }
            m.addProperty("password", r.str("psw"));
            return reply("msg", "密码已重置");
        });

        b.on("C0_GetArea", r -> data(b.list("common", "areas")));

        b.on("C0_GetProvince", r -> data(b.list("common", "provinces")));

        b.on("C0_UploadImages", r -> {
            String prefix = r.str("newImgPrefix");
            JsonArray imgs = new JsonArray();
            for (Backend.Upload u : r.uploads.values()) {
                String name = prefix.isEmpty() ? u.name : prefix + "_" + u.name;
                b.putFile(name, u.bytes);
                JsonObject img = new JsonObject();
                img.addProperty("newImgName", name);
                img.addProperty("picURL", b.fileUrl(name));
                imgs.add(img);
            }
            if (imgs.size() == 0) {
                throw fail("没有上传的图片");
            }
            return reply("imgs", imgs);
        });
    }

    /** The member's profile object (created empty if absent). */
    public static JsonObject profile(JsonObject member) {
        if (!member.has("profile")) {
            member.add("profile", new JsonObject());
        }
        return member.getAsJsonObject("profile");
    }

    /** A login ID is a bound mobile or the ID number (bound or registered). */
    static JsonObject byLoginId(Backend b, String loginId) {
        JsonObject m = b.memberByMobile(loginId);
        return m != null ? m : byIdNumber(b, loginId);
    }

    static JsonObject byIdNumber(Backend b, String id) {
        if (id.isEmpty()) {
            return null;
        }
        for (JsonElement e : b.members()) {
            JsonObject p = profile(e.getAsJsonObject());
            if (id.equalsIgnoreCase(s(p, "idCardNumber")) || id.equalsIgnoreCase(s(p, "appRegIDCardNumber"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
