/*
 * Tests the good detail screen for merid 1021 under service 102, opened with number 0, against the
 * stub server after login. inCart reads store 1's server quantity for the good. putInCart rewrites
 * that quantity as another device would, then pauses and resumes so the screen's pause and resume
 * steps run after the change. The tests cover clearing the cart while the popup list is still
 * loading, refusals past stock, the pictures and reviews, and adding, removing and checking out,
 * with totals at 80 per unit.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NewGoodsDetailActivityTest {
    private ActivityController<NewGoodsDetailActivity> controller;
    private NewGoodsDetailActivity activity;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGoodsDetailActivity.class)
                .putExtra("serviceid", "102").putExtra("merid", "1021").putExtra("number", "0");
        controller = Robolectric.buildActivity(NewGoodsDetailActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int inCart() throws Exception {
        JSONObject line = ShopServer.find(ShopServer.filter(AppTestHelper.server().data.getJSONArray("servicecarts"), "storeid", "1"), "merid", "1021");
        // A missing line counts as 0, so an empty cart can be asserted the same way as a quantity.
        return line == null ? 0 : line.getInt("merqty");
    }

    /** Sets store 1's line of 下水道疏通 to the quantity (none at 0), as another device's cart would. */
    private void putInCart(int qty) throws Exception {
        JSONArray carts = AppTestHelper.server().data.getJSONArray("servicecarts");
        // Walks backward so that removing at i doesn't shift the lines still to be checked; every
        // store 1 line for 1021 is removed, duplicates included.
        for (int i = carts.length() - 1; i >= 0; i--) {
            if ("1".equals(carts.getJSONObject(i).getString("storeid")) && "1021".equals(carts.getJSONObject(i).getString("merid"))) {
                carts.remove(i);
            }
        }
        // A quantity of 0 only removes lines, which the refusal test uses in its finally block to
        // leave store 1 with no line for the good.
        if (qty > 0) {
            carts.put(new JSONObject().put("cartid", "ct1021").put("storeid", "1").put("serviceid", "102").put("merid", "1021").put("merqty", qty));
        }
        controller.pause().resume();
        settle();
    }

    private View cartPopup() {
        // Opens the cart popup without settling, so each caller decides whether to wait; the clear
        // test taps delete at once.
        activity.findViewById(R.id.rel_goods_details).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void clearsTheCartBeforeItsListArrives() throws Exception {
        putInCart(1);
        // Deleting before any settle clears the cart while the popup's list is still pending; the
        // server quantity and the shown total must both end at 0.
        cartPopup().findViewById(R.id.pop_shop_car_ll_delete).performClick();
        settle();
        assertEquals(0, inCart());
        assertEquals("0", text(R.id.goods_detail_pay_moneys));
    }

    @Test
    public void refusedCountShowsWhatTheCartHolds() throws Exception {
        // At 50 units in the cart, an add from the popup is refused with 库存不足.
        putInCart(50);
        try {
            View popup = cartPopup();
            settle();
            ListView lines = (ListView) popup.findViewById(R.id.pop_shop_car_list);
            lines.getAdapter().getView(0, null, lines).findViewById(R.id.item_shop_car_buy_add).performClick();
            settle();
            assertEquals("库存不足", AppTestHelper.toast());
            assertEquals(50, inCart());
            assertEquals("50", ((TextView) popup.findViewById(R.id.pop_shop_car_tv_buy_num)).getText().toString());
            // The total stays at 50 × 80 = 4000.0, and the detail's own + also leaves the count at
            // 50.
            assertEquals("4000.0", text(R.id.goods_detail_pay_moneys));
            assertEquals("50", text(R.id.goods_detail_textView_select_nums));
            activity.findViewById(R.id.goods_detail_add_images).performClick();
            settle();
            assertEquals("50", text(R.id.goods_detail_textView_select_nums));
        } finally {
            // Runs even when an assertion fails, so the 50-unit line is taken back out of the
            // server data.
            putInCart(0);
        }
    }

    @Test
    public void showsGoodPicturesAndReviews() {
        assertEquals("下水道疏通", text(R.id.goods_detail_shop_name));
        // The price shows as 80 with no decimals, while the totals below show 80.0 and the
        // checkout amount shows 160.00.
        assertEquals("80", text(R.id.goods_detail_textView_sale_prices));
        assertEquals("该商品暂无简介！", text(R.id.goods_detail_shop_intro));
        ListView reviews = (ListView) activity.findViewById(R.id.goods_detail_shop_evaluate_list);
        // One adapter row isn't a review, so a count of 2 means one review, which is bound at
        // position 1.
        assertEquals(1, reviews.getAdapter().getCount() - 1);
        View review = reviews.getAdapter().getView(1, null, reviews);
        assertEquals("疏通得很干净", ((TextView) review.findViewById(R.id.item_goods_detail_comments)).getText().toString());
        ViewGroup pictures = (ViewGroup) activity.findViewById(R.id.activity_goods_header_imageViewPage);
        // Tapping the first picture opens BigImageActivity with an image path ending in
        // 1021_1_p.jpg; a tap on the first child of its content view finishes it.
        pictures.getChildAt(0).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("bigimage").endsWith("/images/servicemer/1021_1_p.jpg"));
        BigImageActivity image = Robolectric.buildActivity(BigImageActivity.class, big).setup().get();
        image.findViewById(android.R.id.content).performClick();
        ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void addsRemovesAndChecksOut() throws Exception {
        // Two adds and then one reduce take the server quantity to 2 and then 1; after a resume
        // the total reads 80.0, which is 1 × 80.
        activity.findViewById(R.id.goods_detail_add_images).performClick();
        activity.findViewById(R.id.goods_detail_add_images).performClick();
        settle();
        assertEquals(2, inCart());
        activity.findViewById(R.id.goods_detail_reduce_images).performClick();
        settle();
        assertEquals("1", text(R.id.goods_detail_textView_select_nums));
        assertEquals(1, inCart());
        controller.pause().resume();
        settle();
        assertEquals("80.0", text(R.id.goods_detail_pay_moneys));

        activity.findViewById(R.id.rel_goods_details).performClick();
        settle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView lines = (ListView) popup.findViewById(R.id.pop_shop_car_list);
        // The + on the popup's only line raises both the server quantity and the detail's count to
        // 2.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.item_shop_car_buy_add).performClick();
        settle();
        assertEquals(2, inCart());
        assertEquals("2", text(R.id.goods_detail_textView_select_nums));
        popup.findViewById(R.id.pop_shop_car_btn_jiesuan_not_null).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("102", checkout.getStringExtra("serviceid"));
        // Checkout sends serviceid 102 and an ordamt of 2 × 80 formatted to two decimals, 160.00.
        assertEquals("160.00", checkout.getStringExtra("ordamt"));
    }
}
