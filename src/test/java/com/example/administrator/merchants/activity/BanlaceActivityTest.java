/*
 * Tests the withdrawal screen for store "5", which has a bound card, and store "1", which has
 * none. draw() builds a fresh screen and waits until the balance line shows a number, so the load
 * has finished before the amount and password are typed. It then clicks commit and returns the
 * toast. Each test reads the server balance before and after. Only the success path expects the
 * balance to fall, and it also expects a new record.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.nextToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BanlaceActivityTest {
    private BanlaceActivity activity;

    /**
     * Reads beibiamt straight from the server's stores array. The method is package-visible, and
     * the other pay tests reuse it.
     */
    static double balance(String storeid) throws Exception {
        return ShopServer.find(AppTestHelper.server().data.getJSONArray("stores"), "storeid", storeid).getDouble("beibiamt");
    }

    @Before
    public void setUp() {
        AppTestHelper.server();
        // 南门五金店 has a bank card bound
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("5", "南门五金店"));
    }

    private String draw(String money, String password) {
        activity = Robolectric.buildActivity(BanlaceActivity.class).setup().get();
        final TextView beibi = (TextView) activity.findViewById(R.id.activity_banlace_beibi);
        // The text must be the label followed by digits and dots, such as "贝币余额：250.5". Any other
        // text keeps the wait going.
        AppTestHelper.waitFor(() -> beibi.getText().toString().matches("贝币余额：[0-9.]+"));
        ((EditText) activity.findViewById(R.id.activity_banlace_money)).setText(money);
        ((EditText) activity.findViewById(R.id.activity_banlace_password)).setText(password);
        // nextToast also waits for a dialog newer than the one before the click, which covers a
        // request that reaches the server late.
        return nextToast(() -> activity.findViewById(R.id.activity_banlace_commit).performClick());
    }

    @Test
    public void withdrawsToTheBoundCard() throws Exception {
        double before = balance("5");
        assertEquals("提取成功！", draw("100", "123456"));
        assertEquals(before - 100, balance("5"), 0.001);
        // numberToString drops a trailing ".0", so a balance of 250.0 minus 100 is expected to
        // read "贝币余额：150".
        assertEquals("贝币余额：" + JSONObject.numberToString(before - 100), ((TextView) activity.findViewById(R.id.activity_banlace_beibi)).getText().toString());
        JSONArray records = AppTestHelper.server().data.getJSONArray("beibirecords");
        // The withdrawal is expected as the last appended record, with a negative amount.
        JSONObject last = records.getJSONObject(records.length() - 1);
        assertEquals("5", last.getString("storeid"));
        assertTrue(last.getString("remark").startsWith("提取到"));
        assertEquals(-100, last.getDouble("amt"), 0.001);
    }

    @Test
    public void aboveTheBalanceIsRefused() throws Exception {
        double before = balance("5");
        assertEquals("贝币余额不足", draw("100000", "123456"));
        assertEquals(before, balance("5"), 0.001);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        double before = balance("5");
        assertEquals("兑换密码错误", draw("10", "654321"));
        assertEquals(before, balance("5"), 0.001);
    }

    @Test
    public void noBoundCardIsRefused() throws Exception {
        // login() switches to store "1", replacing setUp's store "5".
        AppTestHelper.login();
        double before = balance("1");
        assertEquals("请先绑定银行卡", draw("10", "123456"));
        assertEquals(before, balance("1"), 0.001);
    }
}
