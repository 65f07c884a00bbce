/*
 * Robolectric UI tests that drive the member tab against a stub backend. Each test signs in, taps
 * rows by their visible text and checks the route string and shown text. It then reads the member
 * JSON the backend stored to confirm what the app sent. Picture uploads go through answerPicker,
 * which answers the chooser intent with a temporary PNG file and registers MediaProvider under the
 * "media" authority. The UserStore view model, taken from the activity, is shared state: tests
 * poll its submit data until an upload has been recorded before they leave a page. The helpers
 * walk the binding pages in a fixed order (binding, ID, basic, work), and each checks its route so
 * a test fails at the step that went wrong.
 */
package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.google.gson.JsonObject;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import stubserver.Backend;
import stubserver.CommonActions;

/** U1-U10 and C1: the user tab, profile, avatar, first-time binding, personal info, certificate change apply, membership card. */
@Config(qualifiers = "w360dp-h3000dp")
public class MemberJobsTest extends AppTestBase {
    /**
     * Base64 text that answerPicker decodes into the bytes of every picked file; only the file
     * name differs between picks.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==";

    @Test
    public void userTabShowsHeaderGridAndRowsThatOpenTheirScreens() {
        signIn();
        openUserTab();
        // The member's name shows only once the profile request has answered, so it serves as the
        // ready signal before the header and grid rows are checked.
        waitForText("张明");
        for (String text : new String[]{"欢迎您", "个人资料", "会员卡", "药师书店", "在线答题", "学分查询", "我的消息", "我的订单",
                "我的投稿", "发票抬头", "地址管理", "在线咨询", "投诉举报", "意见调查", "联系我们"}) {
            assertTrue(text, shows(text));
        }
        // The route is checked right after the click with no wait, so opening setup needs no
        // server round trip.
        click("设置");
        assertEquals("user/setup", route());
    }

    @Test
    public void headerOpensMyProfileWithItsSectionsAndCertificates() {
        signIn();
        openUserTab();
        waitForText("张明");
        click("个人资料");
        waitUntil("profile page", () -> "user/detail".equals(route()));
        // Waits for the ID number so the profile sections are filled before the loop checks them.
        waitForText("370102198503120038");
        for (String text : new String[]{"山东中医药大学", "本科", "药品零售企业", "山东省济南市历下区", "质量负责人", "2012-05-20",
                "[西药]-执业药师", "ZY20113700123", "[西药]-主管药师", "ZG20153700456"}) {
            assertTrue(text, shows(text));
        }
    }

    @Test
    public void avatarPictureIsUploadedKeptAndShown() throws IOException {
        signIn();
        openUserTab();
        waitForText("张明");
        click(view(R.id.com_user_header_iv_avatar));
        answerPicker("me.png");
        // The success dialog appears once the upload request has answered; the backend's stored
        // name is read only after that.
        waitForDialogText("上传成功");
        String stored = CommonActions.profile(Backend.start().memberById("1001")).get("headImage").getAsString();
        assertFalse(stored.isEmpty());
        UserStore user = ViewModelProviders.of(activity).get(UserStore.class);
        // Backend.url turns the stored relative name into a full address, and both the avatar
        // LiveData and the profile's headImage must hold that same address.
        assertEquals(Backend.start().url(stored), user.UserAvatarData.getValue());
        assertEquals(Backend.start().url(stored), user.UserProfileData.getValue().headImage);
        // Reading one byte proves the backend serves the uploaded file at that address.
        try (InputStream in = new URL(Backend.start().url(stored)).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void firstTimeBindingWithIdCardAndCertificateThenProfileShowsThem() {
        // A second member who has never bound an ID or certificate; for this member the profile
        // row leads to the binding page instead of the detail page.
        signInAs("13700137000", "112233");
        openUserTab();
        waitForText("王芳");
        click("个人资料");
        waitUntil("binding page", () -> "user/edit/cert".equals(route()));
        assertTrue(shows("未实名"));

        click("身份证");
        assertEquals("user/edit/cert/id", route());
        assertTrue(shows("370203199202150029"));
        // The row is found by the text it shows now, here the current name, and the second
        // argument is the text typed into the dialog.
        enterInInputDialog("王芳", "王小芳");
        assertTrue("the typed name is shown", shows("王小芳"));
        takeIdPhotos();
        assertTrue(shows("已实名"));

        click("执业药师证书");
        assertEquals("user/credit/zhiye/select", route());
        pickOptions("请选择", "西药");
        enterInInputDialog("执业证书编号", "ZY20193700555");
        pickDate("取得时间选择", 2019, 10, 20);
        enterInInputDialog("取得资格时所在单位", "山东省药品监督管理局");
        click("证件照");
        assertEquals("user/credit/zhiye/upload", route());
        click(shownView(R.id.com_upload_image_btn_upload));
        answerPicker("cert.png");
        UserStore user = ViewModelProviders.of(activity).get(UserStore.class);
        // Polls UserStore until the first practicing-certificate entry holds exactly one image, so
        // the upload has been recorded before the page is left.
        waitUntil("certificate photo", () -> user.UserProfileSubmitData.getValue().getZhiYeCertItem().getCertData().get(0).getImgs().size() == 1);
        titleBack();
        assertTrue(shows("已上传"));
        click("保存");
        assertEquals("user/edit/cert", route());
        assertTrue(shows("已绑定"));

        finishBinding();

        JsonObject m = Backend.start().memberById("1003");
        JsonObject p = CommonActions.profile(m);
        assertEquals("370203199202150029", p.get("idCardNumber").getAsString());
        assertEquals("王小芳", p.get("name").getAsString());
        // The stub backend stores uploads under names it prefixes by kind, idcard_ for ID photos
        // and cert_ for certificates, so the prefix shows each photo went to the right field.
        assertTrue(p.get("idCardNumber_Pic1").getAsString().startsWith("idcard_"));
        assertTrue(p.get("idCardNumber_Pic2").getAsString().startsWith("idcard_"));
        assertEquals("山东省青岛市市北区", p.get("praticAreaText").getAsString());
        JsonObject cert = m.getAsJsonArray("ZhiYeCert").get(0).getAsJsonObject();
        assertEquals("ZY20193700555", cert.get("cerNumber").getAsString());
        assertEquals("2019-10-20", cert.get("timeGet").getAsString());
        assertTrue(cert.getAsJsonArray("pictures").get(0).getAsString().startsWith("cert_"));

        // Once bound, the same profile row opens the detail page rather than the binding page.
        openUserTab();
        click("个人资料");
        waitUntil("profile page", () -> "user/detail".equals(route()));
        for (String text : new String[]{"王小芳", "370203199202150029", "女", "山东大学", "山东省青岛市市北区", "青岛百姓大药房",
                "[西药]-执业药师", "ZY20193700555"}) {
            assertTrue(text, shows(text));
        }
    }

    @Test
    public void editPersonalInfoSavesBasicThenWork() {
        signIn();
        openUserTab();
        waitForText("张明");
        click("个人资料");
        waitUntil("profile page", () -> "user/detail".equals(route()));
        click("编辑");
        waitUntil("edit choice", () -> "user/edit/select".equals(route()));
        click("人员信息");
        assertEquals("user/edit/basic", route());
        // The chosen education is sent as the code C4, not as its label, as the backend check
        // below shows.
        pickOptions("学历", "硕士研究生");
        click("下一步");
        enterInInputDialog("执业单位", "济南新华大药房");
        click("完成");
        waitUntil("back on the profile", () -> "user/detail".equals(route()) && shows("济南新华大药房"));
        assertTrue(shows("硕士研究生"));
        JsonObject p = CommonActions.profile(Backend.start().memberById("1001"));
        assertEquals("C4", p.get("education").getAsString());
        assertEquals("济南新华大药房", p.get("company").getAsString());
        // Saving the basic and work pages must leave the ID number untouched.
        assertEquals("370102198503120038", p.get("idCardNumber").getAsString());
    }

    @Test
    public void applyToChangeCertificatesIsHeldForReviewAndRefusesAnother() {
        signIn();
        openUserTab();
        waitForText("张明");
        openCertificateInfo();
        click("职称证书");
        assertEquals("user/credit/zhicheng/select", route());
        assertTrue(shows("主管药师"));
        // Index 1 because entry 0 is the member's existing title certificate.
        addTitleCertificate(1, "副主任药师", "中药", "FZR20233700088");
        assertEquals("user/cert/info", route());
        saveCertificates();

        JsonObject m = Backend.start().memberById("1001");
        JsonObject apply = m.getAsJsonObject("certApply");
        assertEquals(1, apply.getAsJsonArray("ZhiYeCert").size());
        assertEquals(2, apply.getAsJsonArray("ZhiChengCert").size());
        JsonObject added = apply.getAsJsonArray("ZhiChengCert").get(1).getAsJsonObject();
        // The picked title is stored as the code C4.
        assertEquals("C4", added.get("cerMark").getAsString());
        assertEquals("副主任药师", added.get("cerName").getAsString());
        assertEquals("中药", added.get("studyTypeText").getAsString());
        assertEquals(1, m.getAsJsonArray("ZhiChengCert").size());

        click("编辑");
        waitUntil("edit choice", () -> "user/edit/select".equals(route()));
        click("证书信息");
        waitForDialogText("证书信息正在审核中");
        assertEquals("user/edit/select", route());
    }

    @Test
    public void membershipCardShowsNumberExpiryAndFeeYears() {
        signIn();
        openUserTab();
        waitForText("张明");
        click("会员卡");
        // Waits for the card number so the page has loaded before the fields and fee years are
        // checked.
        waitUntil("card page", () -> "user/card".equals(route()) && shows("SDLPA20120520"));
        for (String text : new String[]{"姓名: 张明", "会员卡号: SDLPA20120520", "身份证号: 370102198503120038", "2025-12-31",
                "2023", "2024-01-10 09:12:00", "2025"}) {
            assertTrue(text, shows(text));
        }
    }

    @Test
    public void unboundMemberIsRefusedUntilIdAndCertificateAreGivenThenSavesTitleCertificatesOnly() {
        signInAs("13700137000", "112233");
        openUserTab();
        waitForText("王芳");
        click("会员卡");
        waitForDialogText("您未绑定信息");
        clickInDialog("好的");
        assertFalse(dialogShows("您未绑定信息"));
        click("我的订单");
        waitForDialogText("您未绑定信息");
        clickInDialog("好的");
        assertEquals("home", route());

        click("个人资料");
        waitUntil("binding page", () -> "user/edit/cert".equals(route()));
        click("下一步");
        // 下一步 on the binding page is refused while the ID section is empty.
        waitForDialogText("身份证信息必填");
        click("身份证");
        // Changing only the last digit breaks the ID check digit, so leaving the ID page is
        // refused and the route stays.
        enterInInputDialog("370203199202150029", "370203199202150020");
        titleBack();
        waitForDialogText("身份证号校验位错误");
        assertEquals("user/edit/cert/id", route());
        // With the number restored, the next check to fail is the missing front photo.
        enterInInputDialog("370203199202150020", "370203199202150029");
        titleBack();
        waitForDialogText("请上传身份证正面照");
        assertEquals("user/edit/cert/id", route());

        // bound with a title certificate only, then 证书信息 is saved with a title entry added and left by the back arrow
        clickInDialog("好的");
        takeIdPhotos();
        click("职称证书");
        // Index 0 because this member has no title certificate yet.
        addTitleCertificate(0, "主管药师", "西药", "ZG20213700321");
        finishBinding();
        openUserTab();
        openCertificateInfo();
        click("职称证书");
        // Adds a new title entry and leaves by the back arrow without filling it; the apply below
        // holds only the one filled certificate, so the blank entry is not kept.
        click(shownView(R.id.com_cert_select_action_btn_action));
        titleBack();
        saveCertificates();
        JsonObject apply = Backend.start().memberById("1003").getAsJsonObject("certApply");
        assertEquals(0, apply.getAsJsonArray("ZhiYeCert").size());
        assertEquals(1, apply.getAsJsonArray("ZhiChengCert").size());
        assertEquals("ZG20213700321", apply.getAsJsonArray("ZhiChengCert").get(0).getAsJsonObject().get("cerNumber").getAsString());
    }

    // ---- helpers ----

    /** On the ID page: takes both ID photos, then goes back to the binding page. */
    private void takeIdPhotos() {
        click("证件照片");
        assertEquals("user/edit/cert/id/upload", route());
        UserStore user = ViewModelProviders.of(activity).get(UserStore.class);
        click("+ 拍摄正面");
        answerPicker("front.png");
        // Index 0 of the ID images is the front photo and index 1 the back, and each upload is
        // awaited before the next tap.
        waitUntil("front ID photo", () -> !user.UserProfileSubmitData.getValue().getIDCardImages().get(0).isEmpty());
        click("+ 拍摄反面");
        answerPicker("back.png");
        waitUntil("both ID photos", () -> !user.UserProfileSubmitData.getValue().getIDCardImages().get(1).isEmpty());
        // Two backs: from the upload page to the ID page, where 已拍照 shows, then to the binding
        // page.
        titleBack();
        waitForText("已拍照");
        titleBack();
        assertEquals("user/edit/cert", route());
    }

    /** From the binding page: the basic and the work page, then 完成 back home. */
    private void finishBinding() {
        click("下一步");
        assertEquals("user/edit/basic", route());
        pickOptions("性别", "女");
        enterInInputDialog("毕业学校", "山东大学");
        click("下一步");
        assertEquals("user/edit/work", route());
        pickOptions("执业地区", "山东省", "青岛市", "市北区");
        enterInInputDialog("执业单位", "青岛百姓大药房");
        click("完成");
        // Also waits until the locally stored ID number has 18 characters, which shows the binding
        // was saved on the device as well.
        waitUntil("home after the binding", () -> "home".equals(route()) && MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).length() == 18);
    }

    /** From the user tab: 个人资料, 编辑, 证书信息. */
    private void openCertificateInfo() {
        click("个人资料");
        waitUntil("profile page", () -> "user/detail".equals(route()));
        click("编辑");
        waitUntil("edit choice", () -> "user/edit/select".equals(route()));
        click("证书信息");
        waitUntil("certificate page", () -> "user/cert/info".equals(route()));
    }

    /** On the title certificate page: 添加职称证书, fills the new entry (the index-th) with its photo, then 保存. */
    private void addTitleCertificate(int index, String title, String kind, String number) {
        click(shownView(R.id.com_cert_select_action_btn_action));
        // Earlier entries carry the same labels, so the last exact match is the row of the entry
        // just added.
        click(findLastExactly("职称证书"));
        pickInShownPicker(title);
        click(findLastExactly("职称类别"));
        pickInShownPicker(kind);
        enterInInputDialog("职称证书编号", number);
        pickDate("取得时间选择", 2023, 6, 30);
        enterInInputDialog("取得资格时所在单位", "山东省卫生健康委员会");
        click("未上传");
        assertEquals("user/credit/zhicheng/upload", route());
        click(shownView(R.id.com_upload_image_btn_upload));
        answerPicker("title.png");
        UserStore user = ViewModelProviders.of(activity).get(UserStore.class);
        // index picks the entry just added; the wait ends once its first certificate data holds
        // one image.
        waitUntil("title photo", () -> user.UserProfileSubmitData.getValue().getZhiChengCertItem().get(index).getCertData().get(0).getImgs().size() == 1);
        titleBack();
        click("保存");
    }

    /** On the certificate page: 保存, then 好的 on 保存成功 back to the profile. */
    private void saveCertificates() {
        click("保存");
        waitForDialogText("保存成功");
        clickInDialog("好的");
        assertEquals("user/detail", route());
    }

    /** Answers the picture chooser that MainActivity.openUpload started with a small PNG file. */
    private void answerPicker(String name) {
        // Takes the pending started-for-result activity, which must be the chooser the upload
        // started.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file;
        try {
            // A new temporary directory per call keeps same-named picks from clashing.
            file = new File(Files.createTempDirectory("pick").toFile(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(PNG, Base64.DEFAULT));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The provider is registered before the result is delivered, so any media lookup the app
        // makes while handling the picked file is answered.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private <T extends View> T shownView(int id) {
        List<View> found = views(v -> v.getId() == id);
        if (found.isEmpty()) {
            fail("no shown view " + activity.getResources().getResourceEntryName(id) + " on " + route());
        }
        // Takes the last of the matches views() returns when several views share the id.
        @SuppressWarnings("unchecked") T v = (T) found.get(found.size() - 1);
        return v;
    }

    /** The left button of the shown title bar. */
    private void titleBack() {
        click(titleBarOnTop().getLeftImageButton());
    }

    private void pickDate(String rowText, int year, int month, int day) {
        click(rowText);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 is passed as 5.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Media store of the test device: knows no row for a picked file, keeps the camera's placeholder. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // An empty cursor with the asked-for columns, so a query about a picked file finds no
            // row.
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert gets id 1 appended to the given uri.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
