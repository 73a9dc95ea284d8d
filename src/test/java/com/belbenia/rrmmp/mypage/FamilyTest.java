/*
 * Robolectric test of binding a family member. Two phones are registered, the first to be bound as
 * the relative, and the family list starts empty. BiningFamilyActivity checks the phone, the SMS
 * code and the relationship before it binds. After a reload, the bound relative appears and the
 * unbind dialog removes it; a further reload confirms that the server list is empty too.
 */
package com.belbenia.rrmmp.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.BiningFamilyActivity;
import com.belbenia.rrmmp.open_my.activity.FamilyActivity;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FamilyTest extends AppTestSupport {

    /** Bind a registered relative with the SMS code (asked again after the countdown) and a relationship, then unbind. */
    @Test
    public void bindARelativeThenUnbind() {
        String relative = newPhone();
        registerAndLogIn(relative, "123456");
        registerAndLogIn(newPhone(), "123456");
        ActivityController<FamilyActivity> c = Robolectric.buildActivity(FamilyActivity.class).setup();
        FamilyActivity family = c.get();
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        // The list must have no rows and show the empty-state layout.
        waitFor("the empty list", () -> rows.getAdapter().getItemCount() == 0
                && family.findViewById(R.id.mLinearLayout).getVisibility() == View.VISIBLE);
        family.findViewById(R.id.add).performClick();
        Intent add = shadowOf(family).getNextStartedActivity();
        BiningFamilyActivity bind = Robolectric.buildActivity(BiningFamilyActivity.class, add).setup().get();

        ((EditText) bind.findViewById(R.id.phone)).setText("1380000");
        // A seven-digit phone fails the format check when a code is requested; submitting with no
        // code fails on the code check.
        bind.findViewById(R.id.yzm).performClick();
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.mButton).performClick();
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.phone)).setText(relative);
        // With a valid phone, the code button turns into a countdown ending in 秒.
        bind.findViewById(R.id.yzm).performClick();
        TextView yzm = bind.findViewById(R.id.yzm);
        waitFor("the code to be sent", () -> yzm.getText().toString().endsWith("秒"));
        // Advancing the main looper by sixty seconds ends the countdown so the button can request
        // a second code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        bind.findViewById(R.id.yzm).performClick();
        waitFor("a second code", () -> yzm.getText().toString().endsWith("秒"));
        ((EditText) bind.findViewById(R.id.address)).setText(backend.lastSmsCode(relative));
        // The last code sent to that phone is entered; without a relationship, the bind is
        // refused.
        bind.findViewById(R.id.mButton).performClick();
        assertEquals("请选择关系!", ShadowToast.getTextOfLatestToast());

        // The relationship popup's list fills after it opens; the first entry's text becomes the
        // choice label.
        bind.findViewById(R.id.choice).performClick();
        RecyclerView relations = Ui.popup().getContentView().findViewById(R.id.mRecyclerView);
        waitFor("the relationships", () -> relations.getAdapter() != null);
        View first = Ui.row(relations, 0);
        String relation = text(first, R.id.name);
        first.performClick();
        assertEquals(relation, text(bind, R.id.choice));
        ((CheckBox) bind.findViewById(R.id.checked)).setChecked(true);
        // The agreement checkbox is set before submitting; success finishes the screen and shows a
        // toast.
        bind.findViewById(R.id.mButton).performClick();
        waitFor("the binding", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Reloading shows the one bound relative with the chosen relationship and the relative's
        // phone.
        c.pause().resume();
        RecyclerView bound = family.findViewById(R.id.recyclerView);
        waitFor("the bound relative", () -> bound.getAdapter().getItemCount() == 1);
        View row = Ui.row(bound, 0);
        assertEquals(relation, text(row, R.id.name));
        assertEquals(relative, text(row, R.id.phone));
        // Unbinding asks through an AlertDialog; its positive button removes the row at once, and
        // a reload shows the empty state again from the server.
        row.findViewById(R.id.but_jc).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认解除吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the unbinding", () -> bound.getAdapter().getItemCount() == 0);
        c.pause().resume();
        waitFor("the server's empty list", () -> family.findViewById(R.id.mLinearLayout).getVisibility() == View.VISIBLE);
    }
}
