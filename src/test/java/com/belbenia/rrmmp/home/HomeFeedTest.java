/*
 * Checks the home tab of the main screen reached through the launch flow. It covers the paged
 * feed, the city picker and the banner that offers the located city back, the icon grid, scanning
 * a code, and the user's own QR code. openHome runs the splash into the tabs, keeps the home
 * fragment and its feed list, and waits for the first page. The other helpers read rows from that
 * fragment and tap them, so every test calls openHome first. Row kinds are told apart by fields of
 * the row data, and each kind's tap is checked against the screen it starts.
 */
package com.belbenia.rrmmp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.Home;
import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.LaunchTest;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.activity.activity.ConsultationListActivity;
import com.belbenia.rrmmp.activity.activity.ServiceDetailsActivity;
import com.belbenia.rrmmp.activity.activity.city.City2Activity;
import com.belbenia.rrmmp.activity.activity.community.CommunityDetailsActivity;
import com.belbenia.rrmmp.activity.activity.home.*;
import com.belbenia.rrmmp.activity.activity.intelligence.IntelligenceActivity;
import com.belbenia.rrmmp.activity.activity.medicine.SearchMedicineActivity;
import com.belbenia.rrmmp.activity.adapter.HomeListAdapter;
import com.belbenia.rrmmp.activity.fragment.HomeFragment;
import com.belbenia.rrmmp.main.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

public class HomeFeedTest extends HomeTestBase {

    /**
     * These are set by openHome and read by the helpers below, so they are null until it runs.
     */
    private ShowActivity show;
    private HomeFragment home;
    private RecyclerView feed;

    /** Launcher to the home tab, whose feed shows its first page. */
    private void openHome() {
        WDApplication.BaiDuMap = false; // a new process: the splash takes its location fix again
        // LaunchTest.splashToTabs() supplies the intent that takes the splash through to the tab
        // screen.
        show = Robolectric.buildActivity(ShowActivity.class, LaunchTest.splashToTabs()).setup().get();
        // The fragment manager also holds the other tabs. The home fragment is picked out by type,
        // and the last one found is kept.
        for (Fragment f : show.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        feed = find(R.id.listView);
        // The first page holds 8 rows.
        waitFor("the first page of the feed", () -> feed.getAdapter().getItemCount() == 8);
    }

    /** A view of the home tab (the other tabs' views may carry the same ids). */
    private <V extends View> V find(int id) {
        // The lookup is limited to the home fragment's view, so an id the other tabs also use is
        // not found in them by mistake.
        return home.getView().findViewById(id);
    }

    private List<Home> rows() {
        // The adapter's own data list is read, so the predicates in tap see the row fields instead
        // of the views.
        return ((HomeListAdapter) feed.getAdapter()).getData();
    }

    /**
     * Clicks the first row the predicate accepts and returns the intent of the screen it started.
     * It fails with an AssertionError when no row matches.
     */
    private Intent tap(Predicate<Home> which, Class<?> screen) {
        for (int i = 0; i < rows().size(); i++) {
            if (which.test(rows().get(i))) {
                row(feed, i).performClick();
                return opened(show, screen);
            }
        }
        throw new AssertionError("no such row");
    }

    /** Pulling up pages to the replacement's last page; each kind of row opens its screen. */
    @Test
    public void feedPagesToTheLastPageAndOpensEachKindOfRow() {
        openHome();
        // Pages hold 8 rows: 8 + 8 = 16, 16 + 8 = 24, then a last page of 2 makes 26.
        for (int count : new int[] {16, 24, 26}) {
            pullUp(show, find(R.id.mSmartRefreshLayout));
            waitFor("up to " + count, () -> feed.getAdapter().getItemCount() == count);
        }
        assertTrue(home.getLastPage());
        // Once the last page is marked, pulling again only raises a toast and loads nothing.
        pullUp(show, find(R.id.mSmartRefreshLayout));
        assertEquals("没有更多了!", ShadowToast.getTextOfLatestToast());
        assertEquals(26, feed.getAdapter().getItemCount());

        // Recommend type 1 rows are organisations. Their sub-class 0, 2 or 1 decides between the
        // merchant, community and service-station screens.
        tap(h -> "1".equals(h.getRecommendType()) && "0".equals(h.getOrganizationSubCls()), MerchantsActivity.class);
        tap(h -> "1".equals(h.getRecommendType()) && "2".equals(h.getOrganizationSubCls()), CommunityDetailsActivity.class);
        ServiceDetailsActivity station = open(ServiceDetailsActivity.class,
                tap(h -> "1".equals(h.getRecommendType()) && "1".equals(h.getOrganizationSubCls()), ServiceDetailsActivity.class));
        waitFor("the station's service", () -> "血压血糖测量".equals(text(station, R.id.name)));
        // Type 2 rows with place class 0 open the home-care detail with an int id. Class 1 opens
        // the service detail with "data" set to "0".
        assertTrue(tap(h -> "2".equals(h.getRecommendType()) && "0".equals(h.getPlacecls()), HomeDetailsActivity.class).getIntExtra("id", 0) > 100);
        assertEquals("0", tap(h -> "2".equals(h.getRecommendType()) && "1".equals(h.getPlacecls()), ServiceDetailsActivity.class).getStringExtra("data"));
        tap(h -> "3".equals(h.getRecommendType()), GoldEmployeeDetailVoActivity.class);
    }

    /** The picked city becomes the home city and the feed reloads for it; the banner offers the located city back. */
    @Test
    public void pickedCityReloadsTheFeedAndTheBannerSwitchesBack() {
        openHome();
        find(R.id.city_text).performClick();
        Intent pick = opened(show, City2Activity.class);
        City2Activity cities = open(City2Activity.class, pick);
        RecyclerView list = cities.findViewById(R.id.mRecyclerView);
        // The picker lists the 3 opened cities once its answer arrives.
        waitFor("the opened cities", () -> list.getAdapter().getItemCount() == 3);
        tap(list, R.id.name, "包头市");
        // Picking a city stores it as "HomeCity" and finishes the picker at once.
        assertTrue(cities.isFinishing());
        assertEquals("包头市", WDApplication.getShare().getString("HomeCity", null));

        // The result comes back cancelled with no data. The home tab still shows the new city,
        // because the city is taken from the stored "HomeCity".
        shadowOf(show).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("包头市", text(home.getView(), R.id.city_text));
        // The new city's feed has 6 rows, all named with 包头 or 昆都仑区.
        waitFor("the feed of 包头市", () -> rows().size() == 6 && rows().stream().allMatch(
                h -> h.getOrganizationName().matches("(昆都仑区|包头).*")));

        ((RadioButton) show.findViewById(R.id.my_btn)).setChecked(true);
        ((RadioButton) show.findViewById(R.id.home_btn)).setChecked(true);
        // Switching to another tab and back, then idling, brings the home tab back into view. Only
        // then is the switch-back banner shown.
        shadowOf(Looper.getMainLooper()).idle();
        View switchBack = find(R.id.textBut);
        assertTrue(switchBack.isShown());
        assertEquals("切换到呼和浩特市", text(home.getView(), R.id.textBut));
        // Switching back stores the located city as "HomeCity", hides the banner and reloads the
        // 8-row feed without any 包头 rows.
        switchBack.performClick();
        assertEquals("呼和浩特市", WDApplication.getShare().getString("HomeCity", null));
        assertFalse(switchBack.isShown());
        waitFor("the feed of 呼和浩特市 again", () -> rows().size() == 8 && rows().stream().noneMatch(
                h -> h.getOrganizationName().matches("(昆都仑区|包头).*")));
    }

    /** The home icon grid (老年食堂 is not open yet), a scanned code opens as a link, my QR code encodes my user id. */
    @Test
    public void gridScanAndMyQrCode() throws Exception {
        openHome();
        RecyclerView grid = find(R.id.mRecyclerView);
        // The grid has 4 icons. Icon 0 only raises a toast, and icons 1 to 3 open the screens
        // listed below.
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        Class<?>[] screens = {ConsultationListActivity.class, IntelligenceActivity.class, SearchMedicineActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(grid, i + 1).performClick();
            opened(show, screens[i]);
        }
        find(R.id.scan).performClick();
        Intent scan = opened(show, CaptureActivity.class);
        // The scanner is started with its configuration in the "zxingConfig" extra.
        assertTrue(scan.hasExtra("zxingConfig"));
        String link = "http://127.0.0.1:18080/images/org309.png";
        // The scanned text arrives in "codedContent" and is opened as an ACTION_VIEW intent on
        // that same string.
        shadowOf(show).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", link));
        Intent view = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());

        // The QR dialog encodes whatever "userId" is stored, so a known value is written first.
        WDApplication.getShare().edit().putString("userId", "4711").commit();
        find(R.id.QR_code).performClick();
        ImageView image = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageView);
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = code.getWidth();
        int h = code.getHeight();
        int[] pixels = new int[w * h];
        // The bitmap's ARGB pixels feed ZXing's luminance source. Decoding them must give back the
        // stored user id.
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals("4711", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText());
    }
}
