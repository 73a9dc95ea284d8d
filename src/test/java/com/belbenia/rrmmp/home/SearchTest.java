/*
 * Robolectric tests of the search flow. SearchActivity takes a keyword, keeps it in a history
 * shown as a flow layout, and starts HomeSearchActivity with the keyword as the id extra and the
 * city as the data extra. HomeSearchActivity lists the matches, searches again from its own box,
 * sorts by price, pages with pull-up and takes a new city from CityActivity's result. The history
 * survives into new SearchActivity instances until the delete popup clears it.
 */
package com.belbenia.rrmmp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.view.XCFlowLayout;
import com.belbenia.rrmmp.activity.activity.HomeSearchActivity;
import com.belbenia.rrmmp.activity.activity.SearchActivity;
import com.belbenia.rrmmp.activity.activity.city.CityActivity;
import com.belbenia.rrmmp.activity.activity.home.HomeDetailsActivity;
import com.belbenia.rrmmp.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchTest extends HomeTestBase {

    /** As the home tab's search box opens it. */
    private static SearchActivity openSearch() {
        // name and city_text mimic the extras the home tab passes; the city becomes the data extra
        // of the results Intent.
        return open(SearchActivity.class, new Intent().putExtra("name", "首页").putExtra("city_text", "呼和浩特市"));
    }

    /**
     * Sets the text and fires the IME search action, the same path as pressing search on the
     * keyboard; no button is clicked.
     */
    private static void type(SearchActivity screen, String text) {
        EditText box = screen.findViewById(R.id.ed_Text);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A keyword is kept in the history and searched in the city; a result opens; another city searches there. */
    @Test
    public void keywordIsKeptInHistoryAndSearchedInTheCity() {
        SearchActivity search = openSearch();
        type(search, "助餐");
        // The search page does not list results itself; the next started Intent carries the
        // keyword and the city.
        Intent results = opened(search, HomeSearchActivity.class);
        assertEquals("助餐", results.getStringExtra("id"));
        assertEquals("呼和浩特市", results.getStringExtra("data"));

        // The captured Intent is reused to open the results screen, so that screen receives what
        // the search page sent.
        HomeSearchActivity found = open(HomeSearchActivity.class, results);
        RecyclerView list = found.findViewById(R.id.mRecyclerView);
        waitFor("the results", () -> texts(list, R.id.name).size() == 3);
        assertTrue(texts(list, R.id.name).stream().allMatch(n -> n.contains("助餐")));
        // tap picks the row whose name view shows that text; the meal's detail Intent carries an
        // int id of 101.
        tap(list, R.id.name, "上门助餐（午餐）");
        assertEquals(101, opened(found, HomeDetailsActivity.class).getIntExtra("id", 0));
        assertEquals(Arrays.asList("价格", "综合排序", "交易量", "浏览量"), Arrays.asList(text(found, R.id.radioButton4),
                text(found, R.id.radioButton1), text(found, R.id.radioButton2), text(found, R.id.radioButton3)));

        // a new price order, keyword or city after a load-more starts again from page 1
        ((EditText) found.findViewById(R.id.ed_Text)).setText("服务");
        // A new keyword typed into the results box replaces the list with that keyword's first ten
        // rows.
        found.findViewById(R.id.button).performClick();
        waitFor("page 1 of 服务", () -> texts(list, R.id.name).size() == 10);
        // The first price click sorts cheapest first; after a pull-up adds six rows (16 in all), a
        // second price click sorts dearest first and must return to ten rows, so paging restarted.
        found.findViewById(R.id.radioButton4).performClick();
        waitFor("cheapest first", () -> texts(list, R.id.name).get(0).equals("心理慰藉"));
        pullUp(found, found.findViewById(R.id.mSmartRefreshLayout));
        waitFor("page 2", () -> texts(list, R.id.name).size() == 16);
        found.findViewById(R.id.radioButton4).performClick();
        waitFor("page 1, dearest first", () -> texts(list, R.id.name).size() == 10 && texts(list, R.id.name).get(0).equals("深度保洁"));
        pullUp(found, found.findViewById(R.id.mSmartRefreshLayout));
        waitFor("page 2 again", () -> texts(list, R.id.name).size() == 16);
        // Pressing search again with the same keyword also resets the list to ten rows.
        found.findViewById(R.id.button).performClick();
        waitFor("page 1 of the same keyword", () -> texts(list, R.id.name).size() == 10);
        pullUp(found, found.findViewById(R.id.mSmartRefreshLayout));
        waitFor("page 2 once more", () -> texts(list, R.id.name).size() == 16);

        // mLinearLayout starts CityActivity; the test opens it with that Intent, picks a city,
        // then hands the city screen's result code and Intent back to the results screen as if it
        // had returned.
        found.findViewById(R.id.mLinearLayout).performClick();
        Intent pick = opened(found, CityActivity.class);
        CityActivity cities = open(CityActivity.class, pick);
        RecyclerView cityList = cities.findViewById(R.id.mRecyclerView);
        waitFor("the cities", () -> cityList.getAdapter().getItemCount() == 3);
        tap(cityList, R.id.name, "包头市");
        shadowOf(found).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("包头市", text(found, R.id.city_text));
        // The list reloads for the chosen city and includes a row found only there.
        waitFor("results in 包头市", () -> texts(list, R.id.name).size() == 3 && texts(list, R.id.name).contains("上门助餐（包头）"));

        // A fresh search page still lists the one kept keyword, and tapping that entry searches it
        // again.
        SearchActivity again = openSearch();
        XCFlowLayout history = again.findViewById(R.id.flowlayout);
        assertEquals(1, history.getChildCount());
        assertEquals("助餐", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("助餐", opened(again, HomeSearchActivity.class).getStringExtra("id"));

        // Deleting asks for confirmation in a popup; after yes, both this page and a newly opened
        // one show no entries.
        again.findViewById(R.id.delete).performClick();
        PopupWindow confirm = popup();
        assertEquals("是否删除全部历史记录?", text(confirm.getContentView(), R.id.textView));
        confirm.getContentView().findViewById(R.id.yes).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(0, ((XCFlowLayout) openSearch().findViewById(R.id.flowlayout)).getChildCount());
    }

    /** Checks: empty input is neither kept nor searched; an empty re-search asks for a keyword. */
    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity search = openSearch();
        // An empty keyword starts nothing and adds no history entry.
        type(search, "");
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(0, ((XCFlowLayout) openSearch().findViewById(R.id.flowlayout)).getChildCount());

        // Opened directly with keyword and city extras; clearing the box and pressing search only
        // raises the prompt toast.
        HomeSearchActivity found = open(HomeSearchActivity.class, new Intent().putExtra("id", "护理").putExtra("data", "呼和浩特市"));
        ((EditText) found.findViewById(R.id.ed_Text)).setText("");
        found.findViewById(R.id.button).performClick();
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
    }
}
