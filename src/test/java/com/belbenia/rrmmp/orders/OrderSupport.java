package com.belbenia.rrmmp.orders;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.activity.fragment.MyFragment;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Set-up and reading helpers of the cart, order and payment tests. */
abstract class OrderSupport extends AppTestSupport {

    /**
     * The count is static, so it keeps growing across tests.
     */
    private static int days;

    static JsonArray cart(String token) {
        Request request = new Request.Builder().header("Authorization", token)
                .url(backend.baseUrl() + "app/health/shoppingCart/getMeShoppingCartVoList").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonArray("data");
        } catch (java.io.IOException e) {
            // An I/O failure fails the test instead of returning an empty cart.
            throw new AssertionError(e);
        }
    }

    static void addToCart(String token, int serviceitemId) {
        post("app/health/shoppingCart", token, json("{serviceitemId:" + serviceitemId + "}"));
    }

    /** The user's first address; answers its id. */
    static String addAddress(String token) {
        JsonObject a = json("{name:'张三',mobilenum:'13900000001',province:'内蒙古自治区',city:'呼和浩特市',region:'新城区',"
                + "address:'海拉尔东路1号'}");
        return post("app/health/address", token, a).getAsJsonObject("data").get("id").getAsString();
    }

    /** The user's orders with that orderStatus ("" all), newest first. */
    static JsonArray orders(String token, String orderStatus) {
        JsonObject body = json("{orderStatus:'" + orderStatus + "'}");
        return post("app/tb/order/getMyOrderVoList", token, body).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Orders the service as PaymentActivity does (Alipay, not paid); answers the new order. */
    static JsonObject order(String token, String addressId, int serviceitemId) {
        return order(token, addressId, serviceitemId, 1);
    }

    static JsonObject order(String token, String addressId, int serviceitemId, int number) {
        addToCart(token, serviceitemId);
        // Takes the first group's first item as the one just added.
        String cartId = cart(token).get(0).getAsJsonObject().getAsJsonArray("tbShoppingCartWxVoList").get(0)
                .getAsJsonObject().get("id").getAsString();
        post("app/tb/order/addOrder", token, json("{payMethod:'4',addressId:'" + addressId + "',shoppingCartVoList:[{"
                + "shoppingCartId:'" + cartId + "',serviceItemId:" + serviceitemId + ",orderNumber:'" + number + "',"
                + "preServiceTime:'2030-01-02 09:00'}]}"));
        // Orders come newest first, so index 0 is the order just placed.
        return orders(token, "").get(0).getAsJsonObject();
    }

    static JsonObject json(String text) {
        // Gson parses leniently here, which accepts the unquoted keys and single quotes the
        // callers use.
        return new Gson().fromJson(text, JsonObject.class);
    }

    /**
     * The device has been up for a while: the Alipay SDK answers "repeated request" to a payment
     * within 3 s of uptime after its last one, and Robolectric starts every test's clock at 0.
     */
    static void laterDay() {
        // Each call moves further than the last (1 day, then 2, and so on), which is always well
        // past the 3 s window.
        ShadowSystemClock.advanceBy(Duration.ofDays(++days));
    }

    /** What the WeChat app sends back to the app's WXPayEntryActivity after a payment. */
    static void deliverPayResp(Context context, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Added next to the response fields, because the receiving SDK reads it from the same
        // bundle.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = context.getPackageName();
        // The component is named as a string and matches the class the tests then build from the
        // started intent.
        args.targetClassName = "com.belbenia.common.wxapi.WXPayEntryActivity";
        MMessageActV2.send(context, args);
    }

    /** The WeChat SDK was handed a pay request (it fails: WeChat isn't installed here). */
    static boolean weChatAsked() {
        // WeChat is not installed under Robolectric, so the SDK logs a failed sendReq; that log is
        // the only sign the request was made.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.contains("sendReq failed"));
    }

    /** The "我的" tab of the tabs screen, as a logged-in person opens it. */
    static MyFragment myTab() {
        WDApplication.getShare().edit().putString("picture", "").putString("nickname", "张三").commit(); // as login does
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        ((RadioButton) show.findViewById(R.id.my_btn)).setChecked(true);
        // Runs the pending fragment transaction before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : show.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return (MyFragment) f;
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** Lays the list out and answers its row at that position. */
    static View row(View list, int position) {
        // Robolectric lays nothing out by itself; without measure and layout, findViewByPosition
        // answers null. A 20000 px bound lets every row be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
    }

    /** Taps the view under root that shows that text. */
    static void tap(View root, String text) {
        // Every view showing the text is clicked, not just the first; contentEquals compares the
        // CharSequence that getText returns.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            tap(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
