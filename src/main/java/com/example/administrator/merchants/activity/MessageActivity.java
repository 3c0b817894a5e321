/*
 * Shows one store message. onCreate sends the store id and the "messageid" extra as newsid. OkBack
 * puts the reply's title, creation time and content into three TextViews, or shows the server's
 * message when success is false.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class MessageActivity extends BaseActivity {
    private TextView title;//标题
    private TextView time;//时间
    private TextView content;//内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitle(R.string.message_detail);
        title = (TextView) findViewById(R.id.activity_message_title);
        time = (TextView) findViewById(R.id.activity_message_time);
        content = (TextView) findViewById(R.id.activity_message_content);
        // The id is read from the messageid extra but sent under the newsid key, so the caller
        // must supply it as messageid.
        getDataFromServer("http://www.store-server.example:8080/app/mbstorenews_page.action",
                new String[]{"storeid", "newsid"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid(), getIntent().getStringExtra("messageid")},
                "messageDetail");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            // If a field is missing partway, the JSONException is only logged and the views set
            // before it stay filled.
            if (response.getBoolean("success")) {
                JSONObject news = response.getJSONObject("newsinfo");
                title.setText(news.getString("newstitle"));
                time.setText(news.getString("createtimestr"));
                content.setText(news.getString("newscontent"));
            } else {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
