/*
 * Shows a store's goods list beside a menu-category list, linking the two, and opens a goods item
 * for editing when it is tapped. onCreate sends the menu request and the goods request together;
 * each reply fills its own list. The goods reply (in OkBack) regroups the goods by menu order into
 * shopList and records in showTitle the position where each group starts. Clicking a menu row
 * jumps the goods list to that group's start. Scrolling the goods list updates the header text,
 * and also the menu highlight right after a touch. Because either reply can come first, the menu
 * reply re-sends the goods request so the grouping is redone against the full menu list.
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
 * Extends BaseActivity, which supplies mQueue and getDataFromServer and delivers the goods reply
 * to OkBack under its tag.
 */
public class GoodsEditPriceActivity extends BaseActivity {
    private ListView menuListView;
    private ListView shopListView;
    private TextView text;

    /**
     * Menu entries in display order; once "全部分类" is inserted it sits at index 0 with an empty menu
     * id, and each index is also the tag looked up on its menu row.
     */
    private List<MenuListBean> menuList;
    /**
     * Goods regrouped by menu order; this is what the goods list shows, so click positions and the
     * showTitle indices all point into this list.
     */
    private List<ShopListBean> shopList;

    /**
     * Goods in the order the server sent them, used only as the source for building shopList.
     */
    private List<ShopListBean> shopListBeanList;

    private MenuListBean menuListBean;
    private ShopListBean shopListBean;


    private MenuListBaseAdapter menuListBaseAdapter;
    private ShopListBaseAdapter shopListBaseAdapter;

    // Positions in shopList where a new menu category begins
    private List<String> showTitle;
    // Set when the user touches the goods list, so scrolling updates the menu highlight
    private int touched = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_new);
        setTitle(R.string.detailmessage);
        text = (TextView) findViewById(R.id.submit_order);
        menuListView = (ListView) findViewById(R.id.rmb_car_confirm);
        shopListView = (ListView) findViewById(R.id.confirm_zongqianshu);

        menuList = new ArrayList<>();
        shopList = new ArrayList<>();

        shopListBeanList = new ArrayList<>();

        showTitle = new ArrayList<>();


        // Both requests are in flight at once and may answer in either order; the empty-id check
        // in the menu reply and its follow-up goodRequest cover both orders.
        menuRequest();
        goodRequest();

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e("qqqqq", "" + position);
                // Finds the group start whose goods carry the clicked menu's id and scrolls there;
                // a menu with no goods matches no start and the list does not move, and before any
                // goods arrive showTitle is empty.
                for (int j = 0; j < showTitle.size(); j++) {
                    if (menuList.get(position).getMenuid().equals(shopList.get(Integer.parseInt(showTitle.get(j).trim())).getMermenuid())) {
                        shopListView.setSelection(Integer.parseInt(showTitle.get(j).trim()));
                    }
                }
                // A server menu with an empty name is shown under the all-categories label.
                if ("".equals(menuList.get(position).getMenuname())) {
                    text.setText("全部分类");
                } else {
                    text.setText(menuList.get(position).getMenuname());
                }
                // Each menu row is found by an Integer tag equal to its index; rows not currently
                // attached to the list return null and are skipped, so only visible rows are
                // recoloured.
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

                // Passes only the goods id; positions come from shopList, so they match the
                // grouped order on screen.
                Intent intent = new Intent();

                intent.putExtra("merid", shopList.get(position).getMerid());

                intent.setClass(GoodsEditPriceActivity.this, GoodsDetailEditActivity.class);

                startActivity(intent);

            }
        });

        shopListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any down, move or up on the goods list marks the next scroll update as
                // user-driven, which lets updateLeftListview move the menu highlight.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touched = 1;
                        break;

                    case MotionEvent.ACTION_UP:
                        touched = 1;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        touched = 1;
                        break;

                    default:
                        break;
                }
                // The activity's own touch handling decides the result; when it returns false the
                // list still handles the touch itself, so scrolling and item clicks keep working.
                return onTouchEvent(event);
            }
        });
        shopListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstV, int visibleItemCount, int totalItemCount) {

                // Called on every scroll callback, including those from layout and setSelection,
                // with the first visible goods position.
                updateLeftListview(firstV);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the goods every time the screen comes back to the front, such as after returning
        // from the edit screen; on first start this follows the goodRequest already sent in
        // onCreate.
        goodRequest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Goods requests still pending when the screen is hidden are dropped; onResume sends a new
        // one.
        mQueue.cancelAll("goodRequest");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // menuRequest is sent only from onCreate, so it is cancelled only when the screen goes away
        MutualApplication.getRequestQueue().cancelAll("menuRequest");
    }

    public void menuRequest() {
        try {
            JSONObject obj = new JSONObject();
            // The store id of the saved user selects which store's menus are returned; the goods
            // request uses the same key.
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.merchant-server.example:8080/app/mbstoremermenu_list.action", obj,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // "success" is compared as the string "true"; any other value
                                // shows the server's message instead.
                                if ("true".equals(response.getString("success"))) {
                                    JSONArray jsonArray = response.getJSONArray("list");
                                    // An empty menu list leaves the menu side and header
                                    // unchanged.
                                    if (jsonArray.length() > 0) {
                                        try {
                                            List<JSONObject> objectArrayList = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                objectArrayList.add((JSONObject) jsonArray.get(i));

                                            }
                                            if (jsonArray.length() != 0) {
                                                for (int j = 0; j < objectArrayList.size(); j++) {
                                                    // For example, menus A and B arriving with menuList
                                                    // empty give [A, B], then the label entry is
                                                    // inserted to give ["", A, B]; if a goods reply had
                                                    // already inserted the label, menuList starts as
                                                    // [""] and ends as ["", A, B] with no second label.
                                                    menuListBean = new MenuListBean();
                                                    menuListBean.setMenuid(objectArrayList.get(j).getString("menuid"));
                                                    menuListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                                    menuList.add(menuListBean);
                                                    // not again when a goods reply already put "全部分类" first
                                                    if (j == objectArrayList.size() - 1 && !"".equals(menuList.get(0).getMenuid())) {
                                                        menuListBean = new MenuListBean();
                                                        menuListBean.setMenuid("");
                                                        menuListBean.setMenuname("全部分类");
                                                        menuList.add(0, menuListBean);

                                                    }
                                                }
                                            }
                                            // menuList is not empty here because the loop above
                                            // ran at least once, so index 0 exists.
                                            text.setText(menuList.get(0).getMenuname());
                                            menuListBaseAdapter = new MenuListBaseAdapter(GoodsEditPriceActivity.this, menuList);
                                            menuListView.setAdapter(menuListBaseAdapter);
                                            Log.e("——————————————————————", "全部商家一级菜单成功" + menuList.size());
                                            // goods that came first were grouped without the menus
                                            goodRequest();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }


                                } else {
                                    // Failure messages from the server are shown as a toast;
                                    // nothing else changes.
                                    CustomToast.getInstance(GoodsEditPriceActivity.this).setMessage("" + response.getString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or parse failures of the menu request are only logged, so the menu
                    // list stays as it was.
                    Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                }
            });
            // The tag lets onDestroy cancel this request on the application-wide queue.
            jsonObjectRequest.setTag("menuRequest");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void goodRequest() {
        JSONObject obj = new JSONObject();
        try {
            // A JSONException here is only printed; the request is still sent with whatever the
            // object holds.
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag passed here is the one OkBack switches on to handle the reply.
        getDataFromServer("http://www.merchant-server.example:8080/app/mbstoremerinfo_alllist.action", obj, Request.Method.POST, "goodRequest");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "goodRequest":
                // Every reply rebuilds from empty, so the several goodRequest calls (onCreate,
                // onResume, after menus arrive) do not stack duplicate goods or group starts.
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
                                List<JSONObject> objectArrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    objectArrayList.add((JSONObject) jsonArray.get(i));
                                }
                                for (int j = 0; j < objectArrayList.size(); j++) {
                                    shopListBean = new ShopListBean();
                                    // Image paths from the server are relative, so the resource
                                    // base address is prepended to both.
                                    shopListBean.setImgpfile("http://www.merchant-server.example:8090/appResource" + objectArrayList.get(j).getString("imgpfile"));
                                    shopListBean.setImgsfile("http://www.merchant-server.example:8090/appResource" + objectArrayList.get(j).getString("imgsfile"));
                                    shopListBean.setMermenuid(objectArrayList.get(j).getString("mermenuid"));
                                    shopListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                    shopListBean.setMerid(objectArrayList.get(j).getString("merid"));
                                    shopListBean.setStoreid(objectArrayList.get(j).getString("storeid"));
                                    shopListBean.setMername(objectArrayList.get(j).getString("mername"));
                                    // getDouble and getInt throw if a field is missing or not
                                    // numeric, which abandons the parse before grouping and leaves
                                    // shopList empty.
                                    shopListBean.setMonthsalenum(objectArrayList.get(j).getDouble("monthsalenum"));
                                    shopListBean.setRetbeibiamt(objectArrayList.get(j).getDouble("retbeibiamt"));
                                    shopListBean.setSaleprice(objectArrayList.get(j).getDouble("saleprice"));
                                    shopListBean.setScoreavg(objectArrayList.get(j).getDouble("scoreavg"));
                                    shopListBean.setStorenum(objectArrayList.get(j).getInt("storenum"));
                                    shopListBeanList.add(shopListBean);

                                }
                                int noMenuCount = 0;
                                // 遍历集合取值
                                for (ShopListBean good : shopListBeanList) {
                                    if ("".equals(good.getMermenuid())) {
                                        noMenuCount++;
                                    }

                                }
                                // Goods with an empty menu id need the all-categories entry to be
                                // grouped at all; if menus have not arrived yet the entry is
                                // created here so those goods can still be shown.
                                if (noMenuCount > 0) {
                                    if (menuList.size() == 0) {
                                        menuListBean = new MenuListBean();
                                        menuListBean.setMenuid("");
                                        menuListBean.setMenuname("全部分类");
                                        menuList.add(0, menuListBean);
                                        // Always true right after adding to an empty list, so the
                                        // header and menu adapter are set up from this single
                                        // entry.
                                        if (menuList.size() == 1) {
                                            text.setText(menuList.get(0).getMenuname());
                                            menuListBaseAdapter = new MenuListBaseAdapter(this, menuList);
                                            menuListView.setAdapter(menuListBaseAdapter);
                                        }
                                    }
                                }
                                // Goods are copied in menu order, so goods whose menu id matches
                                // no menu entry are left out; for example menus ["", A, B] and
                                // goods g1(A), g2(""), g3(B), g4(A) give shopList [g2, g1, g4,
                                // g3].
                                for (int i = 0; i < menuList.size(); i++) {
                                    for (int g = 0; g < shopListBeanList.size(); g++) {
                                        if (menuList.get(i).getMenuid().equals(shopListBeanList.get(g).getMermenuid())) {
                                            shopList.add(shopListBeanList.get(g));
                                        }

                                    }

                                }
                                // Records each position where the menu id changes; for the example
                                // above this gives "0", "1" and "3". A one-item shopList gets no
                                // group starts because of the size check.
                                for (int i = 0; i < shopList.size(); i++) {
                                    if (shopList.size() > 1) {
                                        if (i == 0) {
                                            showTitle.add("" + i);
                                        } else {
                                            if (!shopList.get(i).getMermenuid().equals(shopList.get(i - 1).getMermenuid())) {
                                                showTitle.add("" + i);
                                            }

                                        }
                                    }
                                }

                                // A new adapter is built for each reply rather than updating the
                                // old one.
                                shopListBaseAdapter = new ShopListBaseAdapter(this, shopList);
                                shopListView.setAdapter(shopListBaseAdapter);
                                Log.e("——————————————————————", "全部商家列表成功" + shopList.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    } else {
                        CustomToast.getInstance(GoodsEditPriceActivity.this).setMessage("" + response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void updateLeftListview(int firstV) {

        // Acts only when the first visible item starts a group, so scrolling inside a group
        // changes nothing; the label follows the goods item's menu name, with an empty name shown
        // as all categories.
        if (showTitle.contains("" + firstV)) {
            if ("".equals(shopList.get(firstV).getMenuname())) {
                text.setText("全部分类");
            } else {
                text.setText(shopList.get(firstV).getMenuname());
            }
            // Without a touch since the last update, such as the scroll caused by setSelection
            // from a menu click, the highlight that click set is kept.
            if (touched == 1) {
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
                // Cleared after one update, so a later group start reached without a new touch
                // event changes the header text but not the highlight.
                touched = 0;
            }

        }


    }
}
