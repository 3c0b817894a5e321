/*
 * Store "5" gives 30 to the store behind the phone that is entered, and store "6" is expected to
 * be that store. The test reads both server balances first, waits until the screen shows the
 * giver's loaded balance, then submits. It checks the toast, both server balances and the screen's
 * refreshed balance line.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.nextToast;
import static com.example.administrator.merchants.activity.BanlaceActivityTest.balance;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeiBiGiveActivityTest {
    @Test
    public void givesToTheStoreOfThatPhone() throws Exception {
        AppTestHelper.server();
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("5", "南门五金店"));
        double giver = balance("5");
        // This is the receiving store; its balance must rise by the same 30.
        double taker = balance("6");
        final BeiBiGiveActivity activity = Robolectric.buildActivity(BeiBiGiveActivity.class).setup().get();
        final TextView beibi = (TextView) activity.findViewById(R.id.activity_beibi_give_beibi);
        // Built the way the screen formats it; for example, 200.0 shows as "贝币余额：200". Typing
        // waits until this text is shown, so the load is finished first.
        final String shown = "贝币余额：" + JSONObject.numberToString(giver);
        AppTestHelper.waitFor(() -> beibi.getText().toString().equals(shown));
        ((EditText) activity.findViewById(R.id.activity_beibi_give_phone)).setText("13800000006");
        ((EditText) activity.findViewById(R.id.activity_beibi_give_money)).setText("30");
        ((EditText) activity.findViewById(R.id.activity_beibi_give_password)).setText("123456");
        assertEquals("赠与成功！", nextToast(() -> activity.findViewById(R.id.activity_beibi_give_commit).performClick()));
        assertEquals(giver - 30, balance("5"), 0.001);
        assertEquals(taker + 30, balance("6"), 0.001);
        // After the gift, the balance line must show the new server value without the screen being
        // rebuilt.
        assertEquals("贝币余额：" + JSONObject.numberToString(giver - 30), beibi.getText().toString());
    }
}
