/*
 * Lists the store's messages in pages of 15 and opens one when tapped. The first page comes from
 * getList, which builds its own Volley request on the application queue and attaches the adapter
 * only when that reply arrives. Later pages come from getmessage through getDataFromServer, whose
 * reply lands in OkBack under the tag messagePagerPost. Both replies append to the shared list
 * that the adapter reads, and the next page's offset is the current list size. A scroll listener
 * tracks whether the bottom is in view and, once scrolling stops there, shows the load-more footer
 * and asks for the next page after a delay.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.MessageBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.MyMessageAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity {
    /**
     * Set by onScroll: rows up to the last visible one, and all rows; equal values mean the bottom
     * is on screen.
     */
    private int lastItem;
    private int itemCount;
    private ListView listView;
    private JSONObject json;
    private MyMessageAdapter myMessageAdapter;

    /**
     * Backing data of myMessageAdapter and source of message ids on click; only ever appended to.
     */
    List<MessageBean> list;
    private View viewLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setTitle(R.string.message);

        list = new ArrayList<>();
        // Volley delivers the reply on the main thread after onCreate returns, so listView and the
        // footer are set up before the response code uses them.
        getList(0);

        myMessageAdapter = new MyMessageAdapter(this, list);
        viewLoadMore = LayoutInflater.from(this).inflate(R.layout.view_up_load_more, null);
        listView = (ListView) findViewById(R.id.activity_my_message_list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the bottom in view, e.g. 10 visible rows
                // starting at row 5 give lastItem 15, equal to a total of 15.
                if (itemCount == lastItem && scrollState == SCROLL_STATE_IDLE) {
                    viewLoadMore.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    // After 1500 ms the next page is requested at offset list.size(); the notify
                    // here runs before that reply, and OkBack notifies again once the rows are
                    // appended.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getmessage(list.size());
                            myMessageAdapter.notifyDataSetChanged();
                            viewLoadMore.setVisibility(View.GONE);
                        }
                    }, 1500);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
                itemCount = totalItemCount;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list directly because the list has no header rows.
                intent.putExtra("messageid", list.get(position).getMessageId());
                intent.setClass(MyMessageActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
        // Added here, before setAdapter runs in getList's response. On older platform versions,
        // addFooterView throws if called after setAdapter. Not selectable, so tapping it opens no
        // message.
        listView.addFooterView(viewLoadMore, null, false);
    }

    /**
     * Requests 15 messages starting at offset number; the reply is handled by OkBack, and errors
     * building the body are only printed.
     */
    public void getmessage(int number) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            paramsJson.put("offset", number);
            paramsJson.put("limit", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.store-server.example:8080/app/mbstorenews_list.action", paramsJson, Request.Method.POST, "messagePagerPost");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "messagePagerPost":
                try {
                    // Each entry becomes a MessageBean appended to list; a missing key throws out
                    // of the loop, keeping the beans added before it and skipping the footer hide
                    // and refresh.
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        MessageBean messageBean = new MessageBean();
                        if ("1".equals(jsonObjectList.get(j).getString("newstype"))) {
                            messageBean.setImage(R.drawable.icon_message);
                        } else {
                            messageBean.setImage(R.drawable.icon_message);
                        }
                        messageBean.setTitle(jsonObjectList.get(j).getString("newstitle"));
                        messageBean.setMessage(jsonObjectList.get(j).getString("newscontent"));
                        messageBean.setMessageId(jsonObjectList.get(j).getString("newsid"));
                        messageBean.setTime(jsonObjectList.get(j).getString("createtimestr"));
                        list.add(messageBean);
                    }

                    viewLoadMore.setVisibility(View.GONE);
                    myMessageAdapter.notifyDataSetChanged();
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","商家消息列表拿到数据成功"+list.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Fetches the page at offset number with a request of its own, tagged so that a repeat call
     * first cancels any such request still pending on the application queue.
     */
    public void getList(int number) {

        MutualApplication.getRequestQueue().cancelAll("guessYouLikePost");
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            paramsJson.put("offset", number);
            paramsJson.put("limit", 15);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "http://www.store-server.example:8080/app/mbstorenews_list.action", paramsJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<JSONObject> jsonObjectList =
                                    new ArrayList<JSONObject>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObjectList.add((JSONObject) jsonArray.get(i));
                            }
                            for (int j = 0; j < jsonObjectList.size(); j++) {
                                MessageBean messageBean = new MessageBean();
                                messageBean.setImage(R.drawable.icon_message);
                                messageBean.setTitle(jsonObjectList.get(j).getString("newstitle"));
                                messageBean.setMessage(jsonObjectList.get(j).getString("newscontent"));
                                messageBean.setMessageId(jsonObjectList.get(j).getString("newsid"));
                                messageBean.setTime(jsonObjectList.get(j).getString("createtimestr"));
                                list.add(messageBean);
                            }
                            viewLoadMore.setVisibility(View.GONE);
                            // The adapter is attached only once the first page is in list; if the
                            // reply fails or lacks list, it is never attached.
                            listView.setAdapter(myMessageAdapter);
                            Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","首页猜你喜欢拿到数据成功"+list.size());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged; no adapter is attached and the footer keeps its
                // current visibility.
                Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","首页猜你喜欢请求失败");
            }
        });
        jsonObjectRequest.setTag("guessYouLikePost");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
