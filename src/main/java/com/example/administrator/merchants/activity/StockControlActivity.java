/*
 * Shows a two-pane stock list: categories on the left and the store's goods on the right, grouped
 * by those categories, with each item linking to a stock-edit screen. menuRequest loads the
 * categories once and puts an all-categories entry with an empty id at the front. goodRequest
 * loads every item, and OkBack keeps only items whose menu id matches a loaded category, ordered
 * category by category. The start index of each group is kept in showTitle, which links the panes
 * both ways: tapping a category scrolls the right list to its group, and scrolling the right list
 * retitles the header and, after a touch, highlights the matching category. Grouping needs the
 * categories, so goodRequest runs again once they arrive and on every resume.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.MenuListBean;
import com.example.administrator.merchants.HttpBean.ShopListBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.MenuListBaseAdapter;
import com.example.administrator.merchants.adapter.ShopListBaseAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:库存控制
 */

public class StockControlActivity extends BaseActivity {

    /**
     * Header label, set to the current category's name or to the all-categories label 全部分类.
     */
    private TextView text;
    private ListView menuListView, shopListView;
    /**
     * Categories in server order, with the synthetic all-categories entry (empty id) at index 0;
     * left-list positions index into this list.
     */
    private List<MenuListBean> menuList;
    /**
     * Items shown in the right list, grouped by category in menuList order; right-list positions
     * and the indices in showTitle both refer to this list.
     */
    private List<ShopListBean> shopList;
    /**
     * Every item from the last response, in server order, before filtering by category.
     */
    private List<ShopListBean> shopListBeanList;
    /**
     * Start index of each category group in shopList, kept as decimal strings; for item categories
     * [A, A, B, C, C] it holds "0", "2", "3". It stays empty when shopList has fewer than two
     * items.
     */
    private List<String> showTitle;
    private ShopListBaseAdapter shopListBaseAdapter;
    private MenuListBaseAdapter menuListBaseAdapter;
    /**
     * Scratch reference reused while parsing; each loop pass assigns a new bean before filling it,
     * so earlier entries are not overwritten.
     */
    private ShopListBean shopListBean;
    private MenuListBean menuListBean;
    /**
     * Set to 1 by any touch on the right list and reset to 0 once updateLeftListview has
     * highlighted a category, so scroll-driven highlighting follows user touches.
     */
    private int touchFlag = 0;//touch滑动标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_message);

        setTitle(R.string.stockcontrol);
        text = (TextView) findViewById(R.id.tv_title);
        menuListView = (ListView) findViewById(R.id.lv_left);//一级菜单
        shopListView = (ListView) findViewById(R.id.lv_Right);//二级菜单
        // The lists exist before any request or listener can run, so callbacks never see null
        // here.
        menuList = new ArrayList<>();
        shopList = new ArrayList<>();
        shopListBeanList = new ArrayList<>();
        showTitle = new ArrayList<>();

        // Both requests go out together; items that arrive before the categories are filtered
        // against an empty menuList and give an empty right list until menuRequest's callback
        // requests them again.
        menuRequest();//商家一级菜单请求
        goodRequest();//全部商家请求

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("qqqqq", position + "");
                // Finds the group whose first item has the clicked category's id and scrolls the
                // right list so that group starts at the top; a category with no items matches no
                // group and the list stays where it is.
                for (int j = 0; j < showTitle.size(); j++) {
                    if (menuList.get(position).getMenuid().equals(
                            shopList.get(Integer.parseInt(showTitle.get(j).trim())).getMermenuid())) {
                        shopListView.setSelection(Integer.parseInt(showTitle.get(j).trim()));
                    }
                }
                // A category whose name is empty shows the all-categories label instead of a blank
                // header.
                if ("".equals(menuList.get(position).getMenuname())) {
                    text.setText("全部分类");
                } else {
                    text.setText(menuList.get(position).getMenuname());
                }

                // Repaints every left row: the clicked one red on white, the others black on the
                // unselected background. Rows whose view is not found by their index tag (null)
                // are skipped.
                for (int g = 0; g < menuList.size(); g++) {
                    if (g == position) {
                        TextView currenTextView = (TextView) menuListView.findViewWithTag(position);
                        if (currenTextView != null) {
                            currenTextView.setTextColor(Color.RED);
                            currenTextView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        TextView lasTextView = (TextView) menuListView.findViewWithTag(g);
                        if (lasTextView != null) {
                            lasTextView.setTextColor(Color.BLACK);
                            lasTextView.setBackgroundColor(Color.parseColor("#f3f4f6"));
                        }
                    }
                }
            }
        });
        // Right-list positions index shopList, so the tapped item's merid is passed to the
        // stock-edit screen, which reads it back under the same key.
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("merid", shopList.get(position).getMerid());
                intent.setClass(StockControlActivity.this, StockNumChangeActivity.class);
                startActivity(intent);
            }
        });
        // Only records that the user touched the right list. The result comes from the activity's
        // onTouchEvent, and while that is false the ListView still handles the touch and scrolls.
        shopListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchFlag = 1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchFlag = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchFlag = 1;
                        break;
                }
                return onTouchEvent(event);
            }
        });
        shopListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstV, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll step, including steps caused by setSelection, with the
                // first visible position.
                updateLeftListview(firstV);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads items whenever the screen comes back to the front, for example on return from
        // the stock-edit screen, so changed counts appear; on first start this repeats the request
        // sent from onCreate.
        goodRequest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending item requests are dropped while the screen is hidden; onResume sends a fresh
        // one.
        mQueue.cancelAll("goodRequest");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // menuRequest只在onCreate发出, 所以只在页面销毁时取消
        MutualApplication.getRequestQueue().cancelAll("menuRequest");
    }

    /*
    * 商家一级分类菜单请求
    * */
    public void menuRequest() {
        try {
            JSONObject obj = new JSONObject();
            // storeid comes from the stored user; any exception in this method is only printed,
            // and then no request is sent.
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.merchant-server.example:8080/hsh/mbstoremermenu_list.action", obj, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // success is compared as text, so both a JSON boolean true and the string
                        // "true" pass.
                        if ("true".equals(response.getString("success"))) {
                            JSONArray jsonArray = response.getJSONArray("list");
                            // An empty category list leaves menuList empty and the left list
                            // without an adapter; no all-categories entry is added in that case.
                            if (jsonArray.length() > 0) {
                                try {
                                    List<JSONObject> objectArrayList = new ArrayList<JSONObject>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        objectArrayList.add((JSONObject) jsonArray.get(i));
                                    }
                                    if (jsonArray.length() != 0) {
                                        // Appends each category, then after the last one inserts
                                        // the all-categories entry at index 0; categories X and Y
                                        // give [all, X, Y].
                                        for (int j = 0; j < objectArrayList.size(); j++) {
                                            menuListBean = new MenuListBean();
                                            menuListBean.setMenuid(objectArrayList.get(j).getString("menuid"));
                                            menuListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                            menuList.add(menuListBean);
                                            if(j == objectArrayList.size()-1){
                                                menuListBean = new MenuListBean();
                                                // The empty id matches items whose mermenuid is
                                                // empty, so those items form the first group in
                                                // shopList.
                                                menuListBean.setMenuid("");
                                                menuListBean.setMenuname("全部分类");
                                                menuList.add(0, menuListBean);
                                            }
                                        }
                                    }

                                    // Index 0 is now the all-categories entry, so the header
                                    // starts with its label.
                                    text.setText(menuList.get(0).getMenuname());
                                    menuListBaseAdapter = new MenuListBaseAdapter(StockControlActivity.this, menuList);
                                    menuListView.setAdapter(menuListBaseAdapter);
                                    Log.e("————————————————————", "全部商家一级菜单成功" + menuList.size());
                                    goodRequest();//先到的商家未按菜单分组, 重新请求
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            CustomToast.getInstance(StockControlActivity.this).setMessage("" + response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                }
            });
            // The tag lets onDestroy cancel this request. It goes straight to the application
            // queue rather than through getDataFromServer, so OkBack never receives it.
            jsonObjectRequest.setTag("menuRequest");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 全部商家请求
     */
    public void goodRequest() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
       // getDataFromServer, from BaseActivity, gets the tag that OkBack switches on and onStop
       // cancels; if storeid could not be put, the request is still sent without it.
       getDataFromServer("http://www.merchant-server.example:8080/hsh/mbstoremerinfo_alllist.action", obj, Request.Method.POST, "goodRequest");
    }

    /**
     * 成功之后回调
     *
     * @param response
     * @param tag
     */
    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "goodRequest":
                // Old data is cleared and any existing adapter refreshed first, so the right list
                // is empty while parsing and stays empty if the response fails or holds no items.
                shopListBeanList.clear();
                shopList.clear();
                showTitle.clear();
                if (shopListBaseAdapter != null) {
                    shopListBaseAdapter.notifyDataSetChanged();
                }
                try {
                    if ("true".equals(response.getString("success"))) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            try {
                                List<JSONObject> objectArrayList = new ArrayList<JSONObject>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    objectArrayList.add((JSONObject) jsonArray.get(i));
                                }
                                for (int j = 0; j < objectArrayList.size(); j++) {
                                    shopListBean = new ShopListBean();
                                    // Image paths arrive relative and get the resource server's
                                    // base prepended.
                                    shopListBean.setImgpfile("http://www.merchant-server.example:8090/hshResource" + objectArrayList.get(j).getString("imgpfile"));
                                    shopListBean.setImgsfile("http://www.merchant-server.example:8090/hshResource" + objectArrayList.get(j).getString("imgsfile"));
                                    shopListBean.setMermenuid(objectArrayList.get(j).getString("mermenuid"));
                                    shopListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                    shopListBean.setMerid(objectArrayList.get(j).getString("merid"));
                                    shopListBean.setStoreid(objectArrayList.get(j).getString("storeid"));
                                    shopListBean.setMername(objectArrayList.get(j).getString("mername"));
                                    // getDouble and getInt throw JSONException on a missing or
                                    // non-numeric field, which abandons the whole parse: shopList
                                    // and showTitle stay empty and no new adapter is set.
                                    shopListBean.setMonthsalenum(objectArrayList.get(j).getDouble("monthsalenum"));
                                    shopListBean.setRetbeibiamt(objectArrayList.get(j).getDouble("retbeibiamt"));
                                    shopListBean.setSaleprice(objectArrayList.get(j).getDouble("saleprice"));
                                    shopListBean.setScoreavg(objectArrayList.get(j).getDouble("scoreavg"));
                                    shopListBean.setStorenum(objectArrayList.get(j).getInt("storenum"));
                                    shopListBeanList.add(shopListBean);
                                }
                                //加入一级商家菜单id全部加进来
                                for (int i = 0; i < menuList.size(); i++) {
                                    for (int g = 0; g < shopListBeanList.size(); g++) {
                                        if (menuList.get(i).getMenuid().equals(shopListBeanList.get(g).getMermenuid())) {
                                            shopList.add(shopListBeanList.get(g));
                                        }
                                    }
                                }
                                // Records each index where the category id differs from the item
                                // before it; with [X1, Y1, Y2] that gives "0" and "1". Because of
                                // the size check, a single-item list records nothing.
                                for (int i = 0; i < shopList.size(); i++) {
                                    if (shopList.size() > 1) {
                                        if (i == 0) {
                                            showTitle.add("" + i);//添加第一个值
                                        } else {
                                            if (!shopList.get(i).getMermenuid().equals(shopList.get(i - 1).getMermenuid())) {
                                                showTitle.add("" + i);//如果不相等就添加
                                            }
                                        }
                                    }
                                }

                                // A new adapter is set on each response instead of notifying the
                                // old one.
                                shopListBaseAdapter = new ShopListBaseAdapter(StockControlActivity.this, shopList);
                                shopListView.setAdapter(shopListBaseAdapter);//加载list适配器
                                Log.e("————————————————————", "全部商家列表成功" + shopList.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        CustomToast.getInstance(StockControlActivity.this).setMessage("" + response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /*
     * 更新左边index
     */
    private void updateLeftListview(int firstV) {
        // Acts only when the first visible item starts a group; positions inside a group leave the
        // header and highlight unchanged. With showTitle "0", "2", "3", scrolling item 2 to the
        // top retitles the header with item 2's category.
        if (showTitle.contains("" + firstV)) {
            if ("".equals(shopList.get(firstV).getMenuname())) {
                text.setText("全部分类");
            } else {
                text.setText(shopList.get(firstV).getMenuname());
            }
            // Highlighting happens only after a touch on the right list. Resetting the flag means
            // later group starts during the same fling leave the highlight alone unless another
            // touch event arrives.
            if (touchFlag == 1) {
                for (int g = 0; g < menuList.size(); g++) {
                    if (shopList.get(firstV).getMermenuid().equals(menuList.get(g).getMenuid())) {
                        TextView currenTextView = (TextView) menuListView.findViewWithTag(g);
                        if (currenTextView != null) {
                            currenTextView.setTextColor(Color.RED);
                            currenTextView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        TextView lasTextView = (TextView) menuListView.findViewWithTag(g);
                        if (lasTextView != null) {
                            lasTextView.setTextColor(Color.BLACK);
                            lasTextView.setBackgroundColor(Color.parseColor("#f3f4f6"));
                        }
                    }
                }
                touchFlag = 0;
            }
        }
    }
}
