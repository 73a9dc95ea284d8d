/*
 * Checks the settings screens of a signed-in user: version and cache size, sign-out, phone change,
 * the password form's own check, and account deletion. Each test signs in a fresh user and opens
 * one screen directly. It then follows the activities that screen starts and checks the result in
 * stored preferences or by logging in against the backend.
 */
package com.belbenia.rrmmp.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belbenia.rrmmp.activity.LoginActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.AccountSecurityActivity;
import com.belbenia.rrmmp.open_my.activity.SetPasswordActivity;
import com.belbenia.rrmmp.open_my.activity.SettingActivity;
import com.belbenia.rrmmp.open_my.activity.UpPhoneActivity;
import com.belbenia.rrmmp.open_my.activity.VerificationCodeActivity;
import com.belbenia.rrmmp.open_my.activity.report.CancellationActivity;
import com.belbenia.rrmmp.open_my.activity.report.LogOffActivity;
import com.belbenia.rrmmp.open_my.activity.report.LogOutAgreementActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class SettingsTest extends AccountsSupport {

    /** 设置 shows the version and cache size, 清除缓存 empties the cache, 退出登录 ends the session. */
    @Test
    public void versionClearCacheAndSignOut() throws Exception {
        signedIn();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.tmp");
        // 3 × 1024 = 3072 bytes, which the settings screen must show as 3.00KB.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        SettingActivity settings = screen(SettingActivity.class);
        assertEquals("版本：1.0", text(settings, R.id.version));
        assertEquals("3.00KB", text(settings, R.id.size));
        tap(settings, R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog click posted to the main looper, so the file and the size label are
        // checked only after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("0K", text(settings, R.id.size));
        tap(settings, R.id.signOut);
        assertTrue(settings.isFinishing());
        assertNull(pref("token"));
    }

    /** 账号与安全 shows the masked phone; 修改手机号 → code (a wrong one is refused) → the new phone is the login from now on. */
    @Test
    public void changeThePhoneNumber() {
        String phone = signedIn();
        SettingActivity settings = screen(SettingActivity.class);
        tap(settings, R.id.security);
        AccountSecurityActivity security = follow(settings, AccountSecurityActivity.class);
        // The masked form keeps the first three and last four of eleven digits: 13900001111 shows
        // as 139****1111.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(security, R.id.phone));
        tap(security, R.id.up_phone);
        UpPhoneActivity up = follow(security, UpPhoneActivity.class);
        type(up, R.id.phone, "1380000");
        tapExpectingToast(up, R.id.button, "手机号格式不正确!");
        String newPhone = newPhone();
        type(up, R.id.phone, newPhone);
        tap(up, R.id.button);
        waitFinished(up);
        VerificationCodeActivity code = follow(up, VerificationCodeActivity.class);
        tapExpectingToast(code, R.id.button, "请输入验证码!");
        type(code, R.id.phone, "x");
        tapExpectingToast(code, R.id.button, "修改失败!");
        assertEquals(phone, pref("mobilenum"));
        // Api.lastSmsCode gives the latest code sent to that number for any purpose, here the one
        // from the phone-change request.
        type(code, R.id.phone, backend.lastSmsCode(newPhone));
        tap(code, R.id.button);
        waitFinished(code);
        assertEquals(newPhone, pref("mobilenum"));
        assertEquals("200", logInDirectly(newPhone, "secret1").get("code").getAsString());
        // Api.updateMember rewrote mobilenum and userLogonId on the same record, so the password
        // still works and the old number finds no user.
        assertEquals("用户不存在", logInDirectly(phone, "secret1").get("msg").getAsString());
    }

    /** 修改密码 opens the form; two different new passwords are refused (the form makes no backend call). */
    @Test
    public void setPasswordChecksTheTwoEntries() {
        signedIn();
        AccountSecurityActivity security = screen(AccountSecurityActivity.class);
        tap(security, R.id.up_password);
        SetPasswordActivity set = follow(security, SetPasswordActivity.class);
        type(set, R.id.usedPassword, "secret1");
        type(set, R.id.newPassword, "secret2");
        type(set, R.id.confirmPassword, "secret3");
        tapExpectingToast(set, R.id.button, "两次密码输入不一致！");
    }

    /** 注销账号 (its 《注销协议》 has its text) → 确定 → a code to the stored phone; a wrong code is refused, the right one deletes the account; 安全设置 then opens only the login screen. */
    @Test
    public void deleteTheAccount() {
        String phone = signedIn();
        SettingActivity settings = screen(SettingActivity.class);
        tap(settings, R.id.cancellation);
        CancellationActivity cancellation = follow(settings, CancellationActivity.class);
        tap(cancellation, R.id.xieyi);
        // Walks the view tree by position: the content root's first child, then its second child,
        // a ScrollView, whose first child holds the agreement text. A change in layout order
        // breaks these indexes.
        ViewGroup page = (ViewGroup) ((ViewGroup) follow(cancellation, LogOutAgreementActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) ((ScrollView) page.getChildAt(1)).getChildAt(0)).getText().toString().contains("注销后您将无法再使用该账号登录"));
        tap(cancellation, R.id.button);
        LogOffActivity logOff = follow(cancellation, LogOffActivity.class);
        assertEquals(phone, text(logOff, R.id.phone));
        String code = smsCode(logOff, phone);
        type(logOff, R.id.passwords, "abc");
        // Api.logoff checks the number against the signed-in user before the code, so a wrong code
        // leaves the account in place.
        tapExpectingToast(logOff, R.id.button, "验证码错误");
        type(logOff, R.id.passwords, code);
        tapExpectingToast(logOff, R.id.button, "注销成功");
        assertTrue(logOff.isFinishing());
        assertNull(pref("token"));
        // Api.logoff removes the user, its tokens, WeChat bindings, addresses, cart lines,
        // enrolments and relative links in both directions. Orders and comments are kept.
        assertEquals("用户不存在", logInDirectly(phone, "secret1").get("msg").getAsString());
        tap(settings, R.id.security);
        follow(settings, LoginActivity.class);
        // After the login screen, the tap must not have started any other activity.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
