/*
 * Runs the sign-up flow and the forgotten-password flow through the app's screens under
 * Robolectric, then checks what the backend kept by asking it directly. Each step types and taps
 * on one screen, waits for it to finish and builds the activity it started. Each refused entry is
 * tried before the accepted one, so every toast assertion also shows that the screen stayed open
 * for the next try.
 */
package com.belbenia.rrmmp.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.belbenia.rrmmp.activity.AInformationActivity;
import com.belbenia.rrmmp.activity.BInformationActivity;
import com.belbenia.rrmmp.activity.CInformationActivity;
import com.belbenia.rrmmp.activity.LoginActivity;
import com.belbenia.rrmmp.activity.Register2PasswordActivity;
import com.belbenia.rrmmp.activity.RegisterActivity;
import com.belbenia.rrmmp.activity.RetrievePasswordActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.open_my.activity.InformationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;

public class RegisterTest extends AccountsSupport {

    /** 注册账号, then sex and birth date (the shown day if not scrolled), height and weight, activity level; the backend keeps each and 个人信息 shows the sex. */
    @Test
    public void registerThenTheThreeInformationScreens() {
        LoginActivity login = screen(LoginActivity.class);
        tap(login, R.id.register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.phone, phone);
        smsCode(register, phone);
        // Two codes are requested 60 seconds of main-looper time apart, and only the second is
        // typed: Api.sendSms stores each new code over the last one under mobile|register, so the
        // first would fail Api.checkCode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        type(register, R.id.yzm, smsCode(register, phone));
        type(register, R.id.password, "12345");
        tapExpectingToast(register, R.id.button, "密码不低于六位！");
        type(register, R.id.password, "secret1");
        tap(register, R.id.button);
        waitFinished(register);

        AInformationActivity a = follow(register, AInformationActivity.class);
        tap(a, R.id.dateTextView);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
        LocalDate today = LocalDate.now();
        // The label is built without zero padding, so month and day appear as plain numbers such
        // as 3 and 5, not 03 and 05.
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), text(a, R.id.dateTextView));
        tap(a, R.id.dateTextView);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker year = (NumberPicker) ((ViewGroup) popup.findViewById(R.id.mGLCView)).getChildAt(0);
        int old = year.getValue();
        // The picker holds an index, not a year: 1950 - 1901 = 49, and the assertion below shows
        // that index as 1950.
        year.setValue(1950 - 1901);
        // NumberPicker.setValue does not call the change listener, so the test calls it by hand to
        // let the popup take the new year.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, old, year.getValue());
        popup.findViewById(R.id.yes).performClick();
        String birth = text(a, R.id.dateTextView);
        assertEquals("1950-", birth.substring(0, 5));
        tap(a, R.id.button);
        waitFinished(a);

        BInformationActivity b = follow(a, BInformationActivity.class);
        tapExpectingToast(b, R.id.button, "您还没有输入内容!");
        drag(b, R.id.ruler_height, 12);
        drag(b, R.id.ruler_height2, 155);
        tap(b, R.id.button);
        waitFinished(b);
        assertEquals("65", pref("weight"));

        CInformationActivity c = follow(b, CInformationActivity.class);
        tap(c, R.id.but3);
        tap(c, R.id.button);
        waitFinished(c);

        JsonObject user = userInfo(phone);
        // Api.updateMember passes sex through sexCode, which turns both 男 and 1 into 1.
        assertEquals("1", user.get("sex").getAsString());
        // Api.updateMember keeps the date text as sent, whether it comes under birthdate or under
        // age.
        assertEquals(birth, user.get("birthdate").getAsString());
        // Height and weight are refused unless numeric and above zero, then rounded to two places,
        // so exact doubles match with no tolerance.
        assertEquals(172.0, user.get("height").getAsDouble(), 0);
        assertEquals(65.0, user.get("weight").getAsDouble(), 0);
        assertEquals("2", user.get("workkind").getAsString());
        ShowActivity show = myTab();
        tap(show, R.id.mSimpleDraweeView);
        assertEquals("男", text(follow(show, InformationActivity.class), R.id.sex)); // the picked label, as stored
        BInformationActivity again = screen(BInformationActivity.class);
        drag(again, R.id.ruler_height, 12);
        tap(again, R.id.button);
        waitFinished(again);
        assertEquals("50", pref("weight")); // the weight ruler's shown value, untouched
    }

    /** 忘记密码: phone check, wrong code, right code, too short, two different entries, then a new password that alone logs in. */
    @Test
    public void resetAForgottenPassword() {
        String phone = signedOut();
        LoginActivity login = screen(LoginActivity.class);
        tap(login, R.id.retrieve_password);
        RetrievePasswordActivity retrieve = follow(login, RetrievePasswordActivity.class);
        type(retrieve, R.id.phone, "1234567");
        tapExpectingToast(retrieve, R.id.give, "请输入正确的手机号!");
        type(retrieve, R.id.phone, phone);
        String code = smsCode(retrieve, phone);
        type(retrieve, R.id.yzm, "abc");
        // Api.checkCode refuses a missing, expired or different code with this text and removes
        // the stored code only on success, so the right code still works next.
        tapExpectingToast(retrieve, R.id.button, "验证码错误");
        type(retrieve, R.id.yzm, code);
        tap(retrieve, R.id.button);
        waitFinished(retrieve);

        Register2PasswordActivity password = follow(retrieve, Register2PasswordActivity.class);
        type(password, R.id.password, "12345");
        type(password, R.id.confirmPassword, "12345");
        // Api.restPassword refuses fewer than six characters with the same text, without the
        // exclamation mark.
        tapExpectingToast(password, R.id.button, "密码安全度过低!");
        type(password, R.id.password, "newpass1");
        type(password, R.id.confirmPassword, "newpass2");
        tapExpectingToast(password, R.id.button, "两次密码不一致");
        type(password, R.id.confirmPassword, "newpass1");
        tapExpectingToast(password, R.id.button, "修改成功");
        // Api.setPassword stores a new salt and hash, so the old password fails the comparison in
        // Api.login.
        assertEquals("密码错误", logInDirectly(phone, "secret1").get("msg").getAsString());
        assertEquals("200", logInDirectly(phone, "newpass1").get("code").getAsString());
    }
}
