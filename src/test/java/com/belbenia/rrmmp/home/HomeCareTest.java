/*
 * Checks the home-care catalogue screen and the service detail screen against the backend's data.
 * The catalogue screen loads category tabs and items, and narrows the items by tab, by a keyword
 * handed back from the search screen and by a sub-category picked from a popup. A tapped item
 * opens its detail. The detail screen shows price, reviews, review tags and gold workers. A tag
 * filters the reviews, a checked worker goes into the buy-now order intent, and each row or block
 * opens its own screen. A separate test checks that a logged-out user pressing the cart is sent to
 * login.
 */
package com.belbenia.rrmmp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.LoginActivity;
import com.belbenia.rrmmp.activity.activity.SearchActivity;
import com.belbenia.rrmmp.activity.activity.ServiceProviderActivity;
import com.belbenia.rrmmp.activity.activity.ShoppingCartActivity;
import com.belbenia.rrmmp.activity.activity.community.OrderActivity;
import com.belbenia.rrmmp.activity.activity.home.*;
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity;
import com.belbenia.rrmmp.main.R;

import org.junit.Test;

import java.util.Arrays;

public class HomeCareTest extends HomeTestBase {

    /** Tabs come from the catalogue; a tab, a search keyword and a sub-category narrow the items; an item opens its detail. */
    @Test
    public void categoriesNarrowTheHomeCareItems() {
        // Each run uses a newly made phone number, so registration does not clash with an account
        // that already exists.
        registerAndLogIn(newPhone(), "123456");
        WDApplication.getShare().edit().putString("city", "呼和浩特市").commit(); // as the splash stores it
        HomeCareActivity care = open(HomeCareActivity.class, new Intent());
        // Tab titles come from the backend, so the test waits until the first one is filled in.
        waitFor("category tabs", () -> "生活照料".equals(text(care, R.id.radio1)));
        assertEquals("康复理疗", text(care, R.id.radio4));
        // The sort and filter buttons are read in the order price, category, overall, sales,
        // views, which is not the order of their ids.
        assertEquals(Arrays.asList("价格", "分类", "综合排序", "交易量", "浏览量"), Arrays.asList(text(care, R.id.radioButton4),
                text(care, R.id.radioButton5), text(care, R.id.radioButton1), text(care, R.id.radioButton2), text(care, R.id.radioButton3)));
        RecyclerView items = care.findViewById(R.id.recyclerView);
        // onResume and the first tab both ask for items; their answers may land in either order.
        waitFor("the first answers", () -> !texts(items, R.id.name).isEmpty());
        // Both first requests must have answered before tabs are clicked. Otherwise a late answer
        // could overwrite the list a later tab asks for.
        waitOut("both first answers");
        care.findViewById(R.id.radio5).performClick(); // a fifth tab, with four categories: the list stays
        waitOut("the fifth tab's answer");

        care.findViewById(R.id.radio2).performClick();
        // Items within a tab can arrive in either order, so sameItems compares them without order.
        waitFor("医疗护理's items", () -> sameItems(texts(items, R.id.name), Arrays.asList("上门护理（基础）", "就医陪诊")));
        care.findViewById(R.id.radio1).performClick();
        waitFor("生活照料's items", () -> sameItems(texts(items, R.id.name), Arrays.asList("上门助餐（午餐）", "助浴服务")));
        care.findViewById(R.id.radio2).performClick();
        waitFor("医疗护理's items again", () -> sameItems(texts(items, R.id.name), Arrays.asList("上门护理（基础）", "就医陪诊")));
        // A keyword that matches nothing empties the list instead of leaving the previous items.
        search(care, "无此服务");
        waitFor("no item found", () -> items.getAdapter().getItemCount() == 0);
        search(care, "陪诊");
        waitFor("the keyword's item", () -> texts(items, R.id.name).equals(Arrays.asList("就医陪诊")));
        // The returned keyword is also shown in the search box.
        assertEquals("陪诊", text(care, R.id.ed_Text));
        care.findViewById(R.id.radioButton5).performClick();
        // The category button opens a popup whose list is filled with the current tab's
        // sub-categories.
        RecyclerView subs = popup().getContentView().findViewById(R.id.mRecyclerView);
        waitFor("sub-categories", () -> texts(subs, R.id.name).equals(Arrays.asList("上门护理", "陪诊服务")));
        tap(subs, R.id.name, "陪诊服务");
        waitFor("陪诊服务's items", () -> sameItems(texts(items, R.id.name), Arrays.asList("就医陪诊")));

        row(items, 0).performClick();
        // The tapped item's detail screen gets its numeric id as an int extra.
        assertEquals(104, opened(care, HomeDetailsActivity.class).getIntExtra("id", 0));
        care.findViewById(R.id.gwc).performClick();
        opened(care, ShoppingCartActivity.class);
    }

    /** The search box hands its keyword back as SearchActivity answers it. */
    private static void search(HomeCareActivity care, String keyword) {
        // Tapping the box starts SearchActivity. opened() consumes that intent so it can be
        // answered as the request receiveResult expects.
        care.findViewById(R.id.ed_Text).performClick();
        shadowOf(care).receiveResult(opened(care, SearchActivity.class), Activity.RESULT_OK, new Intent().putExtra("name", keyword));
    }

    /** The items of a category, in whatever order the backend's sales and views put them. */
    private static boolean sameItems(java.util.List<String> shown, java.util.List<String> expected) {
        // Set equality alone would ignore repeats, so the sizes are compared too. For example, [A,
        // A, B] against [A, B] has equal sets but sizes 3 and 2, so it is false.
        return new java.util.HashSet<>(shown).equals(new java.util.HashSet<>(expected)) && shown.size() == expected.size();
    }

    /** Check: the cart asks a logged-out user to log in. */
    @Test
    public void cartAsksForALogin() {
        // No login step runs here, so no token is stored when the cart is pressed.
        HomeCareActivity care = open(HomeCareActivity.class, new Intent());
        care.findViewById(R.id.gwc).performClick();
        opened(care, LoginActivity.class);
    }

    /** Detail, worker and reviews; a tag filters them; buy now orders with the checked worker; the rows lead on. */
    @Test
    public void serviceDetailFiltersReviewsAndBuysWithTheWorker() {
        HomeDetailsActivity d = open(HomeDetailsActivity.class, new Intent().putExtra("id", 101));
        // The detail is loaded for id 101, and the test waits for its name before reading the
        // price.
        waitFor("the detail", () -> "上门助餐（午餐）".equals(text(d, R.id.name)));
        assertEquals("18.00元/份", text(d, R.id.price));
        RecyclerView reviews = d.findViewById(R.id.recyclerView);
        ViewGroup tags = d.findViewById(R.id.tab_flowlayout);
        // Reviews and tags arrive in separate answers, so both counts are awaited together.
        waitFor("reviews and tags", () -> texts(reviews, R.id.name).size() == 2 && tags.getChildCount() == 4);
        assertEquals("评价（ 2 )", text(d, R.id.commentTotal));
        // Each tag is a layout whose first child holds its text. It is matched by prefix, and
        // every tag that matches is clicked.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString().startsWith("有待改进")) {
                tags.getChildAt(i).performClick();
            }
        }
        waitFor("the tag's review", () -> texts(reviews, R.id.name).equals(Arrays.asList("李阿姨")));

        RecyclerView workers = d.findViewById(R.id.mRecyclerView);
        waitFor("the gold worker", () -> texts(workers, R.id.mTextView).equals(Arrays.asList("李建华")));
        // Buying requires a checked worker, whose id and name then go into the JSON order in the
        // "id" extra.
        row(workers, 0).findViewById(R.id.mCheckBox).performClick();
        d.findViewById(R.id.text_dg).performClick();
        Intent order = opened(d, OrderActivity.class);
        // The extra is passed as the assertion message, so a failure shows the whole order text.
        assertTrue(order.getStringExtra("id"), order.getStringExtra("id").contains("\"employeeId\":2,\"employeeName\":\"李建华\""));
        // The price is passed as plain "18.00", without the unit shown on screen.
        assertEquals("18.00", order.getStringExtra("data"));

        // Tapping the worker row itself, not its checkbox, opens the worker detail with its id as
        // a string.
        row(workers, 0).performClick();
        assertEquals("2", opened(d, GoldEmployeeDetailVoActivity.class).getStringExtra("id"));
        d.findViewById(R.id.relativeLayout).performClick();
        assertEquals("201", opened(d, ServiceProviderActivity.class).getStringExtra("id"));
        d.findViewById(R.id.pl_RelativeLayout).performClick();
        assertEquals("101", opened(d, EvaluateActivity.class).getStringExtra("cid"));
    }
}
