/*
 * Search screen: shows hot keywords fetched from the server in a grid and the stored search
 * history in a list, then opens the result screen with the chosen keyword as the "searchkey"
 * extra. onCreate wires the views and starts the hot-search request; OkBack parses the answer,
 * fills the grid and only then attaches the grid header, footer and history adapter to the list.
 * Every search path first stores the keyword through SharedPreferenceUtil and then asks the
 * history adapter to redraw.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.OriginalSearchGridAdapter;
import com.example.administrator.merchants.adapter.OriginalSearchHistoryListAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.SharedPreferenceUtil;
import com.example.administrator.merchants.view.OriginalGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OriginalSearchActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Lives inside the inflated header view, not the activity layout, so it is found through
     * view_search_hot_head.
     */
    private OriginalGridView hotGrid;
    private LinearLayout backLinear;
    private List<String> listHot;
    private List<String> listHistory;
    private ListView historyListView;//历史记录
    private OriginalSearchHistoryListAdapter originalHomeHistoryListAdapter;
    /**
     * Inflated without a parent and attached to historyListView only in OkBack; until then their
     * buttons exist but are not on screen.
     */
    private View view_search_hot_head,view_search_hot_foot;
    private EditText editText;//搜索关键字
    /**
     * Latest keyword from the grid or the edit box, read right before it is passed on as the
     * extra.
     */
    private String key;
    private TextView clear,history_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_original);

        view_search_hot_head = LayoutInflater.from(OriginalSearchActivity.this)
                .inflate(R.layout.view_search_hot_head, null);
        view_search_hot_foot = LayoutInflater.from(OriginalSearchActivity.this)
                .inflate(R.layout.view_search_hot_foot, null);
        backLinear = (LinearLayout)findViewById(R.id.linfinish);
        backLinear.setOnClickListener(this);

        listHistory = new ArrayList<>();
        // Looked up in the header view; looking it up through findViewById on the activity would
        // not reach it, because the header is not yet in the layout.
        hotGrid = (OriginalGridView) view_search_hot_head.findViewById(R.id.gv_hot_search);
        historyListView = (ListView) findViewById(R.id.lv_search_history);
        editText = (EditText) findViewById(R.id.editText_search);
        //删除历史文字添加点击事件
        clear = (TextView) view_search_hot_foot.findViewById(R.id.textView_delete);
        clear.setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        history_info = (TextView) view_search_hot_head.findViewById(R.id.history_info);

        toGetHotSearch();

        //历史记录适配器
        originalHomeHistoryListAdapter = new OriginalSearchHistoryListAdapter(this);
        //Grid
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                history_info.setVisibility(View.VISIBLE);
                // listHot also built the grid adapter, so a grid position indexes the same word
                // here.
                search(listHot.get(position));
                //热门搜索关键字
                key=listHot.get(position);
                search(key);
                Intent intent=new Intent();
                intent.putExtra("searchkey", key);
                intent.setClass(OriginalSearchActivity.this, OriginalSearchResultActivity.class);
                startActivity(intent);
            }
        });
        //ListView
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list has one header row, so list positions are shifted by one: tapping the
                // first history entry gives position 1 and adapter item 0. The header and footer
                // were added as rows a tap does not select, so this listener only sees entry
                // positions.
                Log.e("8888888888",""+originalHomeHistoryListAdapter.getItem(position-1));
                Intent intent=new Intent();
                intent.putExtra("searchkey", (String) originalHomeHistoryListAdapter.getItem(position-1));
                intent.setClass(OriginalSearchActivity.this, OriginalSearchResultActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 数据存储Sharedpreference中
     * @param string  搜索关键字
     */
    private void search(String keyword) {
        //将数据存储在Sharedpreference中
        SharedPreferenceUtil.getInstence().addSearchHistory(keyword);
        // Redraws the history list after the store so it can show the new entry.
        originalHomeHistoryListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onStop() {
        // BaseActivity's requests carry no tag, so this cancels nothing: a hot-search answer that
        // comes while the screen is stopped is still shown.
        mQueue.cancelAll("toGetHotSearch");
        super.onStop();
    }

    /**
     * 热门搜索接口
     */
    public void toGetHotSearch(){
        JSONObject jsonParams = new JSONObject();
        try {
            // Sent as given; the server selects the keyword set by this value.
            jsonParams.put("wordtype", "11");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag string is the key OkBack switches on.
        getDataFromServer("http://www.merchants.example:8080/app/mbkeyword_list.action", jsonParams, Request.Method.POST, "toGetHotSearch");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        // Tags other than the hot-search one fall through and are ignored.
        switch (tag){
            case "toGetHotSearch":
                try {
                    // Expects {"list":[{"wordname":...},...]}; a missing "list" or "wordname"
                    // throws JSONException, which is caught, so neither the grid nor the history
                    // list is ever shown.
                    JSONArray jsonArray=response.getJSONArray("list");
                    List<JSONObject> jsonObjectList=new ArrayList<>();
                    for (int i=0; i<jsonArray.length();i++){
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    // Replaced, not appended, so the grid holds exactly the words of this
                    // response.
                    listHot=new ArrayList<>();
                    for (int j=0; j<jsonObjectList.size(); j++){
                        listHot.add(jsonObjectList.get(j).getString("wordname"));
                    }
                    hotGrid.setAdapter(new OriginalSearchGridAdapter(OriginalSearchActivity.this, listHot));
                    // The header holds the hot-search grid, so the history list appears only after
                    // this response has been parsed. Header and footer are added before
                    // setAdapter, as rows a tap does not select: they are no history entries.
                    historyListView.addHeaderView(view_search_hot_head, null, false);
                    historyListView.addFooterView(view_search_hot_foot, null, false);
                    // The history adapter was built in onCreate but is only attached here, after
                    // header and footer, so history stays hidden until the hot words arrive.
                    historyListView.setAdapter(originalHomeHistoryListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linfinish://返回
                finish();
                break;
            case R.id.search:
                // The history label is made visible before the keyword is checked, so it shows
                // even when the input is empty.
                history_info.setVisibility(View.VISIBLE);
                // Trimmed first, so an input of spaces only becomes "" and gets the toast instead
                // of a search.
                key=editText.getText().toString().trim();
                if (TextUtils.isEmpty(key)){
                    CustomToast.getInstance(this).setMessage("输入商品");
                }else {
                    search(key);
                    Intent intent=new Intent();
                    intent.putExtra("searchkey", key);
                    intent.setClass(OriginalSearchActivity.this, OriginalSearchResultActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.textView_delete:
                //清除历史数据
                SharedPreferenceUtil.getInstence().deleteSearchHistory();
                history_info.setVisibility(View.GONE);
                originalHomeHistoryListAdapter.notifyDataSetChanged();
                break;
        }
    }
}
