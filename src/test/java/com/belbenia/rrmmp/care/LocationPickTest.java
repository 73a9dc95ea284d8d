/*
 * Covers how MapActivity picks the service location and stores it in shared preferences as "poi",
 * "latitude", "longitude" and "city". One path seeds the city, waits for nearby places, and gets a
 * refusal when it taps one. It then types a keyword, waits for the list to switch to Map2Adapter
 * suggestions, and taps the first. The other path registers a user, posts a saved address to the
 * backend, and picks it from the second list.
 */
package com.belbenia.rrmmp.care;

import static com.belbenia.rrmmp.care.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.activity.MapActivity;
import com.belbenia.rrmmp.activity.adapter.Map2Adapter;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Choosing the service location by keyword search, or one of the saved addresses. */
public class LocationPickTest extends AppTestSupport {

    @Test
    public void chooseAPlaceBySearch() {
        SharedPreferences prefs = WDApplication.getShare();
        // The city is stored before the screen opens; it must still be the same after the pick.
        prefs.edit().putString("city", "呼和浩特市").commit();
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        waitFor("nearby places", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("呼和浩特市人民政府", text(screen, R.id.mTextView));
        // A nearby place is not accepted; the screen asks for a precise search instead.
        row(list, 0).performClick();
        assertEquals("请搜索精确位置!", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.ed_Text)).setText("博物院");
        // Typing swaps the list's adapter to Map2Adapter, so the wait checks both the adapter type
        // and that it has rows.
        waitFor("suggestions", () -> list.getAdapter() instanceof Map2Adapter && list.getAdapter().getItemCount() > 0);
        SuggestionResult.SuggestionInfo place = ((Map2Adapter) list.getAdapter()).getData().get(0);
        row(list, 0).performClick();
        assertEquals(place.key, prefs.getString("poi", null));
        // Coordinates are stored as strings, the String.valueOf of each double.
        assertEquals(String.valueOf(place.pt.latitude), prefs.getString("latitude", null));
        assertEquals(String.valueOf(place.pt.longitude), prefs.getString("longitude", null));
        assertEquals("呼和浩特市", prefs.getString("city", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chooseASavedAddress() {
        // The address is posted with this user's token, so it is the only saved address this new
        // account has.
        String token = registerAndLogIn(newPhone(), "123456");
        JsonObject address = new JsonObject();
        String[][] fields = {{"name", "李四"}, {"mobilenum", "13900003333"}, {"province", "内蒙古自治区"},
                {"city", "呼和浩特市"}, {"region", "新城区"}, {"address", "海拉尔东路88号"}};
        for (String[] f : fields) {
            address.addProperty(f[0], f[1]);
        }
        post("app/health/address", token, address);
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        RecyclerView saved = screen.findViewById(R.id.vRecyclerView);
        waitFor("the saved address", () -> saved.getAdapter().getItemCount() == 1);
        row(saved, 0).performClick();
        // For a saved address, "poi" holds its street address field.
        assertEquals("海拉尔东路88号", WDApplication.getShare().getString("poi", null));
        assertTrue(screen.isFinishing());
    }
}
