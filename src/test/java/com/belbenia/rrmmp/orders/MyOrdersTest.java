/*
 * Checks the My orders screens against the test backend. Orders are created through helper calls,
 * and their states are moved on the backend with markPaid and markFinished. The tests then drive
 * the status tabs, row buttons, detail screens, the review screen and the recharge screen, and
 * compare them with what the server reports. Each status tab is a fragment in the screen's
 * ViewPager, and order lists are read through the list helper, which waits until that fragment has
 * a view and an adapter. The myOrders helper opens the screen with a type extra.
 */
package com.belbenia.rrmmp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belbenia.rrmmp.activity.fragment.MyFragment;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.CongZhiActivity;
import com.belbenia.rrmmp.open_my.activity.EvaluateActivity;
import com.belbenia.rrmmp.open_my.activity.MyOrderActivity;
import com.belbenia.rrmmp.open_my.activity.OrderDetailsActivity;
import com.belbenia.rrmmp.open_my.activity.RechargeActivity;
import com.belbenia.rrmmp.open_my.activity.ServiceDetails2Activity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** My orders by status; order detail / cancel / refund / pay again; review; recharge. */
public class MyOrdersTest extends OrderSupport {

    @Test
    public void ordersAreListedUnderTheirStatusTabs() {
        String token = registerAndLogIn(newPhone(), "123456");
        String address = addAddress(token);
        // Three orders in three states: 101 left unpaid, 102 paid, and 103 paid and finished.
        order(token, address, 101);
        String paid = order(token, address, 102).get("orderNo").getAsString();
        String done = order(token, address, 103).get("orderNo").getAsString();
        backend.markPaid(paid);
        backend.markPaid(done);
        backend.markFinished(done);

        MyFragment my = myTab();
        // text1 on the My tab starts MyOrderActivity, which is built from that intent.
        my.getView().findViewById(R.id.text1).performClick();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                shadowOf(my.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView all = list(orders, 0);
        // Row 0 is the finished 103 order with a review button, row 1 the paid 102, and row 2 the
        // unpaid 101.
        waitFor("all orders", () -> all.getAdapter().getItemCount() == 3);
        assertEquals("完成", text(row(all, 0), R.id.complete));
        assertEquals("评价", text(row(all, 0), R.id.right_button));
        assertEquals("已受理", text(row(all, 1), R.id.complete));
        assertEquals("已下单", text(row(all, 2), R.id.complete));

        // Parallel arrays: but2 shows page 1 with 101, but3 shows page 2 with 102, and but4 shows
        // page 3 with 103. The page is i + 1 because page 0 is the all tab.
        String[] titles = {"上门助餐（午餐）", "助浴服务", "上门护理（基础）"};
        int[] buttons = {R.id.but2, R.id.but3, R.id.but4};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) orders.findViewById(buttons[i])).setChecked(true);
            RecyclerView tab = list(orders, i + 1);
            waitFor("tab " + (i + 1), () -> tab.getAdapter().getItemCount() == 1);
            assertEquals(titles[i], text(row(tab, 0), R.id.title));
        }

        // Twenty more unpaid 101 orders give the unpaid tab 21 and the all tab 23.
        for (int i = 0; i < 20; i++) {
            order(token, address, 101);
        }
        // tab button, page, rows after a load-more (none: only shown again, it starts over at page 1)
        int[][] steps = {{R.id.but2, 1, 21}, {R.id.but1, 0, 23}, {R.id.but2, 1, 0}, {R.id.but1, 0, 0}};
        for (int[] step : steps) {
            ((RadioButton) orders.findViewById(step[0])).setChecked(true);
            RecyclerView tab = list(orders, step[1]);
            // A first page holds 20 rows. Loading more adds 1 on the unpaid tab (20 + 1 = 21) and
            // 3 on the all tab (20 + 3 = 23).
            waitFor("page 1 of tab " + step[1], () -> tab.getAdapter().getItemCount() == 20);
            if (step[2] > 0) {
                // pullUp is given the list's parent view.
                pullUp(orders, (ViewGroup) tab.getParent());
                // The enhanced-for variable is effectively final, so the lambda can capture step.
                waitFor("page 2 of tab " + step[1], () -> tab.getAdapter().getItemCount() == step[2]);
            }
        }
    }

    @Test
    public void rowsOpenDetailCancelRefundAndPayAgain() {
        String token = registerAndLogIn(newPhone(), "123456");
        String address = addAddress(token);
        // The extra argument 2 orders service 101 twice, as the detail's price line later shows.
        order(token, address, 101, 2);
        // 102 is then paid, while 105 stays unpaid so that it can be paid again below.
        JsonObject paid = order(token, address, 102);
        JsonObject again = order(token, address, 105);
        backend.markPaid(paid.get("orderNo").getAsString());
        MyOrderActivity orders = myOrders(1);
        RecyclerView all = list(orders, 0);
        waitFor("all orders", () -> all.getAdapter().getItemCount() == 3);

        // Row 2 is the oldest order, from service 101.
        row(all, 2).performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, open).setup().get();
        waitFor("the detail", () -> text(detail, R.id.name).equals("上门助餐（午餐）"));
        assertEquals("内蒙古自治区呼和浩特市新城区海拉尔东路1号", text(detail, R.id.address));
        assertEquals("2030-01-02 09:00", text(detail, R.id.preServiceTime));
        // Worked numbers: 18.0 each, 2 of them, so the sum is 2 × 18.0 = 36.0.
        assertEquals("¥18.0x 2", text(detail, R.id.price));
        assertEquals("¥36.0", text(detail, R.id.price_sum));

        // The left button on the unpaid row cancels after confirmation, and status 4 then lists
        // one order.
        row(all, 2).findViewById(R.id.left_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancel", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, orders(token, "4").size());
        // The right button on the paid 102 row asks for a refund, and status 3 then lists that
        // order.
        row(all, 1).findViewById(R.id.right_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refund", () -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(paid.get("id"), orders(token, "3").get(0).getAsJsonObject().get("id"));

        // Row 0 is the unpaid 105 order, whose right button pays again. Since 101 is cancelled,
        // the first status-0 order must be 105.
        assertEquals("去支付", text(row(all, 0), R.id.right_button));
        laterDay();
        row(all, 0).findViewById(R.id.right_button).performClick();
        waitFor("the Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(again.get("id"), orders(token, "0").get(0).getAsJsonObject().get("id"));
        ((RadioButton) orders.findViewById(R.id.but5)).setChecked(true);
        RecyclerView refunds = list(orders, 4);
        waitFor("the refund tab", () -> refunds.getAdapter().getItemCount() == 1);
        assertEquals("助浴服务", text(row(refunds, 0), R.id.title));
        assertEquals("退款中", text(row(refunds, 0), R.id.complete));
        assertEquals(View.GONE, row(refunds, 0).findViewById(R.id.right_button).getVisibility());
        ((RadioButton) orders.findViewById(R.id.but1)).setChecked(true);
        // Going back to the all tab reloads it. The cancelled row loses both buttons, and the
        // refunding row shows its state.
        RecyclerView reloaded = list(orders, 0);
        waitFor("the reloaded orders", () -> reloaded.getAdapter().getItemCount() == 3);
        assertEquals("已取消", text(row(reloaded, 2), R.id.complete));
        assertEquals(View.GONE, row(reloaded, 2).findViewById(R.id.left_button).getVisibility());
        assertEquals(View.GONE, row(reloaded, 2).findViewById(R.id.right_button).getVisibility());
        assertEquals("退款中", text(row(reloaded, 1), R.id.complete));

        // The service detail is opened directly with the paid order's id and a data of 1, and its
        // sum is written with a space after the currency sign.
        Intent record = new Intent(orders, ServiceDetails2Activity.class).putExtra("id", paid.get("id").getAsString())
                .putExtra("data", "1");
        ServiceDetails2Activity service = Robolectric.buildActivity(ServiceDetails2Activity.class, record).setup().get();
        waitFor("the service detail", () -> text(service, R.id.price_sum).equals("¥ 80.0"));
    }

    @Test
    public void finishedOrderIsReviewedWithStarsTagsAndPhoto() throws Exception {
        String token = registerAndLogIn(newPhone(), "123456");
        // Service 108 is ordered, paid and finished so that it appears on the review tab.
        String done = order(token, addAddress(token), 108).get("orderNo").getAsString();
        backend.markPaid(done);
        backend.markFinished(done);
        // The screen opens with type 4, and the list read is page 3, the finished tab.
        MyOrderActivity orders = myOrders(4);
        RecyclerView list = list(orders, 3);
        waitFor("the order to review", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.right_button).performClick();
        EvaluateActivity review = Robolectric.buildActivity(EvaluateActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // The tags load asynchronously, so the test waits until the first one is shown.
        waitFor("the tags", () -> text(review, R.id.che1).equals("服务周到"));
        // Submitting before any choice must fail with a toast.
        review.findViewById(R.id.button).performClick();
        waitFor("the empty review", () -> "评价失败!".equals(ShadowToast.getTextOfLatestToast()));

        // The third star box sets the label and gives the star count of 3 checked on the server
        // below.
        review.findViewById(R.id.m3CheckBox).performClick();
        assertEquals("一般", text(review, R.id.evaluate));
        ((CheckBox) review.findViewById(R.id.che1)).setChecked(true);
        ((CheckBox) review.findViewById(R.id.che4)).setChecked(true);
        ((EditText) review.findViewById(R.id.content)).setText("手法专业");
        RecyclerView photos = review.findViewById(R.id.mImageList);
        // The add tile starts an activity for a picture, which is answered by receiveResult below.
        row(photos, 0).performClick();
        File picture = new File(review.getCacheDir(), "photo.png");
        // A real 40 × 40 PNG is written to the cache directory, so the returned Uri points at a
        // readable file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent taken here is the request whose result is delivered.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The picture joins the add tile: 2 items.
        assertEquals(2, photos.getAdapter().getItemCount());

        review.findViewById(R.id.button).performClick();
        waitFor("the review", () -> "评价成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(review.isFinishing());
        // A fresh user has one comment, so the first entry of the data list is the one just sent.
        JsonObject mine = post("app/tb/comment/getMyCommentVoList", token, new JsonObject()).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("手法专业", mine.get("content").getAsString());
        assertEquals(3, mine.get("star").getAsInt());
        // Checking che1 and che4 gives the microIds 0801 and 0804, joined by a comma.
        assertEquals("0801,0804", mine.get("microIds").getAsString());
    }

    @Test
    public void rechargeTakesCardAndAmountThenPaysByTheChosenMethod() {
        registerAndLogIn(newPhone(), "123456");
        MyFragment my = myTab();
        // Row 0 of the My tab's list starts RechargeActivity, as the MyTabTest loop also expects.
        row(my.getView().findViewById(R.id.mRecyclerView), 0).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(my.getActivity()).getNextStartedActivity()).setup().get();
        // With no card number and no amount, the button only toasts.
        recharge.findViewById(R.id.mButton).performClick();
        assertEquals("卡号或金额不正确！", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.call)).setText("88001234");
        // The amount preset at position 1 fills in 200.
        row(recharge.findViewById(R.id.mRecyclerView), 1).performClick();
        assertEquals("200", text(recharge, R.id.mEditText));
        recharge.findViewById(R.id.mButton).performClick();
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(CongZhiActivity.class.getName(), next.getComponent().getClassName());

        // The card number must reach the pay screen.
        CongZhiActivity pay = Robolectric.buildActivity(CongZhiActivity.class, next).setup().get();
        assertEquals("88001234", text(pay, R.id.call));
        laterDay();
        pay.findViewById(R.id.button).performClick();
        waitFor("the Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts makes the null check below mean the WeChat path showed no toast at
        // all.
        ShadowToast.reset();
        ((CheckBox) pay.findViewById(R.id.wx)).setChecked(true);
        pay.findViewById(R.id.button).performClick();
        waitFor("the WeChat pay request", OrderSupport::weChatAsked);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the order screen with the given type extra.
     */
    private static MyOrderActivity myOrders(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** The list of the order tab at that page, once its fragment has been shown. */
    private static RecyclerView list(MyOrderActivity orders, int page) {
        ViewPager pager = orders.findViewById(R.id.mViewPager);
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // getView stays null until the fragment's view exists, so both the view and its list
        // adapter are waited for.
        waitFor("page " + page, () -> tab.getView() != null
                && ((RecyclerView) tab.getView().findViewById(R.id.mRecyclerView)).getAdapter() != null);
        // The same lookup is repeated after the wait, when it is known to succeed.
        return tab.getView().findViewById(R.id.mRecyclerView);
    }
}
