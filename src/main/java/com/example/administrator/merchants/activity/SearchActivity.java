/*
 * Search screen that offers hot keywords fetched from the server, a stored search history and a
 * text box, and opens a result screen for the chosen keyword. onCreate wires the views and sends
 * the hot-keyword request. OkBack fills listHot from the reply and only then attaches the inflated
 * header (hot grid) and footer (clear button) to the history list and sets its adapter. Each
 * search path records the keyword through SharedPreferenceUtil and refreshes the history adapter.
 * The grid and button paths then start OriginalSearchResultActivity when the launching intent's
 * "type" extra is "due", otherwise OutSearchResultActivity.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.NewOriginalSearchHistoryListAdapter;
import com.example.administrator.merchants.adapter.OriginalSearchGridAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.SharedPreferenceUtil;
import com.example.administrator.merchants.view.OriginalGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements  View.OnClickListener{

    private LinearLayout backLinear;
    private OriginalSearchGridAdapter originalSearchGridAdapter;
    private NewOriginalSearchHistoryListAdapter originalHomeHistoryListAdapter;
    private GridView gridView;
    private List<String> listHot;
    private EditText editText;
    private TextView clear,history_info;
    /**
     * Keyword of the latest grid or typed search; it is what goes out as the "searchkey" extra.
     */
    private String key;
    private OriginalGridView hotGrid;
    private ListView historyListView;
    //热搜头部布局
    private View view_search_hot_head;
    //历史搜索记录尾部（清空）
    private View view_search_hot_foot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Header and footer are inflated with no parent because they are attached to
        // historyListView later, in OkBack, not to this layout.
        view_search_hot_head= LayoutInflater.from(this).inflate(R.layout.view_search_hot_head,null);
        view_search_hot_foot= LayoutInflater.from(this).inflate(R.layout.view_search_hot_foot,null);
        backLinear= (LinearLayout) findViewById(R.id.activity_search_finish);
        backLinear.setOnClickListener(this);
        // The hot grid and the history label live inside the header, and the clear button inside
        // the footer, so they are looked up on those views rather than on the activity layout.
        hotGrid= (OriginalGridView) view_search_hot_head.findViewById(R.id.gv_hot_search);
        historyListView= (ListView) findViewById(R.id.activity_search_history);
        editText= (EditText) findViewById(R.id.activity_search_edittext);
        clear= (TextView) view_search_hot_foot.findViewById(R.id.textView_delete);
        clear.setOnClickListener(this);
        findViewById(R.id.activity_search_search).setOnClickListener(this);
        history_info= (TextView) view_search_hot_head.findViewById(R.id.history_info);
        // Created before the request and before any adapter, so both grid adapters and the grid
        // click handler keep one list instance that OkBack later refills.
        listHot=new ArrayList<>();
        toGetHotSearch();

        // The history adapter gets the same "type" extra that decides which result screen opens.
        originalHomeHistoryListAdapter=new NewOriginalSearchHistoryListAdapter(this,getIntent().getStringExtra("type"));
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a hot word shows the history label, records the word through search and
                // opens the result screen with it as "searchkey", like the search button does.
                history_info.setVisibility(View.VISIBLE);
                search(listHot.get(position));
                key=listHot.get(position);
                search(key);
                Intent intent=new Intent();
                intent.putExtra("searchkey",key);
                if ("due".equals(getIntent().getStringExtra("type"))){
                    intent.setClass(SearchActivity.this,OriginalSearchResultActivity.class);
                }else {
                    intent.setClass(SearchActivity.this,OutSearchResultActivity.class);
                }
                startActivity(intent);
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of historyListView is the header view, so the adapter index is
                // position minus one; this records the tapped entry again and does not open a
                // result screen.
                search((String)originalHomeHistoryListAdapter.getItem(position-1));
            }
        });
        // gridView shares listHot with originalSearchGridAdapter, so it shows nothing until OkBack
        // fills the list and calls notifyDataSetChanged.
        gridView= (GridView) findViewById(R.id.no_search_hot);
        originalSearchGridAdapter=new OriginalSearchGridAdapter(SearchActivity.this,listHot);
        gridView.setAdapter(originalSearchGridAdapter);
    }

    /**
     * Stores the keyword in the shared search history and asks the history adapter to redraw so
     * the list shows the new entry.
     */
    private void search(String key){
        //添加搜索历史
        SharedPreferenceUtil.getInstence().addSearchHistory(key);
        originalHomeHistoryListAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onStop() {
        // Volley drops any pending request tagged "toGetHotSearch", so its reply is not delivered
        // once the screen has stopped.
        mQueue.cancelAll("toGetHotSearch");
        super.onStop();
    }

    /**
     * Posts the keyword-list request; the "toGetHotSearch" tag passed to getDataFromServer is the
     * same one OkBack switches on and onStop cancels.
     */
    public void toGetHotSearch(){
        JSONObject paramsData = new JSONObject();
        try {
            paramsData.put("wordtype", "21");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-shop.example:8080/app/mbkeyword_list.action", paramsData, Request.Method.POST, "toGetHotSearch");
    }

    @Override
    public void OkBack(JSONObject objectNews, String taskToken) {
        // Only the hot-keyword tag is handled; any other tag is ignored.
        switch (taskToken){
            case "toGetHotSearch":

                try {
                    // Every entry of the reply's "list" array must be a JSON object with a
                    // "wordname" string; a missing field or non-object entry throws, and the rest
                    // of this block, including attaching the history adapter, is skipped.
                    JSONArray jsonArray=objectNews.getJSONArray("list");
                    List<JSONObject> jsonObjectList= new ArrayList<>();
                    for (int i=0;i<jsonArray.length();i++){
                        jsonObjectList.add((JSONObject)jsonArray.get(i));
                    }
                    // hotGrid positions index straight into listHot, so the grid's adapter and its
                    // click handler must share this same list; gridView's adapter holds it too.
                    listHot.clear();
                    for (int i=0;i<jsonObjectList.size();i++){
                        listHot.add(jsonObjectList.get(i).getString("wordname"));
                    }
                    hotGrid.setAdapter(new OriginalSearchGridAdapter(SearchActivity.this,listHot));
                    originalSearchGridAdapter.notifyDataSetChanged();
                    // Header and footer are added before setAdapter, and the history list receives
                    // its adapter only once hot words have arrived.
                    historyListView.addHeaderView(view_search_hot_head);
                    historyListView.addFooterView(view_search_hot_foot);
                    historyListView.setAdapter(originalHomeHistoryListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.activity_search_finish:
                finish();
                break;
            case R.id.activity_search_search:
                history_info.setVisibility(View.VISIBLE);
                key=editText.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast; nothing is recorded or
                // opened.
                if(TextUtils.isEmpty(key)){
                    CustomToast.getInstance(SearchActivity.this).setMessage("输入商品！");
                    return;
                }
                search(key);
                Intent intent=new Intent();
                intent.putExtra("searchkey",key);
                // Same routing as the hot-grid click: "due" opens OriginalSearchResultActivity,
                // any other value or a missing extra opens OutSearchResultActivity.
                if ("due".equals(getIntent().getStringExtra("type"))){
                    intent.setClass(SearchActivity.this,OriginalSearchResultActivity.class);
                }else {
                    intent.setClass(SearchActivity.this,OutSearchResultActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.textView_delete:
                // Clears the stored history, hides the history label in the header and refreshes
                // the adapter so the list empties.
                SharedPreferenceUtil.getInstence().deleteSearchHistory();
                history_info.setVisibility(View.GONE);
                originalHomeHistoryListAdapter.notifyDataSetChanged();
                break;
        }
    }
}
