/*
 * Runs the course tab's enrolment list, course selection, study video and exam, then the question
 * practice with its category picker and history, and the credits page with a year's credit file,
 * for signed-in member 1001. Each test acts through the UI and then checks both the screens and
 * what the stubserver Backend keeps in its course lists: the attends' selected courses, the exam
 * results and the quiz history. Enrolment and course rows are located with listRowWithExactText
 * and read by view id with text. SweetAlertDialog popups go through the dialog, waitForDialog and
 * confirmDialog helpers, while system AlertDialogs are reached through Robolectric's
 * ShadowAlertDialog.
 */
package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavelor.phamacist.Utils.AppUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cn.jzvd.Jzvd;
import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.Backend;

/** K1-K5 (course tab), Q1-Q2 (question practice) and R1-R2 (credits) for member 1001. */
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LearningJobsTest extends AppTestBase {

    @Test
    public void courseTabListsTheEnrolmentsPerYear() {
        openCourseTab();
        // Opening the tab must lead to exactly one C2_GetMyJiaoYuList, as counted by
        // Backend.served.
        assertEquals(1, Backend.served("C2_GetMyJiaoYuList"));
        // 2024 has 4 current and 7 selected credits and is not passed, so its button offers
        // reselection. 2025 has no selection, so its button offers selection.
        assertEquals("4", text(listRowWithExactText("2024"), R.id.com_course_attend_item_tv_credit_current));
        assertEquals("7", text(listRowWithExactText("2024"), R.id.com_course_attend_item_tv_credit_selected));
        assertEquals("已选课", text(listRowWithExactText("2024"), R.id.com_course_attend_item_tv_select));
        assertEquals("未通过", text(listRowWithExactText("2024"), R.id.com_course_attend_item_tv_finish));
        assertEquals("已通过", text(listRowWithExactText("2023"), R.id.com_course_attend_item_tv_finish));
        assertEquals("未选课", text(listRowWithExactText("2025"), R.id.com_course_attend_item_tv_select));
        assertEquals("重选", text(listRowWithExactText("2024"), R.id.com_course_attend_item_btn_select));
        assertEquals("选课", text(listRowWithExactText("2025"), R.id.com_course_attend_item_btn_select));
    }

    @Test
    public void selectCoursesWithFiltersSearchAndConfirm() {
        openCourseTab();
        click(listRowWithExactText("2025").findViewById(R.id.com_course_attend_item_btn_select));
        // 2025's select button opens the whole course list before any filter is set.
        waitForText("106.抗菌药物临床应用");
        assertEquals("course/list/select", route());

        pickFilter("类型", "选修");
        waitUntil("only 选修 courses", () -> shows("103.中药饮片鉴别") && !shows("106.抗菌药物临床应用"));
        // a search keeps the filters that the bar shows: 106 (必修) matches the word but stays out
        search("药物");
        waitUntil("the search result", () -> shows("104.合理用药与药物警戒") && !shows("103.中药饮片鉴别"));
        assertFalse(shows("106.抗菌药物临床应用"));
        // An empty search clears only the text, so the type filter stays on 选修.
        search("");
        waitUntil("the 选修 courses again", () -> shows("103.中药饮片鉴别") && shows("105.药学服务沟通技巧"));
        assertFalse(shows("101.药事管理与法规"));

        // The type item now shows its chosen value, so it is found by that text, taking the last
        // match, and switched to 必修.
        pickFilter(findLastExactly("选修"), "必修");
        waitUntil("the 必修 courses", () -> shows("101.药事管理与法规") && !shows("103.中药饮片鉴别"));
        pickFilter("状态", "从未被选择");
        waitUntil("必修 courses never selected", () -> !shows("101.药事管理与法规") && shows("106.抗菌药物临床应用"));
        // Resetting the state filter brings 102 back. The search below then drops it while 101
        // stays.
        pickFilter(findLastExactly("从未被选择"), "全部状态");
        waitForText("102.处方审核与调剂");
        search("药");
        waitUntil("the search result", () -> !shows("102.处方审核与调剂") && shows("101.药事管理与法规"));

        // Selecting 101 and 106 gives 6 credits, and the total is shown before confirming.
        click("101.药事管理与法规");
        click("106.抗菌药物临床应用");
        waitForText("已选: 6分");
        click("确认");
        waitForDialog("提交成功");
        confirmDialog();
        assertEquals("home", route());
        // After confirming, the home list reloads. 2025's button turns to reselect, and attend
        // 5003 holds both course ids in the order they were picked.
        waitUntil("2025 selected", () -> "重选".equals(text(listRowWithExactText("2025"), R.id.com_course_attend_item_btn_select)));
        assertEquals("6", text(listRowWithExactText("2025"), R.id.com_course_attend_item_tv_credit_selected));
        assertEquals("[\"101\",\"106\"]", selectedIds("5003").toString());

        // 2024's list opens in full, not with 2025's search, and confirming keeps its courses
        click(listRowWithExactText("2024").findViewById(R.id.com_course_attend_item_btn_select));
        waitForText("101.药事管理与法规");
        assertTrue(shows("102.处方审核与调剂"));
        click("确认");
        waitForDialog("提交成功");
        assertEquals("[\"101\",\"102\"]", selectedIds("5002").toString());
    }

    @Test
    public void selectionRulesOfTheScreenAndTheServer() {
        openCourseTab();
        click(listRowWithExactText("2025").findViewById(R.id.com_course_attend_item_btn_select));
        waitForText("104.合理用药与药物警戒");
        // Confirming with nothing selected is refused. A single course worth 2 credits is then
        // refused because the year needs at least 6, and attend 5003 stays empty.
        click("确认");
        waitForDialog("至少选择一门课程");
        confirmDialog();
        click("104.合理用药与药物警戒");
        waitForText("已选: 2分");
        click("确认");
        waitForDialog("所选课程共2学分，本年度至少需选6学分");
        assertEquals("[]", selectedIds("5003").toString());
        confirmDialog();

        // 2024 has passed 101: dropping it is refused, a finished year (2023) cannot be changed at all
        back();
        click(listRowWithExactText("2024").findViewById(R.id.com_course_attend_item_btn_select));
        waitForText("101.药事管理与法规");
        // Clicking 101 removes it and clicking 104 adds it, 5 credits in all. The refusal names
        // the passed course, and attend 5002 keeps 101 and 102.
        click("101.药事管理与法规");
        click("104.合理用药与药物警戒");
        waitForText("已选: 5分");
        click("确认");
        waitForDialog("已通过考试的课程不能取消：药事管理与法规");
        assertEquals("[\"101\",\"102\"]", selectedIds("5002").toString());
        confirmDialog();
        back();
        click(listRowWithExactText("2023").findViewById(R.id.com_course_attend_item_btn_select));
        assertEquals("home", route());
    }

    @Test
    public void courseIntroShowsTheCourseAndTeacher() {
        openCourseTab();
        click(listRowWithExactText("2025").findViewById(R.id.com_course_attend_item_btn_select));
        waitForText("101.药事管理与法规");
        // The intro button inside 101's row opens the intro route with the course and its teacher.
        click(listRowWithExactText("101.药事管理与法规").findViewById(R.id.com_course_list_item_btn_intro));
        waitForText("王建国");
        assertEquals("course/detail/intro", route());
        assertTrue(shows("讲解《药品管理法》及配套法规"));
        assertTrue(shows("省药学会法规专业委员会委员"));
        assertTrue(shows("必修"));
    }

    @Test
    public void studyPlaysTheCourseVideoAndBackReleasesIt() {
        openCourseTab();
        click(listRowWithExactText("2024").findViewById(R.id.com_course_attend_item_btn_study));
        waitForText("102.处方审核与调剂");
        assertEquals("course/list/study", route());
        assertEquals("已通过", text(listRowWithExactText("101.药事管理与法规"), R.id.com_course_list_item_tv_status));
        assertEquals("未通过", text(listRowWithExactText("102.处方审核与调剂"), R.id.com_course_list_item_tv_status));
        click(listRowWithExactText("102.处方审核与调剂").findViewById(R.id.com_course_list_item_btn_study));
        waitUntil("the study page", () -> "course/detail/study".equals(route()));
        waitForText("李秀英");
        // The player's data source must be the Backend's file URL for video 102, with the course
        // video's title.
        Jzvd player = AppUtil.getJzvdStd();
        assertEquals(Backend.start().fileUrl("video_102.mp4"), player.jzDataSource.getCurrentUrl());
        assertEquals("处方审核要点", player.jzDataSource.title);
        // 设置's 无Wifi环境下允许播放视频 is on by default: no mobile-network prompt
        click(player.startButton);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Start with no prompt moves the player to preparing. Back must return it to the normal
        // state before the list shows again.
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
        back();
        assertEquals("course/list/study", route());
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, player.currentState);

        // turned off there, the player asks before playing
        back();
        // The setting is switched in the user tab's settings. Returning to the class tab re-enters
        // the same study page.
        openUserTabRow("设置");
        click("无Wifi环境下允许播放视频");
        back();
        selectHomeTab(R.id.ic_home_bottom_class);
        click(listRowWithExactText("2024").findViewById(R.id.com_course_attend_item_btn_study));
        waitForText("102.处方审核与调剂");
        click(listRowWithExactText("102.处方审核与调剂").findViewById(R.id.com_course_list_item_btn_study));
        waitForText("李秀英");
        click(AppUtil.getJzvdStd().startButton);
        // The prompt is a plain AlertDialog, and its positive button lets playback go on to
        // preparing.
        AlertDialog wifi = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(wifi != null && wifi.isShowing());
        wifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, AppUtil.getJzvdStd().currentState);
    }

    @Test
    public void examPagesSubmitsAndTheEnrolmentShowsItPassed() {
        openCourseTab();
        // The exam button in the 2024 row lists that year's courses for exams.
        click(listRowWithExactText("2024").findViewById(R.id.com_course_attent_item_btn_exam));
        waitForText("102.处方审核与调剂");
        assertEquals("course/list/exam", route());
        click(listRowWithExactText("102.处方审核与调剂").findViewById(R.id.com_course_list_item_btn_exam));
        waitForText("1/3处方一般不得超过几日用量");
        assertEquals("course/exam/paper", route());
        // The three answers are given in order. The stored selectedAnswers joins questions with
        // commas and the options within one question with #.
        click("7日");
        click("下一题");
        waitForText("2/3调剂时应做到");
        click("查处方");
        click("查药品");
        click("查配伍禁忌");
        click("下一题");
        waitForText("3/3急诊处方");
        click("5日");
        click("提交");
        waitForDialog("恭喜您, 回答正确!");
        // The first examResults entry is this submission, and its three right answers mark it
        // passed.
        JsonObject result = (JsonObject) Backend.start().list("course", "examResults").get(0);
        assertEquals("B,A#B#D,B", result.get("selectedAnswers").getAsString());
        assertEquals("yes", result.get("isPassed").getAsString());
        confirmDialog();

        // Confirming returns to the exam list with 102 passed. The title bar's left button then
        // goes home, where 2024 is passed and its current credits have risen from 4 to 7.
        waitUntil("102 passed", () -> "已通过".equals(text(listRowWithExactText("102.处方审核与调剂"), R.id.com_course_list_item_tv_status)));
        click(((CommonTitleBar) view(R.id.container_common_title_bar_img_text_none)).getLeftImageButton());
        waitUntil("2024 passed", () -> "已通过".equals(text(listRowWithExactText("2024"), R.id.com_course_attend_item_tv_finish)));
        assertEquals("7", text(listRowWithExactText("2024"), R.id.com_course_attend_item_tv_credit_current));
    }

    @Test
    public void examRulesUnansweredWrongAndPassedCourse() {
        openCourseTab();
        click(listRowWithExactText("2024").findViewById(R.id.com_course_attent_item_btn_exam));
        waitForText("101.药事管理与法规");
        // 101 is already passed, so its exam button opens no paper and the route stays on the
        // list.
        click(listRowWithExactText("101.药事管理与法规").findViewById(R.id.com_course_list_item_btn_exam));
        assertEquals("course/list/exam", route());

        click(listRowWithExactText("102.处方审核与调剂").findViewById(R.id.com_course_list_item_btn_exam));
        waitForText("1/3处方一般不得超过几日用量");
        // Next without an answer is refused. The answers that follow are all wrong, so the submit
        // fails, 102 stays not passed, attend 5002 keeps 4 credits and the result is stored as no.
        click("下一题");
        waitForDialog("请选择答案");
        confirmDialog();
        click("3日");
        click("下一题");
        click("查价格");
        click("下一题");
        click("7日");
        click("提交");
        waitForDialog("很遗憾, 回答错误!");
        confirmDialog();
        waitUntil("back on the list", () -> "course/list/exam".equals(route()));
        assertEquals("未通过", text(listRowWithExactText("102.处方审核与调剂"), R.id.com_course_list_item_tv_status));
        JsonObject attend = Backend.find(Backend.start().list("course", "attends"), "id", "5002");
        assertEquals("4", attend.get("currentCredits").getAsString());
        assertEquals("no", ((JsonObject) Backend.start().list("course", "examResults").get(0)).get("isPassed").getAsString());
    }

    @Test
    public void practiceQuestionsWithCategoryPickerAndNext() {
        openUserMenu("在线答题");
        waitForText("《药品经营质量管理规范》的英文缩写是");
        assertEquals("user/quiz", route());
        assertTrue(shows("在线答题 - 单选"));
        // Options and submit are tapped with tapAt instead of click.
        tapAt(find("GSP"));
        tapAt(findLastButton("提交"));
        waitForDialog("恭喜您, 回答正确!");
        confirmDialog();
        // A right answer moves on to the next question in the same category.
        waitForText("华法林过量时的拮抗药是");

        // Picks row 2 of the type column, row 2 of the first level and row 0 of the second level,
        // which switches the title to the multiple-choice label.
        pickCategory(2, 2, 0);
        waitForText("下列属于抗菌药物的是");
        assertTrue(shows("在线答题 - 多选"));
        tapAt(find("阿莫西林"));
        tapAt(find("头孢呋辛"));
        tapAt(findLastButton("提交"));
        waitForDialog("恭喜您, 回答正确!");
        // Both answers given in this test, to questions 301 and 302, are recorded as right.
        assertEquals("[301:1, 302:1]", answered());

        // 继续答题 and 换一批 stay in 多选、药物治疗, whose only question is 302 (单选 would give 303)
        confirmDialog();
        assertTrue(shows("下列属于抗菌药物的是"));
        assertFalse(shows("华法林过量时的拮抗药是"));
        click(findLastButton("换一批"));
        settle();
        assertTrue(shows("下列属于抗菌药物的是"));
        assertFalse(shows("华法林过量时的拮抗药是"));
    }

    @Test
    public void practiceRulesNoAnswerPartialAnswerAndEmptyCategory() {
        openUserMenu("在线答题");
        waitForText("《药品经营质量管理规范》的英文缩写是");
        // Submitting without picking an option counts as a wrong answer.
        click(findLastButton("提交"));
        waitForDialog("很遗憾, 回答错误!");
        confirmDialog();
        waitForText("华法林过量时的拮抗药是");
        // Category 2, 0, 0 also leads to question 302. One of its right options alone is wrong, so
        // answered shows both 301 and 302 as 0.
        pickCategory(2, 0, 0);
        waitForText("下列属于抗菌药物的是");
        click("阿莫西林");
        click(findLastButton("提交"));
        waitForDialog("很遗憾, 回答错误!");
        assertEquals("[301:0, 302:0]", answered());
        confirmDialog();

        // Rows 1, 1 and 2 pick a category without questions, and a dialog says so.
        pickCategory(1, 1, 2);
        waitForDialog("该分类下暂无题目");
    }

    @Test
    public void answerHistoryWithAllRightAndWrongTabs() {
        openUserMenu("在线答题");
        waitForText("《药品经营质量管理规范》的英文缩写是");
        click("GSP");
        click(findLastButton("提交"));
        waitForDialog("恭喜您, 回答正确!");
        confirmDialog();
        click(findLastButton("答题记录"));
        waitUntil("the history page", () -> "user/quiz/record".equals(route()));
        waitForText("《药品经营质量管理规范》的英文缩写是");
        assertTrue(shows("华法林过量时的拮抗药是"));
        assertTrue(shows("处方药的销售应当做到"));
        click("正确");
        waitUntil("right answers only", () -> !shows("华法林过量时的拮抗药是"));
        assertTrue(shows("《药品经营质量管理规范》的英文缩写是"));
        assertTrue(shows("处方药的销售应当做到"));
        // Types into the field found by its hint, then fires the title bar's search action, which
        // narrows the right answers to those containing 是.
        typeIntoFieldWithHint("搜索记录", "是");
        EditText search = titleBarOnTop().getCenterSearchEditText();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("right answers with 是", () -> !shows("处方药的销售应当做到"));
        assertTrue(shows("《药品经营质量管理规范》的英文缩写是"));
        assertFalse(shows("华法林过量时的拮抗药是"));
        // Clicking the view beside the search field in its parent undoes the text filter. The
        // right-only tab stays, so the third right answer returns while the wrong one stays
        // hidden.
        click(((ViewGroup) search.getParent()).getChildAt(1));
        waitForText("处方药的销售应当做到");
        assertFalse(shows("华法林过量时的拮抗药是"));
        click("错误");
        waitUntil("wrong answers only", () -> shows("华法林过量时的拮抗药是") && !shows("处方药的销售应当做到"));
        assertFalse(shows("《药品经营质量管理规范》的英文缩写是"));
    }

    @Test
    public void myCreditsPerYearAndAYearsCreditFile() throws Exception {
        openUserMenu("学分查询");
        waitUntil("the credits page", () -> "user/credit".equals(route()));
        waitForText("2023");
        // Each year row shows four credit figures. 2024 has 4 credits still remaining, while 2023
        // has none.
        View y2024 = listRowWithExactText("2024");
        assertEquals("4", text(y2024, R.id.com_credit_list_item_tv_need_credit));
        assertEquals("2", text(y2024, R.id.com_credit_list_item_tv_other_credit));
        assertEquals("6", text(y2024, R.id.com_credit_list_item_tv_total_credit));
        assertEquals("4", text(y2024, R.id.com_credit_list_item_tv_remain_credit));
        assertEquals("0", text(listRowWithExactText("2023"), R.id.com_credit_list_item_tv_remain_credit));

        click(y2024);
        waitUntil("the credit file", () -> "user/credit/detail".equals(route()));
        List<View> webViews = views(v -> v instanceof WebView);
        // The credit file's URL comes from the WebView's Robolectric shadow and must be the
        // Backend's file for member 1001 and 2024.
        String url = shadowOf((WebView) webViews.get(0)).getLastLoadedUrl();
        assertEquals(Backend.start().fileUrl("credits_1001_2024.html"), url);
        try (InputStream in = new URL(url).openStream()) {
            // Scanner with the \A delimiter reads the whole stream as a single token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("张明"));
            assertTrue(html.contains("2024年度"));
            assertTrue(html.contains("处方审核与调剂"));
            assertFalse(html.contains("2023年度"));
        }
    }

    // ---- helpers ----

    private void openCourseTab() {
        signIn();
        selectHomeTab(R.id.ic_home_bottom_class);
        // Waits until a 2023 text sits inside a list row, so the enrolment rows are bound rather
        // than any other 2023 text.
        waitUntil("the enrolment rows", () -> !views(v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals("2023") && listRowOf(v) != null).isEmpty());
    }

    private void openUserMenu(String title) {
        signIn();
        openUserTabRow(title);
    }

    private static String text(View row, int id) {
        // Throws a NullPointerException if the row has no view with the id, or a
        // ClassCastException if that view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void pickFilter(String item, String option) {
        // Looks up the filter item by its current label, then picks the option and confirms.
        pickFilter(find(item), option);
    }

    /**
     * Takes the item view directly, for items whose label has become the current value. The option
     * and the confirm are each taken as the last matching button.
     */
    private void pickFilter(View item, String option) {
        click(item);
        click(findLastButton(option));
        click(findLastButton("确定"));
    }

    private void search(String text) {
        // Uses the search title bar found by its id. It only idles afterwards, so callers wait for
        // the result themselves.
        EditText edit = ((CommonTitleBar) view(R.id.container_common_title_bar_img_search_txt)).getCenterSearchEditText();
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private SweetAlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog counts only if it is a SweetAlertDialog that is showing with a visible
        // decor view. Otherwise null is returned, so a dismissed or hidden dialog is never
        // returned.
        return d instanceof SweetAlertDialog && d.isShowing() && d.getWindow().getDecorView().getVisibility() == View.VISIBLE
                ? (SweetAlertDialog) d : null;
    }

    private void waitForDialog(String text) {
        // Calls dialog() again for each check, so every test of the condition sees the newest
        // dialog.
        waitUntil("a dialog saying " + text, () -> dialog() != null && dialog().getContentText() != null
                && dialog().getContentText().contains(text));
    }

    private void confirmDialog() {
        SweetAlertDialog d = dialog();
        // Clicks the first button in the dialog's window whose text equals its confirm text. d is
        // null when no such dialog is showing, and get(0) throws if no button matches.
        viewsIn(d.getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equals(d.getConfirmText()))
                .get(0).performClick();
        settle();
    }

    /** Picks type / first level / second level rows in the category picker and confirms. */
    private void pickCategory(int... rows) {
        click(view(R.id.com_quiz_paper_online_tv_category));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's ListViews are its columns in order: type, first level, second level.
        // rows[i] is clicked in column i.
        List<View> columns = viewsIn(picker.getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < rows.length; i++) {
            ListView column = (ListView) columns.get(i);
            // performItemClick receives a fresh row view from the adapter, with rows[i] as both
            // position and id.
            column.performItemClick(column.getAdapter().getView(rows[i], null, column), rows[i], rows[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private JsonArray selectedIds(String attendId) {
        // Collects the courseId of each selected entry of the attend into a Gson array. Its
        // toString gives JSON such as ["101","106"], which the tests compare as text.
        JsonArray ids = new JsonArray();
        JsonObject attend = Backend.find(Backend.start().list("course", "attends"), "id", attendId);
        for (JsonElement e : attend.getAsJsonArray("selected")) {
            ids.add(e.getAsJsonObject().get("courseId"));
        }
        return ids;
    }

    /** The member's answers given in this test, as questionId:isSuccess. */
    private String answered() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Backend.start().list("course", "quizHistory")) {
            JsonObject h = e.getAsJsonObject();
            // Entries with seq 1 or 2 are skipped. For example, an entry with seq 3, question 301
            // and isSuccess 1 becomes 301:1.
            if (h.get("seq").getAsInt() > 2) {
                out.add(h.get("questionId").getAsString() + ":" + h.get("isSuccess").getAsString());
            }
        }
        return out.toString();
    }
}
