/*
 * Robolectric tests for the service-order list, reached through the orders tab and its service
 * sub-tab. They cover cancelling an unpaid order, going to payment, opening the supplier and the
 * detail screen, and a load-more that is interrupted by a stop. Rows are found by order number
 * through the adapter wrapped inside the list's header and footer adapter. Server effects are
 * checked in the stub server's "serviceorders" data.
 */
package com.example.administrator.merchants.fragment;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.HttpBean.NewOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MainActivity;
import com.example.administrator.merchants.activity.MerchantDetailsActivity;
import com.example.administrator.merchants.activity.NewPayOrderActivity;
import com.example.administrator.merchants.activity.ServiceOrderDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentServiceOrderTest {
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
        activity.findViewById(R.id.activity_order_orders_service).performClick();
        settle();
        list = (ListView) activity.findViewById(R.id.fragment_xfz_listView);
    }

    private ListAdapter rows() {
        // Unwraps the header and footer adapter, so positions here are order rows with no header
        // offset.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Searches order rows for the order number and returns its position. It returns null when the
     * order is absent, which is how a removed row is detected.
     */
    private Integer position(String ordno) {
        for (int i = 0; i < rows().getCount(); i++) {
            if (ordno.equals(((NewOrderBean) rows().getItem(i)).getOrdno())) {
                return i;
            }
        }
        return null;
    }

    private View row(String ordno) {
        return rows().getView(position(ordno), null, list);
    }

    /** The list counts as many rows as its adapter holds, so a tap or a scroll reads no row that is gone. */
    private void assertInStep() {
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void unpaidOrderIsCancelledAndItsRowGoes() throws Exception {
        View row = row("HSHS20261201001");
        assertEquals("待付款", ((TextView) row.findViewById(R.id.item_order_stu)).getText().toString());
        // The cancel button asks for confirmation in an alert dialog, and the test then taps the
        // dialog's positive button.
        row.findViewById(R.id.item_order_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("订单已取消", AppTestHelper.toast());
        // The cancelled order's row is gone from the adapter, and on the server its ordstatus is
        // "9".
        assertNull(position("HSHS20261201001"));
        assertEquals("9", ShopServer.find(AppTestHelper.server().data.getJSONArray("serviceorders"), "ordno", "HSHS20261201001").getString("ordstatus"));
    }

    @Test
    public void unpaidOrderGoesToPayment() {
        row("HSHS20261201002").findViewById(R.id.item_order_pay).performClick();
        // Settles after tapping pay before reading the started intent.
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPayOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HSHS20261201002", intent.getStringExtra("ordno"));
        // The amount is passed as a string, "200.0".
        assertEquals("200.0", intent.getStringExtra("money"));
        assertEquals("102", intent.getStringExtra("serviceid"));
    }

    @Test
    public void rowOpensItsSupplierAndItsDetail() {
        View row = row("HSHS20261201005");
        assertEquals("待确认", ((TextView) row.findViewById(R.id.item_order_stu)).getText().toString());
        // The supplier link in the row opens the supplier's details for service "101".
        row.findViewById(R.id.item_order_tiao).performClick();
        Intent supplier = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), supplier.getComponent().getClassName());
        assertEquals("101", supplier.getStringExtra("serviceid"));
        // Adds one to turn a wrapped-adapter position into a list position past the single header
        // view.
        shadowOf(list).performItemClick(position("HSHS20261201005") + 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("HSHS20261201005", detail.getStringExtra("ordno"));
        assertEquals("101", detail.getStringExtra("serviceid"));
    }

    @Test
    public void comingBackKeepsTheListInStepAndLoadMoreGoingAfterAStop() throws Exception {
        // The number of rows on the first page, which is used below instead of a fixed count.
        int shown = rows().getCount();
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        // A load-more is started and the screen is stopped before the page it asked for is settled
        // in.
        controller.pause().stop(); // leaves before the next page arrives: its request is cancelled
        controller.restart().resume().postResume();
        assertInStep();
        settle();
        // The interrupted page added nothing, so the count stays at the first page's size.
        assertEquals(shown, rows().getCount());
        // Adds one older order for store "1" to the server, so the next load-more has exactly one
        // new record to return.
        AppTestHelper.server().data.getJSONArray("serviceorders").put(new JSONObject().put("ordno", "HSHS20261130001").put("storeid", "1")
                .put("serviceid", "101").put("servicename", "安心水电维修").put("ordamt", 30).put("ordstatus", "0").put("paystatus", "1")
                .put("paytypename", "贝币支付").put("ordmerqty", 1).put("ordmername", "水管维修").put("ordimgsfile", "/images/servicemer/1011_s.jpg")
                .put("createtimestr", "2026-11-30 11:00").put("merList", new JSONArray()));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle();
        // The new load-more appends just that order, at the first position after the earlier rows.
        assertEquals(shown + 1, rows().getCount());
        assertEquals("HSHS20261130001", ((NewOrderBean) rows().getItem(shown)).getOrdno());
    }
}
