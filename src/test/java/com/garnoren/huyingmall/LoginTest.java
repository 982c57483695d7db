/*
 * Checks the app's two ways of logging in against the test server: phone number plus SMS code, and
 * account plus password. Each test launches a screen, fills its fields and taps its buttons the
 * way a user would. Where the app answers from the server, it waits on waitUntil. It then checks
 * the toasts, the started intents and what was stored in UserInfoPrefs. The phone tests share
 * sendCode, which leaves the screen on its code step with the server holding a code that
 * lastSmsCode can read.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Activity.InvitePasswordAct;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.LoginVerificationActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.RegisterActivity;
import com.garnoren.huyingmall.Utils.SharedPrefsHelper;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Logging in: by phone and SMS code (LoginNewActivity -> LoginVerificationActivity, and
 * InvitePasswordAct for a user with no superior) and by account and password (LoginActivity).
 */
public class LoginTest extends AppTestBase {

    /**
     * Tests compare this with "" to mean the user is logged out, so a key that was never written
     * is expected to read as empty here.
     */
    private String pref(String key) {
        return UserInfoPrefs.getUserString(app, key);
    }

    /**
     * The view under id must be a TextView (or a subclass such as EditText), or the cast throws.
     */
    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** A finger tap: goes through onTouchEvent, so a view that is not clickable ignores it. */
    private static void tap(View view) {
        // Both events use the same down time; the UP comes 50 ms later at (1,1), inside the view's
        // bounds, so onTouchEvent treats the pair as a click rather than a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Android posts the click from ACTION_UP rather than running it at once, so the main
        // looper is idled here; without this the click listener would not yet have run when tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the code into the boxes of VerificationCodeInput one digit at a time. */
    private static void typeCode(LoginVerificationActivity screen, String code) {
        // The first code.length() children of vi_code must be EditTexts; a code longer than the
        // row of boxes makes getChildAt return null and the cast fails.
        ViewGroup boxes = screen.findViewById(R.id.vi_code);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Enters the phone number and sends the code: the server has it once the code step shows. */
    private LoginVerificationActivity sendCode(Intent intent, String phone) {
        // Returns only once ll_verification_code is shown, so a caller can read server.lastSmsCode
        // right away and type into the boxes.
        LoginVerificationActivity screen = launch(LoginVerificationActivity.class, intent);
        text(screen, R.id.et_phone_number).setText(phone);
        tap(screen.findViewById(R.id.tv_next));
        waitUntil("the code step", () -> screen.findViewById(R.id.ll_verification_code).isShown());
        return screen;
    }

    @Test
    public void phoneLoginStoresTheUserAndRefreshesTheMainPages() {
        // MainActivity logs in to IM on its own, and the last assertion reads TIMManager's login
        // user, so its state is reset before MainActivity starts.
        TIMManager.resetStandIn();
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Waits for the signed-out label, so the tap below is made on the logged-out Mine tab and
        // opens the login page.
        waitUntil("the signed-out Mine tab", () -> "点击登录".equals(text(main, R.id.login_nickname_tv).getText().toString()));
        click(text(main, R.id.login_nickname_tv));
        LoginNewActivity loginNew = launch(LoginNewActivity.class, nextStarted(main));
        click(loginNew.findViewById(R.id.tv_phone_login));
        Intent next = nextStarted(loginNew);

        // The phone and time go out AES-encrypted and escaped: the server decodes them and texts this number.
        LoginVerificationActivity screen = sendCode(next, "13800000003");
        String code = server.lastSmsCode("13800000003");
        assertTrue(shows(screen, "验证码已发送至 +86 13800000003"));

        // No submit button is tapped: filling the last box is enough to send the login, and the
        // screen finishes when it succeeds.
        typeCode(screen, code);
        waitUntil("the login to finish", screen::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The stored token is whatever the server issued for this number, and 10003 is the id the
        // server's data gives it.
        assertEquals(server.tokenOf("13800000003"), pref("UserToken"));
        assertEquals("10003", pref("UserID"));
        // A successful code login also closes LoginNewActivity, which sits underneath the code
        // screen.
        assertTrue(loginNew.isFinishing());
        // UserAccount holds the user as JSON, so the id appears in it in quotes.
        assertTrue(SharedPrefsHelper.getInstance(app).getString("UserAccount").contains("\"10003\""));
        // MainActivity logs in to IM and the Mine tab shows the user.
        waitUntil("the Mine tab to show the user", () -> "购物达人小王".equals(text(main, R.id.login_nickname_tv).getText().toString()));
        assertEquals("10003", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndLogsNobodyIn() {
        LoginVerificationActivity screen = sendCode(new Intent(app, LoginVerificationActivity.class), "13800000003");
        // Picks a code that can never match: if the server sent "000000", "111111" is typed,
        // otherwise "000000".
        String wrong = server.lastSmsCode("13800000003").equals("000000") ? "111111" : "000000";
        typeCode(screen, wrong);
        waitUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("", pref("UserToken"));
    }

    @Test
    public void anEmptyOrShortPhoneNumberSendsNoCode() {
        LoginVerificationActivity screen = launch(LoginVerificationActivity.class, new Intent(app, LoginVerificationActivity.class));
        // With an empty number, the tap only shows the prompt toast.
        tap(screen.findViewById(R.id.tv_next));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // Ten digits, one short of the eleven-digit numbers used elsewhere in this class.
        text(screen, R.id.et_phone_number).setText("1380000000");
        tap(screen.findViewById(R.id.tv_next));
        tap(screen.findViewById(R.id.tv_next));
        // The count stays at the single toast from the empty tap, so neither of the taps on the
        // short number showed anything or moved on to the code step.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(screen.findViewById(R.id.ll_phone_number).isShown());
        assertNull(server.lastSmsCode("1380000000"));
    }

    @Test
    public void aNumberTheServerRefusesGetsItsMessageAndNoCodeStep() {
        LoginVerificationActivity screen = launch(LoginVerificationActivity.class, new Intent(app, LoginVerificationActivity.class));
        // The number is long enough to be sent, but the server refuses it; the toast is the
        // server's own message, and the phone step stays.
        text(screen, R.id.et_phone_number).setText("23800000003");
        tap(screen.findViewById(R.id.tv_next));
        waitUntil("the server's answer", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.ll_phone_number).isShown());
        assertFalse(screen.findViewById(R.id.ll_verification_code).isShown());
    }

    @Test
    public void aUserWithNoSuperiorBindsAPastedInviteCodeFirst() {
        // On the server, 13800000004 has no superior, so a correct code ends in InvitePasswordAct
        // rather than in a login.
        LoginVerificationActivity screen = sendCode(new Intent(app, LoginVerificationActivity.class), "13800000004");
        typeCode(screen, server.lastSmsCode("13800000004"));
        waitUntil("the login to finish", screen::isFinishing);
        Intent next = nextStarted(screen);
        assertEquals(InvitePasswordAct.class.getName(), next.getComponent().getClassName());
        // No token is stored until the invite code has been bound.
        assertEquals("", pref("UserToken"));

        InvitePasswordAct invite = launch(InvitePasswordAct.class, next);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("code", "HUYING"));
        click(invite.findViewById(R.id.paste_password_tv));
        assertEquals("HUYING", text(invite, R.id.invitation_password_ed).getText().toString());
        click(invite.findViewById(R.id.ntxt_ll));
        waitUntil("the invite code to be taken", invite::isFinishing);
        // Submitting writes the code into the server's record as User_Superior; only after that is
        // tk10004 stored and MainActivity started.
        assertEquals("HUYING", JSON.parseObject(server.userJson("13800000004")).getString("User_Superior"));
        assertEquals("tk10004", pref("UserToken"));
        assertEquals(MainActivity.class.getName(), nextStarted(invite).getComponent().getClassName());
    }

    @Test
    public void anEmptyInviteCodeIsRefused() {
        LoginVerificationActivity screen = sendCode(new Intent(app, LoginVerificationActivity.class), "13800000004");
        typeCode(screen, server.lastSmsCode("13800000004"));
        waitUntil("the login to finish", screen::isFinishing);
        InvitePasswordAct invite = launch(InvitePasswordAct.class, nextStarted(screen));

        // Submits with the invite field untouched: a local check stops it before any request, so
        // no waitUntil is needed.
        click(invite.findViewById(R.id.ntxt_ll));
        assertEquals("请输入邀请口令", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());
        assertEquals("", pref("UserToken"));
    }

    @Test
    public void passwordLoginSendsTheTypedAccountAndKeepsTheEncodedPassword() {
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        text(login, R.id.et_user_name).setText("13800000003");
        text(login, R.id.et_user_password).setText("888888");
        click(login.findViewById(R.id.tv_login));
        waitUntil("the login to finish", login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("tk10003", pref("UserToken"));
        assertEquals("购物达人小王", pref("UserNick"));
        // The stored password is CryptoUtils' encoding: the server's login decodes it to the real one.
        String pw = pref("PW");
        assertFalse(pw.contains("888888"));
        // Sends the stored value itself as User_pwd, and the server answers with state "1", that
        // is, as a correct login.
        assertTrue(server.call("login", Map.of("User_tel", "13800000003", "User_pwd", pw)).contains("\"state\":\"1\""));

        // The account field shows the stored name next time; the register link opens RegisterActivity.
        LoginActivity again = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        assertEquals("13800000003", text(again, R.id.et_user_name).getText().toString());
        click(again.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndShowsAWrongPasswordMessage() {
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        // The checks run in field order: with both fields empty, only the account prompt shows;
        // the password prompt shows once an account is typed.
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        text(login, R.id.et_user_name).setText("13800000003");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        text(login, R.id.et_user_password).setText("123456");
        click(login.findViewById(R.id.tv_login));
        // A wrong password reaches the server, and its refusal is toasted while the screen stays
        // open with no token stored.
        waitUntil("the server's answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", pref("UserToken"));
    }
}
