/*
 * Drives the address list, add-address and area-picker screens against the server's
 * "storeaddresses" data for store "1". It checks both what the screens show and what the server
 * data holds afterwards. setUp logs store "1" in before each test. mine() filters the server array
 * again on each call, so each assertion sees the state after the last action. The list adapter has
 * one row more than the store's addresses. row() finds addresses by item type, so it never returns
 * that extra row.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.HttpBean.AddressCotentShowBean;
import com.example.administrator.merchants.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ShopServer;

/**
 * The tall window makes the list lay out several rows as children, which the touch step reads with
 * getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AddressListActivityTest {
    /**
     * The tests seed this server's data JSON and read it directly.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestHelper.server();
        AppTestHelper.login();
    }

    private JSONArray mine() throws Exception {
        // This is called anew after each action rather than cached, so it reflects the server's
        // current data.
        return ShopServer.filter(server.data.getJSONArray("storeaddresses"), "storeid", "1");
    }

    /**
     * Scans the adapter for the bean with this id. For example, if a2 is the second item, it
     * returns 1. Items that are not AddressCotentShowBean are skipped. A missing id throws
     * AssertionError, so a caller can use this as an assertion.
     */
    private int row(ListView list, String addressid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AddressCotentShowBean && addressid.equals(((AddressCotentShowBean) item).getAddressid())) {
                return i;
            }
        }
        throw new AssertionError("no row for " + addressid);
    }

    @Test
    public void listsSetsDefaultAndDeletes() throws Exception {
        // A non-default third address is seeded before the screen loads, so the delete step can
        // remove it without touching a1 or a2.
        server.data.getJSONArray("storeaddresses").put(new JSONObject().put("addressid", "a90").put("storeid", "1")
                .put("receiver", "临时").put("gender", "1").put("contact", "13800000090").put("areaname", "大东")
                .put("streetaddr", "东顺城街9号").put("isdefault", "0"));
        AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.activity_address_list_listView);
        // The last adapter position is the extra row: three addresses give a count of 4.
        assertEquals(mine().length(), list.getAdapter().getCount() - 1);

        // A plain click on a row makes it the default. The next two asserts check that the server
        // moved the flag from a1 to a2.
        list.performItemClick(null, row(list, "a2"), 0);
        settle();
        assertEquals("设置默认地址成功！", toast());
        assertEquals("1", ShopServer.find(mine(), "addressid", "a2").getString("isdefault"));
        assertEquals("0", ShopServer.find(mine(), "addressid", "a1").getString("isdefault"));

        // The long press is sent through the listener itself. It must open a confirm dialog, and
        // that dialog's positive button deletes the address.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "a90"), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功！", toast());
        assertNull(ShopServer.find(mine(), "addressid", "a90"));
        // a2 stays the one default the list shows
        assertEquals("1", ((AddressCotentShowBean) list.getAdapter().getItem(row(list, "a2"))).getIsdefault());
        // assertNotEquals accepts any value for a1 other than the default flag.
        assertNotEquals("1", ((AddressCotentShowBean) list.getAdapter().getItem(row(list, "a1"))).getIsdefault());
    }

    @Test
    public void loadMoreRowIsNoAddress() throws Exception {
        AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.activity_address_list_listView);
        // The last position is the extra row, not an address.
        int footer = list.getAdapter().getCount() - 1;
        String before = mine().toString();
        list.performItemClick(null, footer, 0);
        // Both a tap and a long press go to the extra row. The null dialog and the unchanged
        // server text show that neither one picks, opens or edits any address.
        list.getOnItemLongClickListener().onItemLongClick(list, null, footer, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        settle();
        assertEquals(before, mine().toString());
    }

    @Test
    public void newAddressIsSavedAndShownOnReturn() throws Exception {
        // The controller is kept so the list can be paused and resumed later, as when the user
        // comes back from the add screen.
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = controller.get();
        settle();
        list.findViewById(R.id.head_button).performClick();
        // Only the intent is checked here. The add screen is built separately below, because
        // Robolectric does not start it.
        assertEquals(AddAddressActivity.class, AppTestHelper.started(list));

        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_address_receiver)).setText("孙七");
        ((EditText) add.findViewById(R.id.add_address_contact)).setText("13800000077");
        add.findViewById(R.id.add_address_area).performClick();
        // The area field starts the picker for a result. The recorded intent is used both to build
        // the picker and to route its result back.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        AddressTwoLineActivity area = Robolectric.buildActivity(AddressTwoLineActivity.class, pick.intent).setup().get();
        area.findViewById(R.id.qu).performClick();
        // The district list is in the latest popup window, which the qu button opens.
        ListView districts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu1);
        // Picks the district at position 3. Its name is asserted below as the first part of the
        // area text.
        districts.performItemClick(null, 3, 3);
        ((EditText) area.findViewById(R.id.activity_update_address_str)).setText("北二路7号");
        area.findViewById(R.id.activity_update_address_commit).performClick();
        // Passes the picker's result code and intent to the add screen, as the system would on
        // return.
        shadowOf(add).receiveResult(pick.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // The area field joins the district and the street with one space.
        assertEquals("铁西 北二路7号", ((TextView) add.findViewById(R.id.add_address_area)).getText().toString());
        add.findViewById(R.id.add_address_save).performClick();
        settle();
        assertTrue(add.isFinishing());
        JSONObject saved = ShopServer.find(mine(), "receiver", "孙七");
        assertEquals("铁西", saved.getString("areaname"));
        assertEquals("北二路7号", saved.getString("streetaddr"));

        ListView rows = (ListView) list.findViewById(R.id.activity_address_list_listView);
        // Pausing and resuming stands for coming back to the list, which reloads the addresses.
        controller.pause().resume();
        // a tap on the second row before the reloaded addresses arrive
        View second = rows.getChildAt(1);
        // A raw down and up, 5px inside the second row, goes through ListView's real tap path
        // while the reload is still in flight.
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, second.getTop() + 5, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, second.getTop() + 5, 0));
        settle();
        // No assert is needed: row() throws if the saved address is not in the reloaded list.
        row(rows, saved.getString("addressid"));
    }

    @Test
    public void addressWithAnEmptyFieldIsRefused() throws Exception {
        // This is the count before the attempt. Only the contact is filled in, so the receiver is
        // empty.
        int before = mine().length();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_address_contact)).setText("13800000078");
        add.findViewById(R.id.add_address_save).performClick();
        settle();
        assertEquals("收货人不能为空!", toast());
        assertEquals(before, mine().length());
    }
}
