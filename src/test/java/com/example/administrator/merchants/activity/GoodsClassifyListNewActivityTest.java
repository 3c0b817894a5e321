/*
 * Tests the category goods screen against the stub shop server. Each test opens the screen with a
 * category id and name, reads the laid-out ListView rows by their title text, and drives the row
 * buttons and their confirm dialogs. It then checks both the toast and the server's storegoods
 * records. setUp starts the server and logs in before any screen is built, and open must run
 * before shown, row or text, because those helpers read the list field it sets. Tests that change
 * a seeded record put it back in a finally block.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsClassifyListNewActivityTest {
    private GoodsClassifyListNewActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    /**
     * Builds and sets up the screen with the menuid and menuname extras, and keeps the activity
     * and its ListView in fields for the helpers. It settles before returning so the caller's
     * assertions see the loaded goods. The controller is returned for tests that drive lifecycle
     * steps later.
     */
    private ActivityController<GoodsClassifyListNewActivity> open(String menuid, String menuname) {
        Intent intent = new Intent().putExtra("menuid", menuid).putExtra("menuname", menuname);
        ActivityController<GoodsClassifyListNewActivity> screen = Robolectric.buildActivity(GoodsClassifyListNewActivity.class, intent).setup();
        activity = screen.get();
        list = (ListView) activity.findViewById(R.id.listv);
        settle();
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects the title text of the rows the ListView currently has as child views, in row order.
     * It therefore reflects only laid-out rows, not every adapter item.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.guess_title));
        }
        return names;
    }

    /**
     * Finds a row through its position in shown(). A name that is not shown gives index -1,
     * getChildAt then returns null, and the caller's findViewById throws.
     */
    private View row(String name) {
        return list.getChildAt(shown().indexOf(name));
    }

    /**
     * Reads the live storegoods record on the server by merid, so assertions see what the screen's
     * requests changed. It returns null once the good is deleted.
     */
    private static JSONObject good(String merid) throws Exception {
        return ShopServer.find(AppTestHelper.server().data.getJSONArray("storegoods"), "merid", merid);
    }

    @Test
    public void listsTheCategorysGoodsAndOpensOne() {
        open("102", "零食");
        assertEquals("零食", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
        assertTrue(shown().contains("薯片"));
        assertTrue(shown().contains("饼干"));
        assertTrue(!shown().contains("矿泉水"));
        assertEquals("6.5", text(row("薯片"), R.id.danjia));
        assertEquals("上架中", text(row("薯片"), R.id.tv_yuan_content));
        // Clicking the row at its own position must start the edit screen with that good's merid,
        // which is 1004 for this title.
        list.performItemClick(row("饼干"), shown().indexOf("饼干"), 0);
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("merid"));
    }

    @Test
    public void putsAGoodOnTheShelfAndDeletesAnother() throws Exception {
        open("101", "饮料");
        assertEquals("已下架", text(row("可乐"), R.id.tv_yuan_content));
        row("可乐").findViewById(R.id.tv_change).performClick();
        // The shelf toggle asks for confirmation first, and the request is sent from the dialog's
        // positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("操作成功!", toast());
        // The server's isused flag becomes "1", and the row's status text follows it without
        // reopening the screen.
        assertEquals("1", good("1002").getString("isused"));
        assertEquals("上架中", text(row("可乐"), R.id.tv_yuan_content));

        // Deleting one good removes its record from storegoods and its row from the list, while
        // the other good's row stays.
        row("矿泉水").findViewById(R.id.tv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertNull(good("1001"));
        assertTrue(!shown().contains("矿泉水"));
        assertTrue(shown().contains("可乐"));
    }

    @Test
    public void tellsWhenTheServerRefusesAShelfChange() throws Exception {
        open("101", "饮料");
        // 可乐 is gone from the server, as when another phone deleted it
        good("1002").put("storeid", "2");
        // The finally block restores storeid 1 even when an assertion fails, so the seeded record
        // is back for later steps.
        try {
            row("可乐").findViewById(R.id.tv_change).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals("商品不存在", toast());
        } finally {
            good("1002").put("storeid", "1");
        }
    }

    @Test
    public void showsNoGoodsOnReturnWhenTheCategoryHasNoneLeft() throws Exception {
        ActivityController<GoodsClassifyListNewActivity> screen = open("105", "调味品");
        assertTrue(shown().contains("酱油"));
        JSONObject good = good("1008");
        // Moving good 1008 into category 103 leaves category 105 with no goods on the server.
        good.put("mermenuid", "103");
        try {
            // The full pause-to-resume cycle makes the screen load again on return. The list must
            // then end with zero rows instead of keeping the stale one.
            screen.pause().stop().restart().start().resume();
            settle();
            assertEquals(0, list.getChildCount());
        } finally {
            good.put("mermenuid", "105");
        }
    }
}
