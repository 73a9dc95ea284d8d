/*
 * Drives each rehab test screen as a user would: values are entered by typing, dragging rulers,
 * running a stopwatch, tapping options or reading a simulated Bluetooth meter. The button is then
 * pressed, and the test checks the report screen that opens and the grade text it shows once the
 * answer arrives. Every test except the hub test logs in first. The hub test checks that a tile
 * tapped without a token leads to login, and that after login each tile opens its screen. Two
 * tests also drive Bluetooth: one scan that finds nothing and one glucose meter that does.
 */
package com.belbenia.rrmmp.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.LoginActivity;
import com.belbenia.rrmmp.activity.activity.intelligence.*;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.report.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;

/** The rehab test hub and each test, typed in, sent, graded by the backend replacement. */
public class RehabTestsTest extends HealthSupport {

    @Test
    public void hubSendsToLoginWithoutTokenThenOpensTheTests() {
        // setup() takes the hub through create, start and resume. The controller is kept so the
        // same hub can be paused and resumed after logging in.
        ActivityController<IntelligenceActivity> c = Robolectric.buildActivity(IntelligenceActivity.class).setup();
        IntelligenceActivity hub = c.get();
        RecyclerView tiles = hub.findViewById(R.id.mRecyclerView);
        // With no token stored yet, the first tile leads to the login screen instead of its test.
        tapRow(tiles, 0);
        started(hub, LoginActivity.class);

        logIn();
        // Runs the already-built hub through pause and resume after the login, before any tile is
        // tapped again.
        c.pause().resume();
        // Index i holds the screen tile i should start. A null entry means nothing is checked for
        // that tile here, and tiles 3 and 7 are checked separately below.
        Class<?>[] screens = {SphygmomanometerActivity.class, BloodSugarActivity.class, BloodFatActivity.class, null,
                BalanceActivity.class, ManualActivity.class, FlexibilityActivity.class, null, null,
                IntelligenceTestActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(tiles, i);
            if (screens[i] != null) {
                started(hub, screens[i]);
            }
        }
        // After the loop the latest toast is the not-yet-available notice raised by one of the
        // unchecked tiles.
        assertEquals("敬请期待", toast());
        tapRow(tiles, 3);
        // Tile 3 is refused while no birth date is stored. Once "birthdate" is written to the
        // shared preferences, the same tap opens the measurement screen.
        assertEquals("您还没有设置出生日期！", toast());
        WDApplication.getShare().edit().putString("birthdate", "1950-03-01").commit();
        tapRow(tiles, 3);
        started(hub, MeasurementActivity.class);
        tapRow(tiles, 7);
        started(hub, HeartActivity.class);
    }

    @Test
    public void bloodPressureFromRulersOrMonitor() {
        logIn();
        SphygmomanometerActivity a = open(SphygmomanometerActivity.class);
        // Pressing the button before either pressure is set only raises a toast.
        click(a, R.id.button);
        assertEquals("请设置收缩压与舒张压！", toast());
        click(a, R.id.icon);
        assertTrue(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());

        // The adapter is switched on so the device button starts a scan instead of asking for
        // Bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(a, R.id.xyy);
        Dialog scan = ShadowDialog.getLatestDialog();
        TextView state = scan.findViewById(R.id.title);
        assertEquals("正在搜索设备...", state.getText().toString());
        // The status changes only after the main looper has moved on 11 seconds, so the scan gives
        // up within that time when no result is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("未发现设备", state.getText().toString());
        scan.dismiss();

        View sys = a.findViewById(R.id.verticalRullView);
        // The drag length is counted in ruler marks of 8 dp each. 30.5 marks moves the systolic
        // ruler 30 units, and the half mark lands the drag past the 30th mark.
        drag(sys, 0, dp(sys, 8) * 30.5f);           // 120 -> 150
        View dia = a.findViewById(R.id.verticalRullView2);
        drag(dia, 0, dp(dia, 8) * 20.5f);           // 75 -> 95
        click(a, R.id.button);
        // The report receives 150 over 95, which the backend grades as mild hypertension.
        BloodActivity report = open(started(a, BloodActivity.class));
        waitText(report, R.id.blood, "您的血压为轻度高血压");
    }

    @Test
    public void bloodSugarTypedAfterMealOrFromMeter() {
        logIn();
        BloodSugarActivity a = open(BloodSugarActivity.class);
        click(a, R.id.xty);
        // Bluetooth is still off here, so the meter button first shows a toast. The scan dialog
        // that follows reports no device once the looper runs.
        assertEquals("请先打开蓝牙", toast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未发现设备", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // 8 and 2 go into the hundreds and tens boxes, and the second radio button picks the
        // after-meal reading.
        type(a, R.id.hundred_text, "8");
        type(a, R.id.ten_text, "2");
        click(a, R.id.mRadioButton2);
        click(a, R.id.button);
        BloodSugarReportActivity report = open(started(a, BloodSugarReportActivity.class));
        waitText(report, R.id.blood, "您的血糖轻微偏高");
        waitFor("advice", () -> text(report, R.id.shch).contains("每天快走30分钟"));

        // A meter (Glucose Profile) found, picked and connected; its last record is 12.3 mmol/L.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The scanner shadow hands out this result (no scan record, RSSI -50, timestamp 0) when
        // the app starts scanning. It becomes the first row of the scan dialog's list.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(meter, null, -50, 0));
        click(a, R.id.xty);
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // The first GATT the app opened on the meter is the one whose callback the test drives.
        BluetoothGatt gatt = shadowOf(meter).getBluetoothGatts().get(0);
        BluetoothGattService glucose = new BluetoothGattService(UUID.fromString("00001808-0000-1000-8000-00805f9b34fb"), 0);
        BluetoothGattCharacteristic reading = null;
        // Both characteristics get the same properties, permissions and a 00002902 descriptor.
        // Only the first one, 00002a18, is kept in reading to carry the notification.
        for (String c : new String[]{"00002a18", "00002a52"}) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.fromString(c + "-0000-1000-8000-00805f9b34fb"), 0x3A, 0x11);
            ch.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0x11));
            glucose.addCharacteristic(ch);
            reading = reading == null ? ch : reading;
        }
        // The service is registered before the connection is reported, so it is already there when
        // the app looks for services after connecting.
        shadowOf(gatt).addDiscoverableService(glucose);
        shadowOf(gatt).notifyConnection(meter.getAddress());
        reading.setValue(new byte[]{0x06, 1, 0, (byte) 0xE8, 0x07, 1, 1, 8, 0, 0, 0x7B, (byte) 0xC0, 0x11});
        // The app's own callback is invoked directly with the value set above. Idling the main
        // looper then runs the UI work it posted.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading);
        shadowOf(Looper.getMainLooper()).idle();
        // The four digit boxes, from thousands down to ones, read 1, 2, 3 and 0 after the reading
        // arrives.
        assertEquals("1230", text(a, R.id.thousand_text) + text(a, R.id.hundred_text) + text(a, R.id.ten_text) + text(a, R.id.individual_text));
        click(a, R.id.button);
        BloodSugarReportActivity meterReport = open(started(a, BloodSugarReportActivity.class));
        waitText(meterReport, R.id.blood, "您的血糖明显偏高");
    }

    @Test
    public void bloodLipidsFourValues() {
        logIn();
        BloodFatActivity a = open(BloodFatActivity.class);
        // Row s holds the hundreds, tens and ones digits for value s. The first value's 5, 6, 0
        // shows on the report as 5.6.
        String[][] boxes = {{"5", "6", "0"}, {"1", "2", "0"}, {"3", "0", "0"}, {"1", "2", "0"}};
        int[][] ids = {{R.id.hundred_text, R.id.ten_text, R.id.individual_text},
                {R.id.hundred_text2, R.id.ten_text2, R.id.individual_text2},
                {R.id.hundred_text3, R.id.ten_text3, R.id.individual_text3},
                {R.id.hundred_text4, R.id.ten_text4, R.id.individual_text4}};
        int[] radios = {R.id.mRadioButton, R.id.mRadioButton2, R.id.mRadioButton3, R.id.mRadioButton4};
        // Each radio button is checked before its three boxes are filled, so typing happens with
        // that value selected.
        for (int s = 0; s < 4; s++) {
            click(a, radios[s]);
            for (int d = 0; d < 3; d++) {
                type(a, ids[s][d], boxes[s][d]);
            }
        }
        click(a, R.id.button);
        BloodFatReportActivity report = open(started(a, BloodFatReportActivity.class));
        waitText(report, R.id.blood, "您的血脂轻微偏高");
        assertEquals("5.6", text(report, R.id.text));
        waitFor("advice", () -> text(report, R.id.shch).contains("少吃动物内脏"));
    }

    @Test
    public void weightAndHeightGiveBmi() {
        logIn();
        MeasurementActivity a = open(MeasurementActivity.class);
        View ruler = a.findViewById(R.id.ruler_height);
        // A negative x drag of ten 8 dp marks raises the height ruler from 160 to 170.
        drag(ruler, -dp(ruler, 8) * 10, 0);         // 160 -> 170 cm
        click(a, R.id.button);                       // the dial still shows 0 kg: nothing is stored
        waitToast("请输入身高和体重");
        View dial = a.findViewById(R.id.note_weight);
        // One step of the weight dial is taken as a 2-degree arc scaled from the dial's height.
        // 120.5 steps gives 60 kg, so each step is half a kilogram and the extra half step settles
        // the dial on the 120th.
        float step = dial.getHeight() * 4 * (float) Math.sin(Math.toRadians(2));
        drag(dial, -step * 120.5f, 0);               // 0 -> 60 kg
        assertEquals("170cm", text(a, R.id.mtextView));
        assertEquals("60.0kg", text(a, R.id.size));
        click(a, R.id.button);
        // 60 kg at 1.70 m gives 60 / 2.89 = 20.76, shown rounded as 20.8 and graded normal.
        WeightReportActivity report = open(started(a, WeightReportActivity.class));
        waitText(report, R.id.bmi, "BMI：20.8");
        assertEquals("恭喜您的体重正常", text(report, R.id.textView));
    }

    @Test
    public void balanceStopwatchSendsTheSecondsStood() {
        logIn();
        BalanceActivity a = open(BalanceActivity.class);
        // The first tap starts the stopwatch and the second stops it after the looper has advanced
        // 20 seconds. The button only becomes visible once the watch is stopped.
        click(a, R.id.chebox2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        click(a, R.id.chebox2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.button).getVisibility());
        click(a, R.id.button);
        BalanceReportActivity report = open(started(a, BalanceReportActivity.class));
        // 20 seconds falls inside the range the report grades as good.
        waitText(report, R.id.enterTime, "良好");      // 15-24 s
    }

    @Test
    public void muscleTestTimedThenTyped() {
        logIn();
        MuscleActivity timer = open(MuscleActivity.class);
        // The stopwatch is started and stopped at once. Its button still leads on to the manual
        // entry screen.
        click(timer, R.id.chebox2);
        click(timer, R.id.chebox2);
        click(timer, R.id.button);
        ManualActivity a = open(started(timer, ManualActivity.class));
        click(a, R.id.button);
        // An empty box is refused with a toast and no screen starts.
        assertEquals("请输入数据！", toast());
        type(a, R.id.mEditText, "18");
        click(a, R.id.button);
        ManualReportActivity report = open(started(a, ManualReportActivity.class));
        waitText(report, R.id.enterTime, "优秀");
    }

    @Test
    public void flexibilityValueIsSentAndGraded() {
        logIn();
        FlexibilityActivity a = open(FlexibilityActivity.class);
        click(a, R.id.button);
        assertEquals("请输入数据！", toast());
        // A negative value is accepted and sent, and -5 is graded poor.
        type(a, R.id.mEditText, "-5");
        click(a, R.id.button);
        FlexibilityReportActivity report = open(started(a, FlexibilityReportActivity.class));
        waitText(report, R.id.enterTime, "较差");
    }

    @Test
    public void heartLungMethodChoiceThenCount() {
        logIn();
        HeartActivity a = open(HeartActivity.class);
        waitText(a, R.id.mTextView, "原地高抬腿2分钟，记录右膝抬起达到髌骨与髂前上棘中点高度的次数。");
        // The first tap opens a popup with two choices. The device choice only raises a toast, so
        // the popup is opened again for manual entry.
        click(a, R.id.chebox);
        View popup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("手动输入测试结果", text(popup, R.id.aTextView));
        assertEquals("智能设备测量", text(popup, R.id.bTextView));
        popup.findViewById(R.id.bTextView).performClick();
        assertEquals("敬请期待！", toast());
        click(a, R.id.chebox);
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.aTextView).performClick();
        HeartLungActivity lung = open(started(a, HeartLungActivity.class));
        click(lung, R.id.button);
        assertEquals("请输入数据！", toast());
        // 70 is graded poor by the report.
        type(lung, R.id.mEditText, "70");
        click(lung, R.id.button);
        HeartLungReportActivity report = open(started(lung, HeartLungReportActivity.class));
        waitText(report, R.id.enterTime, "较差");
    }

    @Test
    public void dementiaScreeningToItsReport() {
        logIn();
        IntelligenceTestActivity a = open(IntelligenceTestActivity.class);
        click(a, R.id.button);
        assertEquals("请输入测评人姓名！", toast());
        type(a, R.id.name, "王芳");
        click(a, R.id.button);
        // The name is passed on in the "id" extra, with "2" in "data".
        Intent next = started(a, QuesionActivity.class);
        assertEquals("王芳", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("data"));

        QuesionActivity q = open(next);
        // The counter starts at question 1 of 8. Each option tap moves to the next question, so
        // eight taps end on 8/8.
        waitText(q, R.id.nub, "1/8");
        RecyclerView options = q.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < 8; i++) {
            // Question index 1 takes option 1 and the other seven take option 0. Together these
            // make 23 points, which the report grades as normal cognition.
            tapRow(options, i == 1 ? 1 : 0);     // all best answers but one
        }
        assertEquals("8/8", text(q, R.id.nub));
        click(q, R.id.button);
        IntelligenceReportActivity report = open(started(q, IntelligenceReportActivity.class));
        waitText(report, R.id.name, "认知功能正常");
        assertEquals("您的测评结果是：23分", text(report, R.id.score));
    }
}
