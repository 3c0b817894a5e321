/*
 * Lists store "1"'s pay records after login. The expected rows are newest first, each with a type
 * and a signed amount such as "+50" or "-20". The first laid-out row's time line must join the
 * time and the remark with two spaces.
 */
package com.example.administrator.merchants.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeiRecordActivityTest {
    @Test
    public void listsTheStoresRecordsNewestFirst() {
        AppTestHelper.server();
        AppTestHelper.login();
        BeiRecordActivity activity = Robolectric.buildActivity(BeiRecordActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.activity_bei_record_list);
        // The adapter is set only after the records load, and settle then lets any remaining
        // requests finish.
        AppTestHelper.waitFor(() -> list.getAdapter() != null);
        AppTestHelper.settle();
        String[][] rows = {{"贝币赠与", "-30"}, {"收到赠与", "+50"}, {"贝币支付", "-20"}};
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) {
            // A fresh row is built from adapter data, so these checks do not depend on how many
            // rows are laid out.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.item_bei_record_type)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.item_bei_record_amt)).getText().toString());
        }
        // This line reads the laid-out child 0, so it checks what is actually drawn.
        assertEquals("2026-11-28 18:12:00  赠与 东街水果店",
                ((TextView) list.getChildAt(0).findViewById(R.id.item_bei_record_time)).getText().toString());
    }
}
