// Backend stand-in (part): the C2_ actions — the member's continuing-education years, courses, videos and exams —
// and the C5_ question practice and credit actions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.Backend.data;
import static stubserver.Backend.fail;
import static stubserver.Backend.find;
import static stubserver.Backend.pick;
import static stubserver.Backend.reply;
import static stubserver.Backend.s;
import static stubserver.Backend.toInt;

public class CourseActions {
    public static void register(Backend b) {
        b.on("C2_GetMyJiaoYuList", r -> {
            List<JsonObject> mine = attends(b, s(r.user(), "id"));
            mine.sort(Comparator.comparing((JsonObject o) -> s(o, "forYear")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject o : mine) {
                out.add(pick(o, "id", "forYear", "currentCredits", "selectedCredits", "attendTime", "isSelect", "isFinish"));
            }
            return data(out);
        });

        b.on("C2_GetCourseList", r -> {
            String memberId = s(r.user(), "id");
            JsonObject attend = myAttend(b, memberId, r.str("attendId"));
            String year = r.str("forYear").isEmpty() ? s(attend, "forYear") : r.str("forYear");
            String type = r.str("type");
            String status = r.str("searchStatus");
            String text = r.str("searchText");
            Set<String> here = selectedIds(attend);
            Set<String> otherYears = new HashSet<>();
            Set<String> sameYear = new HashSet<>();
            for (JsonObject o : attends(b, memberId)) {
                if (o != attend) {
                    (s(o, "forYear").equals(year) ? sameYear : otherYears).addAll(selectedIds(o));
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("course", "courses")) {
                JsonObject c = e.getAsJsonObject();
                String id = s(c, "id");
                boolean ever = here.contains(id) || otherYears.contains(id) || sameYear.contains(id);
                if (!c.getAsJsonArray("years").contains(new JsonPrimitive(year))
                        || !type.isEmpty() && !type.equals(s(c, "type"))
                        || !text.isEmpty() && !s(c, "name").contains(text)
                        || status.equals("1") && ever
                        || status.equals("2") && !here.contains(id)
                        || status.equals("3") && !otherYears.contains(id)
                        || status.equals("4") && !sameYear.contains(id)) {
                    continue;
                }
                JsonObject item = pick(c, "id", "name", "credits", "type");
                item.addProperty("IsSelected", here.contains(id) ? "1" : "0");
                out.add(item);
            }
            return data(out);
        });

        b.on("C2_GetCourseDetail", r -> {
            r.user();
            JsonObject c = course(b, r.str("courseId"));
            JsonObject d = pick(c, "type", "credits", "courseIntroduction", "teacherName", "teacherIntroduction", "videoErrMsg");
            d.addProperty("courseName", s(c, "name"));
            d.addProperty("videoImg", b.url(s(c, "videoImg")));
            JsonArray videos = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("videos")) {
                JsonObject v = pick(e.getAsJsonObject(), "type", "name", "appurl", "content");
                v.addProperty("appurl", b.url(s(v, "appurl")));
                videos.add(v);
            }
            d.add("videos", videos);
            JsonArray out = new JsonArray();
            out.add(d);
            return data(out);
        });

        b.on("C2_GetMySelectedCourseByJiaoYuID", r -> {
            JsonObject attend = myAttend(b, s(r.user(), "id"), r.str("attendId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : attend.getAsJsonArray("selected")) {
                JsonObject sel = e.getAsJsonObject();
                JsonObject item = pick(course(b, s(sel, "courseId")), "name", "type", "credits");
                item.addProperty("attendId", s(attend, "id"));
                item.addProperty("courseId", s(sel, "courseId"));
                item.addProperty("getCredits", s(sel, "getCredits"));
                out.add(item);
            }
            return data(out);
        });

        b.on("C2_SubmitMyCourse", r -> {
            JsonObject attend = myAttend(b, s(r.user(), "id"), r.str("attendId"));
            if (s(attend, "isFinish").equals("yes")) {
                throw fail("该年度学分已修满，不能重新选课");
            }
            List<String> ids = new ArrayList<>();
            for (String id : r.str("courseIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                throw fail("至少选择一门课程");
            }
            int total = 0;
            for (String id : ids) {
                JsonObject c = course(b, id);
                if (!c.getAsJsonArray("years").contains(new JsonPrimitive(s(attend, "forYear")))) {
                    throw fail("课程" + s(c, "name") + "不在" + s(attend, "forYear") + "年度可选范围内");
                }
                total += toInt(s(c, "credits"), 0);
            }
            for (JsonElement e : attend.getAsJsonArray("selected")) {
                JsonObject sel = e.getAsJsonObject();
                if (passed(sel) && !ids.contains(s(sel, "courseId"))) {
                    throw fail("已通过考试的课程不能取消：" + s(course(b, s(sel, "courseId")), "name"));
                }
            }
            int need = toInt(s(attend, "needCredits"), 0);
            if (total < need) {
                throw fail("所选课程共" + total + "学分，本年度至少需选" + need + "学分");
            }
            JsonArray selected = new JsonArray();
            for (String id : ids) {
                JsonObject old = find(attend.getAsJsonArray("selected"), "courseId", id);
                JsonObject sel = new JsonObject();
                sel.addProperty("courseId", id);
                sel.addProperty("getCredits", old == null ? "0" : s(old, "getCredits"));
                selected.add(sel);
            }
            attend.add("selected", selected);
            recount(b, attend);
            return new JsonObject();
        });

        b.on("C2_GetExamQuestions", r -> {
            r.user();
            JsonObject c = course(b, r.str("courseId"));
            JsonArray questions = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("questions")) {
                questions.add(pick(e.getAsJsonObject(), "question", "answers", "rightOption", "id", "type"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("examTimeLong", toInt(s(c, "examTimeLong"), 30));
            out.addProperty("examCount", questions.size());
            out.addProperty("passCount", toInt(s(c, "passCount"), questions.size()));
            out.add("questions", questions);
            return out;
        });

        b.on("C2_SubmitMyCourseExamResult", r -> {
            JsonObject attend = myAttend(b, s(r.user(), "id"), r.str("attendId"));
            JsonObject c = course(b, r.str("courseId"));
            JsonObject sel = find(attend.getAsJsonArray("selected"), "courseId", s(c, "id"));
            if (sel == null) {
                throw fail("未选该课程，不能参加考试");
            }
            if (passed(sel)) {
                throw fail("该课程已通过考试");
            }
            String[] qids = r.str("questionIds").split(",", -1);
            String[] answers = r.str("selectedAnswers").split(",", -1);
            if (qids.length != c.getAsJsonArray("questions").size() || answers.length != qids.length) {
                throw fail("答卷不完整");
            }
            int right = 0;
            for (int i = 0; i < qids.length; i++) {
                JsonObject q = find(c.getAsJsonArray("questions"), "id", qids[i]);
                if (q == null) {
                    throw fail("试题不属于该课程");
                }
                if (options(s(q, "rightOption")).equals(options(answers[i]))) {
                    right++;
                }
            }
            boolean ok = right >= toInt(s(c, "passCount"), qids.length);
            sel.addProperty("getCredits", ok ? s(c, "credits") : "0");
            JsonObject result = new JsonObject();
            result.addProperty("attendId", s(attend, "id"));
            result.addProperty("courseId", s(c, "id"));
            result.addProperty("selectedAnswers", r.str("selectedAnswers"));
            result.addProperty("rightCount", right);
            result.addProperty("isPassed", ok ? "yes" : "no");
            b.list("course", "examResults").add(result);
            recount(b, attend);
            JsonObject out = new JsonObject();
            out.addProperty("msg", ok ? "考试通过，获得" + s(c, "credits") + "学分" : "考试未通过");
            return out;
        });

        b.on("C5_GetQuestionType", r -> {
            r.user();
            JsonObject types = b.seed("course").getAsJsonObject("quizTypes");
            JsonObject out = new JsonObject();
            out.add("firstLevel", types.get("firstLevel"));
            out.add("secondLevel", types.get("secondLevel"));
            return out;
        });

        b.on("C5_GetQuestion", r -> {
            String memberId = s(r.user(), "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.list("course", "quizQuestions")) {
                JsonObject q = e.getAsJsonObject();
                if ((r.str("typeQues").isEmpty() || r.str("typeQues").equals(s(q, "typeQues")))
                        && (r.str("firstLevelId").isEmpty() || r.str("firstLevelId").equals(s(q, "firstLevelId")))
                        && (r.str("secondLevelId").isEmpty() || r.str("secondLevelId").equals(s(q, "secondLevelId")))) {
                    found.add(q);
                }
            }
            if (found.isEmpty()) {
                throw fail("该分类下暂无题目");
            }
            JsonObject next = null;
            JsonObject prev = find(b.list("course", "quizQuestions"), "id", r.str("prevId"));
            if (prev != null && found.contains(prev)) {
                next = found.get((found.indexOf(prev) + 1) % found.size());
            } else {
                int oldest = Integer.MAX_VALUE;
                for (JsonObject q : found) {
                    int seq = lastAnswered(b, memberId, s(q, "id"));
                    if (seq < oldest) {
                        oldest = seq;
                        next = q;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("question", pick(next, "id", "name", "score", "timeAdd", "typeQues"));
            JsonArray answers = new JsonArray();
            for (JsonElement e : next.getAsJsonArray("answer")) {
                answers.add(pick(e.getAsJsonObject(), "id", "name", "isRight"));
            }
            out.add("answer", answers);
            return out;
        });

        b.on("C5_SubmitMyQuestionAnswer", r -> {
            String memberId = s(r.user(), "id");
            JsonObject q = find(b.list("course", "quizQuestions"), "id", r.str("questionId"));
            if (q == null) {
                throw fail("题目不存在");
            }
            if (!r.str("isSuccess").equals("1") && !r.str("isSuccess").equals("0")) {
                throw fail("答题结果无效");
            }
            JsonArray history = b.list("course", "quizHistory");
            int seq = 0;
            for (JsonElement e : history) {
                seq = Math.max(seq, toInt(s(e.getAsJsonObject(), "seq"), 0));
            }
            JsonObject h = new JsonObject();
            h.addProperty("memberId", memberId);
            h.addProperty("questionId", s(q, "id"));
            h.addProperty("name", s(q, "name"));
            h.addProperty("forYear", Year.now().toString());
            h.addProperty("isSuccess", r.str("isSuccess"));
            h.addProperty("seq", seq + 1);
            history.add(h);
            return new JsonObject();
        });

        b.on("C5_GetMyQuestionHistory", r -> {
            String memberId = s(r.user(), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.list("course", "quizHistory")) {
                JsonObject h = e.getAsJsonObject();
                if (s(h, "memberId").equals(memberId)
                        && (r.str("rightOrWrong").isEmpty() || r.str("rightOrWrong").equals(s(h, "isSuccess")))
                        && s(h, "name").contains(r.str("searchText"))) {
                    mine.add(h);
                }
            }
            mine.sort(Comparator.comparing((JsonObject h) -> toInt(s(h, "seq"), 0)).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject h : mine) {
                out.add(pick(h, "name", "forYear", "isSuccess"));
            }
            return data(out);
        });

        b.on("C5_GetMyCredits", r -> {
            String memberId = s(r.user(), "id");
            JsonArray out = new JsonArray();
            for (String year : years(b, memberId).descendingSet()) {
                int[] c = credits(b, memberId, year);
                JsonObject item = new JsonObject();
                item.addProperty("memberYear", year);
                item.addProperty("BiXiuCredits", String.valueOf(c[0]));
                item.addProperty("ZiXiuCredits", String.valueOf(c[1]));
                item.addProperty("TotalPoint", String.valueOf(c[0] + c[1]));
                item.addProperty("LackPoint", String.valueOf(Math.max(0, c[2] - c[0] - c[1])));
                out.add(item);
            }
            return data(out);
        });

        b.on("C5_GetMyCreditsFile", r -> {
            JsonObject me = r.user();
            String memberId = s(me, "id");
            String year = r.str("memberYear");
            List<String> list = year.isEmpty() ? new ArrayList<>(years(b, memberId).descendingSet()) : Arrays.asList(year);
            if (!year.isEmpty() && !years(b, memberId).contains(year)) {
                throw fail(year + "年度无学分记录");
            }
            JsonObject profile = CommonActions.profile(me);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>学分档案</title></head><body>");
            html.append("<h3>").append(s(profile, "name")).append(" 继续教育学分档案</h3>");
            for (String y : list) {
                int[] c = credits(b, memberId, y);
                html.append("<h4>").append(y).append("年度</h4><table border=\"1\"><tr><th>课程</th><th>类型</th><th>学分</th><th>状态</th></tr>");
                for (JsonObject a : attends(b, memberId)) {
                    if (!s(a, "forYear").equals(y)) {
                        continue;
                    }
                    for (JsonElement e : a.getAsJsonArray("selected")) {
                        JsonObject sel = e.getAsJsonObject();
                        JsonObject course = course(b, s(sel, "courseId"));
                        html.append("<tr><td>").append(s(course, "name")).append("</td><td>").append(s(course, "type"))
                                .append("</td><td>").append(s(sel, "getCredits")).append("</td><td>")
                                .append(passed(sel) ? "已通过" : "未通过").append("</td></tr>");
                    }
                }
                html.append("</table><p>必修学分 ").append(c[0]).append("，自修学分 ").append(c[1]).append("，合计 ")
                        .append(c[0] + c[1]).append("，尚缺 ").append(Math.max(0, c[2] - c[0] - c[1])).append("</p>");
            }
            html.append("</body></html>");
            String name = "credits_" + memberId + "_" + (year.isEmpty() ? "all" : year) + ".html";
            b.putFile(name, html.toString().getBytes(StandardCharsets.UTF_8));
            return reply("data", b.fileUrl(name));
        });
    }

    private static List<JsonObject> attends(Backend b, String memberId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : b.list("course", "attends")) {
            if (s(e.getAsJsonObject(), "memberId").equals(memberId)) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    private static JsonObject myAttend(Backend b, String memberId, String attendId) {
        JsonObject attend = find(b.list("course", "attends"), "id", attendId);
        if (attend == null || !s(attend, "memberId").equals(memberId)) {
            throw fail("报名记录不存在");
        }
        return attend;
    }

    private static JsonObject course(Backend b, String id) {
        JsonObject c = find(b.list("course", "courses"), "id", id);
        if (c == null) {
            throw fail("课程不存在");
        }
        return c;
    }

    private static Set<String> selectedIds(JsonObject attend) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : attend.getAsJsonArray("selected")) {
            ids.add(s(e.getAsJsonObject(), "courseId"));
        }
        return ids;
    }

    private static boolean passed(JsonObject sel) {
        return toInt(s(sel, "getCredits"), 0) > 0;
    }

    private static Set<String> options(String letters) {
        Set<String> set = new TreeSet<>();
        for (String o : letters.split("#")) {
            if (!o.trim().isEmpty()) {
                set.add(o.trim());
            }
        }
        return set;
    }

    /** Selected and earned credits of an enrolment; finished when every selected course is passed and they reach the year's need. */
    private static void recount(Backend b, JsonObject attend) {
        int selected = 0;
        int earned = 0;
        boolean all = true;
        for (JsonElement e : attend.getAsJsonArray("selected")) {
            JsonObject sel = e.getAsJsonObject();
            selected += toInt(s(course(b, s(sel, "courseId")), "credits"), 0);
            earned += toInt(s(sel, "getCredits"), 0);
            all &= passed(sel);
        }
        attend.addProperty("selectedCredits", String.valueOf(selected));
        attend.addProperty("currentCredits", String.valueOf(earned));
        attend.addProperty("isSelect", selected > 0 ? "yes" : "no");
        attend.addProperty("isFinish", selected > 0 && all && earned >= toInt(s(attend, "needCredits"), 0) ? "yes" : "no");
    }

    /** Sequence number of the member's last answer to the question, 0 if never answered. */
    private static int lastAnswered(Backend b, String memberId, String questionId) {
        int seq = 0;
        for (JsonElement e : b.list("course", "quizHistory")) {
            JsonObject h = e.getAsJsonObject();
            if (s(h, "memberId").equals(memberId) && s(h, "questionId").equals(questionId)) {
                seq = Math.max(seq, toInt(s(h, "seq"), 0));
            }
        }
        return seq;
    }

    private static TreeSet<String> years(Backend b, String memberId) {
        TreeSet<String> years = new TreeSet<>();
        for (JsonObject a : attends(b, memberId)) {
            years.add(s(a, "forYear"));
        }
        for (JsonElement e : b.list("course", "credits")) {
            if (s(e.getAsJsonObject(), "memberId").equals(memberId)) {
                years.add(s(e.getAsJsonObject(), "memberYear"));
            }
        }
        return years;
    }

    /** {course credits earned, self-study credits, credits needed} of a member's year. */
    private static int[] credits(Backend b, String memberId, String year) {
        int[] c = new int[3];
        for (JsonObject a : attends(b, memberId)) {
            if (s(a, "forYear").equals(year)) {
                c[0] += toInt(s(a, "currentCredits"), 0);
            }
        }
        for (JsonElement e : b.list("course", "credits")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "memberId").equals(memberId) && s(o, "memberYear").equals(year)) {
                c[1] += toInt(s(o, "ZiXiuCredits"), 0);
                c[2] = Math.max(c[2], toInt(s(o, "needPoint"), 0));
            }
        }
        return c;
    }
}
