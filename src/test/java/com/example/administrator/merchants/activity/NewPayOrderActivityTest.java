/*
 * Drives the service-order pay screen against the stub shop server and checks both what the screen
 * shows and what the server records. Each test first adds an unpaid service order for store 1 to
 * server.data. It then opens NewPayOrderActivity with extras that match that order, picks a
 * payment method and presses commit; payByBeiBi also handles the password dialog that BeiBi opens.
 * paystatus and balance read back the order's paystatus and store 1's beibiamt, so a test can
 * compare them before and after paying.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static com.example.administrator.merchants.AppTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class NewPayOrderActivityTest {
    /**
     * Shared stub server; its data is a JSON document whose arrays both the app and these helpers
     * read and change.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestHelper.server();
        AppTestHelper.login();
    }

    /** A new unpaid service order of store 1, and the pay screen opened for it. */
    private NewPayOrderActivity payScreen(String ordno, double amount) throws Exception {
        // The order goes into serviceorders before the activity is built, so the screen's lookups
        // by ordno find it; paystatus "0" marks it unpaid, and the refusal tests expect it to stay
        // "0".
        server.data.getJSONArray("serviceorders").put(new JSONObject().put("ordno", ordno).put("storeid", "1")
                .put("serviceid", "104").put("ordamt", amount).put("paystatus", "0"));
        // The extras repeat the seeded order's ordno and serviceid; money is
        // String.valueOf(amount), so 12.0 is passed as "12.0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayOrderActivity.class)
                .putExtra("ordno", ordno).putExtra("money", String.valueOf(amount)).putExtra("serviceid", "104")
                .putExtra("mername", "同城小件配送").putExtra("merdescr", "");
        return Robolectric.buildActivity(NewPayOrderActivity.class, intent).setup().get();
    }

    /**
     * Chooses BeiBi, commits, then types the password into the latest dialog and confirms. The
     * dialog lookup only works because commit has just shown that dialog, so the clicks must
     * happen in this order.
     */
    private void payByBeiBi(NewPayOrderActivity activity, String password) {
        activity.findViewById(R.id.activity_pay_order_beibi_exchange).performClick();
        activity.findViewById(R.id.activity_pay_order_btn_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_password_editText)).setText(password);
        dialog.findViewById(R.id.confirm_pay).performClick();
        // Lets the pay request and its result handling finish before the caller asserts on the
        // toast or the server.
        settle();
    }

    private String paystatus(String ordno) throws Exception {
        return ShopServer.find(server.data.getJSONArray("serviceorders"), "ordno", ordno).getString("paystatus");
    }

    private double balance() throws Exception {
        return ShopServer.find(server.data.getJSONArray("stores"), "storeid", "1").getDouble("beibiamt");
    }

    @Test
    public void beiBiPaysWithThePayPassword() throws Exception {
        NewPayOrderActivity activity = payScreen("HSHSPAY0001", 12.0);
        // Reads the balance before paying, so the test can assert a drop of exactly the order
        // amount: 12.0 less than whatever store 1 held.
        double before = balance();
        payByBeiBi(activity, "123456");
        assertEquals("支付成功！", toast());
        assertEquals("1", paystatus("HSHSPAY0001"));
        assertEquals(before - 12.0, balance(), 0.001);
    }

    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        NewPayOrderActivity activity = payScreen("HSHSPAY0002", 12.0);
        double before = balance();
        // The password differs from the one that succeeds above, so the payment is refused; the
        // order stays "0" and the balance stays the same within 0.001.
        payByBeiBi(activity, "654321");
        assertEquals("支付密码错误", toast());
        assertEquals("0", paystatus("HSHSPAY0002"));
        assertEquals(before, balance(), 0.001);
    }

    @Test
    public void shortBalanceIsRefused() throws Exception {
        // The test expects 100000.0 to be more than store 1's BeiBi balance, so the payment is
        // refused and the order stays unpaid.
        NewPayOrderActivity activity = payScreen("HSHSPAY0003", 100000.0);
        payByBeiBi(activity, "123456");
        assertEquals("贝币余额不足", toast());
        assertEquals("0", paystatus("HSHSPAY0003"));
    }

    @Test
    public void weChatAlipayAndUnionPayAnswerUnpaid() throws Exception {
        NewPayOrderActivity activity = payScreen("HSHSPAY0004", 12.0);
        activity.findViewById(R.id.activity_pay_order_weiXin_pay).performClick();
        activity.findViewById(R.id.activity_pay_order_btn_commit).performClick();
        settle();
        // The WeChat answer is already the latest toast after settle. The Alipay answer comes
        // later, so waitFor polls the toast until the failure text appears.
        assertEquals("微信支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.activity_pay_order_zhiFuBao_pay).performClick();
        activity.findViewById(R.id.activity_pay_order_btn_commit).performClick();
        settle();
        waitFor(() -> "支付失败！".equals(toast()));

        activity.findViewById(R.id.activity_pay_order_yinLian_pay).performClick();
        activity.findViewById(R.id.activity_pay_order_btn_commit).performClick();
        settle();
        // UnionPay starts PayActivity for a result; the test builds that activity from the same
        // intent.
        ShadowActivity.IntentForResult plugin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), plugin.intent.getComponent().getClassName());
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
        // Hands PayActivity's result code and intent back to the pay screen, as onActivityResult
        // would receive them.
        shadowOf(activity).receiveResult(plugin.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        // The UnionPay outcome appears in an AlertDialog, not a toast, and the order must still be
        // unpaid afterwards.
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付失败！", shadowOf(result).getMessage().toString());
        assertEquals("0", paystatus("HSHSPAY0004"));
    }
}
