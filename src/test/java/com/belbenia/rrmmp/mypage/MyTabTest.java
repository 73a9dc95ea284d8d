/*
 * Drives the main screen's My tab under Robolectric, first logged out and then logged in, and
 * checks which activity each tap starts. The test checks the tab's radio button, drains the main
 * looper, and finds the MyFragment's view among the attached fragments. The private next helper
 * takes the oldest intent left in the shadow's queue, so each assertion sees the intent from the
 * tap just before it. Between the two halves, the test logs in and pauses and resumes the
 * controller, and the phone-number assertion confirms that the view now shows the logged-in user.
 */
package com.belbenia.rrmmp.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.AuthenticationActivity;
import com.belbenia.rrmmp.activity.LoginActivity;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity;
import com.belbenia.rrmmp.activity.fragment.MyFragment;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.AddressManagementActivity;
import com.belbenia.rrmmp.open_my.activity.CardBagActivity;
import com.belbenia.rrmmp.open_my.activity.CollectionActivity;
import com.belbenia.rrmmp.open_my.activity.FamilyActivity;
import com.belbenia.rrmmp.open_my.activity.InformationActivity;
import com.belbenia.rrmmp.open_my.activity.MyHealthReportActivity;
import com.belbenia.rrmmp.open_my.activity.NewsActivity;
import com.belbenia.rrmmp.open_my.activity.RechargeActivity;
import com.belbenia.rrmmp.open_my.activity.SettingActivity;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyTabTest extends AppTestSupport {

    /** The My tab: logged out, every entry leads to login; logged in, each opens its screen. */
    @Test
    public void myTabEntriesCheckTheTokenFirst() {
        // The controller is kept, not just the activity, because the test pauses and resumes it
        // after logging in.
        ActivityController<ShowActivity> c = Robolectric.buildActivity(ShowActivity.class).setup();
        ShowActivity show = c.get();
        ((RadioButton) show.findViewById(R.id.my_btn)).setChecked(true);
        // Checking the button only queues the fragment switch, so the looper is idled before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // my stays null if no MyFragment is found, and the findViewById calls below would then
        // throw a NullPointerException.
        View my = null;
        for (Fragment f : show.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = f.getView();
            }
        }
        // Rows of this list are reached through Ui.row, which lays the list out first so a view
        // holder exists for the asked position.
        RecyclerView tabs = my.findViewById(R.id.mRecyclerView);
        my.findViewById(R.id.collection).performClick();
        // While logged out, the collection entry starts LoginActivity instead of its own screen.
        assertEquals(LoginActivity.class.getName(), next(show).getComponent().getClassName());
        // Position 2 is the entry that opens AddressManagementActivity once logged in, in the loop
        // at the end.
        Ui.row(tabs, 2).performClick();
        assertEquals(LoginActivity.class.getName(), next(show).getComponent().getClassName());

        String phone = newPhone();
        registerAndLogIn(phone, "123456");
        WDApplication.getShare().edit().putString("picture", "").commit();  // as the login stores it
        // Pausing and resuming runs the resume path again with the new session, which is what the
        // phone assertion relies on.
        c.pause().resume();
        assertEquals(phone, text(my, R.id.phone));
        // ids and opens are parallel arrays indexed together, so both must keep the same order and
        // length. For example, index 1, R.id.family, must start AuthenticationActivity, not
        // FamilyActivity.
        int[] ids = {R.id.setting, R.id.family, R.id.mSimpleDraweeView, R.id.collection, R.id.news, R.id.cardBag};
        Class<?>[] opens = {SettingActivity.class, AuthenticationActivity.class, InformationActivity.class,
                CollectionActivity.class, NewsActivity.class, CardBagActivity.class};
        for (int i = 0; i < ids.length; i++) {
            my.findViewById(ids[i]).performClick();
            assertEquals(opens[i].getName(), next(show).getComponent().getClassName());
        }
        my.findViewById(R.id.evaluate).performClick();
        Intent reviews = next(show);
        assertEquals(EvaluateActivity.class.getName(), reviews.getComponent().getClassName());
        // getIntExtra returns the -1 default only when the extra is missing, so 0 shows the type
        // was sent explicitly.
        assertEquals(0, reviews.getIntExtra("type", -1));
        my.findViewById(R.id.text4).performClick();
        // text4 opens the same review screen with type 4. Only the extra is checked here.
        assertEquals(4, next(show).getIntExtra("type", -1));

        // Index i is also the adapter position tapped: 0 recharge, 1 family, 2 address management,
        // 3 health report.
        Class<?>[] tabScreens = {RechargeActivity.class, FamilyActivity.class, AddressManagementActivity.class,
                MyHealthReportActivity.class};
        for (int i = 0; i < tabScreens.length; i++) {
            Ui.row(tabs, i).performClick();
            assertEquals(tabScreens[i].getName(), next(show).getComponent().getClassName());
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns and returns null when none is queued. A
     * null here surfaces as a NullPointerException at getComponent in the caller.
     */
    private static Intent next(ShowActivity show) {
        return shadowOf(show).getNextStartedActivity();
    }
}
