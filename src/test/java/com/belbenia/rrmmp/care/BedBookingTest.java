/*
 * Books a respite bed, from the room list through the room and the occupant form to the payment
 * screen, then reads the resulting order back from the backend. Robolectric records started
 * activities instead of launching them, so each screen is built from the intent the previous one
 * left. The second test checks only the form, fed with two beds, where the expandable list may
 * reuse an occupant view for another bed.
 */
package com.belbenia.rrmmp.care;

import static com.belbenia.rrmmp.care.Screens.pickDate;
import static com.belbenia.rrmmp.care.Screens.popup;
import static com.belbenia.rrmmp.care.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.activity.activity.PaymentActivity;
import com.belbenia.rrmmp.activity.activity.community.PlaceOrder2Activity;
import com.belbenia.rrmmp.activity.activity.community.SupportDetailsActivity;
import com.belbenia.rrmmp.activity.activity.community.SupportServicesActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** A respite bed of community 309, from the room list through the room to the trusteeship order. */
public class BedBookingTest extends AppTestSupport {

    @Test
    public void bookABedThroughToTheOrder() {
        // The token is kept for the direct order query at the end.
        String token = registerAndLogIn(newPhone(), "123456");
        // CommunityDetailsActivity's "托养服务" tile: id = community id, data = its name
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SupportServicesActivity.class)
                .putExtra("id", "309").putExtra("data", "新城区养老服务中心");
        SupportServicesActivity rooms = Robolectric.buildActivity(SupportServicesActivity.class, open).setup().get();
        RecyclerView list = rooms.findViewById(R.id.recyclerView);
        // The rooms arrive asynchronously, so the test waits for the single row rather than
        // reading the adapter at once.
        waitFor("the rooms", () -> list.getAdapter().getItemCount() == 1);

        rooms.findViewById(R.id.button).performClick();
        assertEquals("您还没有选择房间!", ShadowToast.getTextOfLatestToast());

        row(list, 0).performClick();
        SupportDetailsActivity room = Robolectric.buildActivity(SupportDetailsActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup().get();
        waitFor("the room", () -> "2人间".equals(text(room, R.id.name)));
        room.findViewById(R.id.xgg).performClick();
        popup().findViewById(R.id.checkBox1).performClick();
        popup().findViewById(R.id.button).performClick();
        assertEquals("1", text(room, R.id.nub));
        room.findViewById(R.id.button).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        PlaceOrder2Activity form = Robolectric.buildActivity(PlaceOrder2Activity.class, next).setup().get();
        assertEquals("新城区养老服务中心", text(form, R.id.textView));
        ExpandableListView beds = form.findViewById(R.id.expandable);
        // Lays the list out so its rows exist: row 0 is the first bed's header and row 1 its
        // occupant form.
        Screens.layout(beds);
        View occupant = beds.getChildAt(1);
        String[] typed = {"张三", "150102195001011234", "13900001111", "13900002222"};
        int[] fields = {R.id.name, R.id.IDcard, R.id.phone, R.id.phone2};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) occupant.findViewById(fields[i])).setText(typed[i]);
        }
        // Every field but the relation is filled, so the form must stop at the relation, then at
        // the check-in time.
        form.findViewById(R.id.button).performClick();
        assertEquals("请输入与入住人关系", ShadowToast.getTextOfLatestToast());
        ((TextView) occupant.findViewById(R.id.gx)).setText("父子");
        form.findViewById(R.id.button).performClick();
        assertEquals("请输入与入院时间", ShadowToast.getTextOfLatestToast());
        occupant.findViewById(R.id.yes_time).performClick();
        pickDate(0);
        occupant.findViewById(R.id.no_time).performClick();
        pickDate(1);
        // The picked dates are read back from the form, not computed, and must be yyyy-MM-dd for
        // LocalDate.parse below.
        String in = text(occupant, R.id.yes_time);
        String out = text(occupant, R.id.no_time);
        form.findViewById(R.id.button).performClick();

        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(2, pay.getIntExtra("type", 0));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        assertEquals("150.0", text(payment, R.id.price));
        payment.findViewById(R.id.button).performClick();

        JsonObject query = new JsonObject();
        query.addProperty("orderStatus", "0");
        // A one-element array carries the last query result out of the lambda, which cannot assign
        // a local variable.
        JsonArray[] orders = new JsonArray[1];
        // In Api.orderView, orderStatus 0 is an order that is not cancelled or refunding and has
        // payStatus 0, so the tap on pay must leave it unpaid.
        waitFor("the trusteeship order", () -> (orders[0] = post("app/tb/order/getMyOrderVoList", token, query)
                .getAsJsonObject("data").getAsJsonArray("list")).size() == 1);
        JsonObject order = orders[0].get(0).getAsJsonObject();
        assertEquals("张三", order.get("userName").getAsString());
        assertEquals("13900002222", order.get("contactTel").getAsString());
        assertEquals(in, order.get("checkinDate").getAsString());
        long days = ChronoUnit.DAYS.between(LocalDate.parse(in), LocalDate.parse(out));
        // Api.addTrusteeshipOrder charges bed price × whole days from check-in to check-out, at
        // least one day, rounded to cents: 3 days at 150.0 give 450.0.
        assertEquals(150.0 * days, order.get("amount").getAsDouble(), 0.001);
    }

    /** With two beds, an occupant form that the list reuses shows the bed it now stands for: the second's empty entries, then the first's again. */
    @Test
    public void aReusedOccupantFormShowsItsOwnBed() {
        // The extras skip the room screens: id carries the community name, data2 the total, and
        // data two checked beds at 150.0 each.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), PlaceOrder2Activity.class)
                .putExtra("id", "新城区养老服务中心").putExtra("data2", "300.0")
                .putExtra("data", "[{\"bedCode\":\"101-1\",\"id\":1,\"price\":150.0,\"checked\":true},"
                        + "{\"bedCode\":\"101-2\",\"id\":2,\"price\":150.0,\"checked\":true}]");
        PlaceOrder2Activity form = Robolectric.buildActivity(PlaceOrder2Activity.class, next).setup().get();
        ExpandableListView beds = form.findViewById(R.id.expandable);
        Screens.layout(beds);
        ((TextView) beds.getChildAt(1).findViewById(R.id.name)).setText("张三");
        // With group 0 closed and group 1 open, row 2 is group 1's form, which the list may build
        // from the view used for group 0.
        beds.collapseGroup(0);
        Screens.layout(beds);
        beds.expandGroup(1);
        Screens.layout(beds);
        assertEquals("", text(beds.getChildAt(2), R.id.name));
        beds.collapseGroup(1);
        Screens.layout(beds);
        beds.expandGroup(0);
        Screens.layout(beds);
        // Reopening group 0 must bring back its name, so the text follows the bed, not the reused
        // view.
        assertEquals("张三", text(beds.getChildAt(1), R.id.name));
    }
}
