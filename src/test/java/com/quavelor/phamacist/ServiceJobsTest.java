/*
 * Exercises the service rows of the user tab against the stub backend: consultations, reports,
 * surveys, article submissions, the contact web page and settings. Each test enters through
 * openRow, then fills forms through the shared input-dialog and picker helpers. Several tests
 * first submit with a field left out to see the refusal. After the real submit, a test reads the
 * last record of the backend list to check the coded values the app sent. The settings test ends
 * signed out and checks that a guarded route then leads to login.
 */
package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import stubserver.Backend;

/** M1-M7, M10, M11: consultations, reports, surveys, article submissions, contact page and settings, from the user tab. */
@Config(qualifiers = "w411dp-h2000dp-xxhdpi")
public class ServiceJobsTest extends AppTestBase {

    @Test
    public void consultationsListMineThenCommonByTypeAndSearch() {
        // The mine view lists the member's own questions, including an unanswered one. A common
        // question stays absent until the 常见问题 tab is chosen.
        openRow("在线咨询", "user/consult");
        waitForText("在线答题记录丢失");
        assertTrue(shows("暂无回复"));
        assertTrue(shows("教材邮寄多久能到"));
        assertFalse(shows("继续教育学分如何查询"));

        click("常见问题");
        waitForText("继续教育学分如何查询");
        assertFalse(shows("注册变更个人情况"));
        assertFalse(shows("在线答题记录丢失"));

        // Picking the 药师书店 type narrows the common list to the book-shop question.
        pickOptions(view(R.id.com_consult_search_tv_type), "药师书店");
        waitUntil("only the book-shop question", () -> !shows("继续教育学分如何查询"));
        assertTrue(shows("教材邮寄多久能到"));

        // The type is reset to 全部问题 first, so the keyword search runs over every type.
        pickOptions(view(R.id.com_consult_search_tv_type), "全部问题");
        EditText search = view(R.id.com_consult_search_et_search);
        search.setText("注册");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("only the registration question", () -> !shows("教材邮寄多久能到"));
        assertTrue(shows("执业药师注册需要哪些材料"));
    }

    @Test
    public void askedQuestionIsKeptAndShowsInMineUnanswered() {
        openRow("在线咨询", "user/consult");
        click("我要咨询");
        assertEquals("user/consult/add", route());
        // Title and content are each typed through an input dialog opened from their row.
        enterInInputDialog(findLastExactly("问题标题"), "继续教育学时证明");
        enterInInputDialog(findLastExactly("问题内容"), "如何打印学时证明？");
        // Submitting without a question type is refused and stays on user/consult/add.
        click("提交");
        waitUntil("the refusal", () -> dialogShows("请选择问题类型"));
        assertEquals("user/consult/add", route());

        // The picks are stored as codes: 不对外公开 as isAgreeOpen "no" and 网上教育相关 as category "WSJY".
        // memberId is the signed-in "1001".
        pickOptions(findLastExactly("是否公开"), "不对外公开");
        pickOptions(findLastExactly("问题类型"), "网上教育相关");
        click("提交");
        waitUntil("back on the list", () -> "user/consult".equals(route()) && shows("继续教育学时证明"));
        JsonArray consults = Backend.start().list("service", "consults");
        // The new record is read as the last element of the backend list.
        JsonObject kept = consults.get(consults.size() - 1).getAsJsonObject();
        assertEquals("1001", kept.get("memberId").getAsString());
        assertEquals("WSJY", kept.get("category").getAsString());
        assertEquals("no", kept.get("isAgreeOpen").getAsString());
    }

    @Test
    public void reportListShowsMyReportsOnly() {
        openRow("投诉举报", "user/report");
        // Only the member's own reports list; one about another person does not appear.
        waitForText("被举报人: 赵强");
        assertTrue(shows("JB10001"));
        assertTrue(shows("性别: 男"));
        // The region shows as province, city and district names separated by spaces.
        assertTrue(shows("山东省 济南市 市中区"));
        assertFalse(shows("孙丽"));
    }

    @Test
    public void filedReportWithRegionIsKeptAndShows() {
        openRow("投诉举报", "user/report");
        click("我要举报");
        waitUntil("the report form", () -> "user/report/add".equals(route()) && shows("执业药师所在县市区域"));
        enterInInputDialog(findLastExactly("姓名"), "张明");
        enterInInputDialog(findLastExactly("联系电话"), "13800138000");
        // The form has two 性别 rows, and the second belongs to the reported person. 女 there is
        // stored as bjbSex "C2".
        pickOptions(findAllExactly("性别").get(1), "女");
        enterInInputDialog(findLastExactly("被举报人姓名"), "钱红");
        // The region picker takes three linked columns. The screen shows the names, but the record
        // keeps only the county code "370211".
        pickOptions(findLastExactly("执业药师所在县市区域"), "山东省", "青岛市", "黄岛区");
        assertTrue(shows("山东省 青岛市 黄岛区"));
        click("提交");
        // Submitting without 举报内容 is refused with a dialog naming that field.
        waitUntil("the refusal", () -> dialogShows("举报内容"));

        enterInInputDialog(findLastExactly("举报内容"), "长期挂证不在岗。");
        click("提交");
        waitUntil("back on the list", () -> "user/report".equals(route()) && shows("被举报人: 钱红"));
        JsonArray reports = Backend.start().list("service", "reports");
        JsonObject kept = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("370211", kept.get("bjbRegCityCounty").getAsString());
        assertEquals("C2", kept.get("bjbSex").getAsString());
        assertEquals("1001", kept.get("memberId").getAsString());
    }

    @Test
    public void surveyIsAnsweredQuestionByQuestionAndSubmittedOnce() {
        openRow("意见调查", "user/survey");
        waitForText("2019年继续教育满意度调查");
        clickButton("参与调查");
        waitUntil("the first question", () -> "user/survey/exam".equals(route()) && shows("1.您对今年网上课程的总体评价"));

        // 下一题 with no answer chosen is refused.
        click("下一题");
        waitUntil("the refusal", () -> dialogShows("请选择答案"));
        // Tapping 非常满意 then 满意 keeps only the later choice, stored as "B", so question 3011 takes
        // a single answer. Question 3012 keeps both taps as "AC".
        click("非常满意");
        click(findLastExactly("满意"));
        click("下一题");
        waitForText("2.您希望增加哪些课程内容");
        click("药事法规");
        click("中药鉴定");
        click("下一题");
        waitForText("3.您对继续教育工作的其他建议");
        // The free-text answer goes through a MaterialDialog input, and idle() lets the dialog's
        // result reach the page before 提交.
        click("请输入您的回答");
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("增加线下实训");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        click("提交");
        waitUntil("the thanks", () -> dialogShows("感谢您参与调查"));

        // Index 0 works because only one answer set may exist, as the end of the test checks.
        JsonObject kept = Backend.start().list("service", "surveyAnswers").get(0).getAsJsonObject();
        assertEquals("301", kept.get("lookIntoId").getAsString());
        assertEquals("[{\"questionId\":\"3011\",\"answer\":\"B\"},{\"questionId\":\"3012\",\"answer\":\"AC\"},"
                + "{\"questionId\":\"3013\",\"answer\":\"增加线下实训\"}]", kept.get("answers").toString());

        // 返回 in the thanks dialog goes back to the survey list.
        clickInDialog("返回");
        assertEquals("user/survey", route());
        // A second run with different answers goes through every question but is refused at
        // submit. The backend still holds a single answer set.
        clickButton("参与调查");
        waitForText("1.您对今年网上课程的总体评价");
        click("一般");
        click("下一题");
        click("药学服务");
        click("下一题");
        click("请输入您的回答");
        input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("无");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        click("提交");
        waitUntil("the refusal", () -> dialogShows("您已参与过该调查"));
        assertEquals(1, Backend.start().list("service", "surveyAnswers").size());
    }

    @Test
    public void mySubmissionsFilterByReviewStateAndOpenInDetail() {
        openRow("我的投稿", "user/draft");
        waitForText("协会年会侧记");
        assertTrue(shows("中药饮片的合理贮存"));
        assertFalse(shows("抗菌药物的合理使用"));

        // This title bar hosts the keyword search, and its right image button opens the filter
        // sheet.
        CommonTitleBar bar = view(R.id.container_common_title_bar_img_search_img);
        EditText search = bar.getCenterSearchEditText();
        search.setText("贮存");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the submission searched by keyword", () -> !shows("协会年会侧记"));
        assertTrue(shows("中药饮片的合理贮存"));
        click(((ViewGroup) search.getParent()).getChildAt(1));
        waitForText("协会年会侧记");

        click(bar.getRightImageButton());
        // Review state 审核通过 combined with 不展示 leaves a single submission, different from both seen
        // before.
        clickButton("审核通过");
        clickButton("不展示");
        click(view(R.id.com_common_filter_query_btn_confirm));
        waitUntil("the filtered list", () -> !shows("协会年会侧记"));
        assertTrue(shows("社区药房用药咨询的体会"));
        assertFalse(shows("中药饮片的合理贮存"));

        // 查看 opens the detail route, which shows the category pair, the author's ID number and the
        // body.
        clickButton("查看");
        assertEquals("user/draft/detail", route());
        assertTrue(shows("经验交流 - 西药"));
        assertTrue(shows("370102198503120038"));
        assertTrue(shows("在社区药房工作多年"));
    }

    @Test
    public void submittedArticleIsKeptAndShowsUnreviewed() {
        openRow("我的投稿", "user/draft");
        waitForText("协会年会侧记");
        click("新增投稿");
        waitUntil("the draft form", () -> "user/draft/add".equals(route()) && shows("张明"));
        // Fields on this form are found by their hint text rather than by a label row.
        typeIntoFieldWithHint("填写题目", "处方审核要点");
        typeIntoFieldWithHint("请填写内容", "处方审核应关注用法用量……");
        typeIntoFieldWithHint("请输入电子邮箱", "zm@example.com");
        click("提交");
        // A missing category is refused before anything is stored.
        waitUntil("the refusal", () -> dialogShows("请选择分类"));

        // The two-level category shows as "工作动态 中药" and is stored as typeOne "T2" and typeTwo
        // "S2".
        pickOptions(find("请选择分类"), "工作动态", "中药");
        assertTrue(shows("工作动态 中药"));
        click("提交");
        waitUntil("back on the list", () -> "user/draft".equals(route()) && shows("处方审核要点"));
        // A new article lists with all four states at their initial values.
        assertTrue(shows("未审核/不展示/未采用/未分配"));
        JsonArray articles = Backend.start().list("service", "articles");
        JsonObject kept = articles.get(articles.size() - 1).getAsJsonObject();
        assertEquals("T2", kept.get("typeOne").getAsString());
        assertEquals("S2", kept.get("typeTwo").getAsString());
        assertEquals("zm@example.com", kept.get("authorEmail").getAsString());
    }

    @Test
    public void contactPageLoadsTheServedUrl() throws Exception {
        openRow("联系我们", "user/contact");
        // The first WebView on the page is taken, and Robolectric's shadow reports the URL it last
        // loaded, which must lie on the stub server.
        WebView web = views(v -> v instanceof WebView).stream().map(v -> (WebView) v).findFirst().get();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Backend.start().baseUrl));
        // The page is fetched for real from the stub server. The "\A" delimiter makes Scanner read
        // the whole body as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("执业药师协会秘书处"));
        }
    }

    @Test
    public void settingsToggleWifiClearCacheReachPasswordAndLogOut() throws Exception {
        // 4096 bytes written into the cache directory show as 4096 / 1024 = "4.00KB".
        File cached = new File(activity.getCacheDir(), "pictures.bin");
        Files.write(cached.toPath(), new byte[4096]);
        openRow("设置", "user/setup");
        assertTrue(shows("4.00KB"));

        // The toggle is checked as a flip of the stored NEED_WIFI flag, whatever its starting
        // value.
        boolean wifi = MMKVUtil.getBoolean(MMKVUtil.KEYS.NEED_WIFI);
        click("无Wifi环境下允许播放视频");
        assertEquals(!wifi, MMKVUtil.getBoolean(MMKVUtil.KEYS.NEED_WIFI));

        // 清除缓存 deletes the file, shows "0K" and pops a 清理成功 dialog.
        click("清除缓存");
        assertFalse(cached.exists());
        assertTrue(shows("0K"));
        assertTrue(dialogShows("清理成功"));

        click("修改密码");
        assertEquals("user/change/pwd", route());
        back();

        // Logging out clears the login flag and the stored ID number and lands on login. Pushing a
        // guarded route afterwards redirects there too.
        click(view(R.id.com_setup_action_btn));
        assertEquals("user/auth/login", route());
        assertFalse(MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN));
        assertEquals("", MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum));
        push("user/consult");
        assertEquals("user/auth/login", route());
    }

    // ---- helpers ----

    /** Signs in, opens the user tab and taps a row; waits until its route shows. */
    private void openRow(String title, String route) {
        signIn();
        openUserTabRow(title);
        waitUntil(route, () -> route.equals(route()));
    }
}
