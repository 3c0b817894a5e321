/*
 * Loads the store's cart and its default delivery address on every resume, and fills the list, the
 * total and the address line from the replies. Submitting posts one order built from the cart
 * lines, the shown total and the address, then opens payment for the returned order number. Both
 * loads share one request body, and OkBack tells them and the submit reply apart by tag. address
 * stays null until its reply arrives, or when the server has no default address.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.ShoppingCarBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.ConfirmOrderAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车(原产地商品): the store's platform cart with a remark per line and the total; submitting
 * makes one platform order of the whole cart, sent to the store's default delivery address, and
 * opens its payment.
 */
public class ShoppingCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cart lines in server order; rebuilt on each cartList reply, handed to the adapter, and read
     * by submit for merList and the payment extras.
     */
    private List<ShoppingCarBean> list = new ArrayList<>();
    private ListView listView;
    private TextView total;
    private TextView addressText;
    /**
     * Default address from the last address reply, or null; submit copies six of its fields into
     * the order.
     */
    private JSONObject address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        setTitle(R.string.shopping_car);
        listView = (ListView) findViewById(R.id.shopping_car_list);
        total = (TextView) findViewById(R.id.shopping_car_total);
        addressText = (TextView) findViewById(R.id.shopping_car_address);
        addressText.setOnClickListener(this);
        findViewById(R.id.shopping_car_submit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSONObject json = new JSONObject();
        try {
            json.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both requests reuse the same body. Their replies can arrive in either order and are
        // routed in OkBack by tag.
        getDataFromServer("http://www.merchant.example:8080/app/mbplacecart_list.action", json, Request.Method.POST, "cartList");
        getDataFromServer("http://www.merchant.example:8080/app/mbstoreaddress_definfo.action", json, Request.Method.POST, "address");
    }

    @Override
    public void onClick(View v) {
        // The address line opens the address list; when this screen resumes, the default address
        // is loaded again.
        if (v.getId() == R.id.shopping_car_address) {
            startActivity(new Intent(this, AddressListActivity.class));
            return;
        }
        // An empty cart sends nothing and shows only a message.
        if (list.isEmpty()) {
            CustomToast.getInstance(this).setMessage("购物车中暂无商品！");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            // The amount is the text of total, which is the server's meramt written by
            // String.valueOf, for example 36.0.
            json.put("ordamt", total.getText().toString());
            json.put("cart", "1");
            // With no address, the order is sent without any of the address keys.
            if (address != null) {
                for (String key : new String[]{"addressid", "receiver", "gender", "contact", "areaname", "streetaddr"}) {
                    // getString throws if any of these keys is missing. That skips the rest of the
                    // body, but the request below is still sent with whatever was built so far.
                    json.put(key, address.getString(key));
                }
            }
            JSONArray merList = new JSONArray();
            for (ShoppingCarBean bean : list) {
                // Each line's meramt is computed here as price times quantity, not read from the
                // server; for example 12.5 × 3 gives 37.5.
                merList.put(new JSONObject().put("merid", bean.getMerid()).put("mername", bean.getMername())
                        .put("saleprice", bean.getSaleprice()).put("merqty", bean.getMerqty())
                        .put("meramt", bean.getSaleprice() * bean.getMerqty()).put("remark", bean.getRemark()));
            }
            json.put("merList", merList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to OkBack with the tag submit.
        getDataFromServer("http://www.merchant.example:8080/app/mbplaceorder_add.action", json, Request.Method.POST, "submit");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        try {
            if (tag.equals("address")) {
                // optJSONObject returns null when the key is absent or is not an object, and the
                // line then shows the add-address prompt.
                address = response.optJSONObject("address");
                addressText.setText(address == null ? "请添加收货地址" : address.getString("receiver") + " "
                        + address.getString("contact") + "\n" + address.getString("areaname") + address.getString("streetaddr"));
            } else if (tag.equals("cartList")) {
                list.clear();
                JSONArray array = response.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    ShoppingCarBean bean = new ShoppingCarBean();
                    bean.setMerid(item.getString("merid"));
                    bean.setMername(item.getString("mername"));
                    bean.setImgsfile("http://www.merchant.example:8090/appResource" + item.getString("imgsfile"));
                    bean.setSaleprice(item.getDouble("saleprice"));
                    bean.setMerqty(item.getInt("merqty"));
                    list.add(bean);
                }
                // The total is the server's meramt, not a sum of the lines computed here.
                total.setText(String.valueOf(response.getDouble("meramt")));
                listView.setAdapter(new ConfirmOrderAdapter(this, list));
            } else if (response.getBoolean("success")) {
                Intent intent = new Intent(this, PayOrderActivity.class);
                intent.putExtra("ordno", response.getString("ordno"));
                intent.putExtra("beibiamt", response.getString("beibiamt"));
                intent.putExtra("money", total.getText().toString());
                // The name and the remark come only from the first line; submit refuses to send
                // while list is empty.
                intent.putExtra("mername", list.get(0).getMername());
                intent.putExtra("merdescr", list.get(0).getRemark());
                startActivity(intent);
                // finish removes the cart screen, so going back from payment skips it.
                finish();
            } else {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
