/*
 * Checks the platform goods list on the home screen against the stub server: what a row shows,
 * paging through the footer, and the screens that a row, the search button and the cart button
 * start. setUp logs in, builds the activity and settles, so the first page has loaded before any
 * test reads the list.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OriginalHomePageActivityTest {
    private OriginalHomePageActivity home;
    private ListView list;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        home = Robolectric.buildActivity(OriginalHomePageActivity.class).setup().get();
        list = (ListView) home.findViewById(R.id.original_home_list);
        settle();
    }

    /** The text of one id in the row at the list position (position 0 is the refresh header). */
    private String text(int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, so the text read here does not
        // depend on which rows the list has laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePlatformsGoodsPageByPage() {
        // getCount includes the refresh header and the load-more footer, so subtracting 2 leaves
        // the 15 goods of the first page.
        assertEquals(15, list.getCount() - 2);
        assertEquals("大豆油5L", text(1, R.id.guess_title));
        assertEquals("69.0", text(1, R.id.danjia));
        assertEquals("120", text(1, R.id.month_count));
        assertEquals("300", text(1, R.id.store_count));
        assertEquals("东北原产地直供", text(1, R.id.tv_yuan_content));
        // the list's footer loads the next page
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle();
        // The second page adds 3 goods, giving 18; its last rows show the no-details placeholder
        // text and a store count of "0".
        assertEquals(18, list.getCount() - 2);
        assertEquals("该产品暂无详情！", text(17, R.id.tv_yuan_content));
        assertEquals("0", text(18, R.id.store_count));
    }

    @Test
    public void opensAGoodTheSearchAndTheCart() {
        // Position 3, counted with the header at 0, opens Two with that good's merid "103".
        list.performItemClick(null, 3, 3);
        Intent good = shadowOf(home).getNextStartedActivity();
        assertEquals(Two.class.getName(), good.getComponent().getClassName());
        assertEquals("103", good.getStringExtra("merid"));
        home.findViewById(R.id.original_home_search).performClick();
        assertEquals(OriginalSearchActivity.class, AppTestHelper.started(home));
        home.findViewById(R.id.original_home_car).performClick();
        assertEquals(ShoppingCarActivity.class, AppTestHelper.started(home));
    }
}
