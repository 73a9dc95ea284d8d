/*
 * Builds the institution screens straight from Robolectric and reads list rows through the Screens
 * helpers. The first test lists ten institutions, opens the city list for a result with request
 * code 1, picks a city by scanning the adapter, and hands the result back by hand. The second goes
 * from details to the introduction, the map chooser, and a booking whose date comes from the date
 * wheel before payment opens.
 */
package com.belbenia.rrmmp.care;

import static com.belbenia.rrmmp.care.Screens.pickDate;
import static com.belbenia.rrmmp.care.Screens.popup;
import static com.belbenia.rrmmp.care.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.activity.activity.PaymentActivity;
import com.belbenia.rrmmp.activity.activity.city.AreaCodeListAdapter;
import com.belbenia.rrmmp.activity.activity.mechanism.MechanismActivity;
import com.belbenia.rrmmp.activity.activity.mechanism.MechanismDetailsActivity;
import com.belbenia.rrmmp.activity.activity.mechanism.MechanismIntroduceActivity;
import com.belbenia.rrmmp.activity.activity.mechanism.MechanismLocationActivity;
import com.belbenia.rrmmp.activity.activity.mechanism.PlaceOrderActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Institutions (ButterKnife screens nothing starts): city choice, details, introduction, booking. */
public class InstitutionsTest extends AppTestSupport {

    @Test
    public void listTheInstitutionsAndChooseTheCity() {
        MechanismActivity institutions = Robolectric.buildActivity(MechanismActivity.class).setup().get();
        RecyclerView rows = institutions.findViewById(R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("北干街道社区服务中心", text(row(rows, 0), R.id.name));
        assertEquals("杭州市萧山区二棉路35号", text(row(rows, 0), R.id.address));
        institutions.findViewById(R.id.city_text).performClick();
        // The city list is started for a result, so the intent and its request code are read
        // together.
        ShadowActivity.IntentForResult pick = shadowOf(institutions).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);

        MechanismLocationActivity cities = Robolectric.buildActivity(MechanismLocationActivity.class, pick.intent).setup().get();
        ListView list = cities.findViewById(R.id.lv_area);
        AreaCodeListAdapter areas = (AreaCodeListAdapter) list.getAdapter();
        // at stays -1 if no area is named 呼和浩特市; the loop keeps the last match.
        int at = -1;
        for (int i = 0; i < areas.getCount(); i++) {
            if ("呼和浩特市".equals(areas.getList().get(i).name)) {
                at = i;
            }
        }
        // The click goes by position, with no row view, using at as both position and id.
        list.performItemClick(null, at, at);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        // Robolectric does not pass results between separately built screens, so the list's result
        // intent is delivered to the institutions screen here.
        shadowOf(institutions).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("呼和浩特市", text(institutions, R.id.city_text));
    }

    @Test
    public void readTheDetailsAndBookABed() {
        MechanismDetailsActivity details = Robolectric.buildActivity(MechanismDetailsActivity.class).setup().get();
        details.findViewById(R.id.relativeLayout).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        MechanismIntroduceActivity intro = Robolectric.buildActivity(MechanismIntroduceActivity.class, next).setup().get();
        assertTrue(text(intro, R.id.details).startsWith("长河街道敬老院"));

        details.findViewById(R.id.map).performClick();
        // Baidu Map is not installed, so its choice only toasts.
        popup().findViewById(R.id.baidu_map).performClick();
        assertEquals("尚未安装百度地图", ShadowToast.getTextOfLatestToast());

        // The first room's own button, not the row, starts the booking.
        row(details.findViewById(R.id.recyclerView2), 0).findViewById(R.id.button).performClick();
        next = shadowOf(details).getNextStartedActivity();
        PlaceOrderActivity order = Robolectric.buildActivity(PlaceOrderActivity.class, next).setup().get();
        order.findViewById(R.id.yes_time_layout).performClick();
        // pickDate(0) leaves the year and confirms, so the field shows today in yyyy-MM-dd.
        pickDate(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                text(order, R.id.yes_time));
        order.findViewById(R.id.button).performClick();
        // Setup alone is the check here: the payment screen must build from the order's intent
        // without throwing.
        Robolectric.buildActivity(PaymentActivity.class, shadowOf(order).getNextStartedActivity()).setup();
    }
}
