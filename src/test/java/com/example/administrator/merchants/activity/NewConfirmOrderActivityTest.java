/*
 * Tests the confirm order screen. The first test puts a cart line for service 103 into the server
 * data and opens the screen with that serviceid and an order amount of 400.0. It enters a remark
 * on the first line and submits, then checks the order the server stored, that the service's cart
 * lines are gone, and that the pay screen receives the order number and amount. The second test
 * calls the shop from the list footer through a confirm dialog.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NewConfirmOrderActivityTest {
    @Test
    public void submitsTheCartAsAnOrderAndGoesToPay() throws Exception {
        ShopServer server = AppTestHelper.server();
        AppTestHelper.login();
        // Two of merid 1031 for store 1 under service 103; after the submit, no cart line for that
        // service may remain.
        server.data.getJSONArray("servicecarts").put(new JSONObject().put("cartid", "ct1").put("storeid", "1")
                .put("serviceid", "103").put("merid", "1031").put("merqty", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewConfirmOrderActivity.class)
                .putExtra("serviceid", "103").putExtra("ordamt", "400.0");
        NewConfirmOrderActivity activity = Robolectric.buildActivity(NewConfirmOrderActivity.class, intent).setup().get();
        settle();
        // The expected receiver and addressid come from store 1's address marked isdefault 1 in
        // the server data.
        JSONObject address = ShopServer.find(ShopServer.filter(server.data.getJSONArray("storeaddresses"), "storeid", "1"), "isdefault", "1");
        assertEquals(address.getString("receiver"), ((TextView) activity.findViewById(R.id.per_name)).getText().toString());
        assertEquals("400.0", ((TextView) activity.findViewById(R.id.confirm_pay_money)).getText().toString());
        ListView lines = (ListView) activity.findViewById(R.id.activity_confirm_order_list);
        ((EditText) lines.getAdapter().getView(0, null, lines).findViewById(R.id.item_confirm_order_edit_remark)).setText("下午来");

        activity.findViewById(R.id.activity_confirm_order_address).performClick();
        // Tapping the address row only starts AddressListActivity; no result comes back, and the
        // submitted order must still carry the default addressid.
        assertEquals(AddressListActivity.class, AppTestHelper.started(activity));
        activity.findViewById(R.id.submit_order).performClick();
        settle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The ordno extra on the pay intent is the key for finding the stored order in
        // serviceorders.
        JSONObject order = ShopServer.find(server.data.getJSONArray("serviceorders"), "ordno", pay.getStringExtra("ordno"));
        assertEquals(400.0, order.getDouble("ordamt"), 0.001);
        assertEquals("下午来", order.getJSONArray("merList").getJSONObject(0).getString("remark"));
        assertEquals(address.getString("addressid"), order.getString("addressid"));
        assertEquals(0, ShopServer.filter(server.data.getJSONArray("servicecarts"), "serviceid", "103").length());
        // The pay screen receives the amount as the same string, 400.0, that the confirm screen
        // was opened with.
        assertEquals("400.0", pay.getStringExtra("money"));
    }

    @Test
    public void callsTheShopFromTheFooter() {
        AppTestHelper.server();
        AppTestHelper.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewConfirmOrderActivity.class)
                .putExtra("serviceid", "101").putExtra("ordamt", "0.0").putExtra("storePhone", "13900000101");
        NewConfirmOrderActivity activity = Robolectric.buildActivity(NewConfirmOrderActivity.class, intent).setup().get();
        settle();
        ListView lines = (ListView) activity.findViewById(R.id.activity_confirm_order_list);
        assertEquals(1, lines.getFooterViewsCount());
        // The footer is the adapter's last position; its call button opens a dialog whose positive
        // button starts ACTION_CALL.
        lines.getAdapter().getView(lines.getAdapter().getCount() - 1, null, lines).findViewById(R.id.item_confirm_order_footer_call_phone).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
    }
}
