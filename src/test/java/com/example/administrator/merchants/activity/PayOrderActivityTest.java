/*
 * Tests paying a platform order from start to finish. payScreen buys one item through
 * SingleConfirmOrderActivity, submits it so the stub server creates an order, and builds
 * PayOrderActivity from the intent that the confirm screen starts. order finds that order in
 * placeorders by the number the pay screen shows, and balance reads store 2's beibiamt. setUp sets
 * store 2 as the current user through StoreManager rather than calling login. BeiBi must mark the
 * order and its line paid, lower the balance and add a BeiBi record; the other methods must leave
 * the order unpaid.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static com.example.administrator.merchants.AppTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.util.StoreManager;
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
public class PayOrderActivityTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestHelper.server();
        // store 2, whose BeiBi records no other screen's test reads
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("2", "东街水果店"));
    }

    /** Buys one 陈醋500ml now and opens the payment the confirm screen sends on to. */
    private PayOrderActivity payScreen() {
        // The extras describe one item priced "9.9" with a distdays of 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleConfirmOrderActivity.class)
                .putExtra("merid", "115").putExtra("merdescr", "山东原产地直供").putExtra("saleprice", "9.9")
                .putExtra("imgsfile", "").putExtra("mername", "陈醋500ml").putExtra("distdays", 0);
        SingleConfirmOrderActivity confirm = Robolectric.buildActivity(SingleConfirmOrderActivity.class, intent).setup().get();
        settle();
        // Submitting creates the order on the server; settle waits for that before the started
        // intent is read.
        confirm.findViewById(R.id.submit_order).performClick();
        settle();
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        return Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
    }

    private JSONObject order(PayOrderActivity pay) {
        // The order number shown on the pay screen is the key used to find the order on the
        // server.
        String ordno = ((TextView) pay.findViewById(R.id.activity_pay_order_number)).getText().toString();
        try {
            return ShopServer.find(server.data.getJSONArray("placeorders"), "ordno", ordno);
        } catch (Exception e) {
            // Wraps the checked JSON exception, so callers of order need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private double balance() throws Exception {
        return ShopServer.find(server.data.getJSONArray("stores"), "storeid", "2").getDouble("beibiamt");
    }

    @Test
    public void beiBiWithThePayPasswordPaysThePlatformOrder() throws Exception {
        PayOrderActivity pay = payScreen();
        // The price "9.9" is shown with two decimals as "9.90".
        assertEquals("9.90", ((TextView) pay.findViewById(R.id.activity_pay_order_money)).getText().toString());
        double before = balance();
        pay.findViewById(R.id.activity_pay_order_beibi_exchange).performClick();
        pay.findViewById(R.id.activity_pay_order_btn_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_password_editText)).setText("123456");
        dialog.findViewById(R.id.confirm_pay).performClick();
        settle();
        assertEquals("支付成功！", toast());
        JSONObject order = order(pay);
        assertEquals("1", order.getString("paystatus"));
        assertEquals("1", order.getJSONArray("merList").getJSONObject(0).getString("merpaystatus"));
        // The balance drops by 9.9, and a beibirecords entry must exist whose remark is "原产地订单 "
        // followed by the ordno.
        assertEquals(before - 9.9, balance(), 0.001);
        assertNotNull(ShopServer.find(server.data.getJSONArray("beibirecords"), "remark", "原产地订单 " + order.getString("ordno")));
    }

    @Test
    public void weChatAlipayAndUnionPayLeaveItUnpaid() throws Exception {
        PayOrderActivity pay = payScreen();
        pay.findViewById(R.id.activity_pay_order_weiXin_pay).performClick();
        pay.findViewById(R.id.activity_pay_order_btn_commit).performClick();
        settle();
        assertEquals("微信支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.activity_pay_order_zhiFuBao_pay).performClick();
        pay.findViewById(R.id.activity_pay_order_btn_commit).performClick();
        settle();
        // The Alipay answer comes later than settle, so waitFor polls the toast for the failure
        // text.
        waitFor(() -> "支付失败！".equals(toast()));

        pay.findViewById(R.id.activity_pay_order_yinLian_pay).performClick();
        pay.findViewById(R.id.activity_pay_order_btn_commit).performClick();
        settle();
        ShadowActivity.IntentForResult plugin = shadowOf(pay).getNextStartedActivityForResult();
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
        // Hands PayActivity's result code and intent back to the pay screen; the outcome appears
        // as an AlertDialog, and the order must stay "0".
        shadowOf(pay).receiveResult(plugin.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付失败！", shadowOf(result).getMessage().toString());
        assertEquals("0", order(pay).getString("paystatus"));
    }
}
