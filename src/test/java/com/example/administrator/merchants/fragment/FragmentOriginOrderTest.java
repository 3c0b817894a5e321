/*
 * Robolectric tests for the original-order list on the orders tab. They check the first page,
 * loading more, refreshing, opening a row's detail, and the list's state after the screen pauses
 * and resumes. The list has one leading header view that refreshes and a trailing footer view that
 * loads the next page. For that reason, data rows are counted without headers and footers, and
 * they are read at an offset of one.
 */
package com.example.administrator.merchants.fragment;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.HttpBean.OriginOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MainActivity;
import com.example.administrator.merchants.activity.OriginalOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentOriginOrderTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.main_tab_order).performClick();
        settle();
        list = (ListView) activity.findViewById(R.id.fragment_order_origin_listView);
    }

    /**
     * The number of order rows, not counting the list's header and footer views.
     */
    private int rows() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private OriginOrderBean row(int i) {
        // Adds one to skip the single leading header, so row(0) is the first order.
        return (OriginOrderBean) list.getAdapter().getItem(i + 1);
    }

    /** The list counts as many rows as its adapter holds, so a tap or a scroll reads no row that is gone. */
    private void assertInStep() {
        // Checks that the ListView's own count matches its adapter right away, before any settle,
        // so a tap or a scroll cannot reach a row that is gone.
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void firstPageThenLoadMoreThenRefresh() {
        assertEquals(15, rows());
        assertEquals("HSHP20261201017", row(0).getOrderId());
        assertEquals("新疆灰枣1kg等6件商品", row(0).getOrderNews());
        assertEquals("HSHP20261201009", row(8).getOrderId());
        assertEquals(3, row(8).getType());
        ListAdapter adapter = list.getAdapter();
        // The last adapter position is the footer; tapping it fetches the next page, which raises
        // 15 rows to 17.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        settle();
        assertEquals(17, rows());
        OriginOrderBean cancelled = row(16);
        assertEquals("HSHP20261201001", cancelled.getOrderId());
        assertEquals(3, cancelled.getType());
        assertEquals("http://www.merchant.example:8090/shopResource/goods/oil.jpg", cancelled.getOrderImage());
        // Tapping the header at position 0 refreshes the list back to the first page, and the wait
        // passes once 15 rows remain.
        list.getAdapter().getView(0, null, list).performClick();
        AppTestHelper.waitFor(() -> rows() == 15);
    }

    @Test
    public void rowOpensTheOrdersDetail() {
        // List position 1 is the first order after the header, so the intent carries the newest
        // order number.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OriginalOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HSHP20261201017", intent.getStringExtra("ordno"));
    }

    @Test
    public void comingBackKeepsTheListInStep() {
        // After a pause and resume, the list must be in step at once. After settling it must again
        // show just the first page, so reloading on resume does not add rows.
        controller.pause().resume().postResume();
        assertInStep();
        settle();
        assertEquals(15, rows());
    }
}
