/*
 * Robolectric tests that drive the app's apply tab and the user tab's invoice-title and address
 * pages through their screens, then check what reached the Backend's lists and the
 * UnifyPayChannel's captured requests. Each test signs in and moves by clicking visible labels or
 * view ids. After each step it waits until the current route and some expected text both appear,
 * so later clicks hit the new screen. Fee payments pass from the fee page through the invoice
 * "…/select" pages to the pay page. They end either in a success dialog when the balance covers
 * the total, or in a channel request whose outcome confirmPaid answers. The private helpers at the
 * end build these paths and read member 1001's records back.
 */
package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import stubserver.Backend;
import stubserver.OrderActions;
import unifypay.UnifyPayChannel;

/** P1-P7 (apply tab: sign-up and membership fees with their orders, credit transfers) and I1-I5 (invoice titles, addresses). */
@Config(qualifiers = "w411dp-h1400dp-xxhdpi")
public class ApplyJobsTest extends AppTestBase {
    /**
     * Taken from the clock when the class loads, so the year-dependent assertions follow the
     * current year; NEXT_YEAR is simply one more, giving a second distinct year for the two-row
     * sign-up.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    private static final String NEXT_YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
    private static final String ADDRESS = "张明 山东省 济南市 历下区 13800138000 泉城路88号3单元501";
    /**
     * Base64 text that attachPhoto decodes and writes to a temporary file as the uploaded proof
     * photo.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so each photo file
     * written by attachPhoto is gone after its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void signUpShowsTheFeesComputedForEachYearAndABalanceThatCoversThemPaysAlone() {
        openSignUp();
        fillYear(0, YEAR, "8", "包含");
        click("继续添加");
        fillYear(1, NEXT_YEAR, "5", "不包含");
        submitSignUp();
        // 8 credits x 10 + textbook 40 = 120; 5 x 10 = 50; this year's membership 100 is still unpaid
        assertTrue(showsExactly("100元") && showsExactly("80元") && showsExactly("40元") && showsExactly("120元") && showsExactly("50元"));
        assertEquals("270元", ((TextView) view(R.id.com_payment_action1_tv_main_total)).getText().toString());
        assertTrue(showsExactly(NEXT_YEAR) && showsExactly("教材邮寄地址"));

        // Raises member 1001's balance to 300 so that it alone can pay the 270 total; spending 270
        // of it leaves the 30 asserted at the end.
        Backend.find(Backend.start().list("order", "balances"), "memberId", "1001").addProperty("amount", 300);
        chooseInvoicesAndAddresses();
        click(view(R.id.com_payment_action1_btn_pay));
        waitUntil("the pay page", () -> "apply/attend/fee/pay".equals(route()) && showsExactly("￥300"));
        // Using 270 covers the whole amount, so no channel request is made and success is reported
        // directly, which the empty request list below confirms.
        enterInInputDialog(view(R.id.com_payment_list_item7_iv_use), "270");
        assertTrue(showsExactly("￥270"));
        click(view(R.id.com_payment_action2_btn_pay));
        waitForDialogText("订单支付成功");
        clickInDialog("好的");
        waitUntil("my orders", () -> "user/order".equals(route()) && shows("继续教育报名"));
        assertTrue(UnifyPayChannel.getRequests().isEmpty());
        assertEquals(30, OrderActions.balance(Backend.start(), "1001"));
        assertEquals(OrderActions.PAID, lastObject(Backend.start().list("order", "orders")).get("OrderStatus").getAsString());
        assertTrue(paidYears().contains(YEAR));
    }

    @Test
    public void signUpTakesTheChosenInvoicesAndAddressesAndItsOrderIsPaid() {
        // One year of 8 credits with textbook makes 120, plus this year's 100 membership fee,
        // giving the 220 total asserted below.
        signUpOneYear("包含");
        chooseInvoicesAndAddresses();
        assertTrue(showsExactly("个人-张明 " + ADDRESS) && showsExactly("电子普通发票 单位-济南仁和大药房有限公司 无需邮寄"));
        click(view(R.id.com_payment_action1_btn_pay));
        waitUntil("the pay page", () -> "apply/attend/fee/pay".equals(route()) && shows("银联闪付"));
        assertTrue(showsExactly("220元") && showsExactly("￥50"));
        // Of the 50 balance shown, 30 is used; 220 − 30 = 190 goes to the channel, which the
        // request records as "19000" (190 × 100), and 50 − 30 leaves the balance of 20.
        enterInInputDialog(view(R.id.com_payment_list_item7_iv_use), "30");
        assertTrue(showsExactly("￥30"));
        click(view(R.id.com_payment_action2_btn_pay));
        String merOrderId = confirmPaid(true);
        waitUntil("the success page", () -> "apply/attend/fee/pay/success".equals(route()) && shows("支付成功!"));
        assertTrue(shows(merOrderId));
        assertEquals("19000", last(UnifyPayChannel.getRequests()).amount);
        assertEquals(20, OrderActions.balance(Backend.start(), "1001"));
        JsonObject order = OrderActions.order(Backend.start(), merOrderId);
        assertEquals(OrderActions.PAID, order.get("OrderStatus").getAsString());
        JsonObject attend = lastObject(Backend.start().list("course", "attends"));
        assertEquals(YEAR, attend.get("forYear").getAsString());
        assertEquals("8", attend.get("needCredits").getAsString());
        assertTrue(paidYears().contains(YEAR));
        click("查看订单");
        waitUntil("my orders", () -> "user/order".equals(route()) && shows("继续教育报名"));
    }

    @Test
    public void membershipFeeIsPaidWithAPickedInvoiceAndAddress() {
        applyTab();
        click("我要缴费");
        waitUntil("the fee page", () -> "apply/member/fee".equals(route()) && showsExactly(YEAR));
        clickExactly("发票及邮寄地址信息");
        pickInvoiceAndAddress("张明", true);
        assertTrue(showsExactly("个人-张明 " + ADDRESS));
        click(view(R.id.com_payment_action2_btn_pay));
        // The membership fee alone is 100.0, which the channel request below records as "10000".
        waitUntil("the pay page", () -> "apply/member/fee/pay".equals(route()) && shows("100.0元"));
        assertTrue(showsExactly(YEAR + "年度会员费"));
        click(view(R.id.com_payment_action2_btn_pay));
        String merOrderId = confirmPaid(true);
        waitUntil("the success page", () -> "apply/member/fee/pay/success".equals(route()) && shows("支付成功!"));
        assertEquals("10000", last(UnifyPayChannel.getRequests()).amount);
        assertTrue(paidYears().contains(YEAR));
        JsonObject record = lastObject(Backend.start().list("apply", "memberFeeOrders"));
        assertEquals(merOrderId, record.get("merOrderId").getAsString());
        // The stored invoice carries the id of the mailing address picked in
        // pickInvoiceAndAddress, confirming that the mail choice reached the order record.
        assertEquals("6001", record.getAsJsonObject("memberInvoice").get("addressId").getAsString());
    }

    @Test
    public void creditTransferListShowsStatusAndTheRejectionReason() {
        openCredits();
        // The seeded registrations cover all three review states, and only the rejected one offers
        // the reason link clicked below.
        assertTrue(showsExactly("审核未通过") && showsExactly("待审核") && showsExactly("审核通过"));
        assertTrue(showsExactly("自修") && showsExactly("2024"));
        click("查看原因");
        waitForDialogTextAndClose("学分证明照片不清晰，请重新上传原件照片");
    }

    @Test
    public void outOfProvinceCreditsAreRegisteredWithAPhotoWhereAllowed() throws Exception {
        openCredits();
        click("自修学分登记");
        // A self-study registration is refused because one is already awaiting review in the
        // seeded data, while the out-of-province one is still allowed.
        waitForDialogTextAndClose("您有一条自修学分登记正在审核中");
        click("外省学分登记");
        waitUntil("the form", () -> "apply/credit/add".equals(route()) && shows("外省学分登记"));
        pickOptions(findExactly("年份", 0), YEAR);
        pickOptions(findExactly("省份", 0), "江苏省");
        enterInInputDialog(findExactly("培训机构", 0), "江苏省药学会");
        pickOptions(findExactly("选择学分", 0), "12");
        enterInInputDialog(findExactly("填写继续教育培训内容", 0), "药物警戒与不良反应监测");
        enterInInputDialog(findExactly("备注", 0), "联系人张明 13800138000");
        attachPhoto();
        // The right text of the top title bar submits the form; the same pattern confirms the
        // sign-up and invoice pages.
        click(titleBarOnTop().getRightTextView());
        waitUntil("the list again", () -> "apply/credit".equals(route()) && showsExactly("12"));
        // The new registration is read from index 0, so this relies on the list putting it first.
        JsonObject c = Backend.start().list("apply", "credits").get(0).getAsJsonObject();
        assertEquals("外省", c.get("creditsType").getAsString());
        assertEquals("江苏省", c.get("province").getAsString());
        assertEquals("-1", c.get("auditingType").getAsString());
        assertEquals(1, c.getAsJsonArray("provePics").size());
        // With the new out-of-province record now under review, a second one of that kind is
        // refused with the matching message.
        click("外省学分登记");
        waitForDialogTextAndClose("您有一条外省学分登记正在审核中");
    }

    @Test
    public void rejectedRegistrationIsFixedAndSentForReviewAgain() throws Exception {
        openCredits();
        click("修改");
        waitUntil("the edit form", () -> "apply/credit/edit".equals(route()) && shows("药学服务与合理用药"));
        assertTrue(showsExactly("江苏省") && showsExactly("6"));
        enterInInputDialog(findExactly("药学服务与合理用药", 0), "药学服务与合理用药（补充原件）");
        attachPhoto();
        click(titleBarOnTop().getRightTextView());
        // Waiting until the rejected status disappears shows the list reloaded after the
        // resubmission.
        waitUntil("the list again", () -> "apply/credit".equals(route()) && !shows("审核未通过"));
        // The edited record keeps its id, so the update changed the existing entry rather than
        // adding one; it comes back with the same auditingType as a fresh registration in the test
        // above.
        JsonObject c = Backend.find(Backend.start().list("apply", "credits"), "id", "7001");
        assertEquals("-1", c.get("auditingType").getAsString());
        assertEquals("药学服务与合理用药（补充原件）", c.get("content").getAsString());
        assertEquals(1, c.getAsJsonArray("provePics").size());
    }

    @Test
    public void invoiceTitlesAreAddedForAPersonAndACompany() {
        openInvoices();
        click("新增抬头");
        clickExactly("个人");
        typeIntoFieldWithHint("请输入抬头名称", "张明（个人）");
        click("设为默认");
        clickButton("添加");
        waitUntil("the list", () -> "user/invoice".equals(route()) && shows("张明（个人）"));
        click("新增抬头");
        typeIntoFieldWithHint("请输入抬头名称", "青岛海川医药有限公司");
        typeIntoFieldWithHint("请输入纳税人识别号", "91370202MA3D4Y7K2B");
        typeIntoFieldWithHint("请输入企业注册地址", "青岛市市南区香港中路10号");
        typeIntoFieldWithHint("请输入企业电话号码", "0532-85012345");
        typeIntoFieldWithHint("请输入企业开户银行", "中国银行青岛分行");
        typeIntoFieldWithHint("请输入企业银行账号", "237012345678");
        clickButton("添加");
        waitUntil("the list", () -> "user/invoice".equals(route()) && shows("青岛海川医药有限公司"));
        JsonObject person = invoice("张明（个人）");
        assertEquals("0", person.get("type").getAsString());
        assertEquals("1", person.get("IsDefault").getAsString());
        // After the new title is marked default, the older personal title reads IsDefault 0.
        assertEquals("0", invoice("张明").get("IsDefault").getAsString());
        assertEquals("91370202MA3D4Y7K2B", invoice("青岛海川医药有限公司").get("DutyParagraph").getAsString());
    }

    @Test
    public void invoiceTitlesAreEditedAndDeleted() {
        openInvoices();
        click("济南仁和大药房有限公司");
        waitUntil("the edit form", () -> "user/invoice/edit".equals(route()));
        typeIntoFieldWithHint("请输入抬头名称", "济南仁和大药房连锁有限公司");
        clickButton("确认修改");
        waitUntil("the list", () -> "user/invoice".equals(route()) && shows("济南仁和大药房连锁有限公司"));
        // Only the title name was retyped, so the bank number surviving the edit shows that the
        // untouched fields are sent back unchanged.
        assertEquals("1602003109200123456", invoice("济南仁和大药房连锁有限公司").get("BankNumber").getAsString());
        clickExactly("张明");
        waitUntil("the edit form", () -> "user/invoice/edit".equals(route()));
        clickButton("删除");
        waitUntil("the list", () -> "user/invoice".equals(route()) && !showsExactly("张明"));
        assertNull(invoice("张明"));
    }

    @Test
    public void addressesAreAddedEditedAndDeletedWithTheRegionPicker() {
        openAddresses();
        clickButton("新增地址");
        waitUntil("the add form", () -> "user/address/add".equals(route()));
        typeIntoFieldWithHint("请输入收件人姓名", "王丽");
        typeIntoFieldWithHint("请输入收件人联系电话", "13700137000");
        typeIntoFieldWithHint("请输入邮政编码信息", "210001");
        tapAndType("请输入详细地址信息", "夫子庙路1号");
        pickOptions(find("请选择所在地区"), "江苏省", "南京市", "秦淮区");
        clickButton("新增地址");
        waitUntil("the list", () -> "user/address".equals(route()) && shows("夫子庙路1号"));
        JsonObject added = address("夫子庙路1号");
        // The code stored matches the three levels picked in the region picker; the edit below
        // changes only the street, and its stored code stays that of the original region.
        assertEquals("320104", added.get("RegionCode").getAsString());
        click("泉城路88号3单元501");
        waitUntil("the edit form", () -> "user/address/edit".equals(route()) && shows("山东省 济南市 历下区"));
        tapAndType("请输入详细地址信息", "泉城路99号");
        clickButton("确认修改");
        waitUntil("the list", () -> "user/address".equals(route()) && shows("泉城路99号"));
        assertEquals("370102", address("泉城路99号").get("RegionCode").getAsString());
        click("夫子庙路1号");
        waitUntil("the edit form", () -> "user/address/edit".equals(route()));
        clickButton("删除");
        waitUntil("the list", () -> "user/address".equals(route()) && !shows("夫子庙路1号"));
        assertNull(address("夫子庙路1号"));
        // quotes in what is typed reach the server as typed
        click("泉城路99号");
        waitUntil("the edit form", () -> "user/address/edit".equals(route()));
        tapAndType("请输入详细地址信息", "泉城路99号\"银座\"");
        clickButton("确认修改");
        waitUntil("the list", () -> "user/address".equals(route()) && shows("泉城路99号\"银座\""));
        assertEquals("370102", address("泉城路99号\"银座\"").get("RegionCode").getAsString());
    }

    // ---- rules and refusals ----

    @Test
    public void signUpRefusesUnpickedRepeatedAndTakenYearsAndChargesNoTextbookLeftOut() {
        openSignUp();
        // Submitting before any year is picked is refused with a message that names the row.
        submitSignUp("请选择第1条的年份");
        fillYear(0, "2025", "6", "包含");
        // 2025 is refused as already signed up in the seeded data, so the form must not accept a
        // year that the member already has.
        submitSignUp("2025年度已报名");
        fillYear(0, YEAR, "6", "包含");
        click("继续添加");
        fillYear(1, YEAR, "3", "不包含");
        // Two rows with the same year are refused even though neither year was taken before.
        submitSignUp("年度重复报名");
        // Going back and reopening gives a fresh form, clearing the rows that the refusals left
        // behind.
        back();
        click("我要报名缴费");
        waitUntil("the sign-up form", () -> "apply/attend".equals(route()) && shows("继续添加"));
        fillYear(0, YEAR, "6", "不包含");
        submitSignUp();
        // Leaving the textbook out removes both the fee row and the mailing-address row; the total
        // is 6 × 10 + 100 membership = 160.
        assertFalse(showsExactly("教材费") || showsExactly("教材邮寄地址"));
        assertEquals("160元", ((TextView) view(R.id.com_payment_action1_tv_main_total)).getText().toString());
    }

    @Test
    public void signUpOrderNeedsInvoicesFitForTheirKindAndStaysUnpaidUntilPaid() {
        signUpOneYear("不包含");
        click(view(R.id.com_payment_action1_btn_pay));
        // Paying is refused while the membership invoice is empty, which comes first among the
        // checks on the fee page.
        waitForDialogTextAndClose("会员费发票信息不能为空");
        clickExactly("会员费发票");
        pickInvoiceAndAddress("张明", false);
        clickExactly("培训、教材费发票");
        waitUntil("the invoice page", () -> "apply/attend/fee/train/select".equals(route()));
        // Choosing paper opens an AlertDialog that is closed through its negative button; paper
        // stays chosen, and paying is then refused below because the chosen title is a personal
        // one.
        click(view(R.id.com_payment_select_item1_btn_paper));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        pickInvoiceAndAddress("张明", false);
        click(view(R.id.com_payment_action1_btn_pay));
        waitForDialogTextAndClose("纸质专用发票只能开具给单位抬头");
        clickExactly("培训、教材费发票");
        waitUntil("the invoice page", () -> "apply/attend/fee/train/select".equals(route()));
        // Switching to an electronic invoice is enough for a personal title, so this time the pay
        // button goes through to the pay page.
        click(view(R.id.com_payment_select_item1_btn_elect));
        click(titleBarOnTop().getRightTextView());
        click(view(R.id.com_payment_action1_btn_pay));
        waitUntil("the pay page", () -> "apply/attend/fee/pay".equals(route()) && shows("银联闪付"));
        click(view(R.id.com_payment_action2_btn_pay));
        // The channel is not marked paid, so answering the question leads to the fail page, and
        // both the order and the member's paid years stay unchanged.
        String merOrderId = confirmPaid(false);
        waitUntil("the fail page", () -> "apply/attend/fee/pay/fail".equals(route()) && shows("支付失败!"));
        assertEquals(OrderActions.UNPAID, OrderActions.order(Backend.start(), merOrderId).get("OrderStatus").getAsString());
        assertFalse(paidYears().contains(YEAR));
    }

    @Test
    public void membershipFeeNeedsAnInvoiceAndAnUnpaidYear() {
        applyTab();
        click("我要缴费");
        waitUntil("the fee page", () -> "apply/member/fee".equals(route()) && showsExactly(YEAR));
        // With no invoice chosen, the fee page refuses before any year check.
        click(view(R.id.com_payment_action2_btn_pay));
        waitForDialogTextAndClose("发票信息不能为空");
        pickOptions(findExactly("年份", 0), "2025");
        clickExactly("发票及邮寄地址信息");
        pickInvoiceAndAddress("济南仁和大药房有限公司", false);
        click(view(R.id.com_payment_action2_btn_pay));
        // 2025 is already paid in the seeded data, so the refusal comes after the invoice check,
        // and no membership order is recorded.
        waitForDialogTextAndClose("2025年度会费已缴纳");
        assertEquals(0, Backend.start().list("apply", "memberFeeOrders").size());
    }

    @Test
    public void invoiceAndAddressFormsAreCheckedByTheServer() {
        openInvoices();
        click("新增抬头");
        for (String[] f : new String[][]{{"请输入抬头名称", "某某药店"}, {"请输入纳税人识别号", "123"}, {"请输入企业注册地址", "济南"},
                {"请输入企业电话号码", "0531-1234567"}, {"请输入企业开户银行", "农行"}, {"请输入企业银行账号", "6228"}}) {
            typeIntoFieldWithHint(f[0], f[1]);
        }
        clickButton("添加");
        // The tax number "123" is refused by the server, and the title is not added.
        waitForDialogTextAndClose("税号格式不正确");
        // Two backs leave the add form and the title list to return to the user tab, where the
        // address row is opened.
        back();
        back();
        openUserTabRow("地址管理");
        waitUntil("the addresses", () -> "user/address".equals(route()));
        clickButton("新增地址");
        waitUntil("the add form", () -> "user/address/add".equals(route()));
        typeIntoFieldWithHint("请输入收件人姓名", "王丽");
        typeIntoFieldWithHint("请输入收件人联系电话", "12345");
        typeIntoFieldWithHint("请输入详细地址信息", "夫子庙路1号");
        clickButton("新增地址");
        // The phone "12345" is refused first; after a valid phone, the missing region is refused,
        // so nothing is stored.
        waitForDialogTextAndClose("联系电话格式不正确");
        typeIntoFieldWithHint("请输入收件人联系电话", "13700137000");
        clickButton("新增地址");
        waitForDialogTextAndClose("请选择所在地区");
        assertNull(address("夫子庙路1号"));
    }

    // ---- paths ----

    private void applyTab() {
        signIn();
        selectHomeTab(R.id.ic_home_bottom_apply);
        waitForText("学分转入登记");
    }

    private void openSignUp() {
        applyTab();
        click("我要报名缴费");
        waitUntil("the sign-up form", () -> "apply/attend".equals(route()) && shows("继续添加"));
    }

    private void signUpOneYear(String textbook) {
        openSignUp();
        fillYear(0, YEAR, "8", textbook);
        submitSignUp();
    }

    /**
     * Each row's three pickers are found by label and by row index, so rows added with "继续添加" are
     * filled by passing 1, 2, and so on.
     */
    private void fillYear(int row, String year, String credits, String textbook) {
        pickOptions(findExactly("年份", row), year);
        pickOptions(findExactly("学分", row), credits);
        pickOptions(findExactly("教材", row), textbook);
    }

    /**
     * Submits a form that should pass and waits for the fee page; the overload below instead
     * expects a refusal dialog, which it waits for and closes.
     */
    private void submitSignUp() {
        click(titleBarOnTop().getRightTextView());
        waitUntil("the fee page", () -> "apply/attend/fee".equals(route()) && shows("培训、教材费发票"));
    }

    private void submitSignUp(String refusal) {
        click(titleBarOnTop().getRightTextView());
        waitForDialogTextAndClose(refusal);
    }

    /** On the fee page: the membership invoice with mailing, the training invoice of the company, the textbook address. */
    private void chooseInvoicesAndAddresses() {
        clickExactly("会员费发票");
        pickInvoiceAndAddress("张明", true);
        clickExactly("培训、教材费发票");
        pickInvoiceAndAddress("济南仁和大药房有限公司", false);
        clickExactly("教材邮寄地址");
        waitUntil("the address list", () -> "apply/attend/fee/material/address".equals(route()) && shows("泉城路88号3单元501"));
        click("泉城路88号3单元501");
        waitUntil("the fee page", () -> "apply/attend/fee".equals(route()) && showsExactly(ADDRESS));
    }

    /** On an invoice page (…/select): picks the invoice title, and the address when it is to be mailed, then 确定. */
    private void pickInvoiceAndAddress(String title, boolean mail) {
        // The route is captured before leaving, so the title and address pages can later be
        // checked as returned from by comparing with this exact value.
        String select = route();
        waitUntil("the invoice page", () -> select.endsWith("/select") && shows("选择发票抬头"));
        click("选择发票抬头");
        waitUntil("the invoice titles", () -> route().endsWith("/invoice") && shows(title));
        clickExactly(title);
        waitUntil("the invoice page", () -> select.equals(route()));
        if (mail) {
            clickExactly("需要邮寄");
            waitUntil("the addresses", () -> route().endsWith("/address") && shows("泉城路88号3单元501"));
            click("泉城路88号3单元501");
            waitUntil("the invoice page", () -> select.equals(route()));
        }
        // The fee page's route is worked out from the select route, e.g.
        // "apply/attend/fee/train/select" → "apply/attend/fee/train" → ends with "/train" →
        // "apply/attend/fee"; a parent not ending in "/member" or "/train" is used as it stands.
        String back = select.substring(0, select.lastIndexOf('/'));
        String fee = back.endsWith("/member") || back.endsWith("/train") ? back.substring(0, back.lastIndexOf('/')) : back;
        click(titleBarOnTop().getRightTextView());
        waitUntil("the fee page", () -> fee.equals(route()));
    }

    /** Answers the pay channel's return: the user says 已支付 (paying in the channel first when paid). */
    private String confirmPaid(boolean paid) {
        waitUntil("the pay question", () -> dialogShows("您是否已经支付成功?"));
        // The order id is read from the newest channel request, made when the pay button was
        // pressed, and returned so callers can find the order.
        String merOrderId = last(UnifyPayChannel.getRequests()).merOrderId;
        if (paid) {
            // Marking the order paid in the channel has to happen before the positive answer,
            // because the answer leads the app to check the outcome, and the success or fail page
            // depends on it.
            markPaidInTheChannel(merOrderId);
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the main looper run the work queued by the click before the caller starts waiting
        // for the next page.
        idle();
        return merOrderId;
    }

    private void openCredits() {
        applyTab();
        click("我要登记");
        waitUntil("the registrations", () -> "apply/credit".equals(route()) && shows("审核通过"));
    }

    /** Picks a small PNG in the chooser that the upload tile opens. */
    private void attachPhoto() throws Exception {
        File png = new File(tmp.newFolder(), "proof.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        // Any query of the MediaStore images URI gets a cursor with no rows (moveToFirst false,
        // isAfterLast already true) and a close that does nothing.
        shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public boolean isAfterLast() {
                return true;
            }

            @Override
            public void close() {
            }
        });
        click(view(R.id.com_credit_form_item3_upload));
        // The upload tile starts an activity for a result; its intent is answered with RESULT_OK
        // and the temporary file's URI, as if the user had picked that file.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
    }

    private void openInvoices() {
        signIn();
        openUserTabRow("发票抬头");
        waitUntil("the invoice titles", () -> "user/invoice".equals(route()) && shows("济南仁和大药房有限公司"));
    }

    private void openAddresses() {
        signIn();
        openUserTabRow("地址管理");
        waitUntil("the addresses", () -> "user/address".equals(route()) && shows("泉城路88号3单元501"));
    }

    /** Taps the field with this hint where it shows, and types into the field that the tap focused. */
    private void tapAndType(String hint, String text) {
        // The tap goes to the first EditText with this hint, and the focus check that follows
        // confirms the touch really landed on a field with that same hint before text is set.
        tapAt(views(v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))).get(0));
        View field = root().findFocus();
        assertTrue("the tap reached no field " + hint, field instanceof EditText && hint.equals(String.valueOf(((EditText) field).getHint())));
        ((EditText) field).setText(text);
        idle();
    }

    // ---- stand-in state ----

    private List<String> paidYears() {
        List<String> years = new ArrayList<>();
        for (JsonElement e : Backend.start().memberById("1001").getAsJsonArray("memberFees")) {
            years.add(e.getAsJsonObject().get("memberYear").getAsString());
        }
        return years;
    }

    /**
     * Finds a title by its UserName; the tests expect null once the title has been deleted.
     */
    private JsonObject invoice(String name) {
        return Backend.find(Backend.start().list("apply", "invoices"), "UserName", name);
    }

    /**
     * Finds an address by its exact DetailedAddress text; the tests expect null when nothing with
     * that text was stored or it was deleted.
     */
    private JsonObject address(String detail) {
        return Backend.find(Backend.start().list("apply", "addresses"), "DetailedAddress", detail);
    }

    /**
     * Returns the newest element; an empty list makes get(-1) throw, so this is only called after
     * a request or record must exist.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
