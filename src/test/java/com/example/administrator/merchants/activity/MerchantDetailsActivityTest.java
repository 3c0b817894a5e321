/*
 * Drives the supplier detail screen for service 101 against the stub shop server after a login,
 * checking both what the screen shows and what the server's cart data holds. setUp builds a fresh
 * activity for each test from an intent carrying serviceid 101. The helpers read a view's text,
 * read the server's cart lines for store 1 and that service, and bind a fresh goods row. Tests
 * that change server data behind the screen's back pause and resume the controller before
 * asserting, and settle() follows each step whose outcome is checked.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MerchantDetailsActivityTest {
    /**
     * Kept so a test can pause and resume the same activity instance, which the cart tests do
     * after changing the cart and before reading totals.
     */
    private ActivityController<MerchantDetailsActivity> controller;
    private MerchantDetailsActivity activity;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        // The serviceid extra selects supplier 101, so every name, goods row and cart line
        // asserted below belongs to that supplier.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailsActivity.class).putExtra("serviceid", "101");
        controller = Robolectric.buildActivity(MerchantDetailsActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONArray cart() throws Exception {
        // Filters the server's cart lines twice, first to store 1 and then to service 101, so
        // lines of other stores or suppliers never count toward the lengths asserted.
        return ShopServer.filter(ShopServer.filter(AppTestHelper.server().data.getJSONArray("servicecarts"), "storeid", "1"), "serviceid", "101");
    }

    /** A view of the goods row at the position, as the list binds it. */
    private View goodsRow(int position) {
        ListView goods = (ListView) activity.findViewById(R.id.list_shop_info);
        // Passing null as the recycled view makes the adapter bind a fresh row, so each call,
        // including the repeated ones in the cart test, acts on a newly bound view for that
        // position.
        return goods.getAdapter().getView(position, null, goods);
    }

    @Test
    public void showsSupplierAndItsGoodsByCategory() {
        assertEquals("安心水电维修", text(R.id.activity_merchant_name));
        assertEquals("5.0", text(R.id.activity_shop_grade));
        assertEquals(2, ((ListView) activity.findViewById(R.id.list_shop_order_meal)).getAdapter().getCount());
        assertEquals("上门维修", text(R.id.item_merchant_shop_list_head_text));
        // Row 2 is checked for both its name, 水龙头, and the category label in tv_right, 维修配件.
        View row = goodsRow(2);
        assertEquals("水龙头", ((TextView) row.findViewById(R.id.item_shop_type_name)).getText().toString());
        assertEquals("维修配件", ((TextView) row.findViewById(R.id.tv_right)).getText().toString());
        // The address sits in the header row, position 0, of the details list that tv_min_detail
        // brings up.
        activity.findViewById(R.id.tv_min_detail).performClick();
        ListView details = (ListView) activity.findViewById(R.id.activity_announcement_message_listView);
        View header = details.getAdapter().getView(0, null, details);
        assertEquals("沈河区青年大街101号", ((TextView) header.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void cartAddRemoveTotalPopupAndClear() throws Exception {
        // Two adds on row 0, one on row 1, then one removal on row 0 leave one of each: 2 cart
        // lines, with merid 1011 at quantity 1.
        goodsRow(0).findViewById(R.id.iv_add_shop).performClick();
        goodsRow(0).findViewById(R.id.iv_add_shop).performClick();
        goodsRow(1).findViewById(R.id.iv_add_shop).performClick();
        goodsRow(0).findViewById(R.id.buy_jian).performClick();
        settle();
        assertEquals(2, cart().length());
        assertEquals(1, ShopServer.find(cart(), "merid", "1011").getInt("merqty"));
        // The footer is read only after a pause and resume, and then shows 80.0 for the 2 items.
        controller.pause().resume();
        settle();
        assertEquals("80.0", text(R.id.tv_pay_money));
        assertEquals("2", text(R.id.tv_count_price));

        // The cart bar opens a popup whose list holds the same 2 lines and the same total with a ￥
        // prefix; its delete row empties the server lines and shows the 购物车已清空！ toast.
        activity.findViewById(R.id.rel_shoppingCart).performClick();
        settle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, ((ListView) popup.findViewById(R.id.pop_shop_car_list)).getAdapter().getCount());
        assertEquals("￥80.0", ((TextView) popup.findViewById(R.id.pop_shop_car_money_not_null)).getText().toString());
        popup.findViewById(R.id.pop_shop_car_ll_delete).performClick();
        settle();
        assertEquals("购物车已清空！", toast());
        assertEquals(0, cart().length());
    }

    @Test
    public void clearsTheCartBeforeItsListArrives() throws Exception {
        // A line for merid 1013 is put straight into the server data, as another device's cart
        // would, before the pause and resume.
        AppTestHelper.server().data.getJSONArray("servicecarts").put(new JSONObject().put("cartid", "ct1013").put("storeid", "1")
                .put("serviceid", "101").put("merid", "1013").put("merqty", 1));
        controller.pause().resume();
        settle();
        // There is no settle() between opening the popup and tapping delete, so the clear runs
        // while the popup's list may still be loading; afterwards the server cart must be empty
        // and the total must read 0.
        activity.findViewById(R.id.rel_shoppingCart).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_shop_car_ll_delete).performClick();
        settle();
        assertEquals(0, cart().length());
        assertEquals("0", text(R.id.tv_pay_money));
    }

    @Test
    public void refusedCountShowsWhatTheCartHolds() throws Exception {
        // At quantity 10 for merid 1013, which goods row 2 shows, a further add there is refused
        // with the 库存不足 toast.
        AppTestHelper.server().data.getJSONArray("servicecarts").put(new JSONObject().put("cartid", "ct1013").put("storeid", "1")
                .put("serviceid", "101").put("merid", "1013").put("merqty", 10));
        controller.pause().resume();
        settle();
        goodsRow(2).findViewById(R.id.iv_add_shop).performClick();
        settle();
        assertEquals("库存不足", toast());
        // After the refusal the row still shows 10, the count the cart holds, not 11.
        assertEquals("10", ((TextView) goodsRow(2).findViewById(R.id.tv_buy_num)).getText().toString());

        activity.findViewById(R.id.rel_shoppingCart).performClick();
        settle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView lines = (ListView) popup.findViewById(R.id.pop_shop_car_list);
        // The same refusal from the + on the popup's first line must leave the popup count, the
        // goods row and the server line all at 10.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.item_shop_car_buy_add).performClick();
        settle();
        assertEquals("库存不足", toast());
        assertEquals("10", ((TextView) popup.findViewById(R.id.pop_shop_car_tv_buy_num)).getText().toString());
        assertEquals("10", ((TextView) goodsRow(2).findViewById(R.id.tv_buy_num)).getText().toString());
        assertEquals(10, ShopServer.find(cart(), "merid", "1013").getInt("merqty"));
    }

    @Test
    public void callsMapsOpensGoodAndChecksOut() {
        activity.findViewById(R.id.tv_min_detail).performClick();
        ListView details = (ListView) activity.findViewById(R.id.activity_announcement_message_listView);
        View header = details.getAdapter().getView(0, null, details);
        header.findViewById(R.id.img_take_phone).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the dialog's positive button starts the call; the intent dials the supplier's
        // number as a tel: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
        header.findViewById(R.id.layout_distence).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        // The map intent is handed to a real MapActivity, which must show the coordinates as 经度
        // 123.44 and 纬度 41.8.
        MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals("经度: 123.44", ((TextView) mapScreen.findViewById(R.id.map_longitude)).getText().toString());
        assertEquals("纬度: 41.8", ((TextView) mapScreen.findViewById(R.id.map_latitude)).getText().toString());

        ListView goods = (ListView) activity.findViewById(R.id.list_shop_info);
        // Clicking goods position 1 opens the detail of merid 1012, still under service 101.
        goods.performItemClick(null, 1, 1);
        Intent good = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGoodsDetailActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("1012", good.getStringExtra("merid"));
        assertEquals("101", good.getStringExtra("serviceid"));
        // Checkout starts the confirm order screen, and the serviceid 101 is checked on that
        // intent.
        activity.findViewById(R.id.btn_jiesuan).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("101", checkout.getStringExtra("serviceid"));
    }
}
