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

/**
 * Registers account handlers on a Backend under C5_ action names, and each handler first resolves
 * the signed-in member through r.user(). Reads copy selected keys with pick and pass stored
 * picture names through b.url. Submits validate the request first, then certsIn and setBasic
 * rebuild the certificates and fill each code's text from baseData; baseData deep-copies the user
 * seed's baseData and adds the province and area lists. A full-profile submit is accepted only
 * while the profile has no idCardNumber, and the basic-profile, certificate-change and card
 * actions all require one, so the full submit must come first. A certificate change stores a
 * pending certApply and sets allowEditIDCardInfo to "0", which makes any later change request
 * fail.
 */
public class UserActions {
    /** The keys of UserGetMyProfileDataResponseData. */
    public static final String[] PROFILE_FIELDS = {"headImage", "name", "sex", "sexText", "idCardNumber", "appRegName",
            "appRegIDCardNumber", "idCardNumber_Pic1", "idCardNumber_Pic2", "timeBrith", "nation", "nationText", "political",
            "politicalText", "ownTelephone", "householdProvince", "householdProvinceText", "graduationSchool", "education",
            "educationText", "timeGraduation", "praticType", "praticTypeText", "praticRange", "praticRangeText", "praticArea",
            "praticAreaText", "timeWork", "company", "professional", "professionalText", "companyJob", "allowEditIDCardInfo",
            "timeReg", "regCompany"};

    /** The basic and work fields of UserSubmitMyProfileDataRequest that the profile keeps as they come. */
    public static final String[] BASIC_INPUT = {"sex", "timeBrith", "nation", "political", "education", "professional",
            "graduationSchool", "timeGraduation", "householdProvince", "timeReg", "regCompany", "timeWork", "praticRange",
            "praticType", "praticArea", "company", "companyJob", "ownTelephone"};

    /** Coded profile fields and the base-data list that names their codes. */
    static final String[][] CODED = {{"sex", "Sex"}, {"nation", "Nation"}, {"political", "Political"}, {"education", "Education"},
            {"professional", "Professional"}, {"praticType", "PraticType"}, {"praticRange", "PraticRange"},
            {"householdProvince", "HouseholdProvince"}};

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

        b.on("C5_GetProfileBaseData", r -> {
            r.user();
            return data(baseData(b));
        });

        b.on("C5_SubmitMyFullProfile", r -> {
            JsonObject m = r.user();
            JsonObject p = CommonActions.profile(m);
            if (!s(p, "idCardNumber").isEmpty()) {
                throw fail("您已绑定信息，无需重复提交");
            }
            String name = r.str("name").trim();
            String id = r.str("IDCardNumber").trim().toUpperCase();
            if (name.isEmpty()) {
                throw fail("请填写真实姓名");
            }
            if (!Backend.validIdNumber(id)) {
                throw fail("身份证号不正确");
            }
            JsonObject other = CommonActions.byIdNumber(b, id);
            if (other != null && other != m) {
                throw fail("该身份证号已被其他用户绑定");
            }
            JsonArray idPics = r.obj().has("IDCardImages") && r.obj().get("IDCardImages").isJsonArray()
                    ? r.obj().getAsJsonArray("IDCardImages") : new JsonArray();
            if (idPics.size() != 2 || idPics.get(0).getAsString().isEmpty() || idPics.get(1).getAsString().isEmpty()) {
                throw fail("请上传身份证正反面照片");
            }
            JsonArray zhiYe = certsIn(b, r.obj(), "ZhiYeCert");
            JsonArray zhiCheng = certsIn(b, r.obj(), "ZhiChengCert");
            if (zhiYe.size() + zhiCheng.size() == 0) {
                throw fail("至少绑定一类证书信息");
            }
            p.addProperty("name", name);
            p.addProperty("idCardNumber", id);
            p.addProperty("idCardNumber_Pic1", idPics.get(0).getAsString());
            p.addProperty("idCardNumber_Pic2", idPics.get(1).getAsString());
            setBasic(b, p, r.obj());
            m.add("ZhiYeCert", zhiYe);
            m.add("ZhiChengCert", zhiCheng);
            if (s(m, "cardNumber").isEmpty()) {
                m.addProperty("cardNumber", "SDLPA" + b.newId());
            }
            return reply("msg", "提交成功");
        });

        b.on("C5_SubmitMyBasicProfile", r -> {
            JsonObject m = r.user();
            JsonObject p = CommonActions.profile(m);
            if (s(p, "idCardNumber").isEmpty()) {
                throw fail("您未绑定信息，请先完成证件绑定");
            }
            setBasic(b, p, r.obj());
            return reply("msg", "保存成功");
        });

        b.on("C5_UploadPersonalImage", r -> {
            JsonObject m = r.user();
            Backend.Upload u = r.uploads.get("imgUploadKey1");
            if (u == null || u.bytes.length == 0) {
                throw fail("没有上传的图片");
            }
            CommonActions.profile(m).addProperty("headImage", u.name);
            return reply("picURL", b.url(u.name));
        });

        b.on("C5_SubmitMyUpdateCertificateInfoApply", r -> {
            JsonObject m = r.user();
            JsonObject p = CommonActions.profile(m);
            if (s(p, "idCardNumber").isEmpty()) {
                throw fail("您未绑定信息，请先完成证件绑定");
            }
            if (!s(p, "allowEditIDCardInfo").equals("1")) {
                throw fail("证书信息正在审核中, 无法进行修改");
            }
            JsonArray zhiYe = certsIn(b, r.obj(), "ZhiYeCert");
            JsonArray zhiCheng = certsIn(b, r.obj(), "ZhiChengCert");
            if (zhiYe.size() + zhiCheng.size() == 0) {
                throw fail("至少保留一类证书信息");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", b.newId());
            apply.addProperty("status", "待审核");
            apply.add("ZhiYeCert", zhiYe);
            apply.add("ZhiChengCert", zhiCheng);
            m.add("certApply", apply);
            p.addProperty("allowEditIDCardInfo", "0");
            return reply("msg", "提交成功，请等待协会审核");
        });

        b.on("C5_GetMyCardInfo", r -> {
            JsonObject m = r.user();
            JsonObject p = CommonActions.profile(m);
            if (s(p, "idCardNumber").isEmpty()) {
                throw fail("您未绑定信息，暂无会员卡");
            }
            JsonArray fees = new JsonArray();
            String lastYear = "";
            if (m.has("memberFees")) {
                for (JsonElement e : m.getAsJsonArray("memberFees")) {
                    JsonObject fee = pick(e.getAsJsonObject(), "memberYear", "timeAdd");
                    fees.add(fee);
                    if (s(fee, "memberYear").compareTo(lastYear) > 0) {
                        lastYear = s(fee, "memberYear");
                    }
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("name", s(p, "name"));
            d.addProperty("number", s(m, "cardNumber"));
            d.addProperty("expireDate", lastYear.isEmpty() ? "未缴纳会费" : lastYear + "-12-31");
            d.addProperty("idCardNumber", s(p, "idCardNumber"));
            d.add("memberFeeList", fees);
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

    /** The option lists of the profile forms: the user seed's lists, the provinces and the area tree. */
    static JsonObject baseData(Backend b) {
        JsonObject d = b.seed("user").getAsJsonObject("baseData").deepCopy();
        d.add("HouseholdProvince", b.list("common", "provinces"));
        d.add("PraticArea", b.list("common", "areas"));
        return d;
    }

    /** The name of a code in one base-data list, "" when unknown. */
    static String text(JsonArray list, String code) {
        JsonObject o = Backend.find(list, "key", code);
        return o == null ? "" : s(o, "value");
    }

    /** Copies the basic and work fields that the request carries, and the texts of their codes. */
    static void setBasic(Backend b, JsonObject profile, JsonObject in) {
        JsonObject base = baseData(b);
        for (String k : BASIC_INPUT) {
            if (in.has(k) && !in.get(k).isJsonNull()) {
                profile.addProperty(k, s(in, k).trim());
            }
        }
        for (String[] c : CODED) {
            profile.addProperty(c[0] + "Text", text(base.getAsJsonArray(c[1]), s(profile, c[0])));
        }
        String area = s(profile, "praticArea");
        StringBuilder areaText = new StringBuilder();
        for (int len = 2; len <= area.length() && len <= 6; len += 2) {
            JsonObject node = Backend.find(base.getAsJsonArray("PraticArea"), "ID", area.substring(0, len));
            if (node != null) {
                areaText.append(s(node, "name"));
            }
        }
        profile.addProperty("praticAreaText", areaText.toString());
    }

    /** The certificates of one kind in a submit, checked complete and stored with their names and picture names. */
    static JsonArray certsIn(Backend b, JsonObject in, String kind) {
        JsonArray out = new JsonArray();
        if (!in.has(kind) || !in.get(kind).isJsonArray()) {
            return out;
        }
        JsonObject base = baseData(b);
        for (JsonElement e : in.getAsJsonArray(kind)) {
            JsonObject c = e.getAsJsonObject();
            JsonArray pictures = c.has("imgs") && c.get("imgs").isJsonArray() ? c.getAsJsonArray("imgs") : new JsonArray();
            if (s(c, "cerNumber").trim().isEmpty() || s(c, "timeGet").isEmpty() || s(c, "getByCompany").trim().isEmpty() || pictures.size() == 0) {
                throw fail("证书编号、取得时间、取得单位和证件照均为必填");
            }
            String studyTypeText = text(base.getAsJsonArray("StudyType"), s(c, "studyType"));
            if (studyTypeText.isEmpty()) {
                throw fail("请选择证书类别");
            }
            JsonObject cert = new JsonObject();
            if (kind.equals("ZhiYeCert")) {
                cert.addProperty("cerMark", "ZYYS");
                cert.addProperty("cerName", "执业药师");
            } else {
                String title = text(base.getAsJsonArray("CerMark"), s(c, "cerMark"));
                if (title.isEmpty()) {
                    throw fail("请选择职称");
                }
                cert.addProperty("cerMark", s(c, "cerMark"));
                cert.addProperty("cerName", title);
            }
            cert.addProperty("cerMarkText", s(cert, "cerName"));
            cert.addProperty("cerNumber", s(c, "cerNumber").trim());
            cert.addProperty("timeGet", s(c, "timeGet"));
            cert.addProperty("studyType", s(c, "studyType"));
            cert.addProperty("studyTypeText", studyTypeText);
            cert.addProperty("getByCompany", s(c, "getByCompany").trim());
            cert.add("pictures", pictures.deepCopy());
            out.add(cert);
        }
        return out;
    }
}
