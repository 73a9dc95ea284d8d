/*
 * Drives the health-report screens against the backend replacement. Tests create data with post
 * and measure under a freshly registered user's token. They then open screens and check what each
 * one shows and which screen each tap starts. The same tile or button is tapped before and after
 * data exists, because its target changes once a record is there. HealthSupport supplies opening,
 * waiting and tapping, and finishedOrder sets up a completed service order so the records tab has
 * an entry.
 */
package com.belbenia.rrmmp.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.hardware.AddHardwareActivity;
import com.belbenia.rrmmp.activity.activity.hardware.HardwareActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.*;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.AssessmentActivity;
import com.belbenia.rrmmp.open_my.activity.FamilyActivity;
import com.belbenia.rrmmp.open_my.activity.HealthReportActivity;
import com.belbenia.rrmmp.open_my.activity.MyHealthReportActivity;
import com.belbenia.rrmmp.open_my.activity.report.*;
import com.belbenia.rrmmp.open_my.fragment.report.RecordFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** My health dashboard, single reports, home devices, a relative's report and service records. */
public class HealthReportsTest extends HealthSupport {

    /**
     * With no readings, each dashboard entry leads to its test screen. After readings are posted,
     * the same entries lead to report screens and the dashboard shows the values.
     */
    @Test
    public void dashboardSendsUntestedItemsToTheirTestsAndTestedOnesToReports() {
        // A fresh user is made for each run, so the dashboard starts with no readings at all.
        String token = logIn();
        MyHealthReportActivity a = open(MyHealthReportActivity.class);
        RecyclerView tiles = a.findViewById(R.id.mRecyclerView);
        // The returned row is discarded: the call only waits until the tile list holds at least
        // six rows, so the clicks below hit a loaded screen.
        row(tiles, 5);
        click(a, R.id.mLinearLayout);
        started(a, SphygmomanometerActivity.class);
        click(a, R.id.blood);
        started(a, BloodSugarActivity.class);
        click(a, R.id.blood_fat);
        started(a, BloodFatActivity.class);
        click(a, R.id.hight);
        // Height and weight both lead to WeightReportActivity, even with no data.
        started(a, WeightReportActivity.class);
        click(a, R.id.width);
        started(a, WeightReportActivity.class);
        Class<?>[] tests = {MeasurementActivity.class, BalanceActivity.class, HeartActivity.class,
                ManualActivity.class, FlexibilityActivity.class, IntelligenceTestActivity.class};
        // Tiles 0 to 5 map in order to the six test screens in this array.
        for (int i = 0; i < tests.length; i++) {
            tapRow(tiles, i);
            started(a, tests[i]);
        }
        click(a, R.id.assessment);
        started(a, AssessmentActivity.class);

        // Readings are posted straight to the backend instead of being entered on the test
        // screens. The values 135/85 and 8.2 are what the reopened dashboard must show.
        measure(token, "0102", "value1", "135", "value2", "85");
        measure(token, "0202", "value2", "8.2", "valueType1", "2");
        Map<String, String> test = new HashMap<>();
        test.put("category", "5");
        test.put("testValue", "30");
        // This is the only tile record posted; after it, tile 1 must read 优秀 and open a report.
        post("app/health/report/addMeMemberTestVo", token, test);
        // A new instance is opened to show the posted data, and the started() calls below inspect
        // this instance, not the first one.
        a = open(MyHealthReportActivity.class);
        // Only systolic is awaited; diastolic and glucose are read without waiting, so the test
        // relies on them being filled by the time systolic is.
        waitText(a, R.id.systolicpressure, "135");
        assertEquals("85", text(a, R.id.diastolicpressure));
        click(a, R.id.mLinearLayout);
        started(a, BloodActivity.class);
        assertEquals("8.2", text(a, R.id.glucose));
        click(a, R.id.blood);
        started(a, BloodSugarReportActivity.class);
        RecyclerView tested = a.findViewById(R.id.mRecyclerView);
        // Tile 1 now shows its rating in the parameter view instead of leading to a test.
        assertEquals("优秀", ((TextView) row(tested, 1).findViewById(R.id.parameter)).getText().toString());
        tapRow(tested, 1);
        started(a, BalanceReportActivity.class);
    }

    @Test
    public void singleReportsShowTheLatestReadingOrSayThereIsNone() {
        String token = logIn();
        // With no records, each of these report screens answers with a toast instead of a report.
        open(BalanceReportActivity.class);
        waitToast("暂无测试记录");
        open(WeightReportActivity.class);
        waitToast("暂无检测数据");

        // The reading 185/100 must be rated 重度高血压, as the awaited text shows.
        measure(token, "0102", "value1", "185", "value2", "100");
        BloodActivity blood = open(BloodActivity.class);
        waitText(blood, R.id.blood, "您的血压为重度高血压");
        click(blood, R.id.lishi);
        Intent history = started(blood, BloodPressureActivity.class);
        // The history screen must receive "73" as its chartType extra.
        assertEquals("73", history.getStringExtra("chartType"));
    }

    @Test
    public void homeDevicesAndAddingOne() {
        // No login is used here: the device list and the add screen are checked only by their
        // counts, 8 devices and 6 entries in the right list.
        HardwareActivity a = open(HardwareActivity.class);
        assertEquals(8, ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        // BackView.imageView is a static field, so it is reached without the activity; tapping it
        // must only show the toast 暂未开发.
        BackView.imageView.performClick();
        assertEquals("暂未开发", toast());
        click(a, R.id.add);
        AddHardwareActivity add = open(started(a, AddHardwareActivity.class));
        assertEquals(6, ((RecyclerView) add.findViewById(R.id.rightRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void relativesReportAndMyServiceRecords() {
        // The relative is a second fresh account. Its readings and an eval record are posted under
        // its own token before binding, so the user sees the relative's data right away.
        String relative = newPhone();
        String relToken = registerAndLogIn(relative, "123456");
        measure(relToken, "0102", "value1", "150", "value2", "95");
        measure(relToken, "0202", "value2", "5.6", "valueType1", "1");
        Map<String, String> eval = new HashMap<>();
        eval.put("a02", "李四");
        eval.put("b01", "1");
        post("app/tb/dementiaeval/addTbDementiaEvalVo", relToken, eval);
        String token = logIn();
        JsonObject sms = new JsonObject();
        sms.addProperty("mobiles", relative);
        // Binding needs the code sent by SMS to the relative's phone. The SMS is requested first,
        // then the code is read back from the backend and sent with relative "01", which the
        // report later shows as 父亲.
        post("open/sms/sendBindingRelativeSMS", token, sms);
        JsonObject bind = new JsonObject();
        bind.addProperty("relative", "01");
        bind.addProperty("mobilenum", relative);
        bind.addProperty("verifyCode", backend.lastSmsCode(relative));
        post("app/health/relative/addRelative", token, bind);
        // A paid and finished order gives the records tab its entry.
        finishedOrder(token);

        FamilyActivity family = open(FamilyActivity.class);
        // The view button on the first family row opens that relative's report.
        row(family.findViewById(R.id.recyclerView), 0).findViewById(R.id.but_ck).performClick();
        Intent next = started(family, HealthReportActivity.class);
        HealthReportActivity a = open(next);
        waitText(a, R.id.systolicpressure, "150");
        assertEquals("父亲", text(a, R.id.relativeName));
        assertEquals("5.6", text(a, R.id.glucose));
        click(a, R.id.mLinearLayout);
        // The report passes the "data" extra it was opened with to the blood screen as "id", so
        // the reading shown belongs to the relative.
        assertEquals(next.getStringExtra("data"), started(a, BloodActivity.class).getStringExtra("id"));
        click(a, R.id.assessment);
        started(a, AssessmentActivity.class);
        RecyclerView tiles = a.findViewById(R.id.mRecyclerView);
        tapRow(tiles, 4);                        // 柔韧性, untested: no report opens
        assertNull(shadowOf(a).getNextStartedActivity());
        // Unlike tile 4, tile 5 has a record behind it, the eval posted at the start, so it opens
        // its report.
        tapRow(tiles, 5);
        started(a, IntelligenceReportActivity.class);

        // radio2 switches to the records tab. Its list comes from the attached RecordFragment, the
        // last one if there are several, and stays null if there is none.
        click(a, R.id.radio2);
        RecyclerView records = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) {
                records = f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        View record = row(records, 0);
        // The order from finishedOrder must show as 完成, and its evaluate button must open the
        // evaluation screen.
        assertEquals("完成", text(record, R.id.complete));
        record.findViewById(R.id.evaluate).performClick();
        started(a, com.belbenia.rrmmp.open_my.activity.EvaluateActivity.class);
    }

    /**
     * Creates one order that the records tab lists as done. It posts an address to get an id, then
     * places an order for one unit of service item 101 at that address. It reads the order id back
     * from the order list and marks the order paid, then finished, on the backend.
     */
    private static void finishedOrder(String token) {
        Map<String, String> address = new HashMap<>();
        address.put("name", "李明");
        address.put("mobilenum", "13900000001");
        address.put("province", "内蒙古自治区");
        address.put("city", "呼和浩特市");
        address.put("address", "新华大街1号");
        // The address id comes back inside the response's data object and is sent on as a string.
        int addressId = post("app/health/address", token, address).getAsJsonObject("data").get("id").getAsInt();
        Map<String, Object> order = new HashMap<>();
        order.put("payMethod", "5");
        order.put("addressId", String.valueOf(addressId));
        Map<String, String> line = new HashMap<>();
        line.put("serviceItemId", "101");
        line.put("orderNumber", "1");
        line.put("preServiceTime", "2030-01-02 09:00");
        order.put("shoppingCartVoList", new Object[]{line});
        post("app/tb/order/addOrder", token, order);
        // Taking element 0 works because the user is new and this is its only order.
        String id = post("app/tb/order/getMyOrderVoList", token, new HashMap<>())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        backend.markPaid(id);
        backend.markFinished(id);
    }
}
