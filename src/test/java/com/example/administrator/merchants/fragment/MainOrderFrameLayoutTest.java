/*
 * Robolectric tests for the orders tab's three sub-tabs: original, goods and service orders. They
 * check which fragment the order container shows and which underline is red after each tap. They
 * also check back navigation: back returns to the previous sub-tab, and back after moving to the
 * home tab finishes the activity.
 */
package com.example.administrator.merchants.fragment;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainOrderFrameLayoutTest {
    private MainActivity activity;

    private int line(int id) {
        // Reads the underline's colour from its background, which these views set as a
        // ColorDrawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private Object shown() {
        // The fragment currently held in the orders container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.order_activity_frameLayout);
    }

    @Test
    public void tabsSwitchTheListsAndUnderlineTheOneShown() {
        AppTestHelper.server();
        AppTestHelper.login();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab_order).performClick();
        settle();
        // The colours a selected underline and an unselected one are expected to have.
        int red = activity.getResources().getColor(R.color.reds);
        int black = activity.getResources().getColor(R.color.blacks);
        // The original-order list is shown first, and its underline is the red one.
        assertTrue(shown() instanceof FragmentOriginOrder);
        assertEquals(red, line(R.id.activity_order_orders_origin_line));
        assertEquals(black, line(R.id.activity_order_orders_goods_line));

        activity.findViewById(R.id.activity_order_orders_goods).performClick();
        settle();
        assertTrue(shown() instanceof FragmentSellOrder);
        assertEquals(red, line(R.id.activity_order_orders_goods_line));
        assertEquals(black, line(R.id.activity_order_orders_origin_line));

        activity.findViewById(R.id.activity_order_orders_service).performClick();
        settle();
        assertTrue(shown() instanceof FragmentServiceOrder);
        assertEquals(red, line(R.id.activity_order_orders_service_line));
        assertEquals(black, line(R.id.activity_order_orders_goods_line));

        // Back returns from service orders to goods orders and moves the red underline back with
        // it.
        activity.onBackPressed();
        settle();
        assertTrue(shown() instanceof FragmentSellOrder);
        assertEquals(red, line(R.id.activity_order_orders_goods_line));
        assertEquals(black, line(R.id.activity_order_orders_service_line));
    }

    @Test
    public void backAfterLeavingTheOrdersTabLeavesTheApp() {
        AppTestHelper.server();
        AppTestHelper.login();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab_order).performClick();
        settle();
        activity.findViewById(R.id.activity_order_orders_goods).performClick();
        settle();
        // After the home tab is selected, back does not return to an order sub-tab but finishes
        // the activity.
        activity.findViewById(R.id.main_tab_home).performClick();
        settle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
