/*
 * Shows a store's merchants as two linked lists: a left list of top-level menus and a right list
 * of merchants grouped by menu. menuRequest fills menuList, and goodRequest fills shopList through
 * OkBack, which orders merchants by menuList and records where each group starts in showTitle.
 * Tapping a menu jumps the right list to that menu's group. Scrolling the right list updates the
 * header text and, after a touch, highlights the matching menu row. Tapping a merchant opens
 * StoreNumActivity for it.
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
 * State is shared between the two request callbacks and the list listeners. The grouping in OkBack
 * reads menuList, so the right list can only be built once the menu reply has arrived.
 */
public class GoodsEditListHomeActivity extends BaseActivity {
    private TextView text;
    private ListView menuListView, shopListView;
    /**
     * After a non-empty menu reply, index 0 holds the all-categories entry with an empty menuid,
     * followed by the menus in server order.
     */
    private List<MenuListBean> menuList;
    private MenuListBaseAdapter menuListBaseAdapter;
    private MenuListBean menuListBean;
    private ShopListBaseAdapter shopListBaseAdapter;
    private ShopListBean shopListBean;
    /**
     * shopListBeanList holds merchants in server order, while shopList holds the same merchants
     * regrouped by menu and is the list the right adapter shows, so right-list positions index
     * shopList.
     */
    private List<ShopListBean> shopList,shopListBeanList;
    //右侧列表中每个一级菜单分组第一项的位置
    private List<String> showTitle;
    /**
     * Set to 1 by any down, move or up touch on the right list and reset to 0 after the first menu
     * recolour, so scroll-driven highlighting only follows user touches.
     */
    private int touchState=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        setTitle(R.string.confirm);
        text= (TextView) findViewById(R.id.per_address_more);
        menuListView= (ListView) findViewById(R.id.textButton);
        shopListView= (ListView) findViewById(R.id.per_address);
        // The lists are created before either request is sent because both response handlers add
        // to them.
        menuList=new ArrayList<>();
        shopList=new ArrayList<>();
        shopListBeanList=new ArrayList<>();
        showTitle=new ArrayList<>();
        //获取商家一级菜单数据请求
        menuRequest();
//获取所有商家数据请求
        goodRequest();

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("qqqqq",""+position);
                //动态设置右侧ListView的位置若一级菜单的ID与右侧商家的一级菜单ID相等，让右侧ListView必须是这个position
                for(int j=0;j<showTitle.size();j++){
                    // Each showTitle entry is the shopList index where a group starts. For
                    // example, with merchant menu ids [a, a, b, c, c], showTitle is ["0", "2",
                    // "3"], so tapping menu b selects position 2. The loop does not stop at a
                    // match, so the last matching group start wins.
                    if(menuList.get(position).getMenuid().equals(shopList.get(Integer.parseInt(showTitle.get(j).trim())).getMermenuid())){
                        shopListView.setSelection(Integer.parseInt(showTitle.get(j).trim()));
                    }
                }
                //设置头标题为点击的菜单栏中对应的名字
                if("".equals(menuList.get(position).getMenuname())){
                    // An empty menu name shows the all-categories label instead.
                    text.setText("全部分类");
                }else{
                    text.setText(menuList.get(position).getMenuname());
                }
                //改变点击文字和背景颜色
                for (int g=0;g<menuList.size();g++){
                    if(g==position){
                        // findViewWithTag only finds rows that currently exist, so menu rows
                        // scrolled off screen give null and are skipped. This assumes the menu
                        // adapter tags each row's TextView with its position as an Integer.
                        TextView currenTextView = (TextView) menuListView.findViewWithTag(position);
                        if(currenTextView!=null){
                            currenTextView.setTextColor(Color.RED);
                            currenTextView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }else{
                        TextView lasTextView = (TextView) menuListView.findViewWithTag(g);
                        if(lasTextView!=null){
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
                // The position indexes shopList because the right adapter is built from shopList
                // in OkBack.
                intent.putExtra("merid",shopList.get(position).getMerid());
                intent.setClass(GoodsEditListHomeActivity.this,StoreNumActivity.class);
                startActivity(intent);
            }
        });
//下面是右侧listView滚动与左侧listView对应的动态效果
        shopListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down, move and up all arm touchState. During a drag, move events keep setting it
                // back to 1 after updateLeftListview clears it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchState=1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchState=1;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchState=1;
                        break;
                    default:
                        break;
                }
                // The listener returns the activity's onTouchEvent result. When that is false, the
                // ListView still receives the event and scrolls normally.
                return onTouchEvent(event);
            }
        });

        shopListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            //firstVisibleItem表示在现时屏幕第一个ListItem（部分显示的ListItem也算）的索引
            @Override
            public void onScroll(AbsListView view, int firstV, int visibleItemCount, int totalItemCount) {
                // This runs on every scroll callback, not just when scrolling stops, so the header
                // follows the list while it is moving.
                updateLeftListview(firstV);
            }
        });
    }


//重新加载数据更新右侧数据
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the shop list is requested twice on first
        // start, and once more when the menus arrive. Each response clears and rebuilds the
        // lists, so the later one wins.
        goodRequest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only requests tagged goodRequest in mQueue are cancelled here. The menu request sits in
        // the application queue and is handled in onDestroy.
        mQueue.cancelAll("goodRequest");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The menu request goes to the application queue and is sent only from onCreate, so it is
        // cancelled only when the screen goes away, not when it merely stops.
        MutualApplication.getRequestQueue().cancelAll("menuRequest");
    }

    //获取商家一级菜单数据请求
    public void menuRequest() {
        try {
            JSONObject obj = new JSONObject();
            // The request body carries only the store id of the user held by StoreManager.
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://192.168.0.114:8080/hshnew/mbstoremermenu_list.action",
                    obj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success is checked as the string "true". Any other value shows the
                        // server's message in a toast, and a missing key raises a JSONException
                        // that is only printed.
                        if ("true".equals(response.getString("success"))) {
                            JSONArray jsonArray = response.getJSONArray("list");
                            if (jsonArray.length() > 0) {
                                try {
                                    List<JSONObject> objectArrayList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // The cast assumes each list element is a JSON object, and
                                        // any other element type would throw past these
                                        // JSONException handlers.
                                        objectArrayList.add((JSONObject) jsonArray.get(i));
                                    }
                                    if (jsonArray.length() != 0) {
                                        for (int j = 0; j < objectArrayList.size(); j++) {
                                            menuListBean = new MenuListBean();
                                            menuListBean.setMenuid(objectArrayList.get(j).getString("menuid"));
                                            menuListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                            menuList.add(menuListBean);
                                            //添加 全部分类到数据里
                                            if(j==objectArrayList.size()-1){
                                                // The all-categories entry is added once, after the
                                                // last menu, and placed at index 0. An empty menu
                                                // list therefore adds nothing, and the adapter and
                                                // header are never set.
                                                menuListBean=new MenuListBean();
                                                menuListBean.setMenuid("");
                                                menuListBean.setMenuname("全部分类");
                                                menuList.add(0,menuListBean);
                                            }
                                        }
                                    }
                                    //头部默认显示为 全部分类
                                    text.setText(menuList.get(0).getMenuname());
                                    // menuList is appended to, not cleared, so this relies on
                                    // menuRequest running once per activity, which only onCreate
                                    // does.
                                    menuListBaseAdapter = new MenuListBaseAdapter(GoodsEditListHomeActivity.this,menuList);
                                    menuListView.setAdapter(menuListBaseAdapter);
                                    Log.e("——————————————————————",
                                            "全部商家一级菜单成功"+menuList.size());
                                    // Shops that arrived before the menus were grouped against an
                                    // empty menuList, so they are asked for again.
                                    goodRequest();

                                } catch (
                                        JSONException e
                                        ) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            CustomToast.getInstance(GoodsEditListHomeActivity.this).setMessage("" + response.getString("message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                }
            });
            // The tag lets onDestroy cancel this request by name.
            jsonObjectRequest.setTag("menuRequest");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //获取所有商家数据请求
    public void goodRequest(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getDataFromServer comes from BaseActivity. The reply is handled in OkBack under the same
        // goodRequest tag.
        getDataFromServer("http://192.168.0.114:8080/hshnew/mbstoremerinfo_alllist.action",obj,Request.Method.POST,"goodRequest");

    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        // Only the goodRequest tag is handled, and any other tag falls through with no effect.
        switch (tag){
            case "goodRequest":
                // All three lists are cleared before parsing, and the shown list is told so. A
                // failed or empty response leaves them empty, and a later response fully replaces
                // an earlier one.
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
                                    shopListBean= new ShopListBean();
                                    // Both image paths from the server are made absolute by
                                    // prefixing the resource base address.
                                    shopListBean.setImgpfile("http://192.168.0.114:8080/hshResource" + objectArrayList.get(j).getString("imgpfile"));
                                    shopListBean.setImgsfile("http://192.168.0.114:8080/hshResource" + objectArrayList.get(j).getString("imgsfile"));
                                    shopListBean.setMermenuid(objectArrayList.get(j).getString("mermenuid"));
                                    shopListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                    shopListBean.setMerid(objectArrayList.get(j).getString("merid"));
                                    shopListBean.setStoreid(objectArrayList.get(j).getString("storeid"));
                                    shopListBean.setMername(objectArrayList.get(j).getString("mername"));
                                    // Numeric fields are read with getDouble and getInt. If a key
                                    // is missing or a value is not a number, a JSONException skips
                                    // the grouping and adapter steps, so the cleared lists stay
                                    // empty.
                                    shopListBean.setMonthsalenum(objectArrayList.get(j).getDouble("monthsalenum"));
                                    shopListBean.setRetbeibiamt(objectArrayList.get(j).getDouble("retbeibiamt"));
                                    shopListBean.setSaleprice(objectArrayList.get(j).getDouble("saleprice"));
                                    shopListBean.setScoreavg(objectArrayList.get(j).getDouble("scoreavg"));
                                    shopListBean.setStorenum(objectArrayList.get(j).getInt("storenum"));
                                    shopListBeanList.add(shopListBean);
                                }
                                //左侧一级菜单有  右侧商家不一定所有都有
                                for (int i=0;i<menuList.size();i++){
                                    for (int g=0;g<shopListBeanList.size();g++){
                                        // Shops are reordered into menuList order. A shop whose
                                        // mermenuid matches no menu is dropped, and a repeated
                                        // menuid in menuList adds its shops twice. If menuList has
                                        // not loaded yet when this response arrives, shopList stays
                                        // empty until the menu reply asks for the shops again.
                                        if(menuList.get(i).getMenuid().equals(shopListBeanList.get(g).getMermenuid()))
                                            //显示所有右侧商家
                                            shopList.add(shopListBeanList.get(g));
                                    }
                                }
                                //从shoplist获取哪些是一级菜单第一个的，相同名字只添加第一个名字
                                for (int i=0;i<shopList.size();i++){
                                    // Group starts are recorded only when shopList has more than
                                    // one merchant. With a single merchant, showTitle stays empty,
                                    // and neither menu taps nor scrolling find a group start.
                                    if(shopList.size()>1){
                                        if(i==0){
                                            showTitle.add(i+"");
                                        }else{
                                            // A new group starts wherever mermenuid differs from
                                            // the previous merchant. Because shops were added menu
                                            // by menu, each menu's merchants are contiguous.
                                            if(!shopList.get(i).getMermenuid().equals(shopList.get(i-1).getMermenuid())){
                                                //记录titile的位置
                                                showTitle.add(i+"");
                                            }
                                        }
                                    }
                                }
                                // A new adapter is set on every reply, and setAdapter resets the
                                // right list to its top.
                                shopListBaseAdapter = new ShopListBaseAdapter(this,shopList);
                                shopListView.setAdapter(shopListBaseAdapter);
                                Log.e("——————————————————————",
                                        "全部商家列表成功"+shopList.size());
                            }catch(
                                    JSONException e
                                    )

                            {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        CustomToast.getInstance(GoodsEditListHomeActivity.this).setMessage("" + response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    //根据右侧ListView当前滑动的位置，改变左侧TextView的背景颜色
    private void updateLeftListview(int firstV) {
        //右侧商家一级菜单标题头存在的位置移动
        if(showTitle.contains(firstV+"")){
            //头标题设置
            if("".equals(shopList.get(firstV).getMenuname())){
                // This branch runs only when the top visible row is one of the group starts in
                // showTitle, so the header changes as each group's first merchant reaches the top.
                text.setText("全部分类");
            }else{
                text.setText(shopList.get(firstV).getMenuname());
            }
            //触摸滑动后 跟着改变左侧 的TextView背景颜色
            if(touchState==1) {
                // Only the first group start reached after a touch recolours the menu, because
                // touchState is reset below. During a drag, ACTION_MOVE keeps setting it back to 1.
                for (int g = 0; g < menuList.size(); g++) {
                    // The menu row whose menuid matches the top merchant's mermenuid is
                    // highlighted, and every other on-screen menu row is reset to black text on
                    // grey.
                    if (shopList.get(firstV).getMermenuid().equals(menuList.get(g).getMenuid())) {
                        TextView currenTextView = (TextView) menuListView.findViewWithTag(g);
                        if(currenTextView!=null){
                            currenTextView.setTextColor(Color.RED);
                            currenTextView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        TextView lasTextView = (TextView) menuListView.findViewWithTag(g);
                        if(lasTextView!=null){
                            lasTextView.setTextColor(Color.BLACK);
                            lasTextView.setBackgroundColor(Color.parseColor("#f3f4f6"));
                        }
                    }
                }
                //让touchState等于0，直到下次触摸
                touchState=0;
            }



        }


    }

}
