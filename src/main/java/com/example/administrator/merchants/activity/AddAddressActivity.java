/*
 * Collects a new delivery address and posts it to the server. Tapping the area field opens
 * AddressTwoLineActivity, and onActivityResult stores the district and the street it returns in
 * areaname and streetaddr, which save() later reads. save() validates the inputs, builds a JSON
 * body and sends it with getDataFromServer. OkBack then closes the screen on success or shows the
 * server's message.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新添收货地址: receiver, 先生/女士, phone, and the district and street picked in
 * AddressTwoLineActivity; saved on the server for the logged-in store.
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private static final int PICK_AREA = 1;
    private EditText receiver, contact;
    private RadioButton male;
    private TextView area;
    /**
     * These start as empty strings rather than null, so save() refuses to send until a pick has
     * filled both.
     */
    private String areaname = "", streetaddr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        setTitle(R.string.add_address);
        receiver = (EditText) findViewById(R.id.add_address_receiver);
        contact = (EditText) findViewById(R.id.add_address_contact);
        male = (RadioButton) findViewById(R.id.add_address_male);
        area = (TextView) findViewById(R.id.add_address_area);
        area.setOnClickListener(this);
        findViewById(R.id.add_address_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address_area:
                Intent intent = new Intent(this, AddressTwoLineActivity.class);
                intent.putExtra("yuan_shi", areaname);
                intent.putExtra("yuan_add_detail", streetaddr);
                startActivityForResult(intent, PICK_AREA);
                break;
            case R.id.add_address_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressTwoLineActivity answers result code 2 with the district and the street.
        if (requestCode == PICK_AREA && resultCode == 2 && data != null) {
            // A missing extra comes back as null; TextUtils.isEmpty treats null as empty, so
            // save() still blocks it.
            areaname = data.getStringExtra("areaname");
            streetaddr = data.getStringExtra("streetaddr");
            area.setText(areaname + " " + streetaddr);
        }
    }

    private void save() {
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String name = receiver.getText().toString().trim();
        String phone = contact.getText().toString().trim();
        // The checks run in this order and only the first failure is shown, e.g. an empty receiver
        // and an empty phone give only the receiver message.
        if (TextUtils.isEmpty(name)) {
            CustomToast.getInstance(this).setMessage("收货人不能为空!");
        } else if (TextUtils.isEmpty(phone)) {
            CustomToast.getInstance(this).setMessage("联系电话不能为空!");
        } else if (TextUtils.isEmpty(areaname) || TextUtils.isEmpty(streetaddr)) {
            CustomToast.getInstance(this).setMessage("所在地区不能为空!");
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
                json.put("receiver", name);
                // Gender is "1" when the male button is checked and "2" in every other case,
                // including when neither button is checked.
                json.put("gender", male.isChecked() ? "1" : "2");
                json.put("contact", phone);
                json.put("areaname", areaname);
                json.put("streetaddr", streetaddr);
            } catch (JSONException e) {
                // The error is only logged; the request below is still sent with the fields added
                // so far.
                e.printStackTrace();
            }
            // The "addAddress" tag comes back to OkBack, which does not read it because this
            // screen sends no other request.
            getDataFromServer("http://www.merchants.example:8080/app/mbstoreaddress_add.action", json, Request.Method.POST, "addAddress");
        }
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        try {
            // If success is missing, getBoolean throws and the catch only logs it, so the screen
            // stays open with no message.
            if (response.getBoolean("success")) {
                CustomToast.getInstance(this).setMessage("添加成功！");
                finish();
            } else {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
