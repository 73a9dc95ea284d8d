/*
 * Checks the elderly-care site map against the location fix at latitude 40.8426. Switching to
 * radio1 lists two providers. A row opens a detail popup, and navigation starts a route intent
 * once a package with Baidu Map's name is registered. Typing a keyword fills the suggestion list,
 * and tapping a suggestion moves the map to that place, read back from BaiduMap's status.
 */
package com.belbenia.rrmmp.care;

import static com.belbenia.rrmmp.care.Screens.popup;
import static com.belbenia.rrmmp.care.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.belbenia.rrmmp.activity.activity.sitemap.SiteMapActivity;
import com.belbenia.rrmmp.activity.adapter.SiteMapAdapter;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The elderly-care site map around the location fix: list, details, navigation, keyword search. */
public class SiteMapTest extends AppTestSupport {

    @Test
    public void nearbyPlacesListAndNavigation() {
        SiteMapActivity screen = Robolectric.buildActivity(SiteMapActivity.class).setup().get();
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        // Latitudes are compared with ==, so the map target must equal the fix exactly.
        waitFor("the map on the fix", () -> map.getMapStatus().target.latitude == 40.8426);

        ((RadioButton) screen.findViewById(R.id.radio1)).setChecked(true);
        RecyclerView places = screen.findViewById(R.id.mRecyclerView);
        waitFor("the providers", () -> places.getAdapter().getItemCount() == 2);
        View first = row(places, 0);
        assertEquals("青城康护家政服务有限公司", text(first, R.id.names));
        first.performClick();
        assertEquals("青城康护家政服务有限公司", text(popup(), R.id.name));
        // The detail popup shows the phone masked in its middle digits.
        assertEquals("139****0201", text(popup(), R.id.phone));
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registering a package with this name lets the chooser start navigation instead of the
        // not-installed toast seen elsewhere.
        shadowOf(screen.getPackageManager()).installPackage(baidu);
        first.findViewById(R.id.dzs).performClick();
        popup().findViewById(R.id.baidu_map).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The route's destination carries the provider's coordinates and street.
        assertTrue(route.getDataString().contains("destination=latlng:40.835,111.728|name:新华大街56号"));

        ((EditText) screen.findViewById(R.id.ed_Text)).setText("大召");
        RecyclerView suggestions = screen.findViewById(R.id.sRecyclerView);
        waitFor("suggestions", () -> suggestions.getAdapter().getItemCount() > 0);
        SuggestionResult.SuggestionInfo place = ((SiteMapAdapter) suggestions.getAdapter()).getData().get(0);
        assertEquals("大召寺", place.key);
        row(suggestions, 0).performClick();
        LatLng to = place.pt;
        // Recentring is checked by exact equality with the suggestion's point.
        waitFor("the map on the place", () -> map.getMapStatus().target.latitude == to.latitude);
    }
}
