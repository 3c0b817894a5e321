/*
 * Store "1" asks to recharge 88, and the pay screen answers without a success. The test waits
 * until the balance is shown, commits and then waits for the pay screen's start. It checks that
 * the intent's tn matches the newest server recharge order. It then builds that pay activity and
 * passes its result back. The failure toast must appear, the order must stay unpaid at 88, and the
 * balance must stay the same.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.unionpay.uppay.PayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BeiRechargeActivityTest {
    @Test
    public void unpaidRechargeLeavesTheBalance() throws Exception {
        AppTestHelper.server();
        AppTestHelper.login();
        double before = BanlaceActivityTest.balance("1");
        BeiRechargeActivity activity = Robolectric.buildActivity(BeiRechargeActivity.class).setup().get();
        final TextView beibi = (TextView) activity.findViewById(R.id.activity_bei_recharge_beibi);
        final String shown = "贝币余额：" + JSONObject.numberToString(before);
        AppTestHelper.waitFor(() -> beibi.getText().toString().equals(shown));
        ((EditText) activity.findViewById(R.id.activity_bei_recharge_money)).setText("88");
        activity.findViewById(R.id.activity_bei_recharge_commit).performClick();
        settle();
        // The pay screen starts only after the order request returns. peek waits without
        // consuming, so the get on the next line still finds the start.
        AppTestHelper.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        // the UnionPay stand-in's pay screen runs and answers
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        JSONArray recharges = AppTestHelper.server().data.getJSONArray("recharges");
        JSONObject order = recharges.getJSONObject(recharges.length() - 1);
        // tn ties the pay request to the server order that this recharge just created.
        assertEquals(order.getString("tn"), pay.intent.getStringExtra("tn"));
        Activity payScreen = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        // Passes the pay screen's result code and intent back, as the system would on return.
        shadowOf(activity).receiveResult(pay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());

        assertEquals("支付失败，贝币余额未变！", toast());
        assertEquals("0", order.getString("paystatus"));
        assertEquals(88, order.getDouble("payamt"), 0.001);
        assertEquals(before, BanlaceActivityTest.balance("1"), 0.001);
    }
}
