/*
 * Shows the store's BeiBi records. onCreate builds a JSON body with the logged-in store's id and
 * asks for the first 50 records, then sends it through BaseActivity's getDataFromServer. The base
 * class hands the reply to OkBack, which fills the ListView. Records are loaded once per creation,
 * and nothing requests records past the first 50.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贝币记录: 提取、赠与、支付等, 新的在前
 */
public class BeiRecordActivity extends BaseActivity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bei_record);
        setTitle(R.string.bei_record);
        listView = (ListView) findViewById(R.id.activity_bei_record_list);
        // Until an adapter with rows is set, the empty view stays visible, so an unsuccessful or
        // unparsable reply leaves the empty hint on screen.
        listView.setEmptyView(findViewById(R.id.activity_bei_record_empty));
        JSONObject params = new JSONObject();
        try {
            // A logged-in store is needed here, because a null user would throw before the request
            // is sent.
            params.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            params.put("offset", 0);
            params.put("limit", 50);
        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out with whichever keys were
            // set.
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant.example:8080/app/mbstorebeibirecord_list.action", params, "getRecord");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            if (response.getBoolean("success")) {
                JSONArray array = response.getJSONArray("list");
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("typename", object.getString("typename"));
                    // Positive amounts get a leading plus, so amt 20.5 shows as "+20.5". Zero and
                    // negative values keep the server's text, so -3 stays "-3".
                    map.put("amt", object.getDouble("amt") > 0 ? "+" + object.getString("amt") : object.getString("amt"));
                    // The remark is optional, and without it the row shows only the time followed
                    // by the two spaces.
                    map.put("time", object.getString("createtimestr") + "  " + object.optString("remark"));
                    list.add(map);
                }
                // Each reply sets a new SimpleAdapter in place of the old one. The from keys and
                // to ids pair up by position.
                listView.setAdapter(new SimpleAdapter(this, list, R.layout.item_bei_record,
                        new String[]{"typename", "amt", "time"},
                        new int[]{R.id.item_bei_record_type, R.id.item_bei_record_amt, R.id.item_bei_record_time}));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
