/*
 * Tests the store information screen and the bank card screens it leads to. open sets the current
 * store in StoreManager and waits until the screen shows that store's name. Tests then follow the
 * bank button to the add or update screen, type into its fields, commit through nextToast, and
 * check the bankcards record on the stub server. After that, back() brings the information screen
 * round again so it shows the new card summary. One test also captures stdout during the update to
 * check that the card number and holder are not printed. Another checks that a malformed phone or
 * card number stores nothing.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.nextToast;
import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class InformationManagementActivityTest {
    /**
     * Kept so that back() drives pause and resume on the same activity instance the test is
     * reading.
     */
    private ActivityController<InformationManagementActivity> controller;

    @Before
    public void setUp() {
        AppTestHelper.server();
    }

    /**
     * Logs in by setting the StoreManager user directly instead of through AppTestHelper.login().
     * waitFor then polls until the name field shows storename, which marks that the store's data
     * has reached the screen.
     */
    private InformationManagementActivity open(String storeid, String storename) {
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store(storeid, storename));
        controller = Robolectric.buildActivity(InformationManagementActivity.class).setup();
        InformationManagementActivity activity = controller.get();
        AppTestHelper.waitFor(() -> text(activity, R.id.activity_information_name).equals(storename));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Returns the store's card record from bankcards, or null when the store has none.
     */
    private static JSONObject card(String storeid) throws Exception {
        return ShopServer.find(AppTestHelper.server().data.getJSONArray("bankcards"), "storeid", storeid);
    }

    /** Back on the information screen, which reloads. */
    private void back() {
        controller.pause().resume();
        settle();
    }

    @Test
    public void withoutACardBindsOne() throws Exception {
        InformationManagementActivity activity = open("6", "城东花店");
        assertEquals("13800000006", text(activity, R.id.activity_information_phone));
        // The expected beibi text is built with JSONObject.numberToString from the balance helper,
        // so it matches the way the JSON number is written.
        assertEquals(JSONObject.numberToString(BanlaceActivityTest.balance("6")), text(activity, R.id.activity_information_beibi));
        assertEquals("未绑定银行卡", text(activity, R.id.activity_information_bank));
        activity.findViewById(R.id.activity_information_bank_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), next.getComponent().getClassName());

        final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, next).setup().get();
        type(add, R.id.activity_bank_card_add_bank_name, "中国建设银行");
        type(add, R.id.activity_bank_card_add_bank_card_number, "6217001234567890122");
        type(add, R.id.activity_bank_card_add_user_name, "李梅");
        type(add, R.id.activity_bank_card_add_bank_phone, "13900000006");
        // The card number is grouped in fours as it is typed, so 19 digits become 4-4-4-4-3, and
        // the phone is grouped 3-4-4. The server still receives the digits without spaces, as the
        // checks below show.
        assertEquals("6217 0012 3456 7890 122", text(add, R.id.activity_bank_card_add_bank_card_number));
        assertEquals("139 0000 0006", text(add, R.id.activity_bank_card_add_bank_phone));
        assertEquals("添加成功！", nextToast(() -> add.findViewById(R.id.activity_bank_card_add_bank_commit).performClick()));
        JSONObject card = card("6");
        assertEquals("6217001234567890122", card.getString("bindaccount"));
        assertEquals("13900000006", card.getString("bindphone"));
        assertEquals("中国建设银行", card.getString("bindbank"));

        back();
        // The summary joins the bank, the last four digits of the account and the holder;
        // 6217001234567890122 ends in 0122.
        assertEquals("中国建设银行 尾号0122 李梅", text(activity, R.id.activity_information_bank));
        assertEquals("修改银行卡", ((Button) activity.findViewById(R.id.activity_information_bank_button)).getText().toString());
    }

    @Test
    public void withACardChangesIt() throws Exception {
        InformationManagementActivity activity = open("5", "南门五金店");
        JSONObject card = card("5");
        activity.findViewById(R.id.activity_information_bank_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateBankActivity.class.getName(), next.getComponent().getClassName());
        // The update screen is handed the existing card's cardid.
        assertEquals(card.getString("cardid"), next.getStringExtra("cardid"));

        final UpdateBankActivity update = Robolectric.buildActivity(UpdateBankActivity.class, next).setup().get();
        assertEquals(card.getString("bindbank"), text(update, R.id.activity_bank_card_add_bank_name));
        assertEquals(card.getString("bindname"), text(update, R.id.activity_bank_card_add_user_name));
        // The shown number is compared with its spaces removed, because the field groups the
        // digits.
        assertEquals(card.getString("bindaccount"), text(update, R.id.activity_bank_card_add_bank_card_number).replace(" ", ""));
        type(update, R.id.activity_bank_card_add_bank_name, "中国农业银行");
        type(update, R.id.activity_bank_card_add_bank_card_number, "6228480012345678903");
        // Stdout is swapped for a UTF-8 buffer during the commit and restored in finally, so the
        // real stream comes back even when the assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertEquals("修改成功！", nextToast(() -> update.findViewById(R.id.activity_bank_card_add_bank_commit).performClick()));
        } finally {
            System.setOut(out);
        }
        assertFalse("card number written to the log", printed.toString("UTF-8").contains("6228480012345678903"));
        assertFalse("holder written to the log", printed.toString("UTF-8").contains(card.getString("bindname")));
        // card is the same JSON object the server holds, so it shows the update without a new
        // lookup.
        assertEquals("中国农业银行", card.getString("bindbank"));
        assertEquals("6228480012345678903", card.getString("bindaccount"));

        back();
        // 6228480012345678903 ends in 8903.
        assertEquals("中国农业银行 尾号8903 " + card.getString("bindname"), text(activity, R.id.activity_information_bank));
    }

    @Test
    public void badPhoneOrCardIsRefused() throws Exception {
        AppTestHelper.login();
        final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        type(add, R.id.activity_bank_card_add_bank_name, "中国银行");
        type(add, R.id.activity_bank_card_add_user_name, "张三");
        type(add, R.id.activity_bank_card_add_bank_card_number, "6217001234567890123");
        type(add, R.id.activity_bank_card_add_bank_phone, "12345678901");
        // The phone check runs first: with a bad phone the commit reports only the phone error.
        assertEquals("电话格式不对！", nextToast(() -> add.findViewById(R.id.activity_bank_card_add_bank_commit).performClick()));
        type(add, R.id.activity_bank_card_add_bank_phone, "13900000001");
        // Once the phone is valid, this card number is refused, and store 1 still has no card
        // record afterwards.
        assertEquals("银行卡格式不对！", nextToast(() -> add.findViewById(R.id.activity_bank_card_add_bank_commit).performClick()));
        assertNull(card("1"));
    }
}
