/*
 * Robolectric tests of the news tab against the stub backend. They switch categories by tapping
 * their titles, search through the title bar's edit text, and check item counts, shown text, and
 * backend fields after an item is opened. newsList is the sync point: it waits until a list backed
 * by NewsListAdapter is shown and no refresh header or load-more footer is visible. Tests change
 * Backend lists directly, adding or removing an article, before a refresh or a tap to see how the
 * app reacts. Entries of the title bar's menu are reached through the dialog fragment tagged
 * news_info_more_dialog.
 */
package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quavelor.phamacist.Adapters.NewsListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;

import stubserver.Backend;

/** N1-N4, M8, M9: the news tab — categories, paging, search, an article, an integrity record — and messages and help from its menu. */
public class NewsJobsTest extends AppTestBase {

    @Test
    public void categoriesShowTheirRowsAndTheListPagesAndRefreshes() {
        RecyclerView list = newsList();
        // Eleven items: the banner row plus the first page of articles.
        waitUntil("banner and first page", () -> list.getAdapter().getItemCount() == 11);
        // A scroll far past the end triggers load-more, and page 2 brings the count to 13.
        list.scrollBy(0, 100000);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 13);
        // A further scroll loads nothing more, so the count stays at 13.
        list.scrollBy(0, 100000);
        newsList();
        assertTrue(shows("药学服务技能提升线上课程上线"));
        assertEquals(13, list.getAdapter().getItemCount());

        tab("诚信档案");
        waitForText("资格证书号: ZY20103700111");
        // The integrity record category lists three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shows("济南市 | 2024-01-25"));

        tab("药监新闻");
        waitForText("开展药品零售企业专项检查");
        assertEquals(4, list.getAdapter().getItemCount());
        assertFalse(shows("协会秘书处"));

        // An article added to the backend only shows after a pull-to-refresh, which raises the
        // category from four to five items.
        JsonObject added = new JsonObject();
        added.addProperty("ID", "113");
        added.addProperty("type", "index5");
        added.addProperty("category", "药监新闻");
        added.addProperty("Title", "药品追溯码全面启用");
        added.addProperty("publishTime", "2024-03-20 09:00");
        Backend.start().list("news", "articles").add(added);
        pullDown();
        waitForText("药品追溯码全面启用");
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersTheListAndClearingRestoresIt() {
        RecyclerView list = newsList();
        EditText search = newsTitleBar().getCenterSearchEditText();
        search.setText("执业药师");
        // The search runs on the editor's search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        newsList();
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(shows("执业药师注册管理办法修订说明"));
        assertFalse(shows("国家药品抽检结果通告"));

        search.setText("疫苗");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        newsList();
        assertEquals(1, list.getAdapter().getItemCount());

        // The clear control is the second child of the search field's parent; tapping it empties
        // the field and restores the full eleven-item list.
        click(((ViewGroup) search.getParent()).getChildAt(1));
        newsList();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void articleShowsItsHeaderAndHtmlBody() {
        newsList();
        click("药品网络销售监督管理办法施行");
        waitUntil("news/detail", () -> "news/detail".equals(route()));
        waitForText("省药品监督管理局");
        assertTrue(shows("2024-03-05 10:00"));
        assertTrue(shows("3121"));
        WebView web = (WebView) views(v -> v instanceof WebView).get(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("办法明确了药品网络销售者的责任和义务。"));
        // The backend's view count for article 109 equals the count the page shows.
        assertEquals("3121", Backend.find(Backend.start().list("news", "articles"), "ID", "109").get("viewCount").getAsString());
    }

    @Test
    public void recordNeedsLoginThenShowsItsFields() {
        newsList();
        tab("诚信档案");
        click(waitFor("王强"));
        // Opening a record while signed out sends the user to the login page.
        waitUntil("login", () -> "user/auth/login".equals(route()));

        signIn();
        int loads = Backend.served("C1_GetArticleList");
        selectHomeTab(R.id.ic_home_bottom_news);
        // Coming back to the news tab after sign-in reloads the article list exactly once.
        assertEquals(loads + 1, Backend.served("C1_GetArticleList"));
        tab("诚信档案");
        click(waitFor("刘敏"));
        waitUntil("news/record", () -> "news/record".equals(route()));
        waitForText("姓名: 刘敏");
        assertTrue(shows("资格证书号: ZY20123700222"));
        assertTrue(shows("表扬、奖励决定的文件或通知名称: 青市监药罚〔2023〕88号"));
        assertTrue(shows("处理意见: 撤销注册证书"));
        assertTrue(shows("录入时间: 2023-11-15"));
    }

    @Test
    public void withdrawnArticleIsRefusedAndTheListStays() {
        newsList();
        // The article is removed on the backend while its row still shows in the list.
        Backend.start().list("news", "articles").remove(Backend.find(Backend.start().list("news", "articles"), "ID", "109"));
        click("药品网络销售监督管理办法施行");
        waitUntil("the refusal", () -> dialogShows("该信息不存在或已删除"));
        // The refusal dialog keeps the app on home rather than opening the article.
        assertEquals("home", route());
    }

    @Test
    public void messagesFromTheMenuOrTheUserTabListThenOpenOneAndMarkItRead() {
        signIn();
        newsList();
        menu(R.id.dialog_news_info_more_tv_msg);
        waitUntil("message/list", () -> "message/list".equals(route()));
        waitForText("2024年度会费缴纳提醒");
        assertTrue(shows("继续教育学分已确认"));
        assertTrue(shows("未读"));
        assertFalse(shows("请绑定手机号"));

        click("2024年度会费缴纳提醒");
        waitUntil("message/detail", () -> "message/detail".equals(route()));
        waitForText("您的2024年度会费尚未缴纳");
        assertTrue(shows("发送时间: 2024-03-12 09:00"));
        // Opening the message sets its status to "1" on the backend, which is why the list no
        // longer shows 未读 afterwards.
        assertEquals("1", Backend.find(Backend.start().list("news", "messages"), "id", "501").get("status").getAsString());

        // Two backs return from the detail and list pages before the user tab is opened.
        back();
        back();
        openUserTab();
        click(waitFor("我的消息"));
        waitUntil("message/list", () -> "message/list".equals(route()));
        waitForText("2024年度会费缴纳提醒");
        assertFalse(shows("未读"));
    }

    @Test
    public void helpFromTheMenu() {
        signIn();
        newsList();
        menu(R.id.dialog_news_info_more_tv_help);
        waitUntil("help/info", () -> "help/info".equals(route()));
        assertTrue(shows("使用帮助"));
        WebView web = (WebView) views(v -> v instanceof WebView).get(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h2>"));
    }

    /** The news list, once no refresh or load-more is running. */
    private RecyclerView newsList() {
        // A visible ClassicsHeader or ClassicsFooter means a refresh or load-more is still
        // running, so the wait lasts until neither is shown.
        waitUntil("news loaded", () -> !views(NewsJobsTest::isNewsList).isEmpty()
                && views(v -> v instanceof ClassicsHeader || v instanceof ClassicsFooter).isEmpty());
        return (RecyclerView) views(NewsJobsTest::isNewsList).get(0);
    }

    private static boolean isNewsList(View v) {
        return v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof NewsListAdapter;
    }

    private void tab(String title) {
        click(title);
        newsList();
    }

    private View waitFor(String text) {
        waitForText(text);
        return find(text);
    }

    /** The news tab's title bar: the first of the home pages' bars. */
    private CommonTitleBar newsTitleBar() {
        // Relies on the news tab's bar being the first CommonTitleBar found among the home pages'
        // bars.
        return (CommonTitleBar) views(v -> v instanceof CommonTitleBar).get(0);
    }

    /** Taps ⋯ on the news title bar, then the given entry of the menu it drops down. */
    private void menu(int entry) {
        newsTitleBar().getRightImageButton().performClick();
        idle();
        // The menu is a DialogFragment found by its tag; its entries are clicked through its view.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("news_info_more_dialog");
        dialog.getView().findViewById(entry).performClick();
        idle();
    }

    /** A finger drags the list down from its top (pull to refresh). */
    private void pullDown() {
        // A down, a move and an up over 100 ms drag the list from y 10 to y 300 at its horizontal
        // middle, far enough to trigger a refresh.
        View layout = views(v -> v instanceof SmartRefreshLayout).get(0);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 300, 0));
        idle();
    }
}
