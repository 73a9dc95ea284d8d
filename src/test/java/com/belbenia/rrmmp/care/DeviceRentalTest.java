/*
 * Follows the assistive-device rental flow, building each screen with Robolectric from the intent
 * the previous one started. Screens.row and Screens.popup reach list rows and the latest popup
 * window. The path runs from a five-device list to the wheelchair details, a quantity popup, the
 * order with its agreement checkbox, and a real-name form whose picker fills the occupation field.
 */
package com.belbenia.rrmmp.care;

import static com.belbenia.rrmmp.care.Screens.popup;
import static com.belbenia.rrmmp.care.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.activity.activity.PaymentActivity;
import com.belbenia.rrmmp.activity.activity.beadhouse.BeadhouseDetailsActivity;
import com.belbenia.rrmmp.activity.activity.beadhouse.BeadhouseListActivity;
import com.belbenia.rrmmp.activity.activity.beadhouse.OrderBeadhouseActivity;
import com.belbenia.rrmmp.activity.activity.beadhouse.RealNameSystemActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Assistive-device rental, from the device list to the real-name form. */
public class DeviceRentalTest extends AppTestSupport {

    @Test
    public void rentAWheelchair() {
        BeadhouseListActivity devices = Robolectric.buildActivity(BeadhouseListActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        // The row at position 1 is the wheelchair, as the details name check confirms.
        row(list, 1).performClick();

        Intent next = shadowOf(devices).getNextStartedActivity();
        BeadhouseDetailsActivity details = Robolectric.buildActivity(BeadhouseDetailsActivity.class, next).setup().get();
        assertEquals("轮椅", text(details, R.id.name));
        details.findViewById(R.id.button).performClick();
        // One tap on jia must raise the quantity shown in nub to "2".
        popup().findViewById(R.id.jia).performClick();
        assertEquals("2", text(popup(), R.id.nub));
        // popup() looks up the latest popup window on each call, so the same popup is reached
        // again here.
        popup().findViewById(R.id.button).performClick();

        next = shadowOf(details).getNextStartedActivity();
        OrderBeadhouseActivity order = Robolectric.buildActivity(OrderBeadhouseActivity.class, next).setup().get();
        // Before the checkbox is ticked, the order refuses with the agreement toast.
        order.findViewById(R.id.m2Button).performClick();
        assertEquals("请阅读并同意租赁服务协议与隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) order.findViewById(R.id.mCheckBox)).setChecked(true);
        order.findViewById(R.id.m2Button).performClick();
        // the mock order has nothing to pay: the payment screen opens empty instead of crashing
        Robolectric.buildActivity(PaymentActivity.class, shadowOf(order).getNextStartedActivity()).setup();

        // The second button leads to the real-name form rather than to payment.
        order.findViewById(R.id.mButton).performClick();
        next = shadowOf(order).getNextStartedActivity();
        RealNameSystemActivity realName = Robolectric.buildActivity(RealNameSystemActivity.class, next).setup().get();
        realName.findViewById(R.id.occupation).performClick();
        NumberPicker province = popup().findViewById(R.id.province_picker);
        // The picker is left untouched, so after yes the field must start with its first displayed
        // province.
        String first = province.getDisplayedValues()[0];
        popup().findViewById(R.id.yes).performClick();
        assertTrue(text(realName, R.id.occupation).startsWith(first));
        realName.findViewById(R.id.button).performClick();
        // A submitted form closes the screen.
        assertTrue(realName.isFinishing());
    }
}
