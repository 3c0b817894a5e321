/*
 * Opens customer order HSHX20261201004 from the stub server after login and checks the header
 * fields, the formatted amount and the list of order lines.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerchantsOrderDetailActivityTest {
    @Test
    public void customerOrderShowsLinesAmountStatusAndVerification() {
        AppTestHelper.server();
        AppTestHelper.login();
        // The ordno extra is the only extra on the intent that opens the detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantsOrderDetailActivity.class).putExtra("ordno", "HSHX20261201004");
        MerchantsOrderDetailActivity detail = Robolectric.buildActivity(MerchantsOrderDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("订单号:HSHX20261201004", text(detail, R.id.order_detail_ordno));
        assertEquals("待验证", text(detail, R.id.order_detail_status));
        assertEquals("验证状态:未验证", text(detail, R.id.order_detail_other));
        // The amount shows two decimals after ¥, as 51.90; the status 待验证 goes with 验证状态:未验证 on
        // the other line.
        assertEquals("订单金额:¥51.90", text(detail, R.id.order_detail_amount));
        ListView lines = (ListView) detail.findViewById(R.id.order_detail_list);
        // Each adapter item is a ready-made string: the name, two spaces, ¥ with the price, then ×
        // and the quantity; there are 2 lines in all.
        assertEquals("方便面5连包  ¥12.00 ×1", lines.getAdapter().getItem(0));
        assertEquals(2, lines.getAdapter().getCount());
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
