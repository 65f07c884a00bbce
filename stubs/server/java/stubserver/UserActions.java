// Backend stand-in (part): the C5_ actions — the signed-in member's profile, certificates, password and the rest of the account pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Backend.data;
import static stubserver.Backend.fail;
import static stubserver.Backend.pick;
import static stubserver.Backend.reply;
import static stubserver.Backend.s;

public class UserActions {
    /** The keys of UserGetMyProfileDataResponseData. */
    public static final String[] PROFILE_FIELDS = {"headImage", "name", "sex", "sexText", "idCardNumber", "appRegName",
            "appRegIDCardNumber", "idCardNumber_Pic1", "idCardNumber_Pic2", "timeBrith", "nation", "nationText", "political",
            "politicalText", "ownTelephone", "householdProvince", "householdProvinceText", "graduationSchool", "education",
            "educationText", "timeGraduation", "praticType", "praticTypeText", "praticRange", "praticRangeText", "praticArea",
            "praticAreaText", "timeWork", "company", "professional", "professionalText", "companyJob", "allowEditIDCardInfo",
            "timeReg", "regCompany"};

    /** The keys of a ZhiYeCert / ZhiChengCert item. */
    public static final String[] CERT_FIELDS = {"cerName", "cerMarkText", "cerMark", "cerNumber", "timeGet", "studyType",
            "studyTypeText", "getByCompany", "pictures"};

    public static void register(Backend b) {
        b.on("C5_GetMyFullProfile", r -> {
            JsonObject d = pick(CommonActions.profile(r.user()), PROFILE_FIELDS);
            for (String k : new String[]{"headImage", "idCardNumber_Pic1", "idCardNumber_Pic2"}) {
                d.addProperty(k, b.url(s(d, k)));
            }
            return data(d);
        });

        b.on("C5_GetCertificateInfo", r -> {
            JsonObject m = r.user();
            JsonObject d = new JsonObject();
            d.add("ZhiYeCert", certs(b, m, "ZhiYeCert"));
            d.add("ZhiChengCert", certs(b, m, "ZhiChengCert"));
            return data(d);
        });

        b.on("C5_SubmitChangePassword", r -> {
            JsonObject m = r.user();
            if (!s(m, "password").equals(r.str("oldPsw"))) {
                throw fail("原密码错误");
            }
            if (r.str("newPsw").trim().isEmpty()) {
                throw fail("新密码不能为空");
            }
            m.addProperty("password", r.str("newPsw"));
            return reply("msg", "密码修改成功");
        });
    }

    /** The member's certificates of one kind as the app reads them: pictures as URLs. */
    static JsonArray certs(Backend b, JsonObject member, String kind) {
        JsonArray out = new JsonArray();
        if (!member.has(kind)) {
            return out;
        }
        for (JsonElement e : member.getAsJsonArray(kind)) {
            JsonObject c = pick(e.getAsJsonObject(), CERT_FIELDS);
            JsonArray pics = new JsonArray();
            if (c.get("pictures").isJsonArray()) {
                for (JsonElement p : c.getAsJsonArray("pictures")) {
                    pics.add(b.url(p.getAsString()));
                }
            }
            c.add("pictures", pics);
            out.add(c);
        }
        return out;
    }
}
