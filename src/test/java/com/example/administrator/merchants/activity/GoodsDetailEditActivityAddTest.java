/*
 * Walks the whole add-a-good path end to end, starting from the category list's top button and
 * moving into the add screen. There it fills each field through its edit dialog, picks a category
 * in the popup, supplies a picture through the pick-then-crop result chain, and uploads. It then
 * checks the new storegoods record and its stored image on the stub server. Finally it checks that
 * the add screen finishes and that the list screen shows the new good once it resumes.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailEditActivityAddTest {
    private GoodsDetailEditActivityAdd activity;

    /**
     * Each field row opens a dialog. The helper types into its edit box and presses confirm,
     * relying on the latest dialog being the one the click just opened.
     */
    private void edit(int row, String value) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_view_edit)).setText(value);
        dialog.findViewById(R.id.dialog_view_sure).performClick();
    }

    @Test
    public void addsAGoodThatThenShowsInItsCategory() throws Exception {
        AppTestHelper.server();
        AppTestHelper.login();
        ActivityController<GoodsClassifyListNewActivity> listScreen = Robolectric.buildActivity(GoodsClassifyListNewActivity.class,
                new Intent().putExtra("menuid", "102").putExtra("menuname", "零食")).setup();
        settle();
        // linear_top on the list screen starts the add screen. The intent it started is reused to
        // build that screen, so the add screen gets whatever extras the list put in.
        listScreen.get().findViewById(R.id.linear_top).performClick();
        Intent add = shadowOf(listScreen.get()).getNextStartedActivity();
        assertEquals(GoodsDetailEditActivityAdd.class.getName(), add.getComponent().getClassName());
        // The list screen is paused and stopped while the add screen runs, so the restart further
        // down mirrors a user coming back to it.
        listScreen.pause().stop();

        activity = Robolectric.buildActivity(GoodsDetailEditActivityAdd.class, add).setup().get();
        edit(R.id.linear1, "辣条");
        edit(R.id.linear3, "3.5");
        edit(R.id.linear4, "1");
        edit(R.id.linear5, "100");
        edit(R.id.linear_detail, "香辣味");
        activity.findViewById(R.id.linear_classify).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menus = (ListView) popup.getContentView().findViewById(R.id.list_menu1);
        // Matching by menu name, not by position, keeps the test independent of the popup's menu
        // order.
        for (int i = 0; i < menus.getAdapter().getCount(); i++) {
            if ("零食".equals(((PopupMenuBean) menus.getAdapter().getItem(i)).getMenuname())) {
                menus.performItemClick(null, i, 0);
            }
        }
        assertEquals("零食", ((TextView) activity.findViewById(R.id.ttv_classify)).getText().toString());

        activity.findViewById(R.id.img_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result returns a media URI, after which the screen must fire a crop intent. The
        // crop result then carries a 250x250 bitmap under the data extra.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));

        activity.findViewById(R.id.button).performClick();
        settle();
        // The success message is read from the latest dialog's toastText view instead of through
        // toast().
        assertEquals("上传成功！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.toastText)).getText().toString());
        ShopServer server = AppTestHelper.server();
        JSONObject good = ShopServer.find(server.data.getJSONArray("storegoods"), "mername", "辣条");
        assertNotNull(good);
        // storeid 1 is the logged-in store, and mermenuid 102 comes from the category picked in
        // the popup.
        assertEquals("1", good.getString("storeid"));
        assertEquals("102", good.getString("mermenuid"));
        assertEquals(3.5, good.getDouble("saleprice"), 0.001);
        assertEquals(100, good.getInt("storenum"));
        assertEquals("香辣味", good.getString("merdescr"));
        // imgsfile must name an upload the server actually holds.
        assertNotNull(server.upload(good.getString("imgsfile")));
        // Polls until the add screen finishes itself after the upload, before returning to the
        // list.
        AppTestHelper.waitFor(() -> activity.isFinishing());

        listScreen.restart().start().resume();
        settle();
        ListView list = (ListView) listScreen.get().findViewById(R.id.listv);
        boolean shown = false;
        // The |= keeps the flag true once any row carries the new name.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown |= "辣条".equals(((TextView) list.getChildAt(i).findViewById(R.id.guess_title)).getText().toString());
        }
        assertTrue(shown);
    }
}
