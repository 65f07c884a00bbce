/*
 * Exercises the job tab as a signed-in member, checking the stored resume of member 1001. The
 * areas covered are the resume overview, preview, refresh and the four-step editor, the paged and
 * filtered job search, a single job with saving and applying, the lists of applications,
 * invitations, saved jobs and companies, and the guide page. Every test enters through openJobTab,
 * directly or through the helpers that chain on it: openEditor and openSearch build on it, and
 * openJob builds on openSearch. After acting through the UI, tests read the resume, collects and
 * applications from the stubserver Backend's job lists to confirm what was stored.
 */
package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaygoo.widget.RangeSeekBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Backend;

/** J1-J14: the job tab — resume overview, preview, refresh and edit, job search, a job, saves, applications, invitations, companies, guide. */
@Config(qualifiers = "w411dp-h891dp")
public class JobJobsTest extends AppTestBase {

    @Test
    public void jobTabShowsResumeOverview() {
        openJobTab();
        assertTrue(shows("求职信息搜索"));
        assertTrue(shows("个人求职指南"));
    }

    @Test
    public void previewShowsTheResumeWithTexts() {
        openJobTab();
        // The preview list is scrolled to its last item so the lower rows, such as salary and
        // company type, are bound before they are looked for.
        click(view(R.id.com_job_header_btn_preview));
        assertEquals("job/resume/info", route());
        waitForText("汉族");
        assertTrue(shows("已婚"));
        RecyclerView list = (RecyclerView) views(v -> v instanceof RecyclerView).get(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText("6000元 - 9000元");
        assertTrue(shows("执业药师"));
        assertTrue(shows("民营企业"));
    }

    @Test
    public void refreshStampsTheResume() {
        openJobTab();
        // refreshTime is saved before the tap, and the refresh must change it.
        String before = resume().get("refreshTime").getAsString();
        click(view(R.id.com_job_header_btn_refresh));
        waitForDialogText("简历刷新成功");
        assertNotEquals(before, resume().get("refreshTime").getAsString());
    }

    @Test
    public void editResumeStepsSaveEveryStepAndKeepTheIntentArea() {
        openEditor();
        // Each step is edited and then left with next. The route after every next confirms the
        // step order: basic, education, work, intent.
        pickOptions("婚姻状况", "未婚");
        enterInInputDialog("身高", "178");
        waitForText("未婚");
        click("下一步");
        assertEquals("job/resume/edit/edu", route());
        enterInInputDialog("毕业院校", "中国药科大学");
        waitForText("中国药科大学");
        click("下一步");
        assertEquals("job/resume/edit/work", route());
        // The work area is picked through three levels: province, city, district.
        pickOptions("现工作地区", "山东省", "青岛市", "市南区");
        waitForText("山东省 青岛市 市南区");
        click("下一步");
        assertEquals("job/resume/edit/intent", route());
        // The intent step opens with the area already on the resume, and the saved workArea below
        // must still hold it.
        assertTrue(shows("历下区"));
        enterInInputDialog("最低月收入", "7000");
        enterInInputDialog("其他要求", "可接受倒班");
        click("完成");
        waitUntil("back home", () -> "home".equals(route()));
        // Values are checked in stored form rather than as shown: the marriage option as C1, the
        // current work area as a bare code, and intent areas as code|name.
        JsonObject r = resume();
        assertEquals("C1", r.get("marriage").getAsString());
        assertEquals("178", r.get("height").getAsString());
        assertEquals("中国药科大学", r.get("graduationSchool").getAsString());
        assertEquals("370202", r.get("nowWorkArea").getAsString());
        assertEquals("370102|历下区", r.get("workArea").getAsString());
        assertEquals("7000", r.get("salaryMonthBegin").getAsString());
        // Completion rises from the 83% that openJobTab waits for to 86% after these edits.
        waitForText("简历完成度: 86%");
        // changed elsewhere meanwhile: the preview shows what it loads, not what the tab had
        r.addProperty("otherRequire", "可上夜班");
        click(view(R.id.com_job_header_btn_preview));
        waitForText("未婚");
        assertFalse(shows("已婚"));
        RecyclerView list = (RecyclerView) views(v -> v instanceof RecyclerView).get(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The reloaded preview pairs the saved lower salary of 7000 with the unchanged upper 9000,
        // and shows the requirement set in the Backend instead of the one typed in the editor.
        waitForText("7000元 - 9000元");
        waitForText("可上夜班");
    }

    @Test
    public void intentPickersTakeAtMostFiveAndAreSubmitted() {
        openEditor();
        // Three next clicks skip straight to the intent step without editing anything.
        click("下一步");
        click("下一步");
        click("下一步");
        click("欲应聘岗位");
        assertEquals("job/resume/edit/select/jobtype", route());
        // Five types are clicked on top of the one already on the resume, but the result keeps
        // only the first four clicked, so the list stops at five.
        for (String t : new String[]{"药品质量管理", "临床药师", "医药代表", "门店店长", "采购专员"}) {
            click(t);
        }
        click("确认");
        waitForText("执业药师,药品质量管理,临床药师,医药代表,门店店长");
        click("要求工作地区");
        click("崂山区");
        click("确认");
        // Clicking the option already on the resume and then another leaves only the second one in
        // the stored value.
        click("应聘单位性质");
        click("民营企业");
        click("国有企业");
        click("确认");
        waitForText("历下区,崂山区");
        click("完成");
        waitUntil("back home", () -> "home".equals(route()));
        JsonObject r = resume();
        // Picks are stored as comma-joined code|name pairs, in the order they were picked.
        assertEquals("11|执业药师,12|药品质量管理,13|临床药师,21|医药代表,22|门店店长", r.get("jobType").getAsString());
        assertEquals("370102|历下区,370212|崂山区", r.get("workArea").getAsString());
        assertEquals("C1|国有企业", r.get("companyNature").getAsString());
    }

    @Test
    public void resumeWithLowestSalaryAboveHighestIsRefused() {
        openEditor();
        click("下一步");
        click("下一步");
        click("下一步");
        // A lower salary above the resume's upper bound is refused on finish. The route stays on
        // the intent step and the stored lower bound remains 6000.
        enterInInputDialog("最低月收入", "12000");
        click("完成");
        waitForDialogText("最低月收入不能高于最高月收入");
        assertEquals("job/resume/edit/intent", route());
        assertEquals("6000", resume().get("salaryMonthBegin").getAsString());
    }

    @Test
    public void searchPagesThenFiltersByTextAreaAndSalary() {
        openSearch();
        RecyclerView list = (RecyclerView) views(v -> v instanceof RecyclerView).get(0);
        // The first page holds 10 jobs. Scrolling far down loads the next page, bringing the total
        // to 12.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 12);

        CommonTitleBar bar = titleBarOnTop();
        bar.getCenterSearchEditText().setText("药师");
        // The search is fired through the editor action, as the keyboard's search key would fire
        // it.
        bar.getCenterSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("text search", () -> list.getAdapter().getItemCount() == 4);

        // The right title-bar button opens the filter panel, which is the second RecyclerView
        // after the result list.
        bar.getRightImageButton().performClick();
        idle();
        View filter = views(v -> v instanceof RecyclerView).get(1);
        // City and then district are matched only inside the filter panel.
        click(findAllExactly(filter, "济南市").get(0));
        click(findAllExactly(filter, "市中区").get(0));
        RecyclerView filterList = (RecyclerView) filter;
        // Scrolls the panel to its end so the salary seek bar is laid out before it is looked up.
        filterList.scrollToPosition(filterList.getAdapter().getItemCount() - 1);
        idle();
        RangeSeekBar salary = (RangeSeekBar) views(v -> v instanceof RangeSeekBar).get(0);
        // Moves the upper thumb from 100 down to 8. Together with the text and area filters this
        // leaves two jobs.
        drag(salary, 100, 8);
        click("确定");
        waitUntil("filtered", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows("执业药师（夜班）"));
        assertTrue(shows("医院药房药师"));
        assertFalse(shows("临床药师"));

        bar.getRightImageButton().performClick();
        idle();
        // The upper thumb moves from 8 to 20.5 first, because moving the lower one from 0 to 11.5
        // first would take it past the upper thumb at 8.
        drag(salary, 8, 20.5f);
        drag(salary, 0, 11.5f);
        click("确定");
        waitUntil("11k-20k", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(shows("临床药师"));
        assertFalse(shows("执业药师（夜班）"));
        assertFalse(shows("医院药房药师"));
    }

    @Test
    public void jobShowsItsRequirementsAndCompany() {
        openJob("临床药师");
        assertTrue(shows("9000-14000元/月"));
        assertTrue(shows("职称: 主管药师"));
        assertTrue(shows("济南市第五人民医院"));
        assertTrue(shows("0人应聘"));
    }

    @Test
    public void saveAndUnsaveAJob() {
        openJob("临床药师");
        // Each toggle is checked twice: on screen, where the button text flips, and in the
        // Backend, where the collects for J003 are counted.
        click("收藏");
        waitForDialogText("收藏成功");
        assertTrue(shows("取消"));
        assertEquals(1, collected("J003"));
        click("取消");
        waitForDialogText("取消成功");
        assertTrue(shows("收藏"));
        assertEquals(0, collected("J003"));
    }

    @Test
    public void applyWithALetter() {
        openJob("临床药师");
        click("申请职位");
        assertEquals("job/intent/apply", route());
        type(R.id.job_intent_apply_tv_content, "本人具有主管药师职称，熟悉临床用药。");
        click("提交");
        waitUntil("back on the job", () -> "job/position/info".equals(route()));
        // The newest application is taken to be the last entry of the applications list.
        JsonObject a = lastObject(list("applications"));
        assertEquals("J003", a.get("jobId").getAsString());
        assertEquals("本人具有主管药师职称，熟悉临床用药。", a.get("content").getAsString());
    }

    @Test
    public void applyRefusesAnEmptyLetterARepeatAndAClosedJob() {
        openJob("质量管理员");
        click("申请职位");
        // An empty letter is refused first. This job already has an application, so a filled
        // letter is then refused as a repeat.
        click("提交");
        waitForDialogText("请填写求职函");
        type(R.id.job_intent_apply_tv_content, "再次申请");
        click("提交");
        waitForDialogText("您已申请过该岗位");
        // Two backs return through the letter screen and the job to the search list, whose refresh
        // must finish before searching.
        back();
        back();
        refreshed();
        CommonTitleBar bar = titleBarOnTop();
        bar.getCenterSearchEditText().setText("已满");
        bar.getCenterSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The disappearance of another job's title is the sign that the search result has replaced
        // the list.
        waitUntil("one result", () -> !shows("驻店执业药师"));
        click("医药代表（已满）");
        waitUntil("job", () -> "job/position/info".equals(route()));
        click("申请职位");
        type(R.id.job_intent_apply_tv_content, "申请");
        click("提交");
        waitForDialogText("该岗位已停止招聘");
        // None of the three refusals added an application, so the list still holds only one entry.
        assertEquals(1, list("applications").size());
    }

    @Test
    public void myApplicationsAndTheLetter() {
        openJobTab();
        click("发出的求职意向");
        waitForText("质量管理员");
        assertTrue(shows("山东瑞康医药股份有限公司"));
        // Matches only the exact word, so row titles that merely contain it are not clicked.
        clickExactly("查看");
        waitUntil("letter", () -> "job/intent/detail".equals(route()));
        waitForText("熟悉GSP");
    }

    @Test
    public void invitationsAndOneInFull() {
        openJobTab();
        click("收到的招聘意向");
        waitForText("驻店执业药师");
        clickExactly("查看");
        waitUntil("invitation", () -> "job/invite/detail".equals(route()));
        waitForText("诚邀您于5月28日");
        assertTrue(shows("公司邀请函"));
    }

    @Test
    public void savedJobsOpenTheJobAndUnsave() {
        openJobTab();
        click("收藏的岗位");
        waitForText("门店店长");
        clickExactly("查看");
        // Waits for the salary as well as the route, so the job's details have loaded and not just
        // the screen.
        waitUntil("the saved job", () -> "job/position/info".equals(route()) && shows("7000-10000元/月"));
        assertTrue(shows("门店店长"));
        back();
        waitForText("门店店长");
        click("取消收藏");
        waitForDialogText("取消成功");
        // After unsaving, the row is gone from the list and no collect for J005 remains.
        assertNull(find("门店店长"));
        assertEquals(0, collected("J005"));
    }

    @Test
    public void companiesThatViewedMyResumeAndOne() {
        openJobTab();
        click("查看过简历的单位");
        waitForText("济南市第五人民医院");
        // Exact matching matters here because this page's own entry row title starts with the same
        // word.
        clickExactly("查看");
        waitUntil("company", () -> "job/company/info".equals(route()));
        waitForText("香港中路22号");
        assertTrue(shows("青岛百信大药房连锁有限公司"));
        assertTrue(shows("1200"));
    }

    @Test
    public void guideOpensTheServedPage() throws Exception {
        openJobTab();
        click("个人求职指南");
        waitUntil("guide", () -> "job/guide/info".equals(route()));
        WebView web = (WebView) views(v -> v instanceof WebView).get(0);
        // Takes the URL the WebView last loaded from its Robolectric shadow and fetches it from
        // the Backend. This checks the served page's content, not only its address.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("files/job_guide.html"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(readAll(in), StandardCharsets.UTF_8).contains("刷新简历"));
        }
    }

    // ---- helpers ----

    private void openJobTab() {
        // The 83% completion text shows the resume overview has been filled in before any header
        // button is pressed.
        signIn();
        selectHomeTab(R.id.ic_home_bottom_job);
        waitForText("简历完成度: 83%");
    }

    private void openEditor() {
        openJobTab();
        click(view(R.id.com_job_header_btn_edit));
        // After the basic route appears it idles once more before the caller picks rows.
        waitUntil("the basic step", () -> "job/resume/edit/basic".equals(route()));
        idle();
    }

    private void openSearch() {
        openJobTab();
        click("求职信息搜索");
        // Waits for a known job title in the results, then for the pull-to-refresh header to go
        // away.
        waitUntil("the search", () -> "job/search/list".equals(route()) && shows("驻店执业药师"));
        refreshed();
    }

    private void openJob(String name) {
        openSearch();
        click(name);
        waitUntil("the job", () -> "job/position/info".equals(route()) && shows("岗位详情"));
        waitForText(name);
    }

    private void refreshed() {
        // The list counts as refreshed once no SmartRefresh ClassicsHeader is found among the
        // views.
        waitUntil("the list refreshed", () -> views(v -> v instanceof ClassicsHeader).isEmpty());
    }

    /** With a finger on the screen, drags the seek bar's thumb nearest to value `from` to value `to` (range 0-100). */
    private void drag(RangeSeekBar bar, float from, float to) {
        // The track runs from the left padding plus 12dp to the width minus the right padding and
        // 12dp, and value v maps to start + v/100 * (end - start). For example, at density 3 with
        // no padding on a 1080px bar at x 0, start is 36 and end is 1044, so value 8 lands at
        // 116.64.
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float density = bar.getResources().getDisplayMetrics().density;
        float start = at[0] + bar.getPaddingLeft() + 12 * density;
        float end = at[0] + bar.getWidth() - bar.getPaddingRight() - 12 * density;
        float y = at[1] + bar.getHeight() / 2f;
        // The down, move and up events share the down time t and are spaced 50 ms apart, forming
        // one gesture. They are dispatched to the activity so they reach the bar through normal
        // dispatch.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start + from / 100 * (end - start), y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, start + to / 100 * (end - start), y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, start + to / 100 * (end - start), y, 0));
        idle();
    }

    /**
     * Returns one named list from the Backend's job data, such as resumes, collects or
     * applications.
     */
    private JsonArray list(String key) {
        return Backend.start().list("job", key);
    }

    private JsonObject resume() {
        // Looks up the resume whose memberId is 1001.
        return Backend.find(list("resumes"), "memberId", "1001");
    }

    private int collected(String jobId) {
        // Counts every collect with the job id, so an assertion of 1 also shows the job was saved
        // only once.
        int n = 0;
        for (JsonElement e : list("collects")) {
            if (jobId.equals(e.getAsJsonObject().get("jobId").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies the stream in 4096-byte chunks until read returns -1, then returns all the bytes
        // read.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
