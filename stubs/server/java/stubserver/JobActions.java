// Backend stand-in (part): the C4_ actions — the member's resume, job search, applications, collections and companies.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.Backend.data;
import static stubserver.Backend.fail;
import static stubserver.Backend.find;
import static stubserver.Backend.pick;
import static stubserver.Backend.reply;
import static stubserver.Backend.s;
import static stubserver.Backend.toInt;

public class JobActions {
    /** The fields a resume is submitted with (C4_SubmitMyResume); completePercent counts the filled ones. */
    public static final String[] RESUME_INPUT = {"name", "sex", "timeBrith", "nation", "political", "marriage", "height",
            "householdArea", "type", "graduationSchool", "timeGraduation", "education", "professional", "languageOne",
            "languageOneLevel", "languageTwo", "languageTwoLevel", "computer", "zcLevel", "timeWork", "nowWorkTime", "nowCompany",
            "nowCompanyNature", "nowJob", "nowIndustry", "nowWorkArea", "jobType", "workArea", "companyNature", "salaryMonthBegin",
            "salaryMonthEnd", "otherRequire", "contactPerson", "contactPhone", "contactAddress", "contactEmail", "contactZipcode"};

    /** The keys of JobGetResumeDataResponseData. */
    public static final String[] RESUME_FIELDS = {"name", "sex", "nation", "type", "jobType", "workArea", "salaryMonthBegin",
            "salaryMonthEnd", "timeBrith", "timeWork", "timeGraduation", "height", "graduationSchool", "education", "zcLevel",
            "political", "professional", "languageOne", "languageOneLevel", "languageTwo", "languageTwoLevel", "computer",
            "marriage", "nowIndustry", "nowWorkArea", "nowWorkTime", "contactPerson", "contactPhone", "contactEmail",
            "contactZipcode", "contactAddress", "nowCompany", "nowJob", "nowCompanyNature", "otherRequire", "completePercent",
            "headImage", "type_Text", "jobType_Text", "workArea_Text", "sex_Text", "nation_Text", "education_Text",
            "zcLevel_Text", "political_Text", "professional_Text", "languageOne_Text", "languageOneLevel_Text",
            "languageTwo_Text", "languageTwoLevel_Text", "computer_Text", "marriage_Text", "nowCompanyNature_Text",
            "householdArea", "householdArea_Text", "companyNature", "companyNature_Text", "nowIndustry_Text",
            "nowWorkArea_Text"};

    public static void register(Backend b) {
        b.on("C4_GetMyResume", r -> {
            JsonObject m = r.user();
            JsonObject p = CommonActions.profile(m);
            JsonObject resume = find(b.list("job", "resumes"), "memberId", s(m, "id"));
            if (resume == null) {
                resume = new JsonObject();
                resume.addProperty("name", s(p, "name"));
                resume.addProperty("sex", s(p, "sex"));
                resume.addProperty("sex_Text", s(p, "sexText"));
                resume.addProperty("timeBrith", s(p, "timeBrith"));
                resume.addProperty("contactPerson", s(p, "name"));
                resume.addProperty("contactPhone", s(m, "mobile"));
            }
            JsonObject d = pick(resume, RESUME_FIELDS);
            d.addProperty("completePercent", completePercent(resume) + "%");
            d.addProperty("headImage", b.url(s(p, "headImage")));
            addTexts(b, d);
            return data(d);
        });

        b.on("C4_GetResumeBaseData", r -> {
            r.user();
            return data(base(b));
        });

        b.on("C4_SubmitMyResume", r -> {
            JsonObject m = r.user();
            JsonObject in = new JsonObject();
            for (String k : RESUME_INPUT) {
                String v = r.str(k).trim();
                in.addProperty(k, v.equals("null") ? "" : v);
            }
            if (s(in, "name").isEmpty()) {
                throw fail("请填写姓名");
            }
            String begin = s(in, "salaryMonthBegin");
            String end = s(in, "salaryMonthEnd");
            if (!begin.matches("\\d*") || !end.matches("\\d*")) {
                throw fail("月收入请填写数字");
            }
            if (!begin.isEmpty() && !end.isEmpty() && Integer.parseInt(begin) > Integer.parseInt(end)) {
                throw fail("最低月收入不能高于最高月收入");
            }
            for (String k : new String[]{"jobType", "workArea", "companyNature"}) {
                if (s(in, k).split(",").length > 5) {
                    throw fail("求职意向最多选择5项");
                }
            }
            JsonArray resumes = b.list("job", "resumes");
            JsonObject resume = find(resumes, "memberId", s(m, "id"));
            if (resume == null) {
                resume = new JsonObject();
                resume.addProperty("memberId", s(m, "id"));
                resumes.add(resume);
            }
            for (String k : RESUME_INPUT) {
                resume.add(k, in.get(k));
            }
            resume.addProperty("refreshTime", now());
            return new JsonObject();
        });

        b.on("C4_SubmitRefreshMyResume", r -> {
            JsonObject resume = find(b.list("job", "resumes"), "memberId", s(r.user(), "id"));
            if (resume == null) {
                throw fail("请先完善简历");
            }
            resume.addProperty("refreshTime", now());
            return new JsonObject();
        });

        b.on("C4_GetJobList", r -> {
            r.user();
            String text = r.str("searchText").trim();
            List<String> types = ids(r.str("jobTypes"));
            List<String> areas = ids(r.str("workAreas"));
            List<String> edus = ids(r.str("educationRequire"));
            List<String> zcs = ids(r.str("zcRequire"));
            int salaryBegin = toInt(r.str("salaryBegin"), 0);
            int salaryEnd = toInt(r.str("salaryEnd"), Integer.MAX_VALUE);
            JsonArray found = new JsonArray();
            for (JsonElement e : b.list("job", "jobs")) {
                JsonObject j = e.getAsJsonObject();
                JsonObject c = company(b, s(j, "companyId"));
                boolean ok = (text.isEmpty() || s(j, "name").contains(text) || s(c, "name").contains(text))
                        && (types.isEmpty() || types.contains(s(j, "jobType")))
                        && (areas.isEmpty() || areas.stream().anyMatch(a -> s(j, "workArea").startsWith(a)))
                        && (edus.isEmpty() || edus.contains(s(j, "education")))
                        && (zcs.isEmpty() || zcs.contains(s(j, "zcLevel")))
                        && toInt(s(j, "salaryMax"), 0) >= salaryBegin && toInt(s(j, "salaryMin"), 0) <= salaryEnd;
                if (ok) {
                    JsonObject o = jobSummary(b, j);
                    o.addProperty("dataCompanyName", s(c, "name"));
                    o.addProperty("status", s(j, "status"));
                    found.add(o);
                }
            }
            return data(Backend.page(found, String.valueOf(toInt(r.str("pageNo"), 0) + 1), r.str("countPerPage")));
        });

        b.on("C4_GetJobDetail", r -> {
            JsonObject m = r.user();
            JsonObject j = job(b, r.str("jobId"));
            JsonObject c = company(b, s(j, "companyId"));
            JsonObject d = jobSummary(b, j);
            d.addProperty("description", s(j, "description"));
            d.addProperty("dataCompanyName", s(c, "name"));
            d.addProperty("applyCount", String.valueOf(mine(b, "applications", null, "jobId", s(j, "jobId")).size()));
            d.addProperty("ageRequire", s(j, "ageRequire"));
            d.addProperty("sexRequire", s(j, "sexRequire"));
            d.addProperty("zcRequire", text(b, "zcLevel", s(j, "zcLevel")));
            d.addProperty("IsCollect", mine(b, "collects", m, "jobId", s(j, "jobId")).size() > 0 ? "1" : "0");
            JsonArray info = new JsonArray();
            info.add(companyInfo(b, c));
            d.add("companyInfo", info);
            return data(d);
        });

        b.on("C4_GetCompanyDetail", r -> {
            r.user();
            JsonObject c = company(b, r.str("dataCompanyId"));
            if (c == null) {
                throw fail("单位不存在");
            }
            JsonArray out = new JsonArray();
            out.add(companyInfo(b, c));
            return data(out);
        });

        b.on("C4_SubmitMyJobCollect", r -> {
            JsonObject m = r.user();
            JsonObject j = job(b, r.str("jobId"));
            if (mine(b, "collects", m, "jobId", s(j, "jobId")).size() > 0) {
                throw fail("您已收藏过该岗位");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", b.newId());
            f.addProperty("memberId", s(m, "id"));
            f.addProperty("jobId", s(j, "jobId"));
            f.addProperty("timeAdd", now());
            b.list("job", "collects").add(f);
            return new JsonObject();
        });

        b.on("C4_SubmitCancelMyCollect", r -> {
            JsonArray mineOnes = mine(b, "collects", r.user(), "jobId", r.str("jobId"));
            if (mineOnes.size() == 0) {
                throw fail("您未收藏该岗位");
            }
            b.list("job", "collects").remove(mineOnes.get(0));
            return new JsonObject();
        });

        b.on("C4_GetMyJobCollect", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(mine(b, "collects", r.user(), null, null))) {
                JsonObject f = e.getAsJsonObject();
                JsonObject o = listItem(b, f);
                o.addProperty("talentJobsId", s(f, "jobId"));
                out.add(o);
            }
            return data(out);
        });

        b.on("C4_SubmitJobApply", r -> {
            JsonObject m = r.user();
            JsonObject j = job(b, r.str("jobId"));
            if (!"招聘中".equals(s(j, "status"))) {
                throw fail("该岗位已停止招聘");
            }
            if (find(b.list("job", "resumes"), "memberId", s(m, "id")) == null) {
                throw fail("请先完善简历");
            }
            if (r.str("content").trim().isEmpty()) {
                throw fail("请填写求职函");
            }
            if (mine(b, "applications", m, "jobId", s(j, "jobId")).size() > 0) {
                throw fail("您已申请过该岗位");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", b.newId());
            a.addProperty("memberId", s(m, "id"));
            a.addProperty("jobId", s(j, "jobId"));
            a.addProperty("content", r.str("content").trim());
            a.addProperty("timeAdd", now());
            b.list("job", "applications").add(a);
            return new JsonObject();
        });

        b.on("C4_GetMyJobApplyList", r -> data(listItems(b, mine(b, "applications", r.user(), null, null))));

        b.on("C4_GetMyInvitationList", r -> data(listItems(b, mine(b, "invitations", r.user(), null, null))));

        b.on("C4_GetJobApplyLetter", r -> {
            JsonObject m = r.user();
            for (String key : new String[]{"applications", "invitations"}) {
                JsonArray found = mine(b, key, m, "id", r.str("applyId"));
                if (found.size() > 0) {
                    return reply("content", s(found.get(0).getAsJsonObject(), "content"));
                }
            }
            throw fail("未找到该求职函");
        });

        b.on("C4_GetCompanyLookedMe", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(mine(b, "companyViews", r.user(), null, null))) {
                JsonObject v = e.getAsJsonObject();
                JsonObject c = company(b, s(v, "companyId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(v, "id"));
                o.addProperty("name", s(c, "name"));
                o.addProperty("company", s(c, "name"));
                o.addProperty("timeAdd", s(v, "timeAdd"));
                o.addProperty("dataCompanyId", s(c, "id"));
                out.add(o);
            }
            return data(out);
        });

        b.on("C4_GetJobGuide", r -> {
            r.user();
            JsonObject guide = b.seed("job").getAsJsonObject("guide");
            b.putFile(s(guide, "file"), s(guide, "html").getBytes(StandardCharsets.UTF_8));
            return data(new JsonPrimitive(b.url(s(guide, "file"))));
        });
    }

    static JsonObject base(Backend b) {
        return b.seed("job").getAsJsonObject("baseData");
    }

    /** The value of a key in one of the base data lists, "" when unknown. */
    static String text(Backend b, String list, String key) {
        return s(find(base(b).getAsJsonArray(list), "key", key), "value");
    }

    /** "province city town" names of a 6-digit work area ID. */
    static String areaName(Backend b, String id) {
        JsonArray areas = base(b).getAsJsonArray("workArea");
        StringBuilder sb = new StringBuilder();
        for (int len = 2; len <= id.length() && len <= 6; len += 2) {
            JsonObject a = find(areas, "ID", id.substring(0, len));
            if (a != null) {
                sb.append(sb.length() > 0 ? " " : "").append(s(a, "name"));
            }
        }
        return sb.toString();
    }

    /** Rebuilds an "id|name,…" list from its ids against the base data. */
    static String pairs(Backend b, String list, String idKey, String nameKey, String value) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids(value)) {
            String pid = id.split("\\|")[0];
            JsonObject o = find(base(b).getAsJsonArray(list), idKey, pid);
            if (o != null) {
                sb.append(sb.length() > 0 ? "," : "").append(pid).append("|").append(s(o, nameKey));
            }
        }
        return sb.toString();
    }

    static void addTexts(Backend b, JsonObject d) {
        String[][] texts = {{"sex", "sex"}, {"nation", "nation"}, {"political", "political"}, {"marriage", "marriage"},
                {"householdArea", "householdArea"}, {"type", "type"}, {"education", "education"}, {"professional", "professional"},
                {"languageOne", "language"}, {"languageOneLevel", "languageLevel"}, {"languageTwo", "language"},
                {"languageTwoLevel", "languageLevel"}, {"computer", "computer"}, {"zcLevel", "zcLevel"},
                {"nowCompanyNature", "companyNature"}, {"nowIndustry", "Industry"}};
        for (String[] t : texts) {
            d.addProperty(t[0] + "_Text", text(b, t[1], s(d, t[0])));
        }
        d.addProperty("nowWorkArea_Text", areaName(b, s(d, "nowWorkArea")));
        d.addProperty("jobType_Text", pairs(b, "jobType", "id", "description", s(d, "jobType")));
        d.addProperty("workArea_Text", pairs(b, "workArea", "ID", "name", s(d, "workArea")));
        d.addProperty("companyNature_Text", pairs(b, "companyNature", "key", "value", s(d, "companyNature")));
    }

    static List<String> ids(String list) {
        return list.trim().isEmpty() ? Collections.<String>emptyList() : Arrays.asList(list.trim().split("\\s*,\\s*"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject job(Backend b, String jobId) {
        JsonObject j = find(b.list("job", "jobs"), "jobId", jobId);
        if (j == null) {
            throw fail("岗位不存在");
        }
        return j;
    }

    static JsonObject company(Backend b, String id) {
        return find(b.list("job", "companies"), "id", id);
    }

    /** The job fields the search list and the detail share. */
    static JsonObject jobSummary(Backend b, JsonObject j) {
        JsonObject o = new JsonObject();
        o.addProperty("jobId", s(j, "jobId"));
        o.addProperty("name", s(j, "name"));
        o.addProperty("salaryRange", s(j, "salaryMin") + "-" + s(j, "salaryMax") + "元/月");
        o.addProperty("workArea", areaName(b, s(j, "workArea")));
        o.addProperty("educationRequire", text(b, "education", s(j, "education")));
        o.addProperty("pfRequire", s(j, "pfRequire"));
        o.addProperty("personNum", s(j, "personNum"));
        return o;
    }

    static JsonObject companyInfo(Backend b, JsonObject c) {
        JsonObject o = pick(c, "name", "nature", "introduction", "website", "registeredCapital", "licenseNumber", "contactPerson",
                "contactPhone", "email", "zipcode", "faxNumber", "productDescription", "contactAddress", "staffNumber");
        o.addProperty("nature", text(b, "companyNature", s(c, "nature")));
        return o;
    }

    /** Items of a job.json list that belong to the member (any member when m is null) and whose key equals value (any when key is null). */
    static JsonArray mine(Backend b, String list, JsonObject m, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list("job", list)) {
            JsonObject o = e.getAsJsonObject();
            if ((m == null || s(o, "memberId").equals(s(m, "id"))) && (key == null || s(o, key).equals(value))) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonArray newestFirst(JsonArray items) {
        List<JsonElement> sorted = new ArrayList<>();
        items.forEach(sorted::add);
        sorted.sort((x, y) -> s(y.getAsJsonObject(), "timeAdd").compareTo(s(x.getAsJsonObject(), "timeAdd")));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    /** {id, jobs, company, timeAdd} of a record that names a jobId. */
    static JsonObject listItem(Backend b, JsonObject rec) {
        JsonObject j = find(b.list("job", "jobs"), "jobId", s(rec, "jobId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(rec, "id"));
        o.addProperty("jobs", s(j, "name"));
        o.addProperty("company", s(company(b, s(j, "companyId")), "name"));
        o.addProperty("timeAdd", s(rec, "timeAdd"));
        return o;
    }

    static JsonArray listItems(Backend b, JsonArray recs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(recs)) {
            out.add(listItem(b, e.getAsJsonObject()));
        }
        return out;
    }

    static int completePercent(JsonObject resume) {
        int filled = 0;
        for (String k : RESUME_INPUT) {
            if (!s(resume, k).trim().isEmpty()) {
                filled++;
            }
        }
        return filled * 100 / RESUME_INPUT.length;
    }
}
