/*
 * Robolectric tests for the goods-order list, which is reached through the orders tab and then its
 * goods sub-tab. They cover the first page, loading more, refreshing, opening a row's detail, and
 * a load-more that is interrupted when the screen stops. The list has one leading header view that
 * refreshes and a trailing footer view that loads more. Adapter positions are therefore offset by
 * one from order rows.
 */
package com.example.administrator.merchants.fragment;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.HttpBean.OrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MainActivity;
import com.example.administrator.merchants.activity.MerchantsOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentSellOrderTest {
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
        // The orders tab opens on the original-order list, so the goods sub-tab must be tapped and
        // settled before its list exists.
        activity.findViewById(R.id.activity_order_orders_goods).performClick();
        settle();
        list = (ListView) activity.findViewById(R.id.fragment_xfz_listView);
    }

    private int rows() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list counts as many rows as its adapter holds, so a tap or a scroll reads no row that is gone. */
    private void assertInStep() {
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void firstPageThenLoadMoreThenRefresh() {
        assertEquals(15, rows());
        // Adapter position 1 is the first order after the header.
        OrderBean newest = (OrderBean) list.getAdapter().getItem(1);
        assertEquals("HSHX20261201018", newest.getOrdno());
        assertEquals("http://www.merchant.example:8090/shopResource/goods/water.jpg", newest.getOrdimgsfile());
        ListAdapter adapter = list.getAdapter();
        // The last adapter position is the footer, and tapping it loads the next page.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        settle();
        assertEquals(17, rows());
        // With one header, adapter position 17 is the seventeenth and last order, the oldest one.
        assertEquals("HSHX20261201001", ((OrderBean) list.getAdapter().getItem(17)).getOrdno());
        // Tapping the header at position 0 refreshes the list back to the first page.
        list.getAdapter().getView(0, null, list).performClick();
        AppTestHelper.waitFor(() -> rows() == 15);
    }

    @Test
    public void rowOpensTheOrdersDetail() {
        // List position 2 is the second order after the header, one older than the newest.
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantsOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HSHX20261201017", intent.getStringExtra("ordno"));
    }

    @Test
    public void comingBackKeepsTheListInStepAndLoadMoreGoingAfterAStop() {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        // A load-more is started and the screen is stopped before its page is settled in.
        controller.pause().stop(); // leaves before the next page arrives: its request is cancelled
        controller.restart().resume().postResume();
        // Right after the restart, the ListView and its adapter must agree on the count.
        assertInStep();
        settle();
        // The interrupted page never arrived, so only the first 15 rows are shown.
        assertEquals(15, rows());
        // A new load-more after the restart must still work, and it brings the count to 17.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle();
        assertEquals(17, rows());
    }
}
