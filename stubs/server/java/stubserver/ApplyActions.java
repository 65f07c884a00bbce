// Backend stand-in (part): the C3_ actions — fee applications, orders, invoice titles, addresses and credit transfers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Backend.data;
import static stubserver.Backend.fail;
import static stubserver.Backend.find;
import static stubserver.Backend.pick;
import static stubserver.Backend.reply;
import static stubserver.Backend.s;
import static stubserver.Backend.toInt;

public class ApplyActions {
    public static final String[] INVOICE_FIELDS = {"ID", "UserName", "DutyParagraph", "Address", "PhoneNumber", "OpenBank", "BankNumber", "IsDefault", "type"};
    public static final String[] INVOICE_CORP = {"DutyParagraph", "Address", "PhoneNumber", "OpenBank", "BankNumber"};
    public static final String[] ADDRESS_INPUT = {"UserName", "PhoneNumber", "ZipCode", "RegionCode", "DetailedAddress"};
    public static final String[] CREDIT_FIELDS = {"id", "forYear", "content", "creditsType", "credits", "auditingType", "remarks", "shOpinion", "organization", "province"};

    public static void register(Backend b) {
        // ---- invoice titles ----
        b.on("C3_GetInvoiceTitleList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject inv : mine(b, "invoices", r.user())) {
                out.add(pick(inv, INVOICE_FIELDS));
            }
            return data(out);
        });

        b.on("C3_SubmitInvoiceTitle", r -> {
            JsonObject m = r.user();
            String op = r.str("operation");
            if (op.equals("remove")) {
                b.list("apply", "invoices").remove(own(b, "invoices", "ID", r.str("invoiceId"), m, "发票抬头不存在"));
                return reply("msg", "删除成功");
            }
            String type = r.str("type");
            if (!type.equals("0") && !type.equals("1")) {
                throw fail("请选择抬头类型");
            }
            if (text(r, "UserName").isEmpty()) {
                throw fail("名称不能为空");
            }
            if (type.equals("1")) {
                if (!text(r, "DutyParagraph").matches("[0-9A-Za-z]{15}|[0-9A-Za-z]{18}|[0-9A-Za-z]{20}")) {
                    throw fail("税号格式不正确");
                }
                for (String k : INVOICE_CORP) {
                    if (text(r, k).isEmpty()) {
                        throw fail("单位抬头须填写税号、地址、电话、开户行和账号");
                    }
                }
            }
            JsonObject inv = op.equals("edit") ? own(b, "invoices", "ID", r.str("invoiceId"), m, "发票抬头不存在") : added(b, "invoices", "ID", op, m);
            inv.addProperty("type", type);
            inv.addProperty("UserName", text(r, "UserName"));
            for (String k : INVOICE_CORP) {
                inv.addProperty(k, type.equals("1") ? text(r, k) : "");
            }
            setDefault(b, "invoices", inv, m, r.str("IsDefault"));
            return reply("msg", op.equals("add") ? "添加成功" : "修改成功");
        });

        // ---- addresses ----
        b.on("C3_GetAddressList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : mine(b, "addresses", r.user())) {
                JsonObject o = pick(a, "ID", "UserName", "IsDefault", "PhoneNumber", "ZipCode", "RegionCode", "DetailedAddress");
                o.addProperty("Code", regionText(b, s(a, "RegionCode")));
                out.add(o);
            }
            return data(out);
        });

        b.on("C3_SubmiAddress", r -> {
            JsonObject m = r.user();
            String op = r.str("operation");
            if (op.equals("remove")) {
                b.list("apply", "addresses").remove(own(b, "addresses", "ID", r.str("addressId"), m, "地址不存在"));
                return reply("msg", "删除成功");
            }
            if (text(r, "UserName").isEmpty()) {
                throw fail("请填写收件人姓名");
            }
            if (!text(r, "PhoneNumber").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
                throw fail("联系电话格式不正确");
            }
            JsonObject district = find(b.list("common", "areas"), "ID", text(r, "RegionCode"));
            if (district == null || !s(district, "kind").equals("3")) {
                throw fail("请选择所在地区");
            }
            if (!text(r, "ZipCode").isEmpty() && !text(r, "ZipCode").matches("\\d{6}")) {
                throw fail("邮编格式不正确");
            }
            if (text(r, "DetailedAddress").isEmpty()) {
                throw fail("请填写详细地址");
            }
            JsonObject a = op.equals("edit") ? own(b, "addresses", "ID", r.str("addressId"), m, "地址不存在") : added(b, "addresses", "ID", op, m);
            for (String k : ADDRESS_INPUT) {
                a.addProperty(k, text(r, k));
            }
            setDefault(b, "addresses", a, m, r.str("IsDefault"));
            return reply("msg", op.equals("add") ? "添加成功" : "修改成功");
        });

        // ---- continuing-education sign-up and membership fee ----
        b.on("C3_SubmitJiaoYu_GetPrice", r -> data(price(b, r.user(), r.arr())));

        b.on("C3_SubmitJiaoYu_Order", r -> {
            JsonObject m = r.user();
            JsonObject p = r.obj();
            JsonObject fee = price(b, m, p.has("yearData") && p.get("yearData").isJsonArray() ? p.getAsJsonArray("yearData") : new JsonArray());
            JsonObject memberInvoice = obj(p, "memberInvoice");
            JsonObject attendInvoice = obj(p, "attendInvoice");
            int memberFee = toInt(s(fee, "memberFee"), 0);
            if (memberFee > 0) {
                own(b, "invoices", "ID", s(memberInvoice, "InvoiceID"), m, "请选择会员费发票");
                if (s(memberInvoice, "InvoiceNeedMail").equals("1")) {
                    own(b, "addresses", "ID", s(memberInvoice, "AddressID"), m, "请选择会员费发票邮寄地址");
                }
            }
            JsonObject trainInvoice = own(b, "invoices", "ID", s(attendInvoice, "InvoiceID"), m, "请选择培训、教材费发票");
            if (s(attendInvoice, "InvoiceCategory").equals("1") && !s(trainInvoice, "type").equals("1")) {
                throw fail("纸质专用发票只能开具给单位抬头");
            }
            if (s(attendInvoice, "InvoiceNeedMail").equals("1")) {
                own(b, "addresses", "ID", s(attendInvoice, "AddressID"), m, "请选择培训、教材费发票邮寄地址");
            }
            if (fee.get("haveMaterail").getAsBoolean()) {
                own(b, "addresses", "ID", s(obj(p, "materialAddress"), "addressId"), m, "请选择教材邮寄地址");
            }
            StringBuilder desc = new StringBuilder();
            JsonArray items = new JsonArray();
            for (JsonElement e : fee.getAsJsonArray("yearData")) {
                JsonObject y = e.getAsJsonObject();
                String item = s(y, "forYear") + "年度 " + s(y, "selectedCredits") + "学分" + (s(y, "includeTextbook").equals("yes") ? " 含教材" : "");
                items.add(item);
                desc.append(desc.length() == 0 ? "" : "; ").append(item);
            }
            if (memberFee > 0) {
                items.add(Calendar.getInstance().get(Calendar.YEAR) + "年度会员费");
                desc.append("; 会员费").append(memberFee).append("元");
            }
            int total = fee.get("totalPrice").getAsInt();
            JsonObject signUp = new JsonObject();
            signUp.addProperty("id", b.newId());
            signUp.addProperty("memberId", s(m, "id"));
            signUp.add("yearData", fee.getAsJsonArray("yearData"));
            signUp.addProperty("memberFee", memberFee);
            signUp.addProperty("totalPrice", total);
            signUp.add("memberInvoice", memberInvoice);
            signUp.add("attendInvoice", attendInvoice);
            signUp.add("materialAddress", obj(p, "materialAddress"));
            String merOrderId = order(b, m, OrderActions.CATEGORY_ATTEND, "继续教育报名", desc.toString(), items, total);
            signUp.addProperty("merOrderId", merOrderId);
            b.list("apply", "signUps").add(signUp);
            int balance = balance(b, m);
            JsonObject d = payData("继续教育报名", desc.toString(), total, merOrderId);
            d.addProperty("accountBalance", balance);
            d.addProperty("maxUseBalanceAccount", Math.min(balance, total));
            d.addProperty("accountBalanceUse", 0);
            return data(d);
        });

        b.on("C3_SubmitMemberFee_V2", r -> {
            JsonObject m = r.user();
            String year = r.str("memberYear");
            int now = Calendar.getInstance().get(Calendar.YEAR);
            int y = toInt(year, 0);
            if (y > now || y <= now - 10) {
                throw fail("缴费年份不正确");
            }
            if (paidYears(m).contains(year)) {
                throw fail(year + "年度会费已缴纳");
            }
            JsonObject invoice = obj(r.obj(), "memberInvoice");
            own(b, "invoices", "ID", s(invoice, "invoiceId"), m, "请选择发票");
            if (!s(invoice, "addressId").isEmpty()) {
                own(b, "addresses", "ID", s(invoice, "addressId"), m, "邮寄地址不存在");
            }
            int fee = b.seed("apply").getAsJsonObject("fees").get("memberFee").getAsInt();
            JsonArray items = new JsonArray();
            items.add(year + "年度会员费");
            JsonObject record = new JsonObject();
            record.addProperty("memberId", s(m, "id"));
            record.addProperty("memberYear", year);
            record.add("memberInvoice", invoice);
            String merOrderId = order(b, m, OrderActions.CATEGORY_MEMBER_FEE, year + "年度会员费", year + "年度会员费" + fee + "元", items, fee);
            record.addProperty("merOrderId", merOrderId);
            b.list("apply", "memberFeeOrders").add(record);
            return data(payData(year + "年度会员费", year + "年度会员费" + fee + "元", fee, merOrderId));
        });

        // ---- credit transfers ----
        b.on("C3_GetWaiShengZhuanRuList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : mine(b, "credits", r.user())) {
                JsonObject o = pick(c, CREDIT_FIELDS);
                StringBuilder urls = new StringBuilder();
                for (JsonElement name : c.getAsJsonArray("provePics")) {
                    urls.append(urls.length() == 0 ? "" : ",").append(b.url(name.getAsString()));
                }
                o.addProperty("proveUrl", urls.toString());
                out.add(o);
            }
            return data(out);
        });

        b.on("C3_GetAllowXueFenZhuanRu", r -> {
            String type = r.str("Type");
            if (!type.equals("1") && !type.equals("2")) {
                throw fail("登记类型不正确");
            }
            String refusal = refusal(b, r.user(), type);
            JsonObject o = new JsonObject();
            o.addProperty("AllowSubmit", refusal.isEmpty() ? "yes" : "no");
            o.addProperty("NotAllowMsg", refusal);
            o.addProperty("SubmitTypeText", type.equals("1") ? "外省学分登记" : "自修学分登记");
            b.putFile("zixiu_zhiye.html", table("执业药师自修学分授予表"));
            b.putFile("zixiu_yaoxue.html", table("药学专业技术人员自修学分授予表"));
            o.addProperty("ZiXiu_URL_ZhiYe", b.url("zixiu_zhiye.html"));
            o.addProperty("ZiXiu_URL_YaoXue", b.url("zixiu_yaoxue.html"));
            return o;
        });

        b.on("C3_SubmitXueFenZhuanRu", r -> {
            JsonObject m = r.user();
            String type = r.str("type");
            if (!type.equals("1") && !type.equals("2")) {
                throw fail("登记类型不正确");
            }
            String id = r.str("id");
            JsonObject c;
            if (id.isEmpty()) {
                String refusal = refusal(b, m, type);
                if (!refusal.isEmpty()) {
                    throw fail(refusal);
                }
                c = null;
            } else {
                c = own(b, "credits", "id", id, m, "登记记录不存在");
                if (!s(c, "auditingType").equals("1")) {
                    throw fail("只有审核未通过的登记可以修改");
                }
            }
            int now = Calendar.getInstance().get(Calendar.YEAR);
            int year = toInt(r.str("forYear"), 0);
            if (year > now || year <= now - 10) {
                throw fail("请选择年份");
            }
            if (type.equals("1") && find(b.list("common", "provinces"), "value", r.str("province")) == null) {
                throw fail("请选择省份");
            }
            if (text(r, "organization").isEmpty()) {
                throw fail("请填写培训机构");
            }
            int credits = toInt(r.str("credits"), 0);
            if (credits <= 0 || credits > 20) {
                throw fail("学分须为1至20的整数");
            }
            if (text(r, "content").isEmpty() || text(r, "remarks").isEmpty()) {
                throw fail("请填写培训内容和备注");
            }
            if (r.uploads.isEmpty()) {
                throw fail("请至少上传一张照片");
            }
            if (c == null) {
                c = added(b, "credits", "id", "add", m);
            }
            c.addProperty("creditsType", type.equals("1") ? "外省" : "自修");
            c.addProperty("forYear", String.valueOf(year));
            c.addProperty("province", type.equals("1") ? r.str("province") : "");
            c.addProperty("organization", text(r, "organization"));
            c.addProperty("credits", String.valueOf(credits));
            c.addProperty("content", text(r, "content"));
            c.addProperty("remarks", text(r, "remarks"));
            JsonArray pics = new JsonArray();
            for (Backend.Upload u : r.uploads.values()) {
                pics.add(u.name);
            }
            c.add("provePics", pics);
            c.addProperty("auditingType", "-1");
            c.addProperty("shOpinion", "");
            return reply("msg", "提交成功，请等待审核");
        });
    }

    // ---- fees ----

    /** The sign-up fees for the requested years: training per credit, textbook per year, and this year's membership if unpaid. */
    static JsonObject price(Backend b, JsonObject m, JsonArray years) {
        JsonObject fees = b.seed("apply").getAsJsonObject("fees");
        if (years.size() == 0) {
            throw fail("请添加报名年份");
        }
        Set<String> attended = new HashSet<>();
        for (JsonElement e : b.list("course", "attends")) {
            if (s(e.getAsJsonObject(), "memberId").equals(s(m, "id"))) {
                attended.add(s(e.getAsJsonObject(), "forYear"));
            }
        }
        Set<String> seen = new HashSet<>();
        JsonArray yearData = new JsonArray();
        int total = 0;
        boolean material = false;
        for (int i = 0; i < years.size(); i++) {
            JsonObject in = years.get(i).isJsonObject() ? years.get(i).getAsJsonObject() : new JsonObject();
            String year = s(in, "forYear");
            int credits = toInt(s(in, "selectedCredits"), 0);
            if (!year.matches("\\d{4}")) {
                throw fail("请选择第" + (i + 1) + "条的年份");
            }
            if (credits < 1 || credits > 20) {
                throw fail("请选择第" + (i + 1) + "条的学分");
            }
            if (!seen.add(year)) {
                throw fail(year + "年度重复报名");
            }
            if (attended.contains(year)) {
                throw fail(year + "年度已报名");
            }
            boolean textbook = s(in, "includeTextbook").equals("yes");
            int training = credits * fees.get("creditFee").getAsInt();
            int materialFee = textbook ? fees.get("textbookFee").getAsInt() : 0;
            JsonObject y = new JsonObject();
            y.addProperty("yearTotalFee", training + materialFee);
            y.addProperty("trainingFee", training);
            y.addProperty("materialFee", materialFee);
            y.addProperty("forYear", year);
            y.addProperty("selectedCredits", credits);
            y.addProperty("includeTextbook", textbook ? "yes" : "no");
            yearData.add(y);
            total += training + materialFee;
            material |= textbook;
        }
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        int memberFee = paidYears(m).contains(thisYear) ? 0 : fees.get("memberFee").getAsInt();
        JsonObject d = new JsonObject();
        d.add("yearData", yearData);
        d.addProperty("totalPrice", total + memberFee);
        d.addProperty("memberFee", String.valueOf(memberFee));
        d.addProperty("accountBalance", balance(b, m));
        d.addProperty("attendTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        d.addProperty("haveMaterail", material);
        return d;
    }

    static JsonObject payData(String title, String desc, int amount, String merOrderId) {
        JsonObject d = new JsonObject();
        d.addProperty("payType", "1");
        d.addProperty("payPrice", (float) amount);
        d.addProperty("merOrderId", merOrderId);
        d.addProperty("payDesc", desc);
        d.addProperty("payTitle", title);
        return d;
    }

    static Set<String> paidYears(JsonObject m) {
        Set<String> years = new HashSet<>();
        if (m.has("memberFees")) {
            for (JsonElement e : m.getAsJsonArray("memberFees")) {
                years.add(s(e.getAsJsonObject(), "memberYear"));
            }
        }
        return years;
    }

    static void addPaidYear(JsonObject m, String year) {
        if (paidYears(m).contains(year)) {
            return;
        }
        if (!m.has("memberFees")) {
            m.add("memberFees", new JsonArray());
        }
        JsonObject fee = new JsonObject();
        fee.addProperty("memberYear", year);
        fee.addProperty("timeAdd", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.getAsJsonArray("memberFees").add(fee);
    }

    /** A paid sign-up: each year becomes a continuing-education year of the member, and its membership fee counts. */
    static void signUpPaid(Backend b, JsonObject signUp) {
        JsonObject m = b.memberById(s(signUp, "memberId"));
        for (JsonElement e : signUp.getAsJsonArray("yearData")) {
            JsonObject y = e.getAsJsonObject();
            JsonObject attend = new JsonObject();
            attend.addProperty("id", b.newId());
            attend.addProperty("memberId", s(m, "id"));
            attend.addProperty("forYear", s(y, "forYear"));
            attend.addProperty("needCredits", s(y, "selectedCredits"));
            attend.addProperty("currentCredits", "0");
            attend.addProperty("selectedCredits", "0");
            attend.addProperty("attendTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            attend.addProperty("isSelect", "no");
            attend.addProperty("isFinish", "no");
            attend.add("selected", new JsonArray());
            b.list("course", "attends").add(attend);
        }
        if (signUp.get("memberFee").getAsInt() > 0) {
            addPaidYear(m, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        }
    }

    // ---- orders (through the orders area) ----

    /** Adds the unpaid order that "my orders" lists and the C5_ actions pay; returns its merOrderId. */
    static String order(Backend b, JsonObject m, int category, String title, String desc, JsonArray items, int amount) {
        return s(OrderActions.addOrder(b, s(m, "id"), category, title, title, desc, items, amount), "merOrderId");
    }

    static int balance(Backend b, JsonObject m) {
        return OrderActions.balance(b, s(m, "id"));
    }

    /** Called by the orders area when an order is paid: a sign-up's years become the member's continuing-education years, a membership fee counts. */
    public static void paid(Backend b, JsonObject order) {
        JsonObject signUp = find(b.list("apply", "signUps"), "merOrderId", s(order, "merOrderId"));
        if (signUp != null) {
            signUpPaid(b, signUp);
        }
        JsonObject fee = find(b.list("apply", "memberFeeOrders"), "merOrderId", s(order, "merOrderId"));
        if (fee != null) {
            addPaidYear(b.memberById(s(fee, "memberId")), s(fee, "memberYear"));
        }
    }

    // ---- credit transfers ----

    /** Why the member may not register a new transfer of this type now ("" when allowed): one of the type is still under review. */
    static String refusal(Backend b, JsonObject m, String type) {
        String kind = type.equals("1") ? "外省" : "自修";
        for (JsonObject c : mine(b, "credits", m)) {
            if (s(c, "creditsType").equals(kind) && s(c, "auditingType").equals("-1")) {
                return "您有一条" + kind + "学分登记正在审核中，审核完成后才能再次登记";
            }
        }
        return "";
    }

    /** The self-study credit table page the form links to. */
    static byte[] table(String title) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + "<table border=\"1\"><tr><th>自修形式</th><th>学分</th></tr><tr><td>发表专业论文（每篇）</td><td>2</td></tr>"
                + "<tr><td>出版专业著作（每万字）</td><td>1</td></tr><tr><td>参加学术会议并交流（每次）</td><td>1</td></tr></table></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    // ---- per-member records ----

    static List<JsonObject> mine(Backend b, String key, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list("apply", key)) {
            if (s(e.getAsJsonObject(), "memberId").equals(s(m, "id"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject own(Backend b, String key, String idKey, String id, JsonObject m, String missing) {
        JsonObject o = find(b.list("apply", key), idKey, id);
        if (id.isEmpty() || o == null || !s(o, "memberId").equals(s(m, "id"))) {
            throw fail(missing);
        }
        return o;
    }

    static JsonObject added(Backend b, String key, String idKey, String op, JsonObject m) {
        if (!op.equals("add")) {
            throw fail("未知操作");
        }
        JsonObject o = new JsonObject();
        o.addProperty(idKey, b.newId());
        o.addProperty("memberId", s(m, "id"));
        JsonArray all = b.list("apply", key);
        JsonArray reordered = new JsonArray();
        reordered.add(o);
        reordered.addAll(all);
        b.seed("apply").add(key, reordered);
        return o;
    }

    /** One default per member: "1" makes this one the default and clears the others. */
    static void setDefault(Backend b, String key, JsonObject o, JsonObject m, String isDefault) {
        if (isDefault.equals("1")) {
            for (JsonObject other : mine(b, key, m)) {
                other.addProperty("IsDefault", "0");
            }
        }
        o.addProperty("IsDefault", isDefault.equals("1") ? "1" : "0");
    }

    /** "省 市 区" of a 6-digit district code, from the areas of C0_GetArea. */
    static String regionText(Backend b, String code) {
        StringBuilder out = new StringBuilder();
        for (int len = 2; len <= 6 && len <= code.length(); len += 2) {
            JsonObject a = find(b.list("common", "areas"), "ID", code.substring(0, len));
            if (a != null) {
                out.append(out.length() == 0 ? "" : " ").append(s(a, "name"));
            }
        }
        return out.toString();
    }

    /** A form value the app writes by hand: trimmed, and a null written as the text "null" is empty. */
    static String text(Backend.Req r, String key) {
        String v = r.str(key).trim();
        return v.equals("null") ? "" : v;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }
}
