/*
 * Tests Two, the goods detail screen, opened by the "merid" extra while store 1 is logged in.
 * cartQty and cartSum read store 1's cart straight from the stub server, so the screen's cart
 * badge and the add-to-cart button can be checked against it. Other tests cover buy-now, which
 * needs the good loaded and a logged-in store, and the reviews tab: its counts, first page,
 * load-more footer, filters and picture rows. A final test covers the reload that shows a review
 * added to the server afterwards.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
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
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TwoTest {
    private ShopServer server;
    /**
     * open() sets this for each test. Every helper and test body reads it.
     */
    private Two two;

    @Before
    public void setUp() {
        server = AppTestHelper.server();
        AppTestHelper.login();
    }

    private void open(String merid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Two.class).putExtra("merid", merid);
        two = Robolectric.buildActivity(Two.class, intent).setup().get();
        settle();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int cartQty(String merid) throws Exception {
        // Only store 1's cart lines are searched. A good that is not in the cart counts as 0.
        JSONObject line = ShopServer.find(ShopServer.filter(server.data.getJSONArray("placecarts"), "storeid", "1"), "merid", merid);
        return line == null ? 0 : line.getInt("merqty");
    }

    private int cartSum() throws Exception {
        int sum = 0;
        // The badge is expected to equal the sum of quantities, not the number of distinct goods.
        JSONArray mine = ShopServer.filter(server.data.getJSONArray("placecarts"), "storeid", "1");
        for (int i = 0; i < mine.length(); i++) {
            sum += mine.getJSONObject(i).getInt("merqty");
        }
        return sum;
    }

    /** The reviews tab's list, after the tab is opened. */
    private ListView reviews() {
        two.findViewById(R.id.activity_goods_tm_common).performClick();
        settle();
        return (ListView) two.findViewById(R.id.item_goods_details_tm_common_listview);
    }

    private ListAdapter rows(ListView list) {
        // The list wraps its rows in a HeaderViewListAdapter. Unwrapping it gives counts and
        // positions without the header and footer rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void showsTheGoodTheFeeNoteAndTheCart() throws Exception {
        open("103");
        ListView list = (ListView) two.findViewById(R.id.goodsDetail_listview);
        // Position 0 of the full adapter is the header row that shows the good's details.
        View head = list.getAdapter().getView(0, null, list);
        assertEquals("红枣500g", text(head, R.id.shopname));
        assertEquals("25.5", text(head, R.id.textview_sale_price));
        assertEquals(5.0f, ((RatingBar) head.findViewById(R.id.yuan_rating)).getRating(), 0.01f);
        assertEquals("350", text(head, R.id.goodsDetail_monNo));
        assertEquals("500", text(head, R.id.goodsDetail_storeNo));
        assertEquals("新疆原产地直供", text(head, R.id.goodsDetail_info));
        assertEquals("单笔订单满200元免配送费用", text(head, R.id.fee));
        // The badge must match the server's cart total when the screen opens.
        assertEquals(String.valueOf(cartSum()), ((TextView) two.findViewById(R.id.car_dot)).getText().toString());

        int before = cartQty("103");
        // One click adds one unit of this good to the server's cart, and the badge is refreshed to
        // the new sum.
        two.findViewById(R.id.goodsDetail_joinCar).performClick();
        settle();
        assertEquals(before + 1, cartQty("103"));
        assertEquals(String.valueOf(cartSum()), ((TextView) two.findViewById(R.id.car_dot)).getText().toString());

        // The cart button opens the cart screen and finishes this screen.
        two.findViewById(R.id.goodsDetail_car_left_down).performClick();
        assertEquals(ShoppingCarActivity.class, AppTestHelper.started(two));
        assertTrue(two.isFinishing());
    }

    @Test
    public void buyNowOpensTheConfirmScreenWithTheGood() {
        open("102");
        two.findViewById(R.id.instantBuy).performClick();
        Intent buy = shadowOf(two).getNextStartedActivity();
        assertEquals(SingleConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("102", buy.getStringExtra("merid"));
        assertEquals("79.0", buy.getStringExtra("saleprice"));
        assertEquals("花生油5L", buy.getStringExtra("mername"));
        assertEquals("http://www.merchant-shop.example:8090/shopResource/place/102.jpg", buy.getStringExtra("imgsfile"));
    }

    @Test
    public void buyNowWaitsForTheGoodAndAVisitorIsSentToLogIn() {
        open("199"); // no such good: its detail fails to load
        two.findViewById(R.id.instantBuy).performClick();
        // Without a loaded good, buy-now starts nothing.
        assertNull(shadowOf(two).getNextStartedActivity());

        // Clearing the "store" preferences leaves no logged-in store. The badge then reads 0 and
        // buy-now sends the user to log in.
        RuntimeEnvironment.getApplication().getSharedPreferences("store", Context.MODE_PRIVATE).edit().clear().commit();
        open("102");
        assertEquals("0", ((TextView) two.findViewById(R.id.car_dot)).getText().toString());
        two.findViewById(R.id.instantBuy).performClick();
        assertEquals(LoginActivity.class, AppTestHelper.started(two));
    }

    @Test
    public void reviewsCountedFilteredPagedAndTheirPicturesOpen() {
        open("103");
        ListView list = reviews();
        // The "all" count is the sum of the three rating counts: 12 + 4 + 1 = 17. The picture
        // count of 4 is counted separately.
        assertEquals("全部(17)", ((Button) two.findViewById(R.id.item_goods_details_tm_all_btn)).getText().toString());
        assertEquals("好评(12)", ((Button) two.findViewById(R.id.item_goods_details_tm_good_reputation_btn)).getText().toString());
        assertEquals("中评(4)", ((Button) two.findViewById(R.id.item_goods_details_tm_middle_reputation_btn)).getText().toString());
        assertEquals("差评(1)", ((Button) two.findViewById(R.id.item_goods_details_tm_negative_comment_btn)).getText().toString());
        assertEquals("晒图(4)", ((Button) two.findViewById(R.id.item_goods_details_tm_blueprint_btn)).getText().toString());
        // The first page shows 15 of the 17 reviews, newest first.
        assertEquals(15, rows(list).getCount());
        View newest = rows(list).getView(0, null, list);
        assertEquals("非常好", text(newest, R.id.tv_ask_question));
        assertEquals("南门五金店", text(newest, R.id.tv_ask_name));
        // An anonymous review shows 匿名评价 in place of the store name.
        assertEquals("匿名评价", text(rows(list).getView(1, null, list), R.id.tv_ask_name));
        // The last view of the full adapter is the footer. Clicking it loads the remaining 2
        // reviews: 15 + 2 = 17.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle();
        assertEquals(17, rows(list).getCount());

        two.findViewById(R.id.item_goods_details_tm_middle_reputation_btn).performClick();
        settle();
        // The middle filter reloads the list with only its 4 reviews.
        assertEquals(4, rows(list).getCount());

        two.findViewById(R.id.item_goods_details_tm_blueprint_btn).performClick();
        settle();
        assertEquals(4, rows(list).getCount());
        // a row that showed one picture, reused for the review with four, shows three
        View row = rows(list).getView(3, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.iv_ask_second).getVisibility());
        // Row 3's view is passed back as convertView. This checks that the hidden picture views
        // are shown again when the row is reused.
        row = rows(list).getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_ask_second).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_ask_third).getVisibility());
        // Clicking a picture opens BigImageActivity with that picture's large image address in the
        // "bigimage" extra.
        row.findViewById(R.id.iv_ask_third).performClick();
        Intent big = shadowOf(two).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("http://www.shop.example:8090/appResource/evaluate/pe14_3_big.jpg", big.getStringExtra("bigimage"));
    }

    @Test
    public void pullingDownReloadsTheChosenFilter() throws Exception {
        open("102");
        ListView list = reviews();
        two.findViewById(R.id.item_goods_details_tm_negative_comment_btn).performClick();
        settle();
        assertEquals(1, rows(list).getCount());
        // A one-star review for this good is added directly to the server data. It only appears
        // once the list reloads.
        server.data.getJSONArray("placeevaluates").put(new JSONObject().put("evaluateid", "peTwoTest").put("merid", "102")
                .put("storeid", "3").put("storename", "西巷理发店").put("ordno", "HSHP20261201099").put("evaluatedescr", "漏油了")
                .put("evaluatescore", 1).put("isanonymous", "0").put("evaluatetimestr", "2026-12-01 08:00").put("imgsfile", ""));
        // Clicking the full adapter's position-0 view, ahead of the wrapped rows, reloads the
        // negative filter that was chosen.
        list.getAdapter().getView(0, null, list).performClick();
        // The reload is not finished by a single settle, so the test polls until the new review
        // makes two rows. It is then expected first.
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals("漏油了", text(rows(list).getView(0, null, list), R.id.tv_ask_question));
    }
}
