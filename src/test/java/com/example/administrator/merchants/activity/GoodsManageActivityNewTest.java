/*
 * Tests the store's category management screen against the stub server's storemenus. The listed
 * rows must equal the menus the server holds for store 1, and clicking a row opens that category's
 * goods list. Add, rename and delete go through dialogs, and their results are checked both on
 * screen and on the server. setUp logs in and builds the screen for each test, so every test
 * starts from a fresh load. held reads server state while shown reads the laid-out rows.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsManageActivityNewTest {
    private GoodsManageActivityNew activity;
    private ListView list;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        activity = Robolectric.buildActivity(GoodsManageActivityNew.class).setup().get();
        list = (ListView) activity.findViewById(R.id.listv);
        settle();
    }

    /**
     * Collects the tv_name text of the laid-out rows, in row order.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * A name not shown gives index -1 and a null row.
     */
    private View row(String name) {
        return list.getChildAt(shown().indexOf(name));
    }

    /**
     * Returns the names of the server's categories for storeid 1, in array order. It is compared
     * with shown() by equality, so the screen must keep the server's order and list no other
     * store's menus.
     */
    private static List<String> held() throws Exception {
        JSONArray menus = ShopServer.filter(AppTestHelper.server().data.getJSONArray("storemenus"), "storeid", "1");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menus.length(); i++) {
            names.add(menus.getJSONObject(i).getString("menuname"));
        }
        return names;
    }

    /**
     * The top button opens a name dialog; confirming sends the add, and the settle lets the reply
     * arrive before the caller asserts.
     */
    private void add(String name) {
        activity.findViewById(R.id.linear_top).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_view_edit)).setText(name);
        dialog.findViewById(R.id.dialog_view_sure).performClick();
        settle();
    }

    @Test
    public void listsTheStoresCategories() throws Exception {
        assertEquals(held(), shown());
        assertTrue(shown().contains("饮料"));
        assertTrue(!shown().contains("水果"));
        // The click must pass both the category's name and its id, 101, to the goods list screen.
        list.performItemClick(row("饮料"), shown().indexOf("饮料"), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsClassifyListNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("饮料", next.getStringExtra("menuname"));
        assertEquals("101", next.getStringExtra("menuid"));
    }

    @Test
    public void addsACategory() throws Exception {
        add("冷冻食品");
        assertEquals("添加成功!", toast());
        assertTrue(held().contains("冷冻食品"));
        assertTrue(shown().contains("冷冻食品"));
    }

    @Test
    public void tellsWhenTheServerRefusesANameAndKeepsTheCategories() throws Exception {
        List<String> before = held();
        // A name of only spaces is refused with the server's message, and the server's category
        // list is unchanged.
        add("  ");
        assertEquals("分类名称不能为空", toast());
        assertEquals(before, held());

        // The row's edit control is clicked after img_down and a settle, the same order the rename
        // test uses.
        row("粮油").findViewById(R.id.img_down).performClick();
        settle();
        row("粮油").findViewById(R.id.tv_change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_view_edit)).setText("");
        dialog.findViewById(R.id.dialog_view_sure).performClick();
        settle();
        assertEquals("分类名称不能为空", toast());
        assertEquals(before, held());
        assertTrue(shown().contains("粮油"));

        // 日用品 is gone from the server, as when another phone deleted it
        JSONObject gone = ShopServer.find(AppTestHelper.server().data.getJSONArray("storemenus"), "menuid", "104");
        // Moving menu 104 to store 2 makes the delete fail with the server's message. The finally
        // block puts it back even when an assertion fails.
        gone.put("storeid", "2");
        try {
            row("日用品").findViewById(R.id.tv_del).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals("分类不存在", toast());
        } finally {
            gone.put("storeid", "1");
        }
    }

    @Test
    public void renamesACategory() throws Exception {
        row("调味品").findViewById(R.id.img_down).performClick();
        settle();
        row("调味品").findViewById(R.id.tv_change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.dialog_view_edit);
        // The rename dialog opens already filled with the current name.
        assertEquals("调味品", name.getText().toString());
        name.setText("调料");
        dialog.findViewById(R.id.dialog_view_sure).performClick();
        settle();
        assertEquals("修改成功!", toast());
        // The record keeps menuid 105; only its menuname changes.
        assertEquals("调料", ShopServer.find(AppTestHelper.server().data.getJSONArray("storemenus"), "menuid", "105").getString("menuname"));
        assertTrue(shown().contains("调料"));
        assertTrue(!shown().contains("调味品"));
    }

    @Test
    public void deletesACategoryWithItsGoods() throws Exception {
        row("日用品").findViewById(R.id.tv_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功!", toast());
        ShopServer server = AppTestHelper.server();
        assertNull(ShopServer.find(server.data.getJSONArray("storemenus"), "menuid", "104"));
        // After the delete, no storegoods record with mermenuid 104 remains, while good 1003 must
        // still exist.
        assertEquals(0, ShopServer.filter(server.data.getJSONArray("storegoods"), "mermenuid", "104").length());
        assertNotNull(ShopServer.find(server.data.getJSONArray("storegoods"), "merid", "1003"));
        assertTrue(!shown().contains("日用品"));
    }
}
