/*
 * Robolectric test of the address book against the test backend. A new user adds one address
 * through the form, and a second address is posted straight to the address endpoint. The list
 * screen is paused and resumed to reload after each change. The test then edits an address, sets a
 * new default, edits the default and deletes one, reading the list's rows after each reload. The
 * region picker uses the province, city and district written into shared preferences first.
 */
package com.belbenia.rrmmp.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.AddAddressActivity;
import com.belbenia.rrmmp.open_my.activity.AddressManagementActivity;
import com.belbenia.testing.AppTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends AppTestSupport {

    /** Add an address (each empty or wrong field named), edit another (its region and default flag kept),
     * make it the default and edit it (still the default), delete one. */
    @Test
    public void addEditAndDeleteAddresses() {
        // Registers a new phone and logs in; the token authorizes the direct post below.
        String token = registerAndLogIn(newPhone(), "123456");
        WDApplication.getShare().edit().putString("province", "内蒙古自治区").putString("city", "呼和浩特市")
                .putString("district", "新城区").commit();  // the splash's location fix
        // The controller is kept so pause and resume can reload the list later.
        ActivityController<AddressManagementActivity> c = Robolectric.buildActivity(AddressManagementActivity.class).setup();
        AddressManagementActivity list = c.get();
        list.findViewById(R.id.address).performClick();
        // The add form is built from the Intent the list started.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next(list)).setup().get();
        // Each save attempt with a gap reports the first missing field in this order, and the loop
        // then fills that field so the next attempt fails on the next one; the detail address is
        // filled after the loop.
        String[] messages = {"请输入姓名！", "请输入正确的手机号码！", "请选择所在地区！", "请输入详细地址！"};
        for (String message : messages) {
            add.findViewById(R.id.addAddress).performClick();
            assertEquals(message, ShadowToast.getTextOfLatestToast());
            if (message.startsWith("请输入姓名")) {
                ((EditText) add.findViewById(R.id.name)).setText("王桂兰");
            } else if (message.contains("手机")) {
                ((EditText) add.findViewById(R.id.phone)).setText("13912345678");
            } else if (message.contains("地区")) {
                // Saying yes in the region popup accepts the preset location.
                add.findViewById(R.id.region).performClick();
                Ui.popup().getContentView().findViewById(R.id.yes).performClick();
            }
        }
        ((EditText) add.findViewById(R.id.address)).setText("新华大街1号");
        // Sex is chosen from a popup; nv gives the value the list shows as 女.
        add.findViewById(R.id.sex).performClick();
        Ui.popup().getContentView().findViewById(R.id.nv).performClick();
        add.findViewById(R.id.addAddress).performClick();
        // The form finishes itself once the save succeeds.
        waitFor("the saved address", add::isFinishing);

        // The second address is built as JSON with sex 1, typeCls 0 and a region in another city.
        JsonObject other = new JsonObject();
        for (String[] kv : new String[][]{{"name", "李四"}, {"sex", "1"}, {"mobilenum", "13912345679"},
                {"province", "内蒙古自治区"}, {"city", "包头市"}, {"region", "昆都仑区"}, {"address", "海东路2号"}, {"typeCls", "0"}}) {
            other.addProperty(kv[0], kv[1]);
        }
        post("app/health/address", token, other);
        // Pausing and resuming the list reloads it from the server.
        c.pause().resume();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitFor("both addresses", () -> rows.getAdapter().getItemCount() == 2);
        // The added address comes first and is the default; its displayed address is the form's
        // region text followed by the street.
        View first = Ui.row(rows, 0);
        assertEquals("王桂兰", text(first, R.id.name));
        assertEquals("女", text(first, R.id.sex));
        String region = text(add, R.id.region);
        assertEquals(region + "新华大街1号", text(first, R.id.address));
        assertTrue(((CheckBox) first.findViewById(R.id.defaul)).isChecked());

        // Editing fills the form with the saved values; only the street changes, and the saved row
        // must keep its province, city and region.
        Ui.row(rows, 1).findViewById(R.id.edit).performClick();
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, next(list)).setup().get();
        assertEquals("李四", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.address)).setText("海东路3号");
        edit.findViewById(R.id.addAddress).performClick();
        waitFor("the edited address", edit::isFinishing);
        c.pause().resume();
        waitFor("the edited row", () -> text(Ui.row(rows, 1), R.id.address).endsWith("海东路3号"));
        assertEquals("内蒙古自治区包头市昆都仑区海东路3号", text(Ui.row(rows, 1), R.id.address));
        assertEquals("王桂兰", text(Ui.row(rows, 0), R.id.name));

        // Checking the second row's default flag moves that address to the top; the condition
        // reloads on each check because a load can finish before the change is saved.
        Ui.row(rows, 1).findViewById(R.id.defaul).performClick();
        waitFor("the new default first", () -> {
            c.pause().resume();  // reloads until the list answers after the change
            return text(Ui.row(rows, 0), R.id.name).equals("李四");
        });
        // The default, now in row 0, opens with its checkbox set and stays checked after editing.
        Ui.row(rows, 0).findViewById(R.id.edit).performClick();
        edit = Robolectric.buildActivity(AddAddressActivity.class, next(list)).setup().get();
        assertTrue(((CheckBox) edit.findViewById(R.id.checkbox)).isChecked());
        ((EditText) edit.findViewById(R.id.address)).setText("海东路4号");
        edit.findViewById(R.id.addAddress).performClick();
        waitFor("the edited default", edit::isFinishing);
        c.pause().resume();
        waitFor("the edited default first", () -> text(Ui.row(rows, 0), R.id.address).endsWith("海东路4号"));
        assertTrue(((CheckBox) Ui.row(rows, 0).findViewById(R.id.defaul)).isChecked());
        // Deleting asks for confirmation; after yes, one row remains.
        Ui.row(rows, 1).findViewById(R.id.delete).performClick();
        Ui.popup().getContentView().findViewById(R.id.yes).performClick();
        waitFor("the deletion", () -> rows.getAdapter().getItemCount() == 1);
    }

    /**
     * Returns and consumes the Intent the list screen started last.
     */
    private static Intent next(AddressManagementActivity list) {
        return shadowOf(list).getNextStartedActivity();
    }
}
