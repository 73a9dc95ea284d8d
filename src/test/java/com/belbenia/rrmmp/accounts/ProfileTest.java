/*
 * Checks the profile screens reached from the 我的 tab, the real-name check, and the privacy guide
 * shown on first start. The profile test seeds preferences, opens InformationActivity from the
 * avatar tap, goes through each editor in turn, then compares the screen and the backend's
 * userInfo. picked writes a real PNG so a gallery result and the cropper have a file to read.
 * privacyGuide finds the guide dialog by its yszc link so a test can tell whether it is showing.
 */
package com.belbenia.rrmmp.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.AuthenticationActivity;
import com.belbenia.rrmmp.activity.LoginActivity;
import com.belbenia.rrmmp.activity.ServiceItemActivity;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.ClipImageActivity;
import com.belbenia.rrmmp.open_my.activity.HeightActivity;
import com.belbenia.rrmmp.open_my.activity.InformationActivity;
import com.belbenia.rrmmp.open_my.activity.UpdataNameActivity;
import com.belbenia.rrmmp.open_my.activity.UserActivity;
import com.belbenia.rrmmp.open_my.activity.WeightActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileTest extends AccountsSupport {

    /** What the gallery hands back: a picture file. */
    static Intent picked(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300×200 ARGB bitmap compressed to PNG gives a non-empty file; PNG ignores the
            // quality of 100.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** 我的 → avatar → 个人信息 (sex as 男/女, unset height and weight blank): nickname, height, weight reach the backend and the screen; a picked photo is cropped. */
    @Test
    public void editNicknameHeightWeightAndAvatar() throws Exception {
        String phone = signedIn();
        // Sex "2" must show as 女 and the "0.0" height and weight as blank, so the joined text is
        // "女" plus two single spaces around two empty strings: "女  ".
        WDApplication.getShare().edit().putString("sex", "2").putString("height", "0.0").putString("weight", "0.0").commit();
        ShowActivity show = myTab();
        tap(show, R.id.mSimpleDraweeView);
        Intent open = shadowOf(show).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), open.getComponent().getClassName());
        // The screen is kept behind a controller so it can be paused and resumed after the editors
        // close.
        ActivityController<InformationActivity> controller = Robolectric.buildActivity(InformationActivity.class, open).setup();
        InformationActivity info = controller.get();
        assertEquals("女  ", text(info, R.id.sex) + " " + text(info, R.id.height) + " " + text(info, R.id.weight));
        tap(info, R.id.nameLayout);
        UpdataNameActivity name = follow(info, UpdataNameActivity.class);
        // Emptying the name first checks the empty-input toast before a real name is saved.
        type(name, R.id.name, "");
        tapExpectingToast(name, R.id.button, "您还没有输入内容!");
        type(name, R.id.name, "老张");
        tap(name, R.id.button);
        waitFinished(name);
        tap(info, R.id.heightLayout);
        HeightActivity height = follow(info, HeightActivity.class);
        // With these drag amounts the rulers settle on 175cm and, below, 60kg, the values checked
        // afterwards.
        drag(height, R.id.ruler_height, 15);
        tap(height, R.id.button);
        waitFinished(height);
        tap(info, R.id.weightLayout);
        WeightActivity weight = follow(info, WeightActivity.class);
        drag(weight, R.id.ruler_height, 105);
        tap(weight, R.id.button);
        waitFinished(weight);
        // The edits are read after a pause and resume of the info screen, the cycle it goes
        // through when the editors close.
        controller.pause().resume();
        assertEquals("老张 175cm 60kg", text(info, R.id.name) + " " + text(info, R.id.height) + " " + text(info, R.id.weight));
        JsonObject user = userInfo(phone);
        assertEquals("老张", user.get("nickname").getAsString());
        // Height and weight come back as numbers and must match exactly (delta 0).
        assertEquals(175.0, user.get("height").getAsDouble(), 0);
        assertEquals(60.0, user.get("weight").getAsDouble(), 0);

        tap(info, R.id.head);
        // The head tap starts a picker; answering it with RESULT_OK and the PNG leads on to
        // ClipImageActivity.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, picked("photo.png"));
        ClipImageActivity clip = follow(info, ClipImageActivity.class);
        tap(clip, R.id.right_btn);
        // The cropper reports result code 3, not RESULT_OK, and names the cropped file in
        // "result_path", which must be non-empty.
        assertEquals(3, shadowOf(clip).getResultCode());
        assertTrue(new File(shadowOf(clip).getResultIntent().getStringExtra("result_path")).length() > 0);
    }

    /** 我的 → 实名认证: the gallery asks for its permission; the picked card goes to recognition, which finds nothing here. */
    @Test
    public void realNameCheckByIdCardPicture() throws Exception {
        signedIn();
        ShowActivity show = myTab();
        tap(show, R.id.family);
        AuthenticationActivity auth = follow(show, AuthenticationActivity.class);
        tap(auth, R.id.gallery_button_front);
        // Without the storage permission, the first tap starts the permission request instead of
        // the picker; once it is granted, the same tap gives ACTION_PICK.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(auth).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(auth, R.id.gallery_button_front);
        Intent pick = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Toasts are reset so the wait below cannot match one shown earlier.
        ShadowToast.reset();
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, picked("card.png"));
        // Recognition answers asynchronously; a blank picture yields the no-valid-card toast.
        waitFor("the recognition answer", () -> "未识别到有效证件!!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the first showing dialog that contains the yszc link, cast to AlertDialog, or null
     * when none is showing, which lets a test assert the guide is gone.
     */
    static AlertDialog privacyGuide() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.yszc) != null) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The first start's privacy guide links to 隐私政策 and 用户协议 and remembers 同意; the static pages open. */
    @Test
    public void privacyGuideAndAgreements() {
        ShowActivity show = screen(ShowActivity.class);
        AlertDialog guide = privacyGuide();
        guide.findViewById(R.id.yszc).performClick();
        follow(show, UserActivity.class);
        guide.findViewById(R.id.yhxy).performClick();
        follow(show, ServiceItemActivity.class);
        // The positive button records consent; idling the main looper lets the click's posted work
        // finish before "XY" is read.
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个人信息保护指引", pref("XY"));
        // A second start of the tab screen must not show the guide again.
        screen(ShowActivity.class);
        assertNull(privacyGuide());

        LoginActivity login = screen(LoginActivity.class);
        // The login screen's agreement link opens the same ServiceItemActivity page as the guide's
        // 用户协议.
        tap(login, R.id.agreement);
        follow(login, ServiceItemActivity.class);
    }
}
