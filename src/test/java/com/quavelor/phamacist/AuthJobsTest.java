/*
 * Drives the app's sign-in screens through the shared base-class helpers and checks each outcome
 * three ways: the route the app lands on, the values it keeps in MMKVUtil, and the member records
 * in the stubserver Backend. Every flow except the password change starts on the user tab and
 * reaches the login route by tapping the avatar. It then types into fields by resource id and
 * clicks buttons or visible texts. Registration, password reset and mobile binding each need an
 * SMS code, which waitForSms reads from the Backend once the screen shows its resend countdown.
 */
package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quavelor.phamacist.Utils.MMKVUtil;

import org.junit.Test;

import stubserver.Backend;

/** A1-A5: log in, bind a mobile, register, reset a forgotten password, change the password. */
public class AuthJobsTest extends AppTestBase {

    @Test
    public void logInFromTheUserTabLoadsTheProfile() {
        openLoginFromUserTab();
        logInOnLoginScreen(MOBILE, PASSWORD);
        // Waits for both the stored login flag and the home route, so the profile values read
        // below come from a login that has finished.
        waitUntil("signed in at home", () -> MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN) && "home".equals(route()));
        assertEquals("1001", MMKVUtil.getString(MMKVUtil.KEYS.USER_DB_ID));
        assertEquals("370102198503120038", MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum));
        openUserTab();
        waitForText("张明");
    }

    @Test
    public void loginRefusesEmptyMobileAndWrongPassword() {
        openUserTab();
        // Without a login, tapping the settings row at the end of the list must lead to the login
        // route instead of settings.
        scrollLists(true);
        click("设置");
        assertEquals("user/auth/login", route());
        back();
        assertEquals("home", route());
        // Brings the lists back to the top before openLoginFromUserTab taps the header avatar.
        scrollLists(false);
        openLoginFromUserTab();
        // Only the password is typed, so the mobile field is empty and the login must be refused
        // with the empty-mobile dialog.
        type(R.id.com_auth_login_et_pwd, PASSWORD);
        click(view(R.id.com_auth_login_btn_login));
        waitForDialogTextAndClose("手机号不能为空");
        // A wrong password for a known mobile must also be refused. The route and the unset login
        // flag then show that neither attempt signed the user in.
        logInOnLoginScreen(MOBILE, "000000");
        waitForDialogTextAndClose("用户名或密码错误");
        assertEquals("user/auth/login", route());
        assertFalse(MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN));
    }

    @Test
    public void accountWithoutMobileBindsOneWithTheSmsCode() {
        openLoginFromUserTab();
        // Logs in with an ID number as the user name. This account has no mobile, so the app moves
        // to the bind-mobile route instead of home.
        logInOnLoginScreen("370102199007180044", "654321");
        waitUntil("the bind screen", () -> "user/auth/bind/mobile".equals(route()));
        type(R.id.com_auth_pwd_et_mobile, "13900139000");
        // Pressing next before any code was requested must be refused with a prompt to fetch one.
        click(view(R.id.com_auth_mobile_btn_next));
        waitForDialogTextAndClose("请获取验证码");
        click(view(R.id.com_auth_mobile_btn_send));
        String code = waitForSms("13900139000");
        // Types a code that differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000. The wrong-code dialog is therefore always reached.
        type(R.id.com_auth_pwd_et_retry, "000000".equals(code) ? "111111" : "000000");
        click(view(R.id.com_auth_mobile_btn_next));
        waitForDialogTextAndClose("验证码不正确");
        type(R.id.com_auth_pwd_et_retry, code);
        click(view(R.id.com_auth_mobile_btn_next));
        waitUntil("signed in at home", () -> MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN) && "home".equals(route()));
        // The bound mobile must be saved on member 1002 in the Backend and also kept locally as
        // the user id.
        assertEquals("13900139000", Backend.start().memberById("1002").get("mobile").getAsString());
        assertEquals("13900139000", MMKVUtil.getString(MMKVUtil.KEYS.USER_ID));
    }

    @Test
    public void registeredMemberCanLogIn() {
        openLoginFromUserTab();
        click(view(R.id.com_auth_login_btn_register));
        // Registration spans two routes: first name, ID number, mobile and SMS code, then password
        // and agreement.
        assertEquals("user/auth/reg/mobile", route());
        type(R.id.com_auth_pwd_et_name, "赵强");
        type(R.id.com_auth_pwd_et_idcard, "110105197905050016");
        type(R.id.com_auth_pwd_et_mobile, "13600136000");
        click(view(R.id.com_auth_mobile_btn_send));
        type(R.id.com_auth_pwd_et_retry, waitForSms("13600136000"));
        click(view(R.id.com_auth_mobile_btn_next));
        assertEquals("user/auth/reg/pwd", route());
        // The password step reuses field ids: the ID-number field takes the password and the retry
        // field takes its confirmation.
        type(R.id.com_auth_pwd_et_idcard, "abc123");
        type(R.id.com_auth_pwd_et_retry, "abc123");
        agree();
        click(view(R.id.com_auth_pwd_btn_next));
        waitUntil("back at login", () -> "user/auth/login".equals(route()));
        // Both the password and the ID number from the first step must reach the Backend's member
        // record before the new account logs in.
        JsonObject member = Backend.start().memberByMobile("13600136000");
        assertEquals("abc123", member.get("password").getAsString());
        assertEquals("110105197905050016", member.getAsJsonObject("profile").get("appRegIDCardNumber").getAsString());
        logInOnLoginScreen("13600136000", "abc123");
        waitUntil("signed in at home", () -> MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN) && "home".equals(route()));
    }

    @Test
    public void registrationRefusesTakenMobileBadIdAndMissingAgreement() {
        openLoginFromUserTab();
        click(view(R.id.com_auth_login_btn_register));
        // MOBILE is already registered, so the code request must be refused and no SMS recorded
        // for it.
        type(R.id.com_auth_pwd_et_mobile, MOBILE);
        click(view(R.id.com_auth_mobile_btn_send));
        waitForDialogTextAndClose("该手机号已注册");
        assertNull(Backend.lastSms(MOBILE));
        type(R.id.com_auth_pwd_et_name, "赵强");
        type(R.id.com_auth_pwd_et_idcard, "370105198811250029");
        type(R.id.com_auth_pwd_et_mobile, "13600136000");
        click(view(R.id.com_auth_mobile_btn_send));
        type(R.id.com_auth_pwd_et_retry, waitForSms("13600136000"));
        click(view(R.id.com_auth_mobile_btn_next));
        type(R.id.com_auth_pwd_et_idcard, "abc123");
        type(R.id.com_auth_pwd_et_retry, "abc123");
        // The first submit, made without the agreement ticked, is refused for that reason. Once
        // the agreement is ticked, the same submit is refused for the ID number.
        click(view(R.id.com_auth_pwd_btn_next));
        waitForDialogTextAndClose("请阅读并同意注册协议");
        agree();
        click(view(R.id.com_auth_pwd_btn_next));
        waitForDialogTextAndClose("身份证号不正确");
        assertEquals("user/auth/reg/pwd", route());
        // Neither refusal may create the member.
        assertNull(Backend.start().memberByMobile("13600136000"));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheIdCheck() {
        openLoginFromUserTab();
        click(view(R.id.com_auth_login_btn_forget));
        assertEquals("user/auth/check/id", route());
        type(R.id.com_auth_pwd_et_name, "张明");
        type(R.id.com_auth_pwd_et_idcard, "370102199007180044");
        click(view(R.id.com_auth_mobile_btn_next));
        // A name paired with the ID number that belongs to the account in the mobile-binding test
        // must be refused before the mobile step.
        waitForDialogTextAndClose("姓名与身份证号不匹配");
        type(R.id.com_auth_pwd_et_idcard, "370102198503120038");
        click(view(R.id.com_auth_mobile_btn_next));
        waitUntil("the mobile step", () -> "user/auth/forget/mobile".equals(route()));
        type(R.id.com_auth_pwd_et_mobile, "13900139000");
        click(view(R.id.com_auth_mobile_btn_send));
        // During a reset, a mobile that is not registered is refused when the code is requested.
        waitForDialogTextAndClose("该手机号未注册");
        type(R.id.com_auth_pwd_et_mobile, MOBILE);
        click(view(R.id.com_auth_mobile_btn_send));
        type(R.id.com_auth_pwd_et_retry, waitForSms(MOBILE));
        click(view(R.id.com_auth_mobile_btn_next));
        assertEquals("user/auth/forget/pwd", route());
        // The reused ID-number field holds the new password here as well.
        type(R.id.com_auth_pwd_et_idcard, "newpass1");
        type(R.id.com_auth_pwd_et_retry, "newpass1");
        click(view(R.id.com_auth_pwd_btn_next));
        waitUntil("back at login", () -> "user/auth/login".equals(route()));
        assertEquals("newpass1", Backend.start().memberByMobile(MOBILE).get("password").getAsString());
        // After the reset the old password must fail and the new one must succeed.
        logInOnLoginScreen(MOBILE, PASSWORD);
        waitForDialogTextAndClose("用户名或密码错误");
        logInOnLoginScreen(MOBILE, "newpass1");
        waitUntil("signed in at home", () -> MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN) && "home".equals(route()));
    }

    @Test
    public void passwordChangedInSettingsKeepsTheTokenRenewalWorking() {
        signIn();
        openUserTab();
        scrollLists(true);
        click("设置");
        click("修改密码");
        assertEquals("user/change/pwd", route());
        // A wrong old password is refused. The retry below changes only the old-password field and
        // keeps the new and confirm values typed here.
        type(R.id.com_user_change_pwd_et_old_pwd, "999999");
        type(R.id.com_user_change_pwd_et_new_pwd, "abc456");
        type(R.id.com_user_change_pwd_et_cfm_pwd, "abc456");
        click("修改");
        waitForDialogTextAndClose("原密码错误");
        type(R.id.com_user_change_pwd_et_old_pwd, PASSWORD);
        click("修改");
        waitUntil("back at settings", () -> "user/setup".equals(route()));
        assertEquals("abc456", Backend.start().memberByMobile(MOBILE).get("password").getAsString());
        // The token is saved before the Backend expires tokens. Opening the user tab must then
        // store a different token and still show the profile, so renewal keeps working after the
        // password change.
        String token = MMKVUtil.getString(MMKVUtil.KEYS.USER_TOKEN);
        Backend.expireTokens();
        back();
        openUserTab();
        waitUntil("a new token", () -> !token.equals(MMKVUtil.getString(MMKVUtil.KEYS.USER_TOKEN)));
        scrollLists(false);
        waitForText("张明");
        assertEquals("home", route());
    }

    /**
     * Scrolls every RecyclerView on screen to its first or last item and then idles. With toEnd
     * and an empty adapter the position asked for is -1.
     */
    private void scrollLists(boolean toEnd) {
        for (View list : views(v -> v instanceof RecyclerView)) {
            ((RecyclerView) list).scrollToPosition(toEnd ? ((RecyclerView) list).getAdapter().getItemCount() - 1 : 0);
        }
        idle();
    }

    /**
     * Ticks the agreement by calling performClick on the view itself, not through the click
     * helper. Both registration tests call it once, right before the submit that must pass the
     * agreement check.
     */
    private void agree() {
        view(R.id.com_auth_pwd_cb_agree).performClick();
        idle();
    }

    /**
     * The assertion makes every flow fail early if the avatar tap does not open the login route.
     */
    private void openLoginFromUserTab() {
        openUserTab();
        click(view(R.id.com_user_header_iv_avatar));
        assertEquals("user/auth/login", route());
    }

    /**
     * The resend countdown text shows that the send went through. Only then is the Backend's last
     * SMS for that mobile read, and it is returned for typing.
     */
    private String waitForSms(String mobile) {
        waitForText("秒后重试");
        return Backend.lastSms(mobile);
    }
}
