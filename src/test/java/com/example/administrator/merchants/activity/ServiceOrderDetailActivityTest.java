/*
 * Tests the service order detail screen, opened by order number, and the evaluation screen that
 * its confirm button starts. A paid order that awaits confirmation lists two services. Confirming
 * it fills MutualApplication.chooseOrderList, and submitting the evaluation sets the order's
 * status to "1" and saves one evaluation per service. A finished order hides the bottom bar. For
 * an unpaid order, the evaluation is refused and the status stays "0".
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
import com.example.administrator.merchants.application.MutualApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrderDetailActivityTest {
    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    private ServiceOrderDetailActivity open(String ordno) {
        // The screen loads its order from the "ordno" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailActivity.class).putExtra("ordno", ordno);
        ServiceOrderDetailActivity activity = Robolectric.buildActivity(ServiceOrderDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paidOrderIsReceivedWithItsEvaluations() throws Exception {
        ServiceOrderDetailActivity detail = open("HSHS20261201003");
        assertEquals("待确认", text(detail, R.id.order_detail_status));
        assertEquals(2, ((ListView) detail.findViewById(R.id.order_detail_list)).getAdapter().getCount());
        // Confirming starts NewEvaluateActivity with the first service's id. It also leaves both
        // services in the static chooseOrderList.
        detail.findViewById(R.id.order_detail_confirm).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewEvaluateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("serviceid"));
        assertEquals(2, MutualApplication.chooseOrderList.size());

        // The evaluation screen is built from the started intent so it gets the "serviceid" extra.
        NewEvaluateActivity evaluate = Robolectric.buildActivity(NewEvaluateActivity.class, intent).setup().get();
        ListView rows = (ListView) evaluate.findViewById(R.id.activity_evaluate_listView);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_evaluate_text)).setText("跑得很快");
        evaluate.findViewById(R.id.head_button).performClick();
        settle();

        assertTrue(evaluate.isFinishing());
        ShopServer server = AppTestHelper.server();
        assertEquals("1", ShopServer.find(server.data.getJSONArray("serviceorders"), "ordno", "HSHS20261201003").getString("ordstatus"));
        JSONArray evaluates = ShopServer.filter(server.data.getJSONArray("serviceevaluates"), "ordno", "HSHS20261201003");
        assertEquals(2, evaluates.length());
        JSONObject first = evaluates.getJSONObject(0);
        assertEquals("跑得很快", first.getString("evaluatedescr"));
        // No rating was touched, so the saved score is 5.
        assertEquals(5, first.getInt("evaluatescore"));
        assertEquals("101", first.getString("serviceid"));
    }

    @Test
    public void finishedOrderOffersNoReceipt() {
        ServiceOrderDetailActivity detail = open("HSHS20261201004");
        assertEquals("已完成", text(detail, R.id.order_detail_status));
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_bottom).getVisibility());
    }

    @Test
    public void receiptOfAnUnpaidOrderIsRefused() throws Exception {
        // The list is static and can keep entries from an earlier test, so it is emptied here.
        // Only what this order adds then counts.
        MutualApplication.chooseOrderList.clear();
        ServiceOrderDetailActivity detail = open("HSHS20261201002");
        assertEquals("待付款", text(detail, R.id.order_detail_status));
        detail.findViewById(R.id.order_detail_confirm).performClick();
        NewEvaluateActivity evaluate = Robolectric.buildActivity(NewEvaluateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        evaluate.findViewById(R.id.head_button).performClick();
        settle();
        // With no chosen services, submitting shows this toast and changes nothing on the server.
        assertEquals("对不起，您还没有选择商品", AppTestHelper.toast());
        assertEquals("0", ShopServer.find(AppTestHelper.server().data.getJSONArray("serviceorders"), "ordno", "HSHS20261201002").getString("ordstatus"));
    }
}
