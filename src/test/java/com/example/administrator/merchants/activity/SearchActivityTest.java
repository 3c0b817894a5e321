/*
 * Robolectric tests drive the search screen and its results screen against the stub server, with a
 * store logged in before each test. The first test covers the hot-word grids, and the typed and
 * history searches, which all start OutSearchResultActivity with the word in the "searchkey" extra
 * and move that word to the front of the stored history. The second stores a location through
 * MainActivity, then sorts, filters through a popup menu and opens a merchant. The third filters
 * and then taps the footer that loads the next page.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.HttpBean.Beans;
import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SearchActivityTest {
    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    @Test
    public void hotWordsAndHistoryOpenTheirResults() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        GridView hot = (GridView) search.findViewById(R.id.gv_hot_search);
        // Each of the two hot-word grids holds three words.
        assertEquals(3, hot.getAdapter().getCount());
        assertEquals(3, ((GridView) search.findViewById(R.id.no_search_hot)).getAdapter().getCount());
        // Position 1 is the second hot word. Its click must start the results screen with that
        // word, 配送.
        hot.performItemClick(null, 1, 1);
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(OutSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("配送", result.getStringExtra("searchkey"));
        ((EditText) search.findViewById(R.id.activity_search_edittext)).setText("维修");
        search.findViewById(R.id.activity_search_search).performClick();
        // A typed word is searched the same way as a hot word. It also goes into history ahead of
        // 配送.
        assertEquals("维修", shadowOf(search).getNextStartedActivity().getStringExtra("searchkey"));
        // history now 维修, 配送: the list's row 2 (after its header) is 配送
        ListView history = (ListView) search.findViewById(R.id.activity_search_history);
        // The list's item click moves the word at row 2 to the front of history, so 配送 becomes
        // entry 0. The next started intent checked below is the one from the row view's click, so
        // this item click must start no activity.
        history.performItemClick(null, 2, 2);
        assertEquals("配送", SharedPreferenceUtil.getInstence().getSearchHistory().get(0));
        // After the reorder, row 2 holds 维修. Clicking the row view itself starts a search for that
        // word and moves it to the front again.
        history.getAdapter().getView(2, null, history).performClick();
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals("维修", again.getStringExtra("searchkey"));
        assertEquals("维修", SharedPreferenceUtil.getInstence().getSearchHistory().get(0));
    }

    @Test
    public void resultsNearTheStoreFilterSortPageAndOpen() {
        // MainActivity reads the location from these system properties while it sets up. They are
        // cleared right after so later tests see no location.
        System.setProperty("baidu.location.longitude", "123.39");
        System.setProperty("baidu.location.latitude", "41.79");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        System.clearProperty("baidu.location.longitude");
        System.clearProperty("baidu.location.latitude");
        // The longitude must land in the "Rainbow" preferences, which the results screen relies on
        // for its distances.
        assertEquals("123.39", RuntimeEnvironment.getApplication().getSharedPreferences("Rainbow", Context.MODE_PRIVATE).getString("longitude", "0"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutSearchResultActivity.class).putExtra("searchkey", "维修");
        OutSearchResultActivity out = Robolectric.buildActivity(OutSearchResultActivity.class, intent).setup().get();
        settle();
        ListView list = (ListView) out.findViewById(R.id.aftSearchListView);
        ListAdapter rows = list.getAdapter();
        // Three of the adapter's rows are not results, so 5 rows mean 2 matching merchants.
        assertEquals(2, rows.getCount() - 3);
        out.findViewById(R.id.tv_price).performClick();
        settle();
        // Position 0 is a header row, so item 1 is the first result after the sort. Its distance
        // text must end in "km".
        Beans nearest = (Beans) list.getAdapter().getItem(1);
        assertEquals("安心水电维修", nearest.getShopName());
        assertTrue(nearest.getJuli().endsWith("km"));

        out.findViewById(R.id.tv_all).performClick();
        // The filter menu opens in a popup window. The test reaches that window through the
        // application's latest popup, not through the activity's views.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu1);
        assertEquals("水电维修", ((PopupMenuBean) menu.getAdapter().getItem(0)).getMenuname());
        // Choosing the first category reloads the list, so the test waits before clicking a row.
        menu.performItemClick(null, 0, 0);
        settle();
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(out).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Row 2 after the header opens the merchant details, and the merchant's id goes in the
        // "serviceid" extra.
        assertEquals("102", detail.getStringExtra("serviceid"));
    }

    @Test
    public void loadMoreShowsTheNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutSearchResultActivity.class).putExtra("searchkey", "配送");
        OutSearchResultActivity out = Robolectric.buildActivity(OutSearchResultActivity.class, intent).setup().get();
        settle();
        out.findViewById(R.id.tv_all).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu1);
        menu.performItemClick(null, 0, 0);
        settle();
        ListView list = (ListView) out.findViewById(R.id.aftSearchListView);
        // The first page holds 15 results, again three rows fewer than the adapter's count.
        assertEquals(15, list.getCount() - 3);
        // the list's own footer row (before the screen's footer) loads more
        list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list).performClick();
        // The next page loads after a delay, so the main looper is advanced one second before the
        // remaining work is run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle();
        // The second page adds one result: 15 + 1 = 16.
        assertEquals(16, list.getCount() - 3);
    }
}
