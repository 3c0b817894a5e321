/*
 * Shows goods that match a search keyword and lets the user narrow them with a two-level category
 * popup or sort them by rating, price or sales. Each request goes out through the inherited
 * getDataFromServer with a string tag. OkBack switches on that same tag and parses the reply's
 * list into aftSearchGoodsList. Tags without the More suffix replace the rows, and tags ending in
 * More append to them. Four int flags, together with the color marks on listOne and listTwo,
 * decide which request pull-to-refresh and load-more send. Every request sends the search box text
 * as the keyword when the box is non-empty, otherwise the keyword passed in.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;
import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.MenuAdapter;
import com.example.administrator.merchants.adapter.OriginalHomeYouLikeListAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four header tabs, the back arrow and the search button,
 * and as the item listener for the result rows. The two lists inside the popup get their own
 * anonymous listeners in initPop instead of using this class's onItemClick.
 */
public class OriginalSearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{


    //返回上一页
    private ImageView back;
    //搜索按钮
    private TextView search;
    //输入搜索的内容
    private EditText editText;
    //点击搜索完成后的所有宝贝
    private List<HomeGuessYouLikeBean> aftSearchGoodsList;
    /**
     * Result list. The refresh and load-more listeners are registered on it in onCreate. Every
     * first-page reply in OkBack binds originalHomeYouLikeListAdapter to it again after refilling
     * aftSearchGoodsList.
     */
    private MyListView aftSearchListView;
    //刚进入页面时候，查看所有商品item的点击项，初始化为0，点击一次对应列表后变为1，则在上拉加载和下拉刷新之后对应加载不同的数据
    private int menuChosen = 0;
    /**
     * scoreSort, priceSort and saleSort play the same role for the rating, price and sales
     * buttons. Each header tap sets exactly one of the four flags to 1 and the rest to 0.
     * Load-more and refresh pick their request from whichever flag is 1, and while all four are 0
     * they reissue the plain keyword search.
     */
    private int scoreSort = 0;
    private int priceSort = 0;
    private int saleSort = 0;

    /**
     * Parent categories, rebuilt from each toGetMenuOne reply. An entry whose color is 1 is the
     * selected parent. A parent tap resets every entry to 0 and then marks one, and a rebuild
     * creates every entry with 0, so at most one parent is marked at any time. The selection loops
     * read the menuid of that entry.
     */
    private List<PopupMenuBean> listOne;
    /**
     * Children of the last tapped parent, rebuilt from each toGetMenuTwo reply with every color at
     * 0. A marked child overrides the parent in the filter requests. The selection loops only look
     * at this list while some parent in listOne is marked.
     */
    private List<PopupMenuBean> listTwo;
    /**
     * 菜单listView
     */
    private MenuAdapter firstMenuAdapter;
    /**
     * Both menu adapters are created in initPop, so they stay null until the first tv_all tap. The
     * toGetMenuTwo reply that uses secondMenuAdapter is only requested by a parent tap inside that
     * popup.
     */
    private MenuAdapter secondMenuAdapter;
    /**
     * Found in onCreate from the inflated popup view, so the toGetMenuTwo case of OkBack can
     * attach secondMenuAdapter to it. The left list, by contrast, is only looked up locally in
     * initPop.
     */
    private ListView list_menu2;
    /**
     * 顶部trigon下控件
     */
    private View viewLine;//弹出菜单位置

    /**
     * Header tabs: tv_all opens the category popup, tv_good sorts by rating, tv_low by price and
     * tv_num by sales. onClick paints the tapped tab in the highlight color and the other three
     * black, so the colors always mirror whichever flag is set to 1.
     */
    private TextView tv_all;
    private TextView tv_good;
    private TextView tv_low;
    private TextView tv_num;
    /**
     * 弹出菜单相关
     */
    private PopupWindow popupWindow;//弹出菜单
    /**
     * Inflated once in onCreate with no parent view. The single PopupWindow that initPop builds
     * reuses it, so the two menu lists and their scroll state survive closing and reopening the
     * popup.
     */
    private View popupWindowView;


    //原始大图的适配器
    private OriginalHomeYouLikeListAdapter originalHomeYouLikeListAdapter;


    /**
     * Wires up the views and sends the first page of the keyword search, offset 0 and limit 15,
     * together with the parent menu request. Both use the intent's searchkey extra unless the
     * search box already holds text. It also registers the refresh and load-more listeners. The
     * popup itself is not built here, because initPop runs on the first tv_all tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);


        // Both menu lists exist before any request or tap. The selection loops in onClick and in
        // the listeners can therefore run before any menu reply arrives. With empty lists those
        // loops keep their defaults: key menuid and the intent's menuid extra.
        listOne = new ArrayList<>();
        listTwo = new ArrayList<>();


        //定位的View
        viewLine = findViewById(R.id.viewOriginal);

        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_good = (TextView)findViewById(R.id.tv_typegood);
        tv_low = (TextView) findViewById(R.id.tv_price);
        tv_num = (TextView) findViewById(R.id.tv_count);

        //声明输入搜索的控件
        editText = (EditText) findViewById(R.id.editText_search);

        //初始化按钮的点击事件
        tv_all.setOnClickListener(this);
        tv_good.setOnClickListener(this);
        tv_low.setOnClickListener(this);
        tv_num.setOnClickListener(this);

        back = (ImageView)findViewById(R.id.backleft);
        back.setOnClickListener(this);
        search = (TextView)findViewById(R.id.search);
        search.setOnClickListener(this);
        //点击搜索完成后的所有内容的集合以及listView
        aftSearchGoodsList = new ArrayList<HomeGuessYouLikeBean>();
        // The adapter created just below wraps aftSearchGoodsList itself. The OkBack cases change
        // that list in place and then either rebind or notify this adapter; they never hand it a
        // new list.
        aftSearchListView = (MyListView) findViewById(R.id.aftSearchListView);
        //实例化原始大图适配器
        originalHomeYouLikeListAdapter = new OriginalHomeYouLikeListAdapter(OriginalSearchResultActivity.this, aftSearchGoodsList);


         //访问相应搜索结果接口
        toGetSearchResult(getIntent().getStringExtra("searchkey"), "0", "15");
 //访问相应搜索菜单的父级结果
        toGetMenuOne(getIntent().getStringExtra("searchkey"));
  //初始化弹出框
        popupWindowView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_popu_two_list,null);
        // Looked up here rather than in initPop, because OkBack needs this view as a field when
        // the child menu reply arrives.
        list_menu2 = (ListView) popupWindowView.findViewById(R.id.list_menu2);

        //为ListView设置点击事件
        aftSearchListView.setOnItemClickListener(this);


        //上拉加载事件
        aftSearchListView.setonLoadMoreListener(new MyListView.OnLoadMoreListener() {
            // Called by MyListView when more rows are wanted. The request is posted one second
            // later through a Handler created here, which runs the Runnable on the looper of the
            // thread that calls onLoadMore.
            @Override
            public void onLoadMore() {

                Handler handler = new Handler();
                // The else-if chain picks at most one request. Header taps leave all four flags at
                // 0 or exactly one at 1, so the first test covers the start state and each later
                // test covers one header. menuChosen is tested before the sort flags.
                handler.postDelayed(new Runnable() {//使用postDelayed（）方法延迟
                    @Override
                    public void run() {
                        // 最新上啦加载的时候的，给本页面插入所有商品
                        if (menuChosen == 0 && scoreSort == 0 && priceSort == 0 && saleSort == 0) {
                            // The offset is the number of rows already shown. With 15 rows loaded
                            // this asks for offset 15 and limit 15. The toGetSearchResultMore
                            // reply then appends to the list instead of replacing it, and the next
                            // load-more asks for offset 30.
                            toGetSearchResultMore(getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");

                        } else if (menuChosen == 1) {//菜单下的父级上拉加载
                            // Menu branch. It starts with the intent's menuid extra under key
                            // menuid, takes the marked parent's menuid if a parent is marked, and
                            // lets a marked child override it under submenuid. Unlike the sort
                            // branches, a parent whose id is "all" stays under menuid here, which
                            // matches what the parent tap itself sends. For example, parent 7 with
                            // no child marked sends menuid=7, and parent 7 with child 12 marked
                            // sends submenuid=12.
                            String id0 = "menuid";
                            String paramsId0 = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    id0 = "menuid";
                                    paramsId0 = listOne.get(i).getMenuid();
                                    // Children are only read inside the marked-parent check. If
                                    // more than one child were marked, the last one in list order
                                    // would win, because each match overwrites both the key and
                                    // the value.
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            id0 = "submenuid";
                                            paramsId0 = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // Uses the getChooseNextGoodsMore tag, so the reply is appended. The
                            // searchkey argument only reaches the request body while the search
                            // box is blank.
                            getChooseNextGoodsMore(id0, paramsId0,getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");

                        } else
                        if (scoreSort == 1) {//菜单下的父级好评上拉加载
                            // Same resolution as the menuChosen branch, except that a marked parent whose
                            // id is "all" is sent under "pmenuid". A marked child still overrides
                            // it. For example, parent "all" with no child marked sends
                            // pmenuid=all, and parent "all" with child "12" marked sends
                            // submenuid=12.
                            String id = "menuid";
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    id = "menuid";

                                    paramsId = listOne.get(i).getMenuid();
                                    if (listOne.get(i).getMenuid().equals("all")) {
                                        id = "pmenuid";
                                    }
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            id = "submenuid";
                                            paramsId = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // Sends the resolved filter pair with orderby=score. The offset is
                            // again the current row count, so after two pages of 15 the third
                            // request asks for offset 30.
                            getGoodContentGoodsMore(id, paramsId,getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");

                        } else
                        if (priceSort == 1) {//菜单下的父级价格上拉加载
                            // The price branch resolves the filter exactly as the rating branch
                            // does, including pmenuid for a parent whose id is "all". Only the
                            // request method differs, and with it orderby=price and the tag.
                            String id1 = "menuid";
                            String paramsId1 = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    id1 = "menuid";
                                    paramsId1 = listOne.get(i).getMenuid();

                                    if (listOne.get(i).getMenuid().equals("all")) {
                                        id1 = "pmenuid";
                                    }
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            id1 = "submenuid";
                                            paramsId1 = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // Appends through the getPriceLowMore tag, starting at the current row
                            // count.
                            getPriceLowMore(id1, paramsId1,getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");

                        } else
                        if (saleSort == 1) {//菜单下的父级销量上拉加载
                            // The sales branch resolves the filter the same way. Parent 4 marked
                            // with child 9 marked sends submenuid=9 with orderby=sale.
                            String id2 = "menuid";
                            String paramsId2 = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    id2 = "menuid";

                                    paramsId2 = listOne.get(i).getMenuid();

                                    if (listOne.get(i).getMenuid().equals("all")) {
                                        id2 = "pmenuid";
                                    }
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            id2 = "submenuid";
                                            paramsId2 = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // Appends through the getSellNumMore tag, starting at the current row
                            // count.
                            getSellNumMore(id2, paramsId2,getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");

                        }
                        // This runs right after the request is queued, before any reply arrives.
                        // The appended rows reach the view through the notifyDataSetChanged call
                        // in the matching More case of OkBack.
                        originalHomeYouLikeListAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });



        // Pull-to-refresh reloads page one (offset 0) with whatever filter and sort are active. It
        // uses the tags without More, so each reply clears the rows before refilling them.
        aftSearchListView.setonRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The AsyncTask only waits 600 ms off the UI thread. Choosing and sending the
                // request happens in onPostExecute, which runs on the UI thread, where the flags,
                // the lists and the views are read.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {

                        try {
                            // If the wait is interrupted, it ends early and the exception is
                            // printed. doInBackground still returns normally, so onPostExecute
                            // still sends the refresh request.
                            Thread.sleep(600);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        return null;
                    }

                    // onPostExecute only queues the request. The onRefreshComplete call at its end
                    // therefore happens before any reply, and the refreshed rows appear later,
                    // when OkBack rebinds the adapter.
                    @Override
                    protected void onPostExecute(Void result) {
                        //最新下拉刷新的时候的，给本页面重新赋值
                        if (menuChosen == 0 && scoreSort == 0 && priceSort == 0 && saleSort == 0) {
                            // Plain keyword search from offset 0. The toGetSearchResult reply
                            // clears aftSearchGoodsList before filling it, so refreshing with 45
                            // rows loaded leaves at most one page of 15.
                            toGetSearchResult(getIntent().getStringExtra("searchkey"), "0", "15");

                        }  else if (menuChosen == 1) {//菜单下的父级下拉刷新
                            // Same menu resolution as the load-more menu branch, with "all" kept
                            // under menuid. Only the offset, always 0 here, and the replacing tag
                            // differ.
                            String id0 = "menuid";
                            String paramsId0 = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    id0 = "menuid";
                                    paramsId0 = listOne.get(i).getMenuid();
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            id0 = "submenuid";
                                            paramsId0 = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // getChooseNextGoods is also the method the popup taps call, so a
                            // refresh in menu mode repeats the last tap's request whenever the
                            // marks still point at the same entry.
                            getChooseNextGoods(id0, paramsId0,getIntent().getStringExtra("searchkey"), "0", "15");

                        } else
                        if (scoreSort == 1) {//菜单下的父级好评下拉刷新
                            // Same resolution as the rating load-more branch. For example, parent
                            // 5 marked with no child marked sends menuid=5, orderby=score, offset
                            // 0 and limit 15.
                            String id = "menuid";
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    id = "menuid";

                                    paramsId = listOne.get(i).getMenuid();
                                    if (listOne.get(i).getMenuid().equals("all")) {
                                        id = "pmenuid";
                                    }
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            id = "submenuid";
                                            paramsId = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // The getGoodContentGoods reply replaces the rows, so this refresh
                            // discards any pages that load-more appended earlier.
                            getGoodContentGoods(id, paramsId,getIntent().getStringExtra("searchkey"), "0", "15");

                        } else
                        if (priceSort == 1) {//菜单下的父级价格下拉刷新
                            // Price refresh. Parent "all" marked with no child sends pmenuid=all,
                            // orderby=price and offset 0.
                            String id1 = "menuid";
                            String paramsId1 = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    id1 = "menuid";
                                    paramsId1 = listOne.get(i).getMenuid();

                                    if (listOne.get(i).getMenuid().equals("all")) {
                                        id1 = "pmenuid";
                                    }
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            id1 = "submenuid";
                                            paramsId1 = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // Same replacing tag as a tv_price tap, so a refresh gives the same
                            // first page that tab produced.
                            getPriceLow(id1, paramsId1, getIntent().getStringExtra("searchkey"), "0", "15");

                        } else
                        if (saleSort == 1) {//菜单下的父级销量下拉刷新
                            // Sales refresh. With nothing marked in listOne, it falls back to the
                            // intent's menuid extra under menuid.
                            String id2 = "menuid";
                            String paramsId2 = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    id2 = "menuid";

                                    paramsId2 = listOne.get(i).getMenuid();

                                    if (listOne.get(i).getMenuid().equals("all")) {
                                        id2 = "pmenuid";
                                    }
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            id2 = "submenuid";
                                            paramsId2 = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // Same request a tv_count tap sends, sent again from offset 0.
                            getSellNum(id2, paramsId2,getIntent().getStringExtra("searchkey"), "0", "15");

                        }
                        // 更新显示隐藏刷新view
                        aftSearchListView.onRefreshComplete();

                    }
                }.execute(null, null, null);// 使用异步线程
            }
        });

    }
    //停止网络请求加载
    @Override
    protected void onStop() {
        // Cancels every tag this screen sends, twelve in all, one per request method. Replies
        // still pending when the activity stops are therefore dropped, and OkBack does not run for
        // them. A new request method needs its tag added here as well.
        mQueue.cancelAll("toGetSearchResult");
        mQueue.cancelAll("toGetMenuOne");
        mQueue.cancelAll("toGetMenuTwo");
        mQueue.cancelAll("getChooseNextGoods");
        mQueue.cancelAll("getGoodContentGoods");
        mQueue.cancelAll("getPriceLow");
        mQueue.cancelAll("getSellNum");
        mQueue.cancelAll("toGetSearchResultMore");
        mQueue.cancelAll("getChooseNextGoodsMore");
        mQueue.cancelAll("getGoodContentGoodsMore");
        mQueue.cancelAll("getPriceLowMore");
        mQueue.cancelAll("getSellNumMore");

        super.onStop();
    }





    /**
     * 初始化顶部分类点击弹出的listPopup
     */
    private void initPop() {

        // Built once, on the first tv_all tap, around the view inflated in onCreate. The true
        // argument makes the window focusable, so key and touch input go to the popup while it is
        // shown.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //加入以下两个属性，点击外部，PopupWindow消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //为了使某些手机无法显示，这里设置一下背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The left list shows parents from listOne and list_menu2 shows children from listTwo.
        // Each adapter is given the same list object that the OkBack menu cases clear and refill
        // and that the taps below re-mark.
        ListView list_menu1 = (ListView) popupWindowView.findViewById(R.id.list_menu1);
        //左侧列表
        firstMenuAdapter = new MenuAdapter(this, listOne);
        //右侧列表
        secondMenuAdapter = new MenuAdapter(this, listTwo);
        //初始化菜单内容
        list_menu1.setAdapter(firstMenuAdapter);
        //为列表设置点击事件
        list_menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The goods request goes out before the marks change. It sends the tapped parent's
                // id under "menuid" even when that id is "all". menuChosen is already 1, because only a
                // tv_all tap opens this popup.
                getChooseNextGoods("menuid", listOne.get(position).getMenuid(),getIntent().getStringExtra("searchkey"), "0", "15");
                // Keeps a single parent marked: every parent is reset to 0 and then the tapped row
                // is set to 1. The selection loops therefore find at most one marked parent.
                for (PopupMenuBean menuBean:listOne) {
                    menuBean.setColor(0);
                }
                listOne.get(position).setColor(1);
                // Redraws the left list so the new mark shows. The request above has already gone
                // out, so its reply may arrive before or after this redraw.
                firstMenuAdapter.notifyDataSetChanged();
                // Fetches the tapped parent's children. The reply rebuilds listTwo with no child
                // marked, so once it arrives the filters fall back to the parent until a child is
                // tapped.
                toGetMenuTwo(listOne.get(position).getMenuid(),getIntent().getStringExtra("searchkey"));
            }
        });
        //为列表设置点击事件
        list_menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A child tap filters by submenuid from offset 0. menuChosen is already 1, so
                // later refresh and load-more calls keep this child through the nested loop, as
                // long as its parent is still marked.
                getChooseNextGoods("submenuid", listTwo.get(position).getMenuid(),getIntent().getStringExtra("searchkey"), "0", "15");
                for (PopupMenuBean menuBean:listTwo) {
                    menuBean.setColor(0);
                }
                // Same single-mark rule for children: every child is reset to 0, then the tapped
                // one is set to 1.
                listTwo.get(position).setColor(1);
                secondMenuAdapter.notifyDataSetChanged();
            }
        });


    }



    /**
     * Each of the four header cases sets one flag to 1 and the rest to 0, then repaints the tabs
     * to match. The back arrow closes the activity. The search button runs the search and the
     * parent menu again for the typed text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_all:
                tv_all.setTextColor(Color.parseColor("#fc0404"));
                tv_good.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                tv_num.setTextColor(Color.parseColor("#000000"));

                // tv_all only switches to menu mode and shows the popup. No goods request goes out
                // until a row inside the popup is tapped, so the list keeps its old rows until
                // then.
                menuChosen = 1;
                scoreSort = 0;
                priceSort = 0;
                saleSort = 0;
                // initPop runs only once. Later taps reuse the same window and adapters, so the
                // marks already set in listOne and listTwo are still shown when it reopens.
                if (popupWindow == null) {
                    initPop();
                }

                // Drops the popup down below viewLine, the anchor view found in onCreate.
                popupWindow.showAsDropDown(viewLine);
                break;

            case R.id.tv_typegood:
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_good.setTextColor(Color.parseColor("#fc0404"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                tv_num.setTextColor(Color.parseColor("#000000"));

                // Clearing menuChosen is what lets refresh and load-more reach the scoreSort
                // branch, because menuChosen == 1 is tested first in both chains.
                menuChosen = 0;
                scoreSort = 1;
                priceSort = 0;
                saleSort = 0;
                // Resolves the category filter that goes with the sort. The default is the
                // intent's menuid under menuid. A marked parent's id replaces it, sent as pmenuid
                // when that id is "all", and a marked child then overrides both under submenuid.
                // For example, parent 3 marked and no child marked gives menuid=3, orderby=score
                // and offset 0.
                String id = "menuid";
                String paramsId = getIntent().getStringExtra("menuid");
                for (int i = 0; i < listOne.size(); i++) {
                    if (listOne.get(i).getColor() == 1) {
                        id = "menuid";

                        paramsId = listOne.get(i).getMenuid();
                        if (listOne.get(i).getMenuid().equals("all")) {
                            id = "pmenuid";
                        }
                        for (int j = 0; j < listTwo.size(); j++) {
                            if (listTwo.get(j).getColor() == 1) {
                                id = "submenuid";
                                paramsId = listTwo.get(j).getMenuid();
                            }
                        }
                    }
                }
                // First page, sent with a replacing tag, so a tab tap always restarts the list
                // from offset 0.
                getGoodContentGoods(id, paramsId,getIntent().getStringExtra("searchkey"), "0", "15");
                break;
            case R.id.tv_price:
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_good.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#fc0404"));
                tv_num.setTextColor(Color.parseColor("#000000"));

                // Same flag pattern as the rating tab, with priceSort as the single flag set to 1.
                menuChosen = 0;
                scoreSort = 0;
                priceSort = 1;
                saleSort = 0;
                // Same filter resolution as the rating tab. Child 21 marked under any marked
                // parent sends submenuid=21 with orderby=price.
                String id1 = "menuid";
                String paramsId1 = getIntent().getStringExtra("menuid");
                for (int i = 0; i < listOne.size(); i++) {
                    if (listOne.get(i).getColor() == 1) {
                        id1 = "menuid";

                        paramsId1 = listOne.get(i).getMenuid();
                        if (listOne.get(i).getMenuid().equals("all")) {
                            id1 = "pmenuid";
                        }
                        for (int j = 0; j < listTwo.size(); j++) {
                            if (listTwo.get(j).getColor() == 1) {
                                id1 = "submenuid";
                                paramsId1 = listTwo.get(j).getMenuid();
                            }
                        }
                    }
                }
                // Replaces the rows with the first price-ordered page.
                getPriceLow(id1, paramsId1,getIntent().getStringExtra("searchkey"), "0", "15");
                break;
            case R.id.tv_count:
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_good.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                tv_num.setTextColor(Color.parseColor("#fc0404"));

                // Same flag pattern, with saleSort as the single flag set to 1.
                menuChosen = 0;
                scoreSort = 0;
                priceSort = 0;
                saleSort = 1;
                // Same filter resolution. With listOne still empty, the request carries the
                // intent's menuid extra under menuid.
                String id2 = "menuid";
                String paramsId2 = getIntent().getStringExtra("menuid");
                for (int i = 0; i < listOne.size(); i++) {
                    if (listOne.get(i).getColor() == 1) {
                        id2 = "menuid";

                        paramsId2 = listOne.get(i).getMenuid();
                        if (listOne.get(i).getMenuid().equals("all")) {
                            id2 = "pmenuid";
                        }
                        for (int j = 0; j < listTwo.size(); j++) {
                            if (listTwo.get(j).getColor() == 1) {
                                id2 = "submenuid";
                                paramsId2 = listTwo.get(j).getMenuid();
                            }
                        }
                    }
                }
                // Replaces the rows with the first sales-ordered page.
                getSellNum(id2, paramsId2,getIntent().getStringExtra("searchkey"), "0", "15");
                break;


            // Closes the screen. The pending requests are cancelled in onStop.
            case R.id.backleft:
                finish();
                break;
            case R.id.search:
                // The text is trimmed only for the emptiness test. A box holding only spaces
                // counts as empty: it shows the toast, and the break skips both requests.
                String key = editText.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    CustomToast.getInstance(this).setMessage("输入商品");
                    break;
                }
                // The box is non-empty at this point, so both requests send the untrimmed box
                // text, not key. The four flags are left as they were, so a later refresh or load-more
                // keeps the last sort and menu filter.
                aftSearchGoodsList.clear();
                toGetSearchResult(key, "0", "15");
                // Fetches the parent menu again for the new text. Its reply rebuilds listOne with
                // nothing marked, so until a parent is tapped, every filter falls back to the
                // intent's menuid extra.
                toGetMenuOne(key);
                break;

        }
    }






    //访问相应搜索接口
    public void toGetSearchResult(String searchkey, String offset, String limit) {
        // Sends keyword, offset and limit with no category key and no orderby. offset and limit
        // travel as strings, for example "0" and "15". The toGetSearchResult case of OkBack treats
        // the reply as a whole first page.
        JSONObject jsonParams = new JSONObject();
        try {
            // The box text wins whenever it is non-empty. It is compared untrimmed, so the
            // searchkey argument only matters while the box holds no characters at all.
            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            // A JSONException is only printed. The request still goes out with whatever keys had
            // been put before the failure.
            e.printStackTrace();
        }
        // The tag passed here is also the OkBack case that parses the reply and one of the twelve
        // names cancelled in onStop. The same three-way match holds for every request method
        // below.
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "toGetSearchResult");
    }


    //访问当前相应搜索菜单的父级结果

    public void toGetMenuOne(String searchkey) {
        // Asks for the parent categories that match the keyword, sending storeid with the literal
        // value place. The reply rebuilds listOne with every parent unmarked.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("storeid", "place");

            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmermenu_list.action", jsonParams, Request.Method.POST, "toGetMenuOne");
    }




    //点击父级查出相应的子级
    public void toGetMenuTwo(String pmenuid, String searchkey) {
        // Loads the children of one parent. The reply replaces listTwo and attaches
        // secondMenuAdapter to list_menu2.
        JSONObject jsonParams = new JSONObject();
        try {
            // Sends the tapped parent's menuid exactly as stored, including "all".
            jsonParams.put("pmenuid", pmenuid);

            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmermenu_subList.action", jsonParams, Request.Method.POST, "toGetMenuTwo");

    }


    //选择不同的父级菜单条目进行查询
    public void getChooseNextGoods(String id, String params, String keyword, String offset, String limit) {
        // id names the filter key and params its value. The popup passes menuid or submenuid, and
        // the refresh and load-more menu branches pass menuid or submenuid. No orderby is sent, so
        // the result keeps the server's default order.
        JSONObject jsonParams = new JSONObject();
        try {
            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", keyword);
            }
            // JSONObject.put replaces any earlier value under the same key, so the filter pair
            // must not use a key that is already in the body. The callers only pass menuid or
            // submenuid.
            jsonParams.put(id, params);
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "getChooseNextGoods");

    }

    /**
     * First page of the filtered result, ordered by score. It sends the caller's filter pair plus
     * orderby=score, and its reply replaces the rows. The three sort methods differ only in the
     * orderby value and the tag.
     */
    public void getGoodContentGoods(String id, String params, String searchkey, String offset, String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(id, params);

            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
            jsonParams.put("orderby", "score");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "getGoodContentGoods");

    }

    /**
     * Same body as getGoodContentGoods, except orderby=price. The reply replaces the rows.
     */
    public void getPriceLow(String id, String params, String searchkey, String offset, String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(id, params);
            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
            jsonParams.put("orderby", "price");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "getPriceLow");

    }

    /**
     * Same body again, except orderby=sale. The reply replaces the rows.
     */
    public void getSellNum(String id, String params,String searchkey, String offset, String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(id, params);
            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
            jsonParams.put("orderby", "sale");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "getSellNum");

    }


    //-----------/取当前要搜索商品的列表--------

    public void toGetSearchResultMore(String searchkey,String offset,String limit) {
        // Builds the same body as toGetSearchResult with the caller's offset. Only the tag
        // differs, and it routes the reply to the appending case.
        JSONObject jsonParams = new JSONObject();
        try {
            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
            jsonParams.put("offset",offset);
            jsonParams.put("limit",limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "toGetSearchResultMore");

    }


    //选择不同的父级菜单条目进行查询
    public void getChooseNextGoodsMore(String id,String params,String keyword,String offset,String limit) {
        // Same body as getChooseNextGoods. The More tag makes OkBack append the reply instead of
        // clearing first.
        JSONObject jsonParams = new JSONObject();
        try {
            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", keyword);
            }
            jsonParams.put(id,params);
            jsonParams.put("offset",offset);
            jsonParams.put("limit",limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "getChooseNextGoodsMore");

    }

    /**
     * Same body as getGoodContentGoods, with orderby=score. Its reply is appended.
     */
    public void getGoodContentGoodsMore(String id,String params,String searchkey,String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(id, params);

            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
            jsonParams.put("orderby", "score");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "getGoodContentGoodsMore");

    }

    /**
     * Same body as getPriceLow, with orderby=price. Its reply is appended.
     */
    public void getPriceLowMore(String id,String params,String searchkey,String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(id, params);
            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
            jsonParams.put("orderby", "price");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "getPriceLowMore");

    }

    /**
     * Same body as getSellNum, with orderby=sale. Its reply is appended.
     */
    public void getSellNumMore(String id,String params,String searchkey,String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(id, params);
            if (!"".equals(editText.getText().toString())) {
                jsonParams.put("keyword", editText.getText().toString());
            } else {
                jsonParams.put("keyword", searchkey);
            }
            jsonParams.put("orderby", "sale");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", jsonParams, Request.Method.POST, "getSellNumMore");

    }


    //接口回调

    @Override
    public void OkBack(JSONObject response, String tag) {
        // Each goods case reads the reply's list array and maps every element to a
        // HomeGuessYouLikeBean. The first-page tags clear aftSearchGoodsList first and rebind the
        // adapter. The More tags keep the existing rows, append, and notify. The two menu cases
        // rebuild listOne or listTwo. A tag not listed here matches no case, so its reply is
        // ignored.
        switch (tag){
            case "toGetMenuOne":
                // Cleared before getJSONArray. A reply without a list key therefore leaves the
                // parent menu empty, and every selection loop falls back to the intent's menuid.
                listOne.clear();

                try {
                    JSONArray menulist = response.getJSONArray("list");


                    List<JSONObject> objectList = new ArrayList<>();
                    for (int i = 0; i < menulist.length(); i++) {
                        objectList.add((JSONObject)menulist.get(i));
                    }

                    for (int i = 0; i < objectList.size(); i++) {
                        PopupMenuBean menuBean = new PopupMenuBean();
                        // Every parent starts unmarked, so any earlier parent selection is lost
                        // when the menu is fetched again.
                        menuBean.setColor(0);
                        menuBean.setImgpfile(objectList.get(i).getString("imgpfile"));
                        menuBean.setMenuid(objectList.get(i).getString("menuid"));
                        menuBean.setMenuname(objectList.get(i).getString("menuname"));
                        menuBean.setPmenuid(objectList.get(i).getString("pmenuid"));
                        listOne.add(menuBean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "toGetMenuTwo":
                try {
                    // Cleared inside the try but still before getJSONArray. A reply without a list
                    // key leaves listTwo empty and skips setAdapter.
                    listTwo.clear();
                    JSONArray menulist = response.getJSONArray("list");

                    List<JSONObject> objectList = new ArrayList<>();
                    for (int i = 0; i < menulist.length(); i++) {
                        objectList.add((JSONObject)menulist.get(i));
                    }

                    for (int i = 0; i < objectList.size(); i++) {
                        PopupMenuBean menuBean = new PopupMenuBean();
                        // Children also start unmarked, so a child chosen under an earlier parent
                        // no longer overrides anything.
                        menuBean.setColor(0);
                        menuBean.setImgpfile(objectList.get(i).getString("imgpfile"));
                        menuBean.setMenuid(objectList.get(i).getString("menuid"));
                        menuBean.setMenuname(objectList.get(i).getString("menuname"));
                        menuBean.setPmenuid(objectList.get(i).getString("pmenuid"));
                        listTwo.add(menuBean);
                    }

                    // The adapter is attached only here, after listTwo is filled. This reply only
                    // follows a parent tap in the popup, so initPop has already created
                    // secondMenuAdapter.
                    list_menu2.setAdapter(secondMenuAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //所有商品
            case "toGetSearchResult":
                // Cleared outside the try. If the reply has no list, or an entry lacks a field,
                // the list ends up empty or holds only the entries parsed before the failing one.
                // In that case the adapter is not rebound, because setAdapter sits at the end of
                // the try.
                aftSearchGoodsList.clear();
                try {
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合, 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is cast to JSONObject, so the list array is expected to
                        // hold objects only.
                        jsonObjectList.add( (JSONObject) jsonArray.get(i));
                    }

                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        // Every field is required. getString, getInt and getDouble throw
                        // JSONException when a key is missing or cannot be converted, which stops
                        // parsing for the rest of the reply.
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        // The image path from the reply is appended to a fixed resource base, so
                        // imgsfile is expected to be a path and not a full address.
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        // Stock at or below zero is stored as 0. For example, -3 becomes 0 and 8
                        // stays 8.
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }

                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    // setAdapter is called on every first-page reply, not only the first. It
                    // rebinds the same adapter over the refilled list, and the list redraws from
                    // its first row.
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);
                    Log.e("——————————————————————","刚进页面的所有商品加载成功");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getChooseNextGoods":
                Log.e("——————————————————————","选择油"+response);
                // Same clear-then-parse order as toGetSearchResult, so a failed parse leaves only
                // the entries read so far.
                aftSearchGoodsList.clear();
                try {
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));

                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }


                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }

                    // The same adapter the load-more and "More" cases notify.
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;
            case "getGoodContentGoods":
                try {
                    // Same mapping as toGetSearchResult. Here the clear sits inside the try but
                    // still runs before getJSONArray, so a reply with no list likewise leaves the
                    // rows empty.
                    aftSearchGoodsList.clear();
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }


                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;
            case "getPriceLow":
                try {
                    // The price-ordered page uses the same mapping. The rows keep the order of the
                    // list array, so any sorting comes from the reply.
                    aftSearchGoodsList.clear();
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }


                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;
            case "getSellNum":
                try {
                    // The sales-ordered page uses the same mapping and the same rule of clearing
                    // before parsing.
                    aftSearchGoodsList.clear();
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }


                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;
            // Appending page. There is no clear, so this reply's rows follow the existing ones,
            // and the next load-more offset grows by their count, for example 15 + 15 = 30.
            case "toGetSearchResultMore":
                try {
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }


                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    // notifyDataSetChanged is used instead of setAdapter, so the list keeps its
                    // position while the new rows appear below the old ones.
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();
                    Log.e("——————————————————————","刚进页面的所有商品加载成功");

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;
            // Appends the next page of the menu-filtered result. An empty list array appends
            // nothing and leaves the offset unchanged.
            case "getChooseNextGoodsMore":
                Log.e("——————————————————————","选择油"+response);
                try {
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }


                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    // Notifies the adapter the list already holds, so no rebind is needed.
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;
            // Appends the next score-ordered page. If a field fails to parse, the rows already
            // appended from this reply stay, and no notify is sent for them.
            case "getGoodContentGoodsMore":
                try {
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }


                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;
            // Appends the next price-ordered page with the same field rules, including the clamp
            // of negative storenum to 0.
            case "getPriceLowMore":
                try {
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }


                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;
            // Appends the next sales-ordered page. These rows and the earlier ones share one list,
            // so the next offset counts both.
            case "getSellNumMore":
                try {
                    //声明相应的json数据
                    JSONArray jsonArray = response.getJSONArray("list");
                    //声明相应的普通的集合 , 将JsonArray中的对象保存到该集合中
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //循环为每一个条目 保存部分数据
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();

                        //HttpBean - 对象
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(i).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(i).getInt("distdays"));
                        homeGuessYouLikeBean.setImgsfile("http://www.merchants.example:8090/resource"+jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(i).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(i).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(i).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(i).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(i).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        if (jsonObjectList.get(i).getInt("storenum")<=0){
                            homeGuessYouLikeBean.setStorenum(0);
                        } else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(i).getInt("storenum"));
                        }

                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The tapped row is looked up at position - 1, so the first entry is expected at list
        // position 1 and position must be at least 1. Only the row's merid is passed to Two as an
        // extra.
        intent.putExtra("merid",aftSearchGoodsList.get(position-1).getMerid());
        intent.setClass(this,Two.class);
        startActivity(intent);
    }
}
