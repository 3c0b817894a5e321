/*
 * Tests the buy-now confirm screen. open() builds it with the same extras that Two's buy-now sends
 * for one good. With store 2, the address shown is the store's default, or its first address if
 * none is marked default. The quantity buttons set the total, and submitting stores an unpaid
 * platform order and starts the payment screen. With store 6, which has no address, an alert
 * refuses the order, nothing is started and no order is stored.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SingleConfirmOrderActivityTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestHelper.server();
    }

    /** The confirm screen as buy-now in Two opens it for 花生油5L. */
    private SingleConfirmOrderActivity open() {
        // The price arrives as the string "79.0", and distdays as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleConfirmOrderActivity.class)
                .putExtra("merid", "102").putExtra("merdescr", "东北原产地直供").putExtra("saleprice", "79.0")
                .putExtra("imgsfile", "http://www.merchant-shop.example:8090/shopResource/place/102.jpg")
                .putExtra("mername", "花生油5L").putExtra("distdays", 0);
        SingleConfirmOrderActivity confirm = Robolectric.buildActivity(SingleConfirmOrderActivity.class, intent).setup().get();
        settle();
        return confirm;
    }

    private static String text(SingleConfirmOrderActivity confirm, int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }

    @Test
    public void buyNowMakesAPlatformOrderAndOpensItsPayment() throws Exception {
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("2", "东街水果店"));
        SingleConfirmOrderActivity confirm = open();
        JSONArray mine = ShopServer.filter(server.data.getJSONArray("storeaddresses"), "storeid", "2");
        // find returns null when no address has isdefault "1". The first address is then expected.
        JSONObject address = ShopServer.find(mine, "isdefault", "1");
        address = address != null ? address : mine.getJSONObject(0);
        assertEquals(address.getString("receiver"), text(confirm, R.id.per_name));
        assertEquals(address.getString("streetaddr"), text(confirm, R.id.per_address_more));
        // The starting quantity is 1, so the total is the price shown with two decimals.
        assertEquals("79.00", text(confirm, R.id.confirm_zongqianshu));
        // Plus, plus, minus, plus takes the quantity 1 → 2 → 3 → 2 → 3.
        confirm.findViewById(R.id.img_jia).performClick();
        confirm.findViewById(R.id.img_jia).performClick();
        confirm.findViewById(R.id.img_jian).performClick();
        confirm.findViewById(R.id.img_jia).performClick();
        assertEquals("3", text(confirm, R.id.middle_num));
        // 3 × 79.00 = 237.00.
        assertEquals("237.00", text(confirm, R.id.confirm_zongqianshu));
        ((EditText) confirm.findViewById(R.id.edi_beizhu)).setText("请周末前送到");
        confirm.findViewById(R.id.submit_order).performClick();
        settle();

        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the total with two decimals in "money" and as a whole number in
        // "beibiamt".
        assertEquals("237.00", pay.getStringExtra("money"));
        assertEquals("花生油5L", pay.getStringExtra("mername"));
        JSONObject order = ShopServer.find(server.data.getJSONArray("placeorders"), "ordno", pay.getStringExtra("ordno"));
        assertEquals("2", order.getString("storeid"));
        assertEquals(237.0, order.getDouble("ordamt"), 0.001);
        assertEquals("237", pay.getStringExtra("beibiamt"));
        // A new order is stored with paystatus "0", unpaid.
        assertEquals("0", order.getString("paystatus"));
        assertEquals(address.getString("receiver"), order.getString("receiver"));
        JSONObject line = order.getJSONArray("merList").getJSONObject(0);
        assertEquals("102", line.getString("merid"));
        assertEquals(3, line.getInt("merqty"));
        assertEquals("请周末前送到", line.getString("remark"));

        // The address row still opens the address list after the order is placed.
        confirm.findViewById(R.id.activity_confirm_order_address).performClick();
        assertEquals(AddressListActivity.class, AppTestHelper.started(confirm));
    }

    @Test
    public void withoutADeliveryAddressTheOrderIsRefused() throws Exception {
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("6", "城东花店"));
        SingleConfirmOrderActivity confirm = open();
        assertEquals("", text(confirm, R.id.per_name));
        confirm.findViewById(R.id.submit_order).performClick();
        settle();
        // The refusal appears as an alert dialog, not a toast.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无法提交订单!\r\n收货地址为空或备注字数超出限制!", shadowOf(dialog).getMessage().toString());
        // started returns null here because the refused submit started no activity.
        assertNull(AppTestHelper.started(confirm));
        JSONArray orders = server.data.optJSONArray("placeorders");
        assertEquals(0, orders == null ? 0 : ShopServer.filter(orders, "storeid", "6").length());
    }
}
