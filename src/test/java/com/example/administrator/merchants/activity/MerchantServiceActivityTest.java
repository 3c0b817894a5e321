/*
 * Checks the supplier list screen against the stub server: the first page size, paging by tapping
 * the footer, refreshing by tapping the header, sorting by score and by sales, two-level category
 * filtering from a popup menu, and opening a supplier or search. names() reads the list between
 * its header and footer rows, so each assertion counts suppliers only. Paging tests tap the last
 * row, advance the main looper by one second and then settle. They assert both the count and the
 * number of distinct names, so a page loaded twice would show up as duplicates.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.HttpBean.ServiceMerchantBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.view.MyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MerchantServiceActivityTest {
    private MerchantServiceActivity activity;
    /**
     * names() and the paging steps rely on the header sitting at position 0 and the footer at the
     * last position of this list's adapter.
     */
    private MyListView list;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        activity = Robolectric.buildActivity(MerchantServiceActivity.class).setup().get();
        list = (MyListView) activity.findViewById(R.id.type_listView);
        settle();
    }

    /** The suppliers the list shows, header and footer left out. */
    private List<String> names() {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        // Starts at 1 and stops before count - 1; with 17 adapter entries this yields positions 1
        // to 15, the 15 suppliers of a first page.
        for (int i = 1; i < adapter.getCount() - 1; i++) {
            names.add(((ServiceMerchantBean) adapter.getItem(i)).getServicename());
        }
        return names;
    }

    @Test
    public void listsPagesAndRefreshes() {
        assertEquals(15, names().size());
        assertEquals("安心水电维修", names().get(0));
        // Tapping the footer row asks for the next page; one second of looper time passes before
        // settling, after which the list grows from 15 to 20.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(20, names().size());
        // Tapping the header row refreshes, after which the list must drop back to the first page
        // of 15.
        list.getAdapter().getView(0, null, list).performClick();
        waitFor(() -> names().size() == 15);
    }

    @Test
    public void sortsByScoreAndBySales() {
        // Sorted by sales, 顺达同城配送 leads and 快修管道疏通 follows; switching back to score puts 安心水电维修
        // first again, as on the default list.
        activity.findViewById(R.id.tv_sale).performClick();
        settle();
        assertEquals("顺达同城配送", names().get(0));
        assertEquals("快修管道疏通", names().get(1));
        activity.findViewById(R.id.tv_type_good).performClick();
        settle();
        assertEquals("安心水电维修", names().get(0));
    }

    @Test
    public void filtersByBothCategoryLevels() {
        activity.findViewById(R.id.tv_all).performClick();
        settle();
        // The first-level menu has 4 entries, with 全部 last at index 3. Index 0 narrows the list to
        // 3 suppliers and fills list_menu2, whose index 1, 墙面翻新, narrows it to the single 美家墙面翻新.
        ListView menu1 = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu1);
        assertEquals(4, menu1.getAdapter().getCount());
        assertEquals("全部", ((PopupMenuBean) menu1.getAdapter().getItem(3)).getMenuname());
        menu1.performItemClick(null, 0, 0);
        settle();
        assertEquals(3, names().size());
        ListView menu2 = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu2);
        assertEquals("墙面翻新", ((PopupMenuBean) menu2.getAdapter().getItem(1)).getMenuname());
        menu2.performItemClick(null, 1, 1);
        settle();
        assertEquals("美家墙面翻新", names().get(0));
        assertEquals(1, names().size());
    }

    @Test
    public void loadsMoreOfACategoryBySales() {
        activity.findViewById(R.id.tv_all).performClick();
        settle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu1)).performItemClick(null, 1, 1);
        settle();
        ListView menu2 = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu2);
        assertEquals("同城配送", ((PopupMenuBean) menu2.getAdapter().getItem(0)).getMenuname());
        menu2.performItemClick(null, 0, 0);
        settle();
        activity.findViewById(R.id.tv_sale).performClick();
        settle();
        assertEquals(15, names().size());
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(16, new HashSet<>(names()).size());
        assertEquals(16, names().size());
    }

    @Test
    public void refreshAndScoreTabBeforeTheMenuArrives() {
        // 全部's first-level menu is still on its way while the list is refreshed and 手动选 tapped
        activity.mQueue.stop();
        activity.findViewById(R.id.tv_all).performClick();
        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        header.performClick();
        // The header must return to its 下拉刷新 text while the queue is still stopped.
        waitFor(() -> "下拉刷新".equals(header.getText().toString()));
        activity.findViewById(R.id.tv_type_good).performClick();
        activity.mQueue.start();
        settle();
        assertEquals(15, names().size());
        assertEquals("安心水电维修", names().get(0));
    }

    @Test
    public void loadsEachPageOnceWithAllCategories() {
        activity.findViewById(R.id.tv_all).performClick();
        settle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu1)).performItemClick(null, 3, 3);
        settle();
        loadMore();
        assertEquals(20, new HashSet<>(names()).size());
        assertEquals(20, names().size());
        activity.findViewById(R.id.tv_type_good).performClick();
        settle();
        loadMore();
        assertEquals(20, names().size());
        activity.findViewById(R.id.tv_sale).performClick();
        settle();
        loadMore();
        assertEquals(20, names().size());
        assertEquals(20, new HashSet<>(names()).size());
    }

    /**
     * The footer tap, the one second of looper time and the settle used by the paging tests.
     */
    private void loadMore() {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    @Test
    public void opensSupplierAndSearch() {
        // Position 2 is the second supplier after the header, and its detail opens with serviceid
        // 102.
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("serviceid"));
        activity.findViewById(R.id.fragment_merchant_search).performClick();
        assertEquals(SearchActivity.class, AppTestHelper.started(activity));
    }
}
