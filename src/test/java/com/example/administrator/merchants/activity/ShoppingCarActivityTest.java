/*
 * Tests the shopping cart screen for the store chosen through StoreManager. Store 2's whole cart
 * is submitted as one platform order. The test checks the payment screen's extras, the stored
 * order and its lines, and that the store's cart rows are removed from the server. For store 6,
 * which has no cart and no address, submitting is refused with a toast and no order is stored.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.ShopServer;

/**
 * The tall screen qualifier lets both cart rows be laid out, so getChildCount and getChildAt can
 * see them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShoppingCarActivityTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestHelper.server();
    }

    private ShoppingCarActivity open(String storeid, String storename) {
        // The store must be chosen before the screen is built, because the cart and the address
        // are loaded during setup.
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store(storeid, storename));
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        settle();
        return car;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theWholeCartBecomesOnePlatformOrder() throws Exception {
        ShoppingCarActivity car = open("2", "东街水果店");
        ListView list = (ListView) car.findViewById(R.id.shopping_car_list);
        assertEquals(2, list.getChildCount());
        assertEquals("东北大米10kg", text(list.getChildAt(0), R.id.confirm_title));
        assertEquals("2", text(list.getChildAt(0), R.id.number_confirm));
        assertEquals("生抽酱油1.9L", text(list.getChildAt(1), R.id.confirm_title));
        // The total is the sum of price times quantity over both rows.
        assertEquals("171.5", text(car.getWindow().getDecorView(), R.id.shopping_car_total));
        assertTrue(text(car.getWindow().getDecorView(), R.id.shopping_car_address).startsWith("赵六"));
        ((EditText) list.getChildAt(1).findViewById(R.id.edi_beizhu)).setText("要新日期的");
        car.findViewById(R.id.shopping_car_submit).performClick();
        settle();

        Intent pay = shadowOf(car).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("171.5", pay.getStringExtra("money"));
        JSONObject order = ShopServer.find(server.data.getJSONArray("placeorders"), "ordno", pay.getStringExtra("ordno"));
        assertEquals("2", order.getString("storeid"));
        assertEquals(171.5, order.getDouble("ordamt"), 0.001);
        // ordmerqty sums the quantities of both lines. The first row holds 2, so the second holds
        // 3.
        assertEquals(5, order.getInt("ordmerqty"));
        JSONArray lines = order.getJSONArray("merList");
        assertEquals(2, lines.length());
        assertEquals("要新日期的", ShopServer.find(lines, "merid", "114").getString("remark"));
        // Store 2's cart rows on the server are removed once the order is placed.
        assertEquals(0, ShopServer.filter(server.data.getJSONArray("placecarts"), "storeid", "2").length());
    }

    @Test
    public void anEmptyCartIsNotSubmitted() throws Exception {
        ShoppingCarActivity car = open("6", "城东花店");
        // The refusal is immediate, so no settle is needed before the toast is read.
        car.findViewById(R.id.shopping_car_submit).performClick();
        assertEquals("购物车中暂无商品！", AppTestHelper.toast());
        assertEquals("请添加收货地址", text(car.getWindow().getDecorView(), R.id.shopping_car_address));
        // optJSONArray returns null when no order has ever been stored, and the test counts that
        // as zero orders.
        JSONArray orders = server.data.optJSONArray("placeorders");
        assertEquals(0, orders == null ? 0 : ShopServer.filter(orders, "storeid", "6").length());
    }
}
