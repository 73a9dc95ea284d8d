/*
 * Drives the sign-in screens under Robolectric by typing into fields and tapping views by id, then
 * checks toasts and the stored preferences "mobilenum", "nickname" and "token". Password and
 * SMS-code login run through LoginActivity and VerificationLoginActivity. The 401 case calls
 * UpdateMeMemberVoPresenter directly with a spoiled token and counts which callbacks ran. The
 * WeChat case fakes the SDK's answer with weChatAnswers and follows WXEntryActivity through
 * binding a phone and logging in.
 */
package com.belbenia.rrmmp.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.belbenia.common.core.DataCall;
import com.belbenia.common.core.WDApplication;
import com.belbenia.common.core.exception.ApiException;
import com.belbenia.common.wxapi.WXEntryActivity;
import com.belbenia.common.wxapi.WeiXinUtil;
import com.belbenia.rrmmp.activity.LoginActivity;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.activity.VerificationLoginActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.presenter.UpdateMeMemberVoPresenter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LoginTest extends AccountsSupport {

    /** 我的 → 登录: phone, 显示 on the empty password box, password, agreement → the session is stored and the screen closes. */
    @Test
    public void logInWithPasswordFromMyTab() {
        // The phone returned here is the account under test; the stored "mobilenum" must equal it
        // at the end.
        String phone = signedOut();
        ShowActivity show = myTab();
        tap(show, R.id.login2);
        LoginActivity login = follow(show, LoginActivity.class);
        type(login, R.id.phone, phone);
        // The show-password toggle is tapped while the box is still empty, so toggling with no
        // text is covered too.
        tap(login, R.id.exePwd);
        type(login, R.id.password, "secret1");
        tap(login, R.id.checked);
        tap(login, R.id.button);
        waitFinished(login);
        assertEquals(phone, pref("mobilenum"));
        // The default nickname is "用户" plus the phone from index 7 on; for an 11-digit phone such
        // as 13900003333 that gives "用户3333".
        assertEquals("用户" + phone.substring(7), pref("nickname"));
        assertNotNull(pref("token"));
    }

    /** Refusals: agreement, form check, wrong password, unknown user; no session is stored. */
    @Test
    public void loginRefusals() {
        String phone = signedOut();
        LoginActivity login = screen(LoginActivity.class);
        type(login, R.id.phone, phone);
        type(login, R.id.password, "secret2");
        // Phone and password are both filled, yet the agreement check comes first and blocks the
        // request.
        tapExpectingToast(login, R.id.button, "您还未同意用户协议");
        tap(login, R.id.checked);
        // With the agreement checked, the request reaches the server, which rejects "secret2" for
        // this existing account.
        tapExpectingToast(login, R.id.button, "密码错误");
        // A fresh phone from newPhone has no account, so the same password now gets the
        // unknown-user toast.
        type(login, R.id.phone, newPhone());
        tapExpectingToast(login, R.id.button, "用户不存在");
        // The five-character password gets a different toast, the form-check refusal.
        type(login, R.id.password, "12345");
        tapExpectingToast(login, R.id.button, "账号或密码输入错误！");
        // None of the refused attempts may leave a token behind.
        assertNull(pref("token"));
    }

    /** A bad token gets HTTP 401, on which WDPresenter calls neither success nor fail; a good one succeeds. */
    @Test
    public void unauthorizedCallGetsNoCallback() {
        String token = registerAndLogIn(newPhone(), "secret1");
        // Success adds 1 and fail adds 100, so one number shows which callbacks ran: 0 means none,
        // 1 one success, 100 one fail.
        AtomicInteger calls = new AtomicInteger();
        DataCall<String> call = new DataCall<String>() {
            @Override public void success(String data, List<Object> args) { calls.addAndGet(1); }
            @Override public void fail(ApiException e, List<Object> args) { calls.addAndGet(100); }
        };
        // Appending "x" makes the stored token invalid, so the backend answers 401.
        WDApplication.getShare().edit().putString("token", token + "x").commit();
        UpdateMeMemberVoPresenter bad = new UpdateMeMemberVoPresenter(call);
        bad.reqeust(0, "新昵称");
        // The wait is on the presenter stopping, not on a callback, because a 401 produces none.
        waitFor("the 401 answer", () -> !bad.isRunning());
        assertEquals(0, calls.get());
        WDApplication.getShare().edit().putString("token", token).commit();
        new UpdateMeMemberVoPresenter(call).reqeust(0, "新昵称");
        // Reaching exactly 1 also proves the bad call never hit fail, which would have made it
        // 101.
        waitFor("success", () -> calls.get() == 1);
    }

    /** 验证码登录: request a code, again once the countdown ends, type it, log in. */
    @Test
    public void logInWithSmsCode() {
        String phone = signedOut();
        LoginActivity login = screen(LoginActivity.class);
        tap(login, R.id.verification);
        VerificationLoginActivity sms = follow(login, VerificationLoginActivity.class);
        type(sms, R.id.phone, phone);
        // This first request starts the resend countdown; its code is not used.
        smsCode(sms, phone);
        // Advancing the main looper by 60 seconds runs the countdown out, after which the button
        // offers a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", text(sms, R.id.give));
        // The second request, allowed once the countdown ends, supplies the code that is typed.
        type(sms, R.id.password, smsCode(sms, phone));
        tap(sms, R.id.checked);
        tap(sms, R.id.button);
        waitFinished(sms);
        assertEquals(phone, pref("mobilenum"));
    }

    /** WeChat (a sign-in service not here) answers through the SDK's own channel; the code stands for one WeChat user. */
    static WXEntryActivity weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        // The SDK delivers the answer by starting an activity in the target package and class,
        // here this app's WXEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The content carries the app's WeChat id, so the answer is addressed to this app.
        args.content = "weixin://sendresp?appid=" + WeiXinUtil.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The intent that send() started is read back from the application and used to build the
        // entry screen, which then gets the bundle as if WeChat had sent it.
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The first WeChat sign-in asks for a phone, WeChat's next answer binds it and logs in; later ones log straight in. */
    @Test
    public void weChatLoginBindsAPhoneOnFirstUse() {
        // No WeChat client is installed, so the login button only toasts.
        tapExpectingToast(screen(LoginActivity.class), R.id.wechat, "请先安装微信！");
        String phone = newPhone();
        // The same "wx"+phone code stands for the same WeChat user on every later answer.
        WXEntryActivity entry = weChatAnswers("wx" + phone);
        // For a WeChat user with no bound phone, the entry screen shows the binding form
        // (linearView).
        waitFor("the binding form", () -> entry.findViewById(R.id.linearView).getVisibility() == View.VISIBLE);
        type(entry, R.id.phone, phone);
        type(entry, R.id.password, smsCode(entry, phone));
        tap(entry, R.id.button);
        // Submitting the binding closes the entry screen at once; the login itself follows from
        // WeChat's next answer.
        assertTrue(entry.isFinishing());
        waitFinished(weChatAnswers("wx" + phone));
        assertEquals(phone, pref("mobilenum"));

        // Clearing all preferences drops the session; the next answer for the now-bound user logs
        // straight in and restores the phone.
        WDApplication.getShare().edit().clear().commit();
        waitFinished(weChatAnswers("wx" + phone));
        assertEquals(phone, pref("mobilenum"));
    }
}
