/*
 * Robolectric tests for the provider, merchant, gold-worker, review and other home-side screens,
 * each started with the open helper and an Intent carrying the ids the screen reads. Where a list
 * fills after the screen opens, each check waits on a condition against the rendered views. It
 * then taps a view and inspects the next started Intent, the latest popup or the latest toast. The
 * merchant test also covers paging: a pull-up loads one more page, and switching sort tabs must
 * drop the list back to page one.
 */
package com.belbenia.rrmmp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.*;
import com.belbenia.rrmmp.activity.activity.bank.TimeBankActivity;
import com.belbenia.rrmmp.activity.activity.home.*;
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity;
import com.belbenia.rrmmp.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ProviderTest extends HomeTestBase {

    /** The provider page shows the organization; the phone icon dials it; navigation needs a map app. */
    @Test
    public void providerDialsAndNavigates() {
        // The id extra is a String here; 201 selects a provider whose name, address and two-item
        // list the following lines expect.
        ServiceProviderActivity p = open(ServiceProviderActivity.class, new Intent().putExtra("id", "201"));
        waitFor("the provider", () -> "青城康护家政服务有限公司".equals(text(p, R.id.organizationName)));
        assertEquals("内蒙古自治区呼和浩特市新城区新华大街56号", text(p, R.id.address));
        assertEquals(2, ((RecyclerView) p.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        // The phone icon is reached through a static field shared by all BackView instances; the
        // popup it raises holds the number, and tapping that number must start a dial Intent
        // rather than a call.
        BackView.imageView.performClick();
        View number = popup().getContentView().findViewById(R.id.mTextView);
        assertEquals("13947100201", text(popup().getContentView(), R.id.mTextView));
        number.performClick();
        // getNextStartedActivity consumes the recorded Intent, so the dial check reads exactly the
        // Intent started by the number tap.
        Intent dial = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13947100201", dial.getDataString());

        // Navigation goes through a second popup; with no map app installed in the test
        // environment, choosing that map only raises the toast.
        p.findViewById(R.id.relativeLayout).performClick();
        popup().getContentView().findViewById(R.id.gaode_map).performClick();
        assertEquals("尚未安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    /** The merchant page shows the shop, its services by price and its gold workers. */
    @Test
    public void merchantListsServicesAndGoldWorkers() {
        // The same provider id 201, opened as a merchant, loads five services into mRecyclerView.
        MerchantsActivity m = open(MerchantsActivity.class, new Intent().putExtra("id", "201"));
        waitFor("the merchant", () -> "青城康护家政服务有限公司".equals(text(m, R.id.organizationName)));
        RecyclerView services = m.findViewById(R.id.mRecyclerView);
        waitFor("its five services", () -> services.getAdapter().getItemCount() == 5);
        // radioButton3 is the price tab; after sorting, the first row opens HomeDetailsActivity
        // with an int id of 101, unlike the String ids passed in.
        m.findViewById(R.id.radioButton3).performClick();
        waitFor("cheapest first", () -> texts(services, R.id.name).get(0).equals("上门助餐（午餐）"));
        row(services, 0).performClick();
        assertEquals(101, opened(m, HomeDetailsActivity.class).getIntExtra("id", 0));

        // radioButton4 switches to the worker list in mRecyclerView2, which must become visible;
        // the second worker row opens its detail with the String id 2.
        m.findViewById(R.id.radioButton4).performClick();
        RecyclerView workers = m.findViewById(R.id.mRecyclerView2);
        assertEquals(View.VISIBLE, workers.getVisibility());
        waitFor("its gold workers", () -> texts(workers, R.id.name).equals(Arrays.asList("王秀兰", "李建华")));
        row(workers, 1).performClick();
        assertEquals("2", opened(m, GoldEmployeeDetailVoActivity.class).getStringExtra("id"));

        // each sort tab starts again from page 1, so the next pull asks for page 2
        MerchantsActivity big = open(MerchantsActivity.class, new Intent().putExtra("id", "203"));
        // Provider 203 has more than ten services, so page 1 holds ten rows and one pull-up adds
        // one more, giving eleven; the tab labels are checked first.
        assertEquals(Arrays.asList("综合排序", "距离", "价格"), Arrays.asList(text(big, R.id.radioButton1),
                text(big, R.id.radioButton2), text(big, R.id.radioButton3)));
        RecyclerView all = big.findViewById(R.id.mRecyclerView);
        waitFor("page 1", () -> all.getAdapter().getItemCount() == 10);
        // firsts[i] is the name expected first after tabs[i] is clicked; the price tab appears
        // twice, and the second click expects a different first row than the first click.
        String[] firsts = {"居家保洁11小时", "居家保洁1小时", "居家保洁11小时"};
        int[] tabs = {R.id.radioButton2, R.id.radioButton3, R.id.radioButton3};
        // Each round loads page 2 (eleven rows), switches tab, then requires the list to drop back
        // to ten rows; if the page counter were not reset, the next pull would give a count other
        // than eleven.
        for (int i = 0; i < tabs.length; i++) {
            pullUp(big, big.findViewById(R.id.mSmartRefreshLayout));
            waitFor("page 2", () -> all.getAdapter().getItemCount() == 11);
            big.findViewById(tabs[i]).performClick();
            // Copied into a local so the lambda captures an effectively final value instead of the
            // loop index.
            String first = firsts[i];
            waitFor("page 1 of " + first, () -> all.getAdapter().getItemCount() == 10 && texts(all, R.id.name).get(0).equals(first));
            // the price tab's check and click both ask for page 1; their answers may land in either order
            waitOut("both answers");
        }
        // One last pull after the final reset must again reach exactly eleven rows.
        pullUp(big, big.findViewById(R.id.mSmartRefreshLayout));
        waitFor("page 2 at last", () -> all.getAdapter().getItemCount() == 11);
    }

    /** The screens nothing opens (shop and service recommendations, the time bank) still load when started. */
    @Test
    public void screensNothingOpensStillLoad() {
        // Neither recommendation screen is started by another screen, so each is opened directly
        // with an empty Intent, and both lists are awaited together.
        RecyclerView shops = open(MerchantRecommendationActivity.class, new Intent()).findViewById(R.id.recyclerView);
        RecyclerView items = open(ServiceRecommendationActivity.class, new Intent()).findViewById(R.id.recyclerView);
        waitFor("both lists", () -> shops.getAdapter().getItemCount() > 0 && items.getAdapter().getItemCount() > 0);
        // The time bank list is checked without waiting, so its eight rows must be present as soon
        // as the activity is open.
        RecyclerView hours = open(TimeBankActivity.class, new Intent()).findViewById(R.id.mRecyclerView);
        assertEquals(8, hours.getAdapter().getItemCount());
    }

    /** A gold worker's profile, certificates and recommended services; a service opens its detail. */
    @Test
    public void goldWorkerProfileAndServices() {
        // The worker id is passed as the String 1.
        GoldEmployeeDetailVoActivity g = open(GoldEmployeeDetailVoActivity.class, new Intent().putExtra("id", "1"));
        waitFor("the worker", () -> "王秀兰".equals(text(g, R.id.name)));
        assertEquals("高级护理员", text(g, R.id.jobPost));
        assertEquals("好评率:99%", text(g, R.id.positiveRate));
        assertTrue(text(g, R.id.serviceOrderTotal).startsWith("服务次数:"));
        // m2RecyclerView holds the certificates and must be visible.
        assertEquals(View.VISIBLE, g.findViewById(R.id.m2RecyclerView).getVisibility());
        RecyclerView services = g.findViewById(R.id.mRecyclerView);
        waitFor("recommended services", () -> services.getAdapter().getItemCount() == 3);
        // Tapping a recommended service opens its detail with an id above 100 and also finishes
        // the worker page.
        row(services, 0).performClick();
        assertTrue(opened(g, HomeDetailsActivity.class).getIntExtra("id", 0) > 100);
        assertTrue(g.isFinishing());

        // ServePeopleDetailsActivity needs no extras and shows six rows in m3RecyclerView straight
        // away.
        ServePeopleDetailsActivity people = open(ServePeopleDetailsActivity.class, new Intent());
        assertEquals(6, ((RecyclerView) people.findViewById(R.id.m3RecyclerView)).getAdapter().getItemCount());
    }

    /** Reviews of a service with their tags; a tag filters, tapping it again shows all. */
    @Test
    public void reviewsFilterByTag() {
        // type 1 with cid 101 asks for the reviews of service 101; the flow layout's children are
        // the tags.
        EvaluateActivity e = open(EvaluateActivity.class, new Intent().putExtra("type", 1).putExtra("cid", "101"));
        RecyclerView list = e.findViewById(R.id.recyclerView);
        ViewGroup tags = e.findViewById(R.id.tab_flowlayout);
        waitFor("tags and reviews", () -> tags.getChildCount() == 4 && texts(list, R.id.name).size() == 2);
        // The first tag narrows the list to the single review carrying it; a second tap on the
        // same tag clears the filter.
        tags.getChildAt(0).performClick();
        waitFor("one tag's reviews", () -> texts(list, R.id.name).equals(Arrays.asList("张大爷")));
        tags.getChildAt(0).performClick();
        waitFor("all reviews again", () -> texts(list, R.id.name).size() == 2);
    }
}
