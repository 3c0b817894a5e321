/*
 * Shows a store's menus in a left list and its products in a right list grouped by menu, and keeps
 * the two in step. Both lists come from POST requests carrying the store id. The menu reply fills
 * menuList, adds an "all" entry and asks for products again. The product reply orders products
 * into shopList by menu and records in showTitle the position where each menu group starts.
 * Tapping a menu jumps the product list to that group. Scrolling the products updates the title,
 * and after a touch it also moves the menu highlight. Tapping a product opens its edit screen.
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

public class GoodsListLianDongActivity extends BaseActivity {
    private ListView menuListView, shopListView;
    private MenuListBean menuListBean;
    private ShopListBean shopListBean;
    /**
     * Left-list rows are indexed by position in this list; once the "all" entry exists it sits at
     * index 0 with an empty menuid.
     */
    private List<MenuListBean> menuList;
    /**
     * shopListBeanList holds every parsed product in server order; shopList holds them regrouped
     * by menu order and is what the right list shows, so right-list positions index shopList.
     */
    private List<ShopListBean> shopList, shopListBeanList;
    private MenuListBaseAdapter menuListBaseAdapter;
    private ShopListBaseAdapter shopListBaseAdapter;
    private TextView text;
    /**
     * Holds shopList positions, as decimal strings, where a new menu group begins; they are
     * compared with contains and parsed back with Integer.parseInt.
     */
    private List<String> showTitle;
    /**
     * Set to 1 by any touch on the product list and reset to 0 once a scroll reaches a group
     * start, so only scrolling that follows a touch moves the left highlight.
     */
    private int touchState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_message);
        setTitle(R.string.detailmessage);
        text = (TextView) findViewById(R.id.tv_title);
        menuListView = (ListView) findViewById(R.id.lv_left);
        shopListView = (ListView) findViewById(R.id.lv_Right);
        menuList = new ArrayList<>();
        shopList = new ArrayList<>();
        shopListBeanList = new ArrayList<>();
        showTitle = new ArrayList<>();
        // The two requests run independently and either may answer first. Products are grouped
        // against whatever menuList holds when the product response arrives, so the menu reply
        // asks for the products again.
        menuRequest();
        goodRequest();
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("qqqqq", "" + position);
                // Finds the group whose first product's mermenuid equals the tapped menu's menuid
                // and scrolls the right list to that start position; a menu with no products
                // matches no group and the list stays put.
                for (int j = 0; j < showTitle.size(); j++) {
                    if (menuList.get(position).getMenuid().equals(shopList.get(Integer.parseInt(showTitle.get(j).trim())).getMermenuid())) {
                        shopListView.setSelection(Integer.parseInt(showTitle.get(j).trim()));
                    }
                }
                // The "all" entry and any menu with an empty name both show the fixed
                // all-categories label.
                if ("".equals(menuList.get(position).getMenuname())) {
                    text.setText("全部分类");
                } else {
                    text.setText(menuList.get(position).getMenuname());
                }
                // Only rows that currently have a view tagged with their index are found, so
                // off-screen rows are skipped; the tapped row becomes red on white and the others
                // black on grey.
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
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only merid is passed, so the edit screen must load the rest of the product
                // itself.
                intent.putExtra("merid", shopList.get(position).getMerid());
                intent.setClass(GoodsListLianDongActivity.this, GoodsDetailEditActivity.class);
                startActivity(intent);
            }
        });
        shopListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN, MOVE and UP all set the same flag; other actions such as CANCEL leave it
                // unchanged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchState = 1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchState = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchState = 1;
                        break;
                }
                // The activity's onTouchEvent decides whether the event counts as consumed; when
                // it returns false the ListView still scrolls and handles clicks itself.
                return onTouchEvent(event);
            }
        });
        shopListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstV, int visibleItemCount, int totalItemCount) {
                // Runs for every scroll change, including scrolls caused by setSelection from a
                // menu tap, with the first visible position.
                updateLeftListview(firstV);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first start sends the product request twice (and
        // the menu reply once more). Later resumes reload products but never the menu.
        goodRequest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Product requests use mQueue.
        mQueue.cancelAll("goodRequest");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag must match setTag in menuRequest; menu requests use the application queue.
        // Volley does not deliver a cancelled response, and menuRequest is sent only from
        // onCreate, so it is cancelled only when the screen goes away, not when it stops.
        MutualApplication.getRequestQueue().cancelAll("menuRequest");
    }

    public void menuRequest() {
        try {
            JSONObject obj = new JSONObject();
            // The store id of the logged-in user scopes the menu list to this store.
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://www.merchants.example:8080/merchants/mbstoremermenu_list.action",
                    obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Anything other than the string "true" shows the server's
                                // message; an empty list changes nothing, so neither the menu
                                // adapter nor the second product request is set up.
                                if ("true".equals(response.getString("success"))) {
                                    JSONArray jsonArray = response.getJSONArray("list");
                                    if (jsonArray.length() > 0) {
                                        try {
                                            List<JSONObject> objectArrayList = new ArrayList<JSONObject>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject object = (JSONObject) jsonArray.get(i);
                                                objectArrayList.add(object);
                                            }
                                            if (jsonArray.length() != 0) {
                                                for (int j = 0; j < objectArrayList.size(); j++) {
                                                    menuListBean = new MenuListBean();
                                                    menuListBean.setMenuid(objectArrayList.get(j).getString("menuid"));
                                                    menuListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                                    menuList.add(menuListBean);
                                                    // After the last server item, an "all" entry with an
                                                    // empty menuid goes to index 0. Products with an
                                                    // empty mermenuid group under it. It is added only
                                                    // when the server returned at least one menu, and
                                                    // not again when a product reply put one there.
                                                    if (j == objectArrayList.size() - 1 && !"".equals(menuList.get(0).getMenuid())) {
                                                        menuListBean = new MenuListBean();
                                                        menuListBean.setMenuid("");
                                                        menuListBean.setMenuname("全部分类");
                                                        menuList.add(0, menuListBean);
                                                    }
                                                }
                                            }
                                            // After the loop, index 0 is the "all" entry when it
                                            // was inserted, so the title starts as that label.
                                            text.setText(menuList.get(0).getMenuname());
                                            menuListBaseAdapter = new MenuListBaseAdapter(GoodsListLianDongActivity.this, menuList);
                                            menuListView.setAdapter(menuListBaseAdapter);
                                            Log.e("——————————————————————", "全部商家一级菜单成功" + menuList.size());
                                            goodRequest();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                } else {
                                    //返回信息
                                    CustomToast.getInstance(GoodsListLianDongActivity.this).setMessage("" + response.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure is only logged; the menu list stays empty and no
                            // message is shown.
                            Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                        }
                    }
            );
            jsonObjectRequest.setTag("menuRequest");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goodRequest() {
        JSONObject obj = new JSONObject();
        try {
            // If building the body fails, the request still goes out without a store id.
            obj.put("storeid", StoreManager.getInstance().getUser(GoodsListLianDongActivity.this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag passed here is the one OkBack switches on and the one onStop cancels.
        getDataFromServer("http://www.merchants.example:8080/merchants/mbstoremerinfo_alllist.action", obj, Request.Method.POST, "goodRequest");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "goodRequest":
                // Cleared before parsing, so a false flag or a parse error leaves these lists
                // empty; the shown list is told so.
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
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    objectArrayList.add(object);
                                }
                                // getString, getDouble and getInt throw when a field is missing or
                                // of the wrong type; the catch then skips grouping and keeps the
                                // old adapter.
                                for (int j = 0; j < objectArrayList.size(); j++) {
                                    shopListBean = new ShopListBean();
                                    shopListBean.setImgpfile("http://www.merchants.example:8090/merchantsResource" + objectArrayList.get(j).getString("imgpfile"));
                                    shopListBean.setImgsfile("http://www.merchants.example:8090/merchantsResource" + objectArrayList.get(j).getString("imgsfile"));
                                    shopListBean.setMermenuid(objectArrayList.get(j).getString("mermenuid"));
                                    shopListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                    shopListBean.setMerid(objectArrayList.get(j).getString("merid"));
                                    shopListBean.setStoreid(objectArrayList.get(j).getString("storeid"));
                                    shopListBean.setMername(objectArrayList.get(j).getString("mername"));
                                    shopListBean.setMonthsalenum(objectArrayList.get(j).getDouble("monthsalenum"));
                                    shopListBean.setRetbeibiamt(objectArrayList.get(j).getDouble("retbeibiamt"));
                                    shopListBean.setSaleprice(objectArrayList.get(j).getDouble("saleprice"));
                                    shopListBean.setScoreavg(objectArrayList.get(j).getDouble("scoreavg"));
                                    shopListBean.setStorenum(objectArrayList.get(j).getInt("storenum"));
                                    shopListBeanList.add(shopListBean);
                                }
                                // Products with an empty mermenuid only show up if the menu list
                                // has an entry with an empty menuid.
                                int emptyMenuCount = 0;
                                //判断列表中是否是无一级分类的商家
                                for (ShopListBean bean : shopListBeanList) {
                                    if ("".equals(bean.getMermenuid())) {
                                        emptyMenuCount++;
                                    }
                                }

                                //判断有无
                                if (emptyMenuCount > 0 && menuList.size() == 0) {
                                    menuListBean = new MenuListBean();
                                    menuListBean.setMenuid("");
                                    menuListBean.setMenuname("全部分类");
                                    menuList.add(0, menuListBean);
                                    if (menuList.size() == 1) {
                                        text.setText(menuList.get(0).getMenuname());
                                        menuListBaseAdapter = new MenuListBaseAdapter(GoodsListLianDongActivity.this, menuList);
                                        menuListView.setAdapter(menuListBaseAdapter);
                                    }
                                }
                                // Groups by menu order, for example menus ["", m1, m2] and
                                // products p1(m2), p2(""), p3(m1), p4(m9) give shopList [p2, p3,
                                // p1]; p4 matches no menu and is left out.
                                for (int i = 0; i < menuList.size(); i++) {
                                    for (int g = 0; g < shopListBeanList.size(); g++) {
                                        if (menuList.get(i).getMenuid().equals(shopListBeanList.get(g).getMermenuid())) {
                                            shopList.add(shopListBeanList.get(g));
                                        }
                                    }

                                }
                                // Marks index 0 and every index whose mermenuid differs from the
                                // one before it, so [p2, p3, p1] above gives ["0", "1", "2"]; with
                                // one or no product nothing is marked, so menu taps and scrolling
                                // never move the lists.
                                for (int i = 0; i < shopList.size(); i++) {
                                    if (shopList.size() > 1) {
                                        if (i == 0) {
                                            showTitle.add("" + i);
                                        } else if (!shopList.get(i).getMermenuid().equals(shopList.get(i - 1).getMermenuid())) {
                                            showTitle.add("" + i);
                                        }
                                    }
                                }
                                // A new adapter on every reply also resets the right list's scroll
                                // position to the top.
                                shopListBaseAdapter = new ShopListBaseAdapter(GoodsListLianDongActivity.this, shopList);
                                shopListView.setAdapter(shopListBaseAdapter);
                                Log.e("——————————————————————", "全部商家列表成功" + shopList.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    } else {
                        CustomToast.getInstance(GoodsListLianDongActivity.this).setMessage("" + response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //判断listview item  左边listview是否变化
    private void updateLeftListview(int firstV) {
        // Acts only when the first visible row is a group start; scrolling inside a group leaves
        // title and highlight as they are.
        if (showTitle.contains("" + firstV)) {
            // The title comes from the product's own menuname field, not from menuList.
            if ("".equals(shopList.get(firstV).getMenuname())) {
                text.setText("全部分类");
            } else {
                text.setText(shopList.get(firstV).getMenuname());
            }
            // Without a pending touch, a scroll caused by a menu tap keeps the highlight that tap
            // set.
            if (touchState == 1) {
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
                // Cleared after one update, so the next group start reached without a new touch
                // only changes the title.
                touchState = 0;
            }
        }
    }


}
