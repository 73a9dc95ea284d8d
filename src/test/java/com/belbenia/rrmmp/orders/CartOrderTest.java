/*
 * Runs the cart and ordering flow end to end against the test backend reached through
 * OrderSupport. A service detail adds to the server cart. The cart screen changes quantities,
 * totals and deletes. The order screen demands an address and a time before moving on. The payment
 * screen is answered by Alipay and by WeChat. Every test registers a fresh phone number and keeps
 * the returned token, which the helper calls use to read the server's cart and orders and compare
 * them with what the screens sent. Most screens are built from the intent the previous screen
 * started, so they see the extras the app itself produced.
 */
package com.belbenia.rrmmp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.wxapi.WXPayEntryActivity;
import com.belbenia.rrmmp.activity.activity.PaymentActivity;
import com.belbenia.rrmmp.activity.activity.ShoppingCartActivity;
import com.belbenia.rrmmp.activity.activity.community.OrderActivity;
import com.belbenia.rrmmp.activity.activity.home.HomeDetailsActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.MyOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add to the server cart, manage the cart, submit an order, pay it by Alipay or WeChat. */
public class CartOrderTest extends OrderSupport {

    /**
     * The application is used to build intents and to read popups and started activities that no
     * single activity's shadow holds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceDetailAddsToTheServerCart() {
        String token = registerAndLogIn(newPhone(), "123456");
        // The detail screen is opened for service 101.
        HomeDetailsActivity detail = detail(101);
        waitFor("the service", () -> text(detail, R.id.name).equals("上门助餐（午餐）"));
        detail.findViewById(R.id.text_gwc).performClick();
        // The first tap only toasts, and the server cart is not checked until the second tap.
        waitFor("the toast", () -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.text_gwc).performClick();
        // A second tap on the same service must make the server cart report a number of 2.
        waitFor("the second add", () -> cart(token).toString().contains("\"number\":2"));
        detail.findViewById(R.id.ShoppingCart).performClick();
        // The cart icon starts ShoppingCartActivity.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartChangesQuantityTotalsChecksOutAndDeletes() {
        String token = registerAndLogIn(newPhone(), "123456");
        // Two different services give the cart two groups, each with its own inner item list.
        addToCart(token, 101);
        addToCart(token, 104);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView groups = cart.findViewById(R.id.recyclerView);
        // The adapter may still be null while the cart loads, so the condition checks it before
        // counting.
        waitFor("the cart", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        // Submitting with nothing checked must only toast.
        cart.findViewById(R.id.button).performClick();
        assertEquals("还没有选择商品!", ShadowToast.getTextOfLatestToast());

        // The cart is nested: row 0 of the outer list holds an inner list, and row 0 of that is
        // the item for service 101.
        View item = row(row(groups, 0).findViewById(R.id.recyclerView), 0);
        assertEquals("上门助餐（午餐）", text(item, R.id.name));
        item.findViewById(R.id.add).performClick();
        // Tapping add is checked on the server: the quantity there must reach 2.
        waitFor("the new quantity", () -> cart(token).toString().contains("\"number\":2"));
        item.findViewById(R.id.checkbox1).performClick();
        // Worked total: service 101 costs 18.0, and 2 × 18.0 = 36.0.
        assertTrue(text(cart, R.id.price).contains("¥36.0"));
        cart.findViewById(R.id.button).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // data carries the total as text, and id carries the selected items, so only the checked
        // service's name appears.
        assertEquals("36.0", next.getStringExtra("data"));
        assertTrue(next.getStringExtra("id").contains("上门助餐（午餐）"));
        assertFalse(next.getStringExtra("id").contains("就医陪诊"));
        ((CheckBox) cart.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(text(cart, R.id.price).contains("¥186.0"));
        cart.findViewById(R.id.button).performClick();
        next = shadowOf(cart).getNextStartedActivity();
        assertEquals("186.0", next.getStringExtra("data"));
        assertTrue(next.getStringExtra("id").contains("就医陪诊"));
        // Unchecking 104's item drops the total back to 36.0.
        row(row(groups, 1).findViewById(R.id.recyclerView), 0).findViewById(R.id.checkbox1).performClick();
        assertTrue(text(cart, R.id.price).contains("¥36.0"));

        // set switches the cart into the mode where delete acts. Rechecking 104 leaves both items
        // selected, so the delete must empty the server cart.
        cart.findViewById(R.id.set).performClick();
        row(row(groups, 1).findViewById(R.id.recyclerView), 0).findViewById(R.id.checkbox1).performClick();
        cart.findViewById(R.id.delete).performClick();
        // The delete is confirmed through the yes button of the latest popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
        waitFor("the delete", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cart(token).size());
        // After the delete, the screen reloads its list down to zero groups.
        waitFor("the reload", () -> groups.getAdapter().getItemCount() == 0);
    }

    @Test
    public void orderNeedsAddressAndTimeThenGoesToPayment() {
        String token = registerAndLogIn(newPhone(), "123456");
        // Service 104 offers exactly one gold worker, whose name is kept to compare on the order
        // screen.
        HomeDetailsActivity detail = detail(104);
        waitFor("the service", () -> text(detail, R.id.name).equals("就医陪诊"));
        RecyclerView workers = detail.findViewById(R.id.mRecyclerView);
        waitFor("the gold workers", () -> workers.getAdapter().getItemCount() == 1);
        String worker = text(row(workers, 0), R.id.mTextView);
        // The worker is chosen on the detail screen before ordering, so the order row must show
        // that name.
        row(workers, 0).findViewById(R.id.mCheckBox).performClick();
        detail.findViewById(R.id.text_dg).performClick();
        // The controller is kept so the screen can be resumed after an address is added on the
        // server.
        ActivityController<OrderActivity> controller =
                Robolectric.buildActivity(OrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        OrderActivity order = controller.get();
        // Without an address, the screen shows a placeholder and submitting only toasts.
        waitFor("no address", () -> text(order, R.id.add).equals("请增加收货地址"));
        order.findViewById(R.id.button).performClick();
        assertEquals("请设置地址", ShadowToast.getTextOfLatestToast());

        // The address is created through the helper, and resuming makes the screen load it.
        String addressId = addAddress(token);
        controller.pause().resume();
        waitFor("the address", () -> text(order, R.id.address).equals("内蒙古自治区呼和浩特市新城区海拉尔东路1号"));
        order.findViewById(R.id.button).performClick();
        // With an address but no time, submitting asks for an appointment time.
        assertEquals("请选择预约时间!", ShadowToast.getTextOfLatestToast());

        // Row 0 of the inner list of the first group is the ordered item.
        View item = row(row(order.findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView), 0);
        assertEquals(worker, text(item, R.id.jinpai));
        item.findViewById(R.id.staff).performClick();
        View staff = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("指定该服务人员", text(staff, R.id.mCheckBox));
        assertEquals("不指定服务人员", text(staff, R.id.m2CheckBox));
        // Choosing the second option, m2CheckBox, and confirming hides the staff control. The
        // payment JSON then carries employeeId 0 and an empty employeeName.
        staff.findViewById(R.id.m2CheckBox).performClick();
        staff.findViewById(R.id.button).performClick();
        assertEquals(View.GONE, item.findViewById(R.id.staff).getVisibility());
        item.findViewById(R.id.button_time).performClick();
        // Confirming the time dialog writes a time of the form yyyy-MM-dd HH:mm, which the regex
        // checks.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String time = text(item, R.id.text_time);
        // The time is passed as the assertion message, so a failure shows the actual text.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ((EditText) item.findViewById(R.id.ed_Text)).setText("请提前电话联系");
        order.findViewById(R.id.button).performClick();
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment extras are type 1, the price with two decimals, typeClasID holding the
        // address id, and json containing the time followed by the order message.
        assertEquals(1, pay.getIntExtra("type", 0));
        assertEquals("150.00", pay.getStringExtra("price"));
        assertEquals(addressId, pay.getStringExtra("typeClasID"));
        assertTrue(pay.getStringExtra("json").contains(time + "\",\"orderMessage\":\"请提前电话联系"));
        assertTrue(pay.getStringExtra("json").contains("\"employeeId\":0,\"employeeName\":\"\""));
    }

    @Test
    public void alipayAnswersNotPaidAndTheAppShowsTheOrders() {
        String token = registerAndLogIn(newPhone(), "123456");
        // The payment intent comes from the payment helper, so this test does not pass through
        // OrderActivity.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment(token, 101)).setup().get();
        laterDay();
        pay.findViewById(R.id.button).performClick();
        // peekNextStartedActivity leaves the intent queued, so the get below still returns it.
        waitFor("the Alipay answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // After a not-paid answer, the screen opens the order list with type 1, toasts the failure
        // and finishes itself.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The order stays under status 0 on the server, and the backend reports it unpaid.
        JsonArray unpaid = orders(token, "0");
        assertEquals(1, unpaid.size());
        assertFalse(backend.isPaid(unpaid.get(0).getAsJsonObject().get("orderNo").getAsString()));
    }

    @Test
    public void wechatAnswersReachTheEntryScreen() {
        String token = registerAndLogIn(newPhone(), "123456");
        // The controller is kept for the resume at the end of the test.
        ActivityController<PaymentActivity> controller =
                Robolectric.buildActivity(PaymentActivity.class, payment(token, 102)).setup();
        PaymentActivity pay = controller.get();
        ((CheckBox) pay.findViewById(R.id.wx)).setChecked(true);
        pay.findViewById(R.id.button).performClick();
        // weChatAsked is the wait condition, passed as a method reference.
        waitFor("the WeChat pay request", OrderSupport::weChatAsked);
        JsonObject order = orders(token, "0").get(0).getAsJsonObject();
        // The same first status-0 order is read twice: its payMethod is 5 after WeChat and 4 after
        // switching to Alipay.
        assertEquals("5", order.get("payMethod").getAsString());
        ((CheckBox) pay.findViewById(R.id.zfb)).setChecked(true);
        laterDay();
        pay.findViewById(R.id.button).performClick();
        waitFor("the Alipay answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", orders(token, "0").get(0).getAsJsonObject().get("payMethod").getAsString());

        // Each delivered response makes the app start WXPayEntryActivity, which is built from the
        // application's next started intent.
        deliverPayResp(app, BaseResp.ErrCode.ERR_USER_CANCEL);
        WXPayEntryActivity cancel = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // A cancelled response shows the cancel toast, opens the order list and leaves the order
        // unpaid.
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        waitFor("the order list", () -> shadowOf(cancel).peekNextStartedActivity() != null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        assertFalse(backend.isPaid(order.get("orderNo").getAsString()));

        // The backend is marked paid by tradeNo, not orderNo, before the success response.
        // Afterwards, status 1 must list one order.
        backend.markPaid(order.get("tradeNo").getAsString());
        deliverPayResp(app, BaseResp.ErrCode.ERR_OK);
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor("the order list", () -> shadowOf(paid).peekNextStartedActivity() != null);
        assertTrue(paid.isFinishing());
        assertEquals(1, orders(token, "1").size());

        // Resuming the payment screen after the WeChat round sends it to the order list and
        // finishes it.
        controller.pause().resume();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    /**
     * Opens the detail screen for a service id passed in the id extra.
     */
    private HomeDetailsActivity detail(int id) {
        Intent intent = new Intent(app, HomeDetailsActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(HomeDetailsActivity.class, intent).setup().get();
    }

    /** The extras OrderActivity gives the payment screen for the user's cart, a time chosen. */
    private Intent payment(String token, int serviceitemId) {
        // Builds the extras the way the order screen would, for a user whose cart holds only this
        // one service.
        String addressId = addAddress(token);
        addToCart(token, serviceitemId);
        JsonArray cart = cart(token);
        // The item is the first entry of the first group's tbShoppingCartWxVoList.
        JsonObject item = cart.get(0).getAsJsonObject().getAsJsonArray("tbShoppingCartWxVoList").get(0).getAsJsonObject();
        // getAsJsonObject returns the element inside cart, so cart.toString() below includes this
        // time. The server cart itself is unchanged. For a price of 150.0, the format gives
        // "150.00".
        item.addProperty("preServiceTime", "2030-01-02 09:00");
        return new Intent(app, PaymentActivity.class).putExtra("type", 1).putExtra("json", cart.toString())
                .putExtra("typeClasID", addressId).putExtra("price", String.format("%.2f", item.get("price").getAsDouble()));
    }
}
