/*
 * Robolectric tests of the personal pages. The reviews test builds real data over the backend: it
 * posts an address, orders service 101 to that address, marks the order paid by its trade number,
 * reads the order id back from the order list and posts a five-star comment. It then expects
 * EvaluateActivity with type 0 to list that comment. The other tests open screens directly and
 * check their fixed content, the Intents they start, the photo picker result and the link between
 * the tabs and the pager.
 */
package com.belbenia.rrmmp.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belbenia.common.view.XCFlowLayout;
import com.belbenia.rrmmp.activity.ServiceItemActivity;
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.open_my.activity.AboutCompanyActivity;
import com.belbenia.rrmmp.open_my.activity.CardBagActivity;
import com.belbenia.rrmmp.open_my.activity.CollectionActivity;
import com.belbenia.rrmmp.open_my.activity.CompanyProfileActivity;
import com.belbenia.rrmmp.open_my.activity.FeedbackActivity;
import com.belbenia.rrmmp.open_my.activity.LogDetailsActivity;
import com.belbenia.rrmmp.open_my.activity.ServiceLogActivity;
import com.belbenia.rrmmp.open_my.activity.SettingActivity;
import com.belbenia.rrmmp.open_my.activity.UserActivity;
import com.belbenia.rrmmp.open_my.activity.ViewCommentsActivity;
import com.belbenia.rrmmp.open_my.adapter.CustomerServiceActivity;
import com.belbenia.testing.AppTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyPagesTest extends AppTestSupport {

    /** My reviews lists what I wrote on a paid order; a user with none sees the empty state. */
    @Test
    public void myReviewsListMyComments() {
        // A new user has no reviews, so the first screen shows the zwpj empty state.
        String token = registerAndLogIn(newPhone(), "123456");
        EvaluateActivity none = Robolectric.buildActivity(EvaluateActivity.class, reviews()).setup().get();
        waitFor("the empty state", () -> none.findViewById(R.id.zwpj).getVisibility() == View.VISIBLE);

        JsonObject address = json("name", "王桂兰", "sex", "2", "mobilenum", "13912345678", "province", "内蒙古自治区",
                "city", "呼和浩特市", "region", "新城区", "address", "海东路1号", "typeCls", "1");
        // The response's data.id is kept because the order refers to the address by id.
        String addressId = post("app/health/address", token, address).getAsJsonObject("data").get("id").getAsString();
        // The order has one line, for service 101 with a count of 1 and a preferred time, and uses
        // payMethod 5.
        JsonObject order = json("payMethod", "5", "addressId", addressId);
        JsonArray lines = new JsonArray();
        lines.add(json("serviceItemId", "101", "orderNumber", "1", "preServiceTime", "2025-12-01 10:00"));
        order.add("shoppingCartVoList", lines);
        // addOrder returns a tradeNo, and the backend marks that order paid so a comment can be
        // posted on it.
        backend.markPaid(post("app/tb/order/addOrder", token, order).getAsJsonObject("data").get("tradeNo").getAsString());
        // The user's only order is the first entry of the list.
        String orderId = post("app/tb/order/getMyOrderVoList", token, new JsonObject()).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        post("app/tb/comment/addComment", token, json("orderId", orderId, "content", "阿姨做的饭很可口", "star", "5"));

        // The review text shows in distance and the service name in name2.
        EvaluateActivity mine = Robolectric.buildActivity(EvaluateActivity.class, reviews()).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        waitFor("my review", () -> rows.getAdapter().getItemCount() == 1);
        View row = Ui.row(rows, 0);
        assertEquals("阿姨做的饭很可口", text(row, R.id.distance));
        assertEquals("上门助餐（午餐）", text(row, R.id.name2));
    }

    /** Customer service opens feedback, which takes photos from the gallery and a text. */
    @Test
    public void feedbackWithAPhoto() {
        // Call asks for confirmation first; yes dials the fixed service number.
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        service.findViewById(R.id.call).performClick();
        Ui.popup().getContentView().findViewById(R.id.yes).performClick();
        assertEquals("tel:13800000000", shadowOf(service).getNextStartedActivity().getDataString());
        // Opinion starts the feedback screen, which is then built from that Intent.
        service.findViewById(R.id.opinion).performClick();
        Intent open = shadowOf(service).getNextStartedActivity();

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        RecyclerView photos = feedback.findViewById(R.id.mImageList);
        // Tapping the photo list's first row starts a pick for a result.
        Ui.row(photos, 0).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning one picked file grows the list to two rows.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        assertEquals(2, photos.getAdapter().getItemCount());
        EditText text = feedback.findViewById(R.id.mEditText);
        text.setText("上门服务很及时");
        // Seven characters typed leave 193 of the 200 allowed.
        assertEquals("193/200", text(feedback, R.id.hasnumTV));
        // Sending shows the success toast and clears the text box.
        feedback.findViewById(R.id.mButton).performClick();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
    }

    /** The collection tabs follow the pager; the card bag and membership card open. */
    @Test
    public void collectionsAndCardBag() {
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Checking the third radio button moves the pager to index 2, and setting the pager back
        // to 0 checks the first button.
        ViewPager pager = collection.findViewById(R.id.mViewPager);
        ((RadioButton) collection.findViewById(R.id.but3)).setChecked(true);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // The button follows the pager only after queued main-thread work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) collection.findViewById(R.id.but1)).isChecked());

        // The card bag list starts empty, and the title is read through Ui.title.
        CardBagActivity bag = Robolectric.buildActivity(CardBagActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) bag.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals("卡包", Ui.title(bag));
    }

    /** Settings → about and its pages; the service log opens a log's details; a review's page shows. */
    @Test
    public void aboutServiceLogAndViewComments() {
        // Settings' sh row opens the about page, which is built from that Intent.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.sh).performClick();
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("版本：1.0", text(about, R.id.banben));
        // ids[i] must start opens[i]; each check consumes the started Intent, so the next click is
        // read on its own.
        int[] ids = {R.id.company, R.id.name, R.id.name2};
        Class<?>[] opens = {CompanyProfileActivity.class, ServiceItemActivity.class, UserActivity.class};
        for (int i = 0; i < ids.length; i++) {
            about.findViewById(ids[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        }

        // The service log has rows at once; the first row opens its details with six entries.
        ServiceLogActivity log = Robolectric.buildActivity(ServiceLogActivity.class).setup().get();
        RecyclerView logs = log.findViewById(R.id.mRecyclerView);
        assertEquals("王桂兰", text(Ui.row(logs, 0), R.id.name));
        Ui.row(logs, 0).performClick();
        LogDetailsActivity detail = Robolectric.buildActivity(LogDetailsActivity.class,
                shadowOf(log).getNextStartedActivity()).setup().get();
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        // The comments page shows fixed content without extras: an evaluation label and five tags.
        ViewCommentsActivity comments = Robolectric.buildActivity(ViewCommentsActivity.class).setup().get();
        assertEquals("非常满意", text(comments, R.id.evaluate));
        assertEquals(5, ((XCFlowLayout) comments.findViewById(R.id.flowlayout)).getChildCount());
    }

    /**
     * The type extra is put through a Bundle; type 0 selects the user's own reviews.
     */
    private static Intent reviews() {
        Bundle type = new Bundle();
        type.putInt("type", 0);
        return new Intent().putExtras(type);
    }

    /**
     * Consecutive arguments are paired as key and value; an odd count throws
     * ArrayIndexOutOfBoundsException when the last key has no value.
     */
    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }
}
