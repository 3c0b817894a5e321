/*
 * The last cell of the category grid opens a dialog for a new category name. Submitting it empty
 * must show the empty-name toast and leave the server's "storemenus" count unchanged.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsClassifyActivityTest {
    @Test
    public void tellsWhenTheServerRefusesANewCategoryName() throws Exception {
        AppTestHelper.server();
        AppTestHelper.login();
        GoodsClassifyActivity activity = Robolectric.buildActivity(GoodsClassifyActivity.class).setup().get();
        settle();
        GridView grid = (GridView) activity.findViewById(R.id.gv_classify);
        int before = AppTestHelper.server().data.getJSONArray("storemenus").length();
        // The last adapter position is the add cell, after all the categories.
        int plus = grid.getAdapter().getCount() - 1;
        // The laid-out child is passed as the clicked view, as a real tap would pass it.
        grid.performItemClick(grid.getChildAt(plus), plus, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_view_edit)).setText("");
        dialog.findViewById(R.id.dialog_view_sure).performClick();
        settle();
        assertEquals("分类名称不能为空", toast());
        assertEquals(before, AppTestHelper.server().data.getJSONArray("storemenus").length());
    }
}
