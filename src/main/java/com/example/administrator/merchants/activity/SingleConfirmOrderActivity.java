/*
 * Shows a confirmation screen for ordering a single item, lets the user change its quantity, and
 * posts the order to the server. The item's image, name, unit price, id and description arrive as
 * intent extras. Two JSON objects carry the state: objectSingleGood holds the item line and
 * objectOrder holds the store, delivery address, total and a merList array wrapping that item. On
 * each resume the screen fetches the store's default address, and the reply fills both the address
 * views and objectOrder. Submitting sends objectOrder; a successful reply opens the payment
 * screen, and a failed one shows a notice.
 */
package com.example.administrator.merchants.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.StoreManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleConfirmOrderActivity extends BaseActivity {
    private ImageView iv_yuan_confirm;
    private TextView confirm_title, confirm_danjia, confirm_zongqianshu, receiverTextView, genderTextView, contactTextView, areanameTextView, streetaddrTextView,
            number_confirm;
    private TextView subOrder, textCount, sentTime;
    private ImageView jia, jian;
    private LinearLayout addLinearLayoutress;
    private EditText beizhu;
    /**
     * objectOrder is the request body sent on submit, and objectSingleGood becomes the only entry
     * in its merList array. Because that array holds this same object, later puts to
     * objectSingleGood still show up in the order.
     */
    private JSONObject objectOrder, objectSingleGood;
    /**
     * Kept as a field only for the payment-screen intent built after a successful submit.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_confirm_order_activity);
        setTitle(R.string.singleConfirmOrder);
        // Created once here and filled in step by step: address and store fields come with the
        // default-address reply, and totals come with each quantity change and on submit.
        objectOrder = new JSONObject();
        number_confirm = (TextView) findViewById(R.id.number_confirm);
        iv_yuan_confirm = (ImageView) findViewById(R.id.iv_yuan_confirm);
        confirm_title = (TextView) findViewById(R.id.confirm_title);
        confirm_danjia = (TextView) findViewById(R.id.confirm_danjia);
        arrivalTime();
        receiverTextView = (TextView) findViewById(R.id.per_name);
        genderTextView = (TextView) findViewById(R.id.per_sex);
        contactTextView = (TextView) findViewById(R.id.per_phone);
        areanameTextView = (TextView) findViewById(R.id.per_address);
        streetaddrTextView = (TextView) findViewById(R.id.per_address_more);
        addLinearLayoutress = (LinearLayout) findViewById(R.id.activity_confirm_order_address);
        MyLoader imageLoader = new MyLoader(this);
        // The image path comes from the "imgsfile" extra and is loaded into the item thumbnail.
        imageLoader.loadImage().displayImage(getIntent().getStringExtra("imgsfile"), iv_yuan_confirm);
        confirm_title.setText(getIntent().getStringExtra("mername"));
        confirm_danjia.setText(String.valueOf(getIntent().getStringExtra("saleprice")));
        jian = (ImageView) findViewById(R.id.img_jian);
        jia = (ImageView) findViewById(R.id.img_jia);
        beizhu = (EditText) findViewById(R.id.edi_beizhu);
        textCount = (TextView) findViewById(R.id.middle_num);
        confirm_zongqianshu = (TextView) findViewById(R.id.confirm_zongqianshu);
        subOrder = (TextView) findViewById(R.id.submit_order);
        // The quantity starts at 1, so the first total is just the unit price with two decimals.
        // For example, a saleprice extra of "12.5" shows "12.50".
        textCount.setText("1");
        DecimalFormat df = new DecimalFormat("0.00");
        confirm_zongqianshu.setText(df.format(Double.parseDouble(getIntent().getStringExtra("saleprice"))));
        objectSingleGood = new JSONObject();
        addLinearLayoutress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address list. A newly chosen default is picked up when this screen
                // resumes, because onResume requests the default address again.
                startActivity(new Intent(SingleConfirmOrderActivity.this, AddressListActivity.class));
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text view is the only place the count is stored, so it is parsed back from
                // the text on every click.
                int count = Integer.parseInt(textCount.getText().toString());
                // Keeps a floor of 1. At count 1 the click leaves the count unchanged but still
                // recomputes the total and the JSON fields.
                if (count > 1) {
                    --count;
                    textCount.setText(count + "");
                } else {
                    textCount.setText(count + "");
                }
                number_confirm.setText(count + "");
                // The total is the unit price times the count. For example, "12.5" at count 3
                // drops to 2 and shows "25.00".
                double amount = Double.parseDouble(getIntent().getStringExtra("saleprice")) * count;
                DecimalFormat df = new DecimalFormat("0.00");
                confirm_zongqianshu.setText(df.format(amount));
                try {
                    // The item quantity, line amount and order total are read back from the views
                    // so they match what the user sees. The amounts are parsed from the
                    // two-decimal text, so "25.00" becomes 25.0.
                    objectSingleGood.put("merqty", Integer.parseInt(String.valueOf(textCount.getText())));
                    objectSingleGood.put("meramt", Double.parseDouble((String) confirm_zongqianshu.getText()));
                    objectOrder.put("ordamt", Double.parseDouble((String) confirm_zongqianshu.getText()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(textCount.getText().toString());
                // There is no upper limit. For example, "12.5" at count 3 becomes 4 and shows
                // "50.00".
                count++;
                textCount.setText(count + "");
                number_confirm.setText(count + "");
                double amount = count * Double.parseDouble(getIntent().getStringExtra("saleprice"));
                DecimalFormat df = new DecimalFormat("0.00");
                confirm_zongqianshu.setText(df.format(amount));
                try {
                    objectSingleGood.put("merqty", Integer.parseInt(String.valueOf(textCount.getText())));
                    objectSingleGood.put("meramt", Double.parseDouble((String) confirm_zongqianshu.getText()));
                    objectOrder.put("ordamt", Double.parseDouble((String) confirm_zongqianshu.getText()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        subOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item field is refreshed from the views and extras just before sending, so
                // the request reflects the current quantity and note even if no plus or minus
                // button was pressed.
                try {
                    objectSingleGood.put("merid", getIntent().getStringExtra("merid"));
                    objectSingleGood.put("saleprice", getIntent().getStringExtra("saleprice"));
                    objectSingleGood.put("remark", beizhu.getText());
                    objectSingleGood.put("merqty", Integer.parseInt(String.valueOf(textCount.getText())));
                    objectSingleGood.put("meramt", Double.parseDouble((String) confirm_zongqianshu.getText()));
                    objectOrder.put("ordamt", Double.parseDouble((String) confirm_zongqianshu.getText()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The order is sent even if one of the puts above failed. If the default-address
                // reply has not arrived yet, objectOrder has no address fields and no merList.
                toSubOrder(objectOrder);
            }
        });
    }

    /**
     * Moves the time forward three days, using 3*24*60*60*1000 = 259,200,000 ms, which fits in an
     * int. The result is formatted as a four-digit year, month and day separated by dots.
     */
    public String arrivalTime() {//后推3天
        Date date = new Date();
        date.setTime(date.getTime() + 3 * 24 * 60 * 60 * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one and the return from the address list, so
        // the shown address and objectOrder follow the current default.
        getDefaultAddress();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Cancels pending requests by the tags passed to getDataFromServer, so their replies are
        // dropped once the screen stops.
        mQueue.cancelAll("getDefaultAddress");
        mQueue.cancelAll("toSubOrder");
        super.onStop();
    }

    public void getDefaultAddress() {
        JSONObject jsonParam = new JSONObject();
        try {
            // The store id comes from the stored user, and it is the only field in the POST body.
            jsonParam.put("storeid", StoreManager.getInstance().getUser(SingleConfirmOrderActivity.this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/shop/mbstoreaddress_definfo.action", jsonParam, Request.Method.POST, "getDefaultAddress");
    }

    public void toSubOrder(JSONObject objectOrder) {
        getDataFromServer("http://www.shop.example:8080/shop/mbplaceorder_add.action", objectOrder, Request.Method.POST, "toSubOrder");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        // Dispatches on the tag given when the request was sent. Each case string must match the
        // tag used in getDefaultAddress or toSubOrder, or the reply is ignored.
        switch (tag) {
            case "getDefaultAddress":
                try {
                    // A missing key throws JSONException, which skips the remaining puts and view
                    // updates for this reply.
                    JSONObject objectAddress = response.getJSONObject("address");
                    String addressid = objectAddress.getString("addressid");
                    String receiver = objectAddress.getString("receiver");
                    String gender = objectAddress.getString("gender");
                    String contact = objectAddress.getString("contact");
                    String streetaddr = objectAddress.getString("streetaddr");
                    String areaname = objectAddress.getString("areaname");
                    // The store id and name are taken again from the stored user, so the order
                    // carries the same store as the address request.
                    objectOrder.put("storeid", StoreManager.getInstance().getUser(SingleConfirmOrderActivity.this).getStoreid());
                    objectOrder.put("storename", StoreManager.getInstance().getUser(SingleConfirmOrderActivity.this).getStorename());
                    objectOrder.put("addressid", addressid);
                    objectOrder.put("receiver", receiver);
                    objectOrder.put("gender", gender);
                    objectOrder.put("contact", contact);
                    objectOrder.put("areaname", areaname);
                    objectOrder.put("streetaddr", streetaddr);
                    // A new one-element array is built for each reply, always wrapping the same
                    // objectSingleGood. Repeated resumes therefore replace merList rather than
                    // adding more items.
                    JSONArray merList = new JSONArray();
                    merList.put(objectSingleGood);
                    objectOrder.put("merList", merList);
                    receiverTextView.setText(receiver);
                    // A gender of "1" shows the honorific for a man, and any other value shows the
                    // one for a woman.
                    if (gender.equals("1")) {
                        genderTextView.setText("先生");
                    } else {
                        genderTextView.setText("女士");
                    }
                    contactTextView.setText(contact);
                    areanameTextView.setText(areaname);
                    streetaddrTextView.setText(streetaddr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "toSubOrder":
                try {
                    // The server's success flag decides the path. A false value shows a notice
                    // saying the address is empty or the note is too long, and the user stays on
                    // this screen to retry.
                    if (!response.getBoolean("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SingleConfirmOrderActivity.this);
                        builder.setMessage("无法提交订单!\r\n收货地址为空或备注字数超出限制!");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog noticeDialog = builder.create();
                        noticeDialog.show();
                        return;
                    } else {
                        // On success, PayOrderActivity receives the server's order number, the
                        // beibiamt value as returned, the displayed total text as money, and the
                        // name and description extras.
                        intent = new Intent();
                        intent.putExtra("ordno", response.getString("ordno"));
                        intent.putExtra("beibiamt", response.getString("beibiamt"));
                        intent.putExtra("money", (String) confirm_zongqianshu.getText());
                        intent.putExtra("mername", getIntent().getStringExtra("mername"));
                        intent.putExtra("merdescr", getIntent().getStringExtra("merdescr"));
                        intent.setClass(this, PayOrderActivity.class);
                        startActivity(intent);
                        // Finishing here removes the confirmation screen, so going back from the
                        // payment screen does not return to an order already placed.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
