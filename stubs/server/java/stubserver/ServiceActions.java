// Backend stand-in (part): consultations, reports, surveys and article submissions (C5_).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static stubserver.Backend.data;
import static stubserver.Backend.fail;
import static stubserver.Backend.find;
import static stubserver.Backend.pick;
import static stubserver.Backend.reply;
import static stubserver.Backend.s;

public class ServiceActions {
    /** The consult categories of ConsultFormViewModel. */
    public static final List<String> CATEGORIES = Arrays.asList("ZXTG", "WSJY", "WSDT", "RCJL", "QTWT", "YSZC", "YSSD", "XHHY", "MSPX");

    public static final String[] REPORT_INPUT = {"jbPerson", "jbSex", "jbPhone", "jbEmail", "jbAddress", "jbContent", "bjbPerson",
            "bjbSex", "bjbNowCom", "bjbNowComDpt", "bjbNowComZipcode", "bjbNowComPhone", "bjbRegCom", "bjbRegCityCounty",
            "bjbRegComAddress", "bjbRegComPhone"};

    public static final String[] DRAFT_INPUT = {"typeOne", "typeTwo", "title", "keyword", "summary", "content", "authorCompany", "authorEmail"};

    public static final String[] DRAFT_FLAGS = {"isCheck", "isShow", "isUse", "isDistrib"};

    public static void register(Backend b) {
        b.on("C5_GetConsultList", r -> {
            boolean mine = r.str("isMy").equals("1");
            String memberId = mine ? s(r.user(), "id") : "";
            String search = r.str("searchText").trim();
            String type = r.str("type");
            JsonArray out = new JsonArray();
            JsonArray consults = b.list("service", "consults");
            for (int i = consults.size() - 1; i >= 0; i--) {
                JsonObject c = consults.get(i).getAsJsonObject();
                boolean shown = mine ? s(c, "memberId").equals(memberId)
                        : s(c, "isAgreeOpen").equals("yes") && !s(c, "reContent").isEmpty();
                if (shown && (type.isEmpty() || s(c, "category").equals(type)) && matches(c, search, "title", "content")) {
                    out.add(pick(c, "title", "content", "addTime", "reContent", "category", "searchNumber"));
                }
            }
            return data(out);
        });

        b.on("C5_SubmitConsult", r -> {
            JsonObject m = r.user();
            if (!CATEGORIES.contains(r.str("category"))) {
                throw fail("请选择问题类型");
            }
            if (!r.str("isAgreeOpen").equals("yes") && !r.str("isAgreeOpen").equals("no")) {
                throw fail("请选择是否公开");
            }
            if (r.str("title").trim().isEmpty() || r.str("content").trim().isEmpty()) {
                throw fail("请填写问题标题和内容");
            }
            JsonObject c = pick(r.obj(), "name", "contactWay", "isAgreeOpen", "category", "title", "content");
            c.addProperty("memberId", s(m, "id"));
            c.addProperty("searchNumber", "ZX" + b.newId());
            c.addProperty("addTime", now());
            c.addProperty("reContent", "");
            b.list("service", "consults").add(c);
            return reply("msg", "提交成功, 查询码 " + s(c, "searchNumber"));
        });

        b.on("C5_GetReportList", r -> {
            String memberId = s(r.user(), "id");
            JsonArray out = new JsonArray();
            JsonArray reports = b.list("service", "reports");
            for (int i = reports.size() - 1; i >= 0; i--) {
                JsonObject o = reports.get(i).getAsJsonObject();
                if (s(o, "memberId").equals(memberId)) {
                    JsonObject d = pick(o, "jbTime", "handleNum");
                    for (String k : REPORT_INPUT) {
                        d.addProperty(k, s(o, k));
                    }
                    d.addProperty("jbSex", sexText(s(o, "jbSex")));
                    d.addProperty("bjbSex", sexText(s(o, "bjbSex")));
                    d.addProperty("bjbRegCityCounty", areaText(b, s(o, "bjbRegCityCounty")));
                    out.add(d);
                }
            }
            return data(out);
        });

        b.on("C5_SubmitReport", r -> {
            JsonObject m = r.user();
            JsonObject o = pick(r.obj(), REPORT_INPUT);
            for (String k : new String[]{"jbPerson", "jbPhone", "bjbPerson", "jbContent"}) {
                if (s(o, k).trim().isEmpty()) {
                    throw fail("请填写举报人姓名、联系电话、被举报人姓名和举报内容");
                }
            }
            for (String k : new String[]{"jbSex", "bjbSex"}) {
                if (!s(o, k).isEmpty() && sexText(s(o, k)).equals(s(o, k))) {
                    throw fail("性别无效");
                }
            }
            String county = s(o, "bjbRegCityCounty");
            if (!county.isEmpty() && (find(b.list("common", "areas"), "ID", county) == null || county.length() != 6)) {
                throw fail("请选择县市区域");
            }
            o.addProperty("memberId", s(m, "id"));
            o.addProperty("jbTime", now());
            o.addProperty("handleNum", "JB" + b.newId());
            b.list("service", "reports").add(o);
            return reply("msg", "举报已受理, 受理号 " + s(o, "handleNum"));
        });

        b.on("C5_GetLookIntoList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("service", "surveys")) {
                out.add(pick(e.getAsJsonObject(), "id", "title", "preface"));
            }
            return data(out);
        });

        b.on("C5_GetLookIntoQuestion", r -> {
            JsonObject survey = survey(b, r.str("id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : survey.getAsJsonArray("questions")) {
                JsonObject q = pick(e.getAsJsonObject(), "id", "topicNumber", "topic", "topicType",
                        "Answer1", "Answer2", "Answer3", "Answer4", "Answer5");
                q.addProperty("orderNumber", s(survey, "id"));
                q.addProperty("orderName", s(survey, "title"));
                out.add(q);
            }
            return data(out);
        });

        b.on("C5_SubmitMyLookIntoAnswer", r -> {
            JsonObject m = r.user();
            JsonObject survey = survey(b, r.str("lookIntoId"));
            JsonArray answers = b.list("service", "surveyAnswers");
            for (JsonElement e : answers) {
                if (s(e.getAsJsonObject(), "memberId").equals(s(m, "id")) && s(e.getAsJsonObject(), "lookIntoId").equals(s(survey, "id"))) {
                    throw fail("您已参与过该调查");
                }
            }
            JsonArray given = r.obj().has("myAnswers") && r.obj().get("myAnswers").isJsonArray() ? r.obj().getAsJsonArray("myAnswers") : new JsonArray();
            JsonArray kept = new JsonArray();
            for (JsonElement e : survey.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject a = null;
                for (JsonElement g : given) {
                    if (g.isJsonObject() && s(g.getAsJsonObject(), "questionId").equals(s(q, "id"))) {
                        a = g.getAsJsonObject();
                    }
                }
                String answer = a == null ? "" : s(a, "answer").trim();
                if (!validAnswer(q, answer)) {
                    throw fail("第" + s(q, "topicNumber") + "题的回答无效");
                }
                JsonObject k = new JsonObject();
                k.addProperty("questionId", s(q, "id"));
                k.addProperty("answer", answer);
                kept.add(k);
            }
            JsonObject record = new JsonObject();
            record.addProperty("memberId", s(m, "id"));
            record.addProperty("lookIntoId", s(survey, "id"));
            record.addProperty("time", now());
            record.add("answers", kept);
            answers.add(record);
            return reply("msg", "提交成功");
        });

        b.on("C5_GetMyArticleCast", r -> {
            JsonObject m = r.user();
            String search = r.str("searchText").trim();
            JsonArray out = new JsonArray();
            JsonArray articles = b.list("service", "articles");
            for (int i = articles.size() - 1; i >= 0; i--) {
                JsonObject o = articles.get(i).getAsJsonObject();
                boolean shown = s(o, "memberId").equals(s(m, "id")) && matches(o, search, "title", "keyword");
                for (String f : DRAFT_FLAGS) {
                    shown &= r.str(f).isEmpty() || r.str(f).equals(s(o, f));
                }
                if (shown) {
                    JsonObject d = pick(o, "title", "content", "summary", "keyword", "authorCompany", "authorEmail", "timeAdd",
                            "isCheck", "isShow", "isUse", "isDistrib");
                    d.addProperty("author", s(CommonActions.profile(m), "name"));
                    d.addProperty("typeOne", typeText(b, "typeOne", s(o, "typeOne")));
                    d.addProperty("typeTwo", typeText(b, "typeTwo", s(o, "typeTwo")));
                    out.add(d);
                }
            }
            return data(out);
        });

        b.on("C5_GetMyArticleType", r -> {
            JsonObject d = new JsonObject();
            d.add("typeOne", b.list("service", "typeOne"));
            d.add("typeTwo", b.list("service", "typeTwo"));
            return d;
        });

        b.on("C5_SubmitMyArticleCast", r -> {
            JsonObject m = r.user();
            JsonObject o = pick(r.obj(), DRAFT_INPUT);
            if (typeText(b, "typeOne", s(o, "typeOne")).isEmpty() || typeText(b, "typeTwo", s(o, "typeTwo")).isEmpty()) {
                throw fail("请选择分类");
            }
            if (s(o, "title").trim().isEmpty() || s(o, "content").trim().isEmpty()) {
                throw fail("请填写题目和内容");
            }
            if (!s(o, "authorEmail").isEmpty() && !s(o, "authorEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw fail("电子邮箱格式不正确");
            }
            o.addProperty("memberId", s(m, "id"));
            o.addProperty("timeAdd", now());
            for (String f : DRAFT_FLAGS) {
                o.addProperty(f, "0");
            }
            b.list("service", "articles").add(o);
            return reply("msg", "投稿成功");
        });

        b.on("C5_GetContactPageURL", r -> {
            JsonObject contact = b.seed("service").getAsJsonObject("contact");
            b.putFile(s(contact, "page"), s(contact, "html").getBytes(StandardCharsets.UTF_8));
            return reply("url", b.url(s(contact, "page")));
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String sexText(String code) {
        return code.equals("C1") ? "男" : code.equals("C2") ? "女" : code;
    }

    /** A 6-digit area ID as "province city county" names. */
    static String areaText(Backend b, String id) {
        StringBuilder out = new StringBuilder();
        for (int len = 2; len <= id.length(); len += 2) {
            JsonObject a = find(b.list("common", "areas"), "ID", id.substring(0, len));
            if (a != null) {
                out.append(out.length() > 0 ? " " : "").append(s(a, "name"));
            }
        }
        return out.toString();
    }

    /** The name of an article type key, "" when the key is unknown. */
    static String typeText(Backend b, String level, String key) {
        JsonObject t = key.isEmpty() ? null : find(b.list("service", level), "key", key);
        return t == null ? "" : s(t, "value");
    }

    static boolean matches(JsonObject o, String search, String... keys) {
        for (String k : keys) {
            if (s(o, k).contains(search)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject survey(Backend b, String id) {
        JsonObject survey = find(b.list("service", "surveys"), "id", id);
        if (survey == null) {
            throw fail("调查不存在");
        }
        return survey;
    }

    /** Type "1": one option letter; "2": one or more distinct option letters; other types: any non-empty text. */
    static boolean validAnswer(JsonObject q, String answer) {
        if (answer.isEmpty()) {
            return false;
        }
        String type = s(q, "topicType");
        if (!type.equals("1") && !type.equals("2")) {
            return true;
        }
        if (type.equals("1") && answer.length() != 1) {
            return false;
        }
        for (int i = 0; i < answer.length(); i++) {
            char c = answer.charAt(i);
            if (c < 'A' || c > 'E' || s(q, "Answer" + (c - 'A' + 1)).trim().isEmpty() || answer.indexOf(c) != i) {
                return false;
            }
        }
        return true;
    }
}
