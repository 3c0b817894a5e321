/*
 * Tests the edit screen for an existing good against the stub server. It loads a good by merid,
 * checks the fields it shows, edits them through their dialogs and the category popup, saves, and
 * compares the server's storegoods record. Another test replaces the picture through the gallery
 * pick and crop results. The last two feed a bad price or a too-large beibi and expect the refusal
 * toast, with the stored value left unchanged. open must run first, because text and edit read the
 * activity field it sets.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailEditActivityTest {
    private GoodsDetailEditActivity activity;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    /**
     * Builds the screen for one merid and settles, so the loaded detail is on screen before any
     * text() read. Calling it again replaces the activity with one that loads afresh from the
     * server.
     */
    private void open(String merid) {
        activity = Robolectric.buildActivity(GoodsDetailEditActivity.class, new Intent().putExtra("merid", merid)).setup().get();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the field's GoodsDetailEditDialog and confirms the value. */
    private void edit(int row, String value) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_view_edit)).setText(value);
        dialog.findViewById(R.id.dialog_view_sure).performClick();
    }

    /**
     * Reads the live storegoods record by merid, so assertions see what the save or upload
     * changed.
     */
    private static JSONObject good(String merid) throws Exception {
        return ShopServer.find(AppTestHelper.server().data.getJSONArray("storegoods"), "merid", merid);
    }

    @Test
    public void editsAndSavesAGood() throws Exception {
        open("1005");
        assertEquals("大米", text(R.id.edi_goodsdetail));
        // The prices show with one decimal place (45.0 and 5.0), while the stock count shows as
        // the integer 30.
        assertEquals("45.0", text(R.id.edi_nowprice));
        assertEquals("5.0", text(R.id.edi_backbeibi));
        assertEquals("30", text(R.id.edi_num));
        assertEquals("粮油", text(R.id.ttv_classify));
        edit(R.id.linear1, "东北大米");
        edit(R.id.linear3, "48.5");
        edit(R.id.linear4, "1.5");
        edit(R.id.linear5, "25");
        assertEquals("东北大米", text(R.id.edi_goodsdetail));

        activity.findViewById(R.id.linear_classify).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menus = (ListView) popup.getContentView().findViewById(R.id.list_menu1);
        // Stays -1 unless a menu with that name is found; if several matched, the last index would
        // win.
        int drinks = -1;
        for (int i = 0; i < menus.getAdapter().getCount(); i++) {
            if ("饮料".equals(((PopupMenuBean) menus.getAdapter().getItem(i)).getMenuname())) {
                drinks = i;
            }
        }
        menus.performItemClick(null, drinks, 0);
        assertEquals("饮料", text(R.id.ttv_classify));

        activity.findViewById(R.id.button).performClick();
        settle();
        assertEquals("保存成功！", toast());
        JSONObject good = good("1005");
        assertEquals("东北大米", good.getString("mername"));
        assertEquals(48.5, good.getDouble("saleprice"), 0.001);
        assertEquals(25, good.getInt("storenum"));
        // The chosen category is saved as its id, 101, not its name.
        assertEquals("101", good.getString("mermenuid"));
        // Reopening loads the record back from the server, so the beibi value 1.5 is checked
        // through a fresh load instead of the edited field.
        open("1005");
        assertEquals("1.5", text(R.id.edi_backbeibi));
    }

    @Test
    public void changesTheGoodsPicture() throws Exception {
        open("1008");
        String before = good("1008").getString("imgsfile");
        activity.findViewById(R.id.img_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent must carry the picked URI as its data.
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settle();

        assertEquals("图片修改成功！", toast());
        String after = good("1008").getString("imgsfile");
        assertTrue(!after.equals(before));
        // The server keeps the upload under "/appResource" followed by imgsfile, and the stored
        // bytes must be non-empty.
        byte[] kept = AppTestHelper.server().upload("/appResource" + after);
        assertNotNull(kept);
        assertTrue(kept.length > 0);
        // No file may remain at the path formed by appending haha.jpg to the files directory
        // string.
        assertTrue(!new File(activity.getFilesDir() + "haha.jpg").exists());
    }

    @Test
    public void refusesAPriceThatIsNoNumberOrOutOfRange() throws Exception {
        open("1004");
        // "1,5" is refused as not a number, and "0" is refused by the greater-than-zero range
        // check. Neither save reaches the server, so saleprice stays 8.0.
        edit(R.id.linear3, "1,5");
        activity.findViewById(R.id.button).performClick();
        settle();
        assertEquals("成交价必须是数字！", toast());
        edit(R.id.linear3, "0");
        activity.findViewById(R.id.button).performClick();
        settle();
        assertEquals("成交价不可超限且必须大于0！", toast());
        assertEquals(8.0, good("1004").getDouble("saleprice"), 0.001);
    }

    @Test
    public void refusesBeiBiAboveThePrice() throws Exception {
        open("1004");
        // A beibi of 9 exceeds good 1004's price of 8.0, so the save is refused and retbeibiamt
        // stays 2.
        edit(R.id.linear4, "9");
        activity.findViewById(R.id.button).performClick();
        settle();
        assertEquals("返贝币不能超过商品价格！", toast());
        assertEquals(2, good("1004").getInt("retbeibiamt"));
    }
}
