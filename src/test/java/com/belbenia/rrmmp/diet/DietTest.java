/*
 * Drives the diet screens under Robolectric. Each test opens a screen and taps a row or button. A
 * tapped screen is only recorded, not run, so the test then opens the started intent itself. Row
 * lookup and layout come from CommunityUi, and waitFor holds each check until the list data that
 * loads after opening has arrived. The three tests cover browsing categories, keyword search and
 * the food detail pages.
 */
package com.belbenia.rrmmp.diet;

import static com.belbenia.rrmmp.community.CommunityUi.count;
import static com.belbenia.rrmmp.community.CommunityUi.next;
import static com.belbenia.rrmmp.community.CommunityUi.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.LaunchTest;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.activity.activity.medicine.FoodIngredientsActivity;
import com.belbenia.rrmmp.activity.activity.medicine.FoodSActivity;
import com.belbenia.rrmmp.activity.activity.medicine.HealthPreservationActivity;
import com.belbenia.rrmmp.activity.activity.medicine.MedicineActivity;
import com.belbenia.rrmmp.activity.activity.medicine.NutritionActivity;
import com.belbenia.rrmmp.activity.activity.medicine.SearchMedicineActivity;
import com.belbenia.rrmmp.activity.activity.medicine.SpecialEffectsActivity;
import com.belbenia.rrmmp.activity.activity.medicine.ToEatActivity;
import com.belbenia.rrmmp.activity.fragment.HomeFragment;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class DietTest extends AppTestSupport {

    /**
     * Runs the activity through create, start and resume with the given intent, so its extras are
     * there from onCreate, and returns the live instance.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Food pages get the food's id only as a String extra under "id"; for example, "101" opens the
     * ingredient page that shows 芹菜.
     */
    private static Intent food(Class<?> type, String id) {
        return new Intent(WDApplication.getContext(), type).putExtra("id", id);
    }

    /** Home → 膳食处方 shows the categories; a category lists its foods by sub-category; a food opens its page. */
    @Test
    public void categoriesListFoodsAndOpenTheirPages() {
        // The tabbed home screen is started with the intent LaunchTest builds for going from the
        // splash screen to the tabs.
        ShowActivity show = open(ShowActivity.class, LaunchTest.splashToTabs());
        // The home tab is found among the attached fragments. If several match, the last one wins;
        // if none does, home stays null and the click below fails.
        HomeFragment home = null;
        for (Fragment f : show.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        // Position 3 of the home list is the entry the test expects to open the diet categories;
        // CommunityUi.row lays the list out first so the holder exists.
        row(home.getView().findViewById(R.id.mRecyclerView), 3).performClick();
        // next fails at once when nothing was started and consumes the intent, so each started
        // screen is read once.
        SearchMedicineActivity kinds = open(SearchMedicineActivity.class, next(show));
        // Both grids of the category screen must hold four entries before any of them is tapped.
        waitFor("both grids", () -> count(kinds, R.id.mRecyclerView) == 4 && count(kinds, R.id.mRecyclerView2) == 4);

        row(kinds.findViewById(R.id.mRecyclerView), 0).performClick();
        Intent ingredients = next(kinds);
        assertEquals("食材百科", ingredients.getStringExtra("data"));
        MedicineActivity list = open(MedicineActivity.class, ingredients);
        RecyclerView foods = list.findViewById(R.id.recyclerView);
        // The order of && matters: the foods adapter is read only after the sub-category list
        // reports three entries. At first the foods list shows the two items of the first
        // sub-category.
        waitFor("the vegetables", () -> count(list, R.id.recyclerView_item) == 3 && foods.getAdapter().getItemCount() == 2);
        // The row is found by the text of its box view, and that box itself is clicked, which must
        // reload the foods list for 水果类.
        row(list.findViewById(R.id.recyclerView_item), R.id.box, "水果类").findViewById(R.id.box).performClick();
        waitFor("the fruit", () -> foods.getAdapter().getItemCount() == 1);
        // The single fruit opens the ingredient page and passes "102" as its id.
        row(foods, 0).performClick();
        Intent page = next(list);
        assertEquals(FoodIngredientsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("102", page.getStringExtra("id"));

        // The second grid is matched by the shown name rather than by position.
        row(kinds.findViewById(R.id.mRecyclerView2), R.id.name, "春季养生").performClick();
        MedicineActivity spring = open(MedicineActivity.class, next(kinds));
        waitFor("the spring dishes", () -> count(spring, R.id.recyclerView) == 1);
        row(spring.findViewById(R.id.recyclerView), 0).performClick();
        // A seasonal dish opens HealthPreservationActivity, not the ingredient page.
        assertEquals(HealthPreservationActivity.class.getName(), next(spring).getComponent().getClassName());
    }

    /** The keyword search ignores an empty word and routes each found food to the page of its category. */
    @Test
    public void searchFindsFoodsAndRoutesByCategory() {
        // An empty intent is enough, since only the search button of this screen is used.
        SearchMedicineActivity kinds = open(SearchMedicineActivity.class, new Intent());
        kinds.findViewById(R.id.sousuo).performClick();
        FoodSActivity a = open(FoodSActivity.class, next(kinds));
        EditText word = a.findViewById(R.id.ed_Text);
        // The first search fires while the field is still empty, and the screen is expected to
        // ignore it; only the 粥 search should fill the list.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        word.setText("粥");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = a.findViewById(R.id.mRecyclerView);
        waitFor("the porridges", () -> found.getAdapter().getItemCount() == 2);
        // Each result opens the page of its own category: 芹菜粥 opens SpecialEffectsActivity, and
        // 小米山药粥 opens NutritionActivity with id "401". next takes the intents in order, one for
        // each click.
        row(found, R.id.name, "芹菜粥").performClick();
        assertEquals(SpecialEffectsActivity.class.getName(), next(a).getComponent().getClassName());
        row(found, R.id.name, "小米山药粥").performClick();
        Intent nutrition = next(a);
        assertEquals(NutritionActivity.class.getName(), nutrition.getComponent().getClassName());
        assertEquals("401", nutrition.getStringExtra("id"));
    }

    /** Each food page shows its food; the ingredient page lists the nutrients it has, each under its own name. */
    @Test
    public void foodPagesShowTheFood() {
        // Ingredient id "101" must show 芹菜 as the food name once its nutrients have loaded.
        FoodIngredientsActivity a = open(FoodIngredientsActivity.class, food(FoodIngredientsActivity.class, "101"));
        RecyclerView nutrients = a.findViewById(R.id.mRecyclerView);
        waitFor("the nutrients", () -> nutrients.getAdapter().getItemCount() > 0);
        assertEquals("芹菜", text(a, R.id.foodname));
        // Nutrient rows are gathered as name to value, so a repeated name would keep only its last
        // value.
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < nutrients.getAdapter().getItemCount(); i++) {
            View r = row(nutrients, i);
            shown.put(text(r, R.id.name), text(r, R.id.value));
        }
        assertEquals("0.09", shown.get("铜"));
        assertEquals("0.16", shown.get("锰"));
        // 胆固醇 is checked by its absence from the map, since a zero nutrient produces no row at
        // all.
        assertFalse("a nutrient of 0 is left out", shown.containsKey("胆固醇"));

        // Each entry holds the page class, the id passed as "id", and the name that page must
        // show.
        Object[][] pages = {{SpecialEffectsActivity.class, "301", "芹菜粥"}, {NutritionActivity.class, "401", "小米山药粥"},
                {ToEatActivity.class, "501", "咸菜"}, {HealthPreservationActivity.class, "1001", "荠菜饺子"}};
        for (Object[] p : pages) {
            // The cast is unchecked because the table holds plain Objects; every first column here
            // is an Activity class.
            @SuppressWarnings("unchecked")
            Activity page = open((Class<Activity>) p[0], food((Class<?>) p[0], (String) p[1]));
            // p and page are effectively final in each pass of the loop, so the lambda can poll
            // until the name has loaded.
            waitFor(p[2] + " on its page", () -> text(page, R.id.foodname).equals(p[2]));
        }
    }
}
