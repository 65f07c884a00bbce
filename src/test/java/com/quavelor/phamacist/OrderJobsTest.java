/*
 * Drives the order and book-shop screens end to end against the stub backend. Each test starts
 * signed in and reaches its screen through the user tab. It then works the lists and dialogs and
 * checks three things: what the screen shows, the backend state (order status, member balance, the
 * orders list) and the requests the pay channel recorded. Private helpers wrap the repeated
 * navigation (orders, books, the pay page), the filter sheet and lookups of Robolectric's latest
 * dialog. materialDialog waits for a showing MaterialDialog before casting, so dialog buttons are
 * reached through it rather than through latest() directly.
 */
package com.quavelor.phamacist;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Backend;
import stubserver.OrderActions;
import unifypay.UnifyPayChannel;

/** O1-O4 and B1-B2: my orders, cancel, pay (balance and the pay channel), the result page, browse, search and buy books. */
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OrderJobsTest extends AppTestBase {
    /**
     * Titles of seeded orders. The tests pair ATTEND with order id 5001 and BOOKS with order id
     * 5003 when they read order status.
     */
    private static final String ATTEND = "2024年度继续教育报名";
    private static final String MEMBER_FEE = "2024年度学会会员费";
    private static final String BOOKS = "药事管理与法规 ×1";

    /**
     * Runs before each test, so every test starts from a signed-in member and can go straight to
     * the user tab.
     */
    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void myOrdersListsTheMembersOrdersByTab() {
        openOrders();
        // The 全部 tab lists all three of this member's orders but must not show another member's
        // name.
        assertTrue(shows(ATTEND) && shows(MEMBER_FEE) && shows(BOOKS));
        assertFalse(shows("李华"));
        assertTrue(shows("￥120") && shows("共2件商品"));
        // 未付款 keeps only the unpaid pair, ATTEND and BOOKS, and 已完成 keeps only the paid
        // MEMBER_FEE.
        click("未付款");
        assertTrue(shows(ATTEND) && shows(BOOKS));
        assertFalse(shows(MEMBER_FEE));
        click("已完成");
        assertTrue(shows(MEMBER_FEE));
        assertFalse(shows(ATTEND) || shows(BOOKS));
    }

    @Test
    public void cancellingAnUnpaidOrderDropsItFromTheUnpaidTab() {
        openOrders();
        click("未付款");
        // The delete icon on the ATTEND row opens a confirming MaterialDialog, and its positive
        // button cancels the order.
        click(listRowContaining(ATTEND).findViewById(R.id.com_order_list_item_iv_delete));
        materialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("取消成功", () -> sweetShows("取消成功"));
        // Status "1" is what the backend holds for a cancelled order. The unpaid tab then drops
        // that row at once while BOOKS stays.
        assertEquals("1", status("5001"));
        assertFalse(shows(ATTEND));
        assertTrue(shows(BOOKS));
        click("全部");
        assertTrue(shows(ATTEND));
        // Under 全部 the cancelled order still lists, but its pay button must no longer be visible.
        assertTrue(listRowContaining(ATTEND).findViewById(R.id.com_order_list_item_btn_pay).getVisibility() != View.VISIBLE);
    }

    @Test
    public void payingPartlyFromBalanceHandsTheRestToTheChannelAndFailsUntilItIsPaid() {
        openOrders();
        openPay(ATTEND);
        // The pay page shows the 120 yuan total and a balance of ￥50. The balance test later
        // confirms that starting balance: 50 − 45 leaves 5.
        assertTrue(shows("120元") && shows("2024年度继续教育报名费") && shows("￥50"));
        // The balance row's use icon opens an input dialog for how much balance to spend. Here 50
        // of the 120 is entered.
        click(view(R.id.com_payment_list_item7_iv_use));
        MaterialDialog input = materialDialog();
        input.getInputEditText().setText("50");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        click("立即支付");
        materialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the fail page", () -> "user/order/pay/fail".equals(route()));
        assertTrue(shows("支付失败!") && shows("YS202403020915005001"));
        List<UnifyPayChannel.PayRequest> sent = UnifyPayChannel.getRequests();
        assertEquals(1, sent.size());
        // Only the remainder goes to the channel, in fen: 120 − 50 = 70 yuan, sent as "7000".
        assertEquals("7000", sent.get(0).amount);
        // A failed channel payment leaves the order unpaid (status "0") and the balance still at
        // 50, so the amount entered is not deducted.
        assertEquals("0", status("5001"));
        assertEquals(50, OrderActions.balance(Backend.start(), "1001"));

        click("查看订单");
        waitUntil("my orders", () -> "user/order".equals(route()) && shows(ATTEND));
    }

    @Test
    public void anOrderThePayChannelReportsPaidEndsOnTheSuccessPageAndIsDone() {
        openOrders();
        openPay(ATTEND);
        click("支付宝");
        // leaving the app and coming back before paying asks nothing
        getInstrumentation().callActivityOnPause(activity);
        getInstrumentation().callActivityOnResume(activity);
        idle();
        assertFalse(dialogShows("您是否已经支付成功"));
        click("立即支付");
        MaterialDialog confirm = materialDialog();
        // With 支付宝 chosen and no balance used, the request carries payType "2" and the full 120
        // yuan as "12000" fen.
        assertEquals("2", UnifyPayChannel.getRequests().get(0).payType);
        assertEquals("12000", UnifyPayChannel.getRequests().get(0).amount);
        // The confirm button does not decide the outcome. Here the negative button still ends on
        // the success page because the channel was marked paid first. The book test presses the
        // same button without marking and ends on the fail page.
        markPaidInTheChannel("YS202403020915005001");
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        waitUntil("the success page", () -> "user/order/pay/success".equals(route()));
        assertTrue(shows("支付成功!") && shows("2024年度继续教育报名费"));
        // Status "2" is the completed state, which moves the order into 已完成 next to MEMBER_FEE.
        assertEquals("2", status("5001"));

        click("查看订单");
        waitUntil("my orders", () -> "user/order".equals(route()) && shows(ATTEND));
        click("已完成");
        assertTrue(shows(ATTEND) && shows(MEMBER_FEE));
    }

    @Test
    public void anOrderTheBalanceCoversCompletesWithoutThePayChannel() {
        openOrders();
        openPay(BOOKS);
        click(view(R.id.com_payment_list_item7_iv_use));
        MaterialDialog input = materialDialog();
        input.getInputEditText().setText("46");
        // 46 is refused although the balance is 50, so the cap here is the order's own total.
        // Paying 45 then covers it fully and leaves a balance of 50 − 45 = 5.
        assertFalse(input.getActionButton(DialogAction.POSITIVE).isEnabled());
        input.getInputEditText().setText("45");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        click("立即支付");
        // A fully balance-paid order shows a SweetAlert success instead of calling the channel.
        // Its confirm button returns to my orders.
        waitUntil("订单支付成功", () -> sweetShows("订单支付成功"));
        latest().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitUntil("my orders", () -> "user/order".equals(route()));
        assertTrue(UnifyPayChannel.getRequests().isEmpty());
        assertEquals("2", status("5003"));
        assertEquals(5, OrderActions.balance(Backend.start(), "1001"));
        click("未付款");
        assertFalse(shows(BOOKS));
    }

    @Test
    public void booksFilterByTypeAndBoughtStateAndShowTheirDetail() {
        openBooks();
        assertTrue(shows("药事管理与法规") && shows("临床药物治疗学") && shows("药店经营管理实务"));
        // A title-bar search for 治疗 narrows the list to one book. The view beside the search box
        // (its parent's second child) brings every book back.
        EditText search = titleBarOnTop().getCenterSearchEditText();
        search.setText("治疗");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the book searched by title", () -> !shows("药事管理与法规"));
        assertTrue(shows("临床药物治疗学"));
        click(((ViewGroup) search.getParent()).getChildAt(1));
        waitUntil("every book again", () -> shows("药事管理与法规") && shows("临床药物治疗学"));
        // Filters combine. Exam books plus 已购 leaves none of the exam books.
        filter("类型", "考试用书");
        waitUntil("exam books only", () -> !shows("临床药物治疗学"));
        assertTrue(shows("药事管理与法规") && shows("药学专业知识（一）"));
        filter("状态", "已购");
        waitUntil("no bought exam book", () -> !shows("药事管理与法规"));
        // The type header now reads the chosen 考试用书, so that label is tapped to reset the type to
        // 全部类型. 已购 stays set, leaving only the bought book.
        filter("考试用书", "全部类型");
        waitUntil("the bought book", () -> shows("执业药师继续教育读本"));
        assertFalse(shows("药学专业知识（一）"));

        click(listRowContaining("执业药师继续教育读本").findViewById(R.id.com_book_list_item_iv_photo));
        // The detail page shows the price with two decimals.
        assertEquals("￥32.50", ((TextView) view(R.id.com_book_detail_tv_price)).getText().toString());
        assertTrue(((TextView) view(R.id.com_book_detail_tv_intro)).getText().toString().contains("必修课程配套读本"));
        assertEquals("山东省执业药师协会", ((TextView) view(R.id.com_book_detail_tv_author)).getText().toString());
    }

    @Test
    public void buyingBooksOrdersThemAndPaysThroughTheChannel() {
        openBooks();
        // Checking a book selects one copy and the add icon raises it to two. With one copy of
        // another book the cart holds three books, totalling ￥164.
        click(listRowContaining("药学专业知识（一）").findViewById(R.id.com_book_list_item_iv_check_box));
        click(listRowContaining("药学专业知识（一）").findViewById(R.id.com_book_list_item_iv_add));
        click(listRowContaining("药店经营管理实务").findViewById(R.id.com_book_list_item_iv_check_box));
        assertEquals("￥164", ((TextView) view(R.id.com_book_action_tv_amount)).getText().toString());
        click("去结算");
        waitUntil("the pay page", () -> "user/book/fee/pay".equals(route()));
        assertTrue(shows("164元") && shows("购买书籍3本"));
        // 去结算 creates the order before any payment. The newest backend order is unpaid and lists
        // its items as "title ×count".
        JsonObject order = newestOrder();
        assertEquals("0", Backend.s(order, "OrderStatus"));
        assertEquals("[\"药学专业知识（一） ×2\",\"药店经营管理实务 ×1\"]", order.get("items").toString());

        click("立即支付");
        materialDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        waitUntil("the fail page", () -> "user/book/fee/pay/fail".equals(route()));
        assertTrue(shows("支付失败!") && shows(Backend.s(order, "merOrderId")));
        // The 164 yuan goes to the channel as "16400" fen.
        assertEquals("16400", UnifyPayChannel.getRequests().get(0).amount);
        // A leftover confirm dialog must not stay over the fail page.
        assertFalse("a dialog still covers the result page", anyDialogShowing());
        click("查看订单");
        waitUntil("my orders", () -> "user/order".equals(route()) && shows("药学专业知识（一） ×2"));
    }

    @Test
    public void bookOrdersNeedABookAndEnoughStock() {
        openBooks();
        // Checking out with no book selected is refused with a prompt.
        click("去结算");
        waitUntil("请至少选择一本书籍", () -> sweetShows("请至少选择一本书籍"));
        // The order count is recorded so the stock refusal below can be shown to create no order.
        int orders = Backend.start().list("order", "orders").size();
        click(listRowContaining("中华人民共和国药典").findViewById(R.id.com_book_list_item_iv_check_box));
        // Two copies of this book exceed its stock. The app stays on user/book and the orders list
        // keeps its size.
        click(listRowContaining("中华人民共和国药典").findViewById(R.id.com_book_list_item_iv_add));
        click("去结算");
        waitUntil("库存不足", () -> sweetShows("库存不足"));
        assertEquals("user/book", route());
        assertEquals(orders, Backend.start().list("order", "orders").size());
    }

    /**
     * Waits for the member's name on the user tab before tapping 我的订单, so the tap lands on a
     * loaded page.
     */
    private void openOrders() {
        openUserTab();
        waitForText("张明");
        click("我的订单");
        waitUntil("my orders", () -> "user/order".equals(route()) && shows(ATTEND));
    }

    private void openBooks() {
        openUserTab();
        waitForText("张明");
        click("药师书店");
        waitUntil("the books", () -> "user/book".equals(route()) && shows("药事管理与法规"));
    }

    /**
     * The row's own pay button opens the pay page. The wait ends once 立即支付 is on screen.
     */
    private void openPay(String order) {
        click(listRowContaining(order).findViewById(R.id.com_order_list_item_btn_pay));
        waitUntil("the pay page", () -> "user/order/pay".equals(route()) && shows("立即支付"));
    }

    /**
     * Opens a filter header, picks an option and confirms with 确定, in that order.
     */
    private void filter(String header, String choice) {
        click(header);
        click(choice);
        click("确定");
    }

    /**
     * Reads OrderStatus of the order whose id field matches, from the backend's current orders
     * list.
     */
    private String status(String orderId) {
        return Backend.s(Backend.find(Backend.start().list("order", "orders"), "id", orderId), "OrderStatus");
    }

    /**
     * The newest order is taken to be the last element of the backend list.
     */
    private JsonObject newestOrder() {
        return lastObject(Backend.start().list("order", "orders"));
    }

    private Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * ShadowDialog gives the most recently created dialog. Waiting until it is a showing
     * MaterialDialog keeps a click from hitting an older or not-yet-shown one.
     */
    private MaterialDialog materialDialog() {
        waitUntil("a dialog", () -> latest() instanceof MaterialDialog && latest().isShowing());
        return (MaterialDialog) latest();
    }

    /**
     * Only the latest dialog is checked, so a SweetAlert covered by a newer dialog does not count.
     */
    private boolean sweetShows(String text) {
        return latest() instanceof SweetAlertDialog && dialogShows(latest(), text);
    }

    /**
     * Scans every dialog shown so far, because latest() alone would miss an older one that is
     * still open.
     */
    private boolean anyDialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
