/*
 * Shows the shops that match a search keyword passed in the launching Intent, with a category
 * dropdown and three sort tabs above the list. Each list request is a POST body built by one of
 * ten near-identical builder methods and sent through getDataFromServer with a tag string, and
 * OkBack switches on that tag to turn the reply's "list" array into Beans. First-page tags clear
 * aftSearchGoodsList and set the adapter again, while tags ending in More append rows and only
 * notify the adapter. The mode flags set in onClick, together with the selected entry in listOne,
 * decide which builder pull-to-refresh and load-more call: refresh uses offset 0, load-more uses
 * the current list size. onStop cancels every tag that may still be in flight.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.Beans;
import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.AllTakeOutAdapter;
import com.example.administrator.merchants.adapter.MenuAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外面的所有菜 点击进去的搜索结果界面
 */

public class OutSearchResultActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * The four tabs: tv_all opens the category popup, tv_good sorts by score, tv_low by distance
     * and tv_num by per-person price.
     */
    private TextView tv_all,tv_good,tv_low,tv_num;
    private ImageView back;   //返回
    /**
     * Backing list of the shop adapter. OkBack clears and refills it in place for first-page
     * replies and appends to it for load-more replies, so its size is also the next load-more
     * offset.
     */
    private List<Beans> aftSearchGoodsList;
    /**
     * Created once over aftSearchGoodsList and never replaced. First-page replies set it on the
     * list view again; load-more replies only notify it.
     */
    private AllTakeOutAdapter originalHomeYouLikeListAdapter;
    private MyListView aftSearchListView;
    private LinearLayout no;  //搜索结果为空的时候显示的布局
    /**
     * viewLoadMore is the list footer inflated from view_up_load_more. viewLine is used only as
     * the anchor the category popup drops down from.
     */
    private View viewLoadMore,viewLine;//进度条
    /**
     * Read by every request builder for the stored longitude and latitude strings, each of which
     * falls back to "0" when absent.
     */
    private SharedPreferences sh;
    /**
     * Sort-tab state, set only in onClick: menuMode is the category menu, scoreMode score,
     * distanceMode distance and personPriceMode per-person price. All zero means no tab has been
     * tapped yet, and the plain keyword search is used. Load-more and refresh test the flags in
     * that order.
     */
    private int menuMode = 0, scoreMode = 0, distanceMode = 0, personPriceMode = 0;
    private LinearLayout search;    //顶部的搜索条 点击可进入搜索页面
    private View popupWindowView;  //popupwindow布局
    private PopupWindow popupWindow; //下拉筛选界面
    /**
     * Created in initPop over listOne, and notified after a category is picked so the highlight
     * moves to the tapped row.
     */
    private MenuAdapter firstMenuAdapter;//第一列表数据
    /**
     * Category entries from the toGetMenuOne reply, each starting with color 0. Picking one in the
     * popup sets it to 1, and that entry's menuid then replaces the Intent's menuid extra in sort,
     * refresh and load-more requests.
     */
    private List<PopupMenuBean> listOne;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result_new);

        // Opened before any request is built, because every builder reads the stored location
        // through sh.
        sh = getSharedPreferences("Rainbow", MODE_PRIVATE);
        listOne = new ArrayList<PopupMenuBean>();

        // Inflated with a null parent because it is handed to addFooterView below rather than
        // attached to this layout.
        viewLoadMore = LayoutInflater.from(this).inflate(R.layout.view_up_load_more, null);
        viewLine = findViewById(R.id.viewOriginal);
        tv_all = (TextView)findViewById(R.id.tv_all);
        tv_good = (TextView)findViewById(R.id.tv_typegood);
        tv_low = (TextView)findViewById(R.id.tv_price);
        tv_num = (TextView)findViewById(R.id.tv_count);
        no = (LinearLayout)findViewById(R.id.search_no);
        search = (LinearLayout)findViewById(R.id.fragment_home_page_search);
        tv_all.setOnClickListener(this);
        tv_good.setOnClickListener(this);
        tv_low.setOnClickListener(this);
        tv_num.setOnClickListener(this);
        back = (ImageView)findViewById(R.id.backleft);
        back.setOnClickListener(this);
        search.setOnClickListener(this);


        aftSearchGoodsList = new ArrayList<Beans>();
        aftSearchListView = (MyListView) findViewById(R.id.aftSearchListView);
        // The adapter holds the same list object that OkBack mutates, so a notifyDataSetChanged
        // call is enough to show rows appended later.
        originalHomeYouLikeListAdapter =
                new AllTakeOutAdapter(OutSearchResultActivity.this, aftSearchGoodsList);
        // First page at offset "0", limit "15". Its reply reaches OkBack under tag
        // toGetSearchResult, which clears the list, fills it and sets the adapter.
        toGetSearchResult(getIntent().getStringExtra("searchkey"), "0", "15");
        // Fetches the popup categories alongside the first page. The two replies may arrive in
        // either order, and listOne stays empty until this one does.
        toGetMenuOne(getIntent().getStringExtra("searchkey"));

        // The footer is attached while no adapter is set, because setAdapter only happens later in
        // OkBack. ListView on older Android versions refuses addFooterView once an adapter is set.
        aftSearchListView.addFooterView(viewLoadMore);
        //初始化popupwindow布局
        popupWindowView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_popu_two_list, null);

        // The activity itself handles row taps. See onItemClick for how the tapped position maps
        // to a list index.
        aftSearchListView.setOnItemClickListener(this);

        //上拉加载
        aftSearchListView.setonLoadMoreListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // new Handler() binds to the looper of the thread that calls onLoadMore, so the
                // Runnable runs on that same thread one second later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Offset is the number of rows already held. With 15 rows loaded, the
                        // request asks for offset "15", limit "15", and with 30 rows it asks for
                        // offset "30". onClick keeps at most one flag at 1, so at most one of the
                        // later branches can match.
                        if (menuMode == 0 && scoreMode == 0 && distanceMode == 0 && personPriceMode == 0) {
                            toGetSearchResultMore(getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");
                        } else if (menuMode == 1) {
                            // The category id starts as the Intent's menuid extra and is
                            // overwritten by the menuid of every listOne entry whose color is 1.
                            // If several entries match, the last one wins; if none match, the
                            // extra is kept.
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId = listOne.get(i).getMenuid();
                                }
                            }
                            // Passes "menuid" as the JSON key so the chosen category goes out
                            // under that name. The reply is appended under tag
                            // getChooseNextGoodsMore.
                            getChooseNextGoodsMore("menuid", paramsId, getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");
                        } else if (scoreMode == 1) {
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId = listOne.get(i).getMenuid();
                                }
                            }
                            // Same category id as above, now ordered by score. The reply is
                            // appended under tag getGoodContentGoodsMore.
                            getGoodContentGoodsMore("menuid", paramsId, getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");
                        } else if (distanceMode == 1) {
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId = listOne.get(i).getMenuid();
                                }
                            }
                            // Same category id, ordered by distance. The reply is appended under
                            // tag getDistanceSortedMore.
                            getDistanceSortedMore("menuid", paramsId, getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");
                        } else if (personPriceMode == 1) {
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId = listOne.get(i).getMenuid();
                                }
                            }
                            // Same category id, ordered by per-person price. The reply is appended
                            // under tag getPersonPriceSortedMore.
                            getPersonPriceSortedMore("menuid", paramsId, getIntent().getStringExtra("searchkey"), aftSearchGoodsList.size() + "", "15");
                        }
                        // These two steps run as soon as the request is queued, not when its reply
                        // arrives. The More cases in OkBack notify the adapter again once rows are
                        // appended.
                        originalHomeYouLikeListAdapter.notifyDataSetChanged();
                        // Hides the footer at once. Of the More reply cases, only the plain and
                        // category ones hide it again; the three sort cases leave it as set here.
                        viewLoadMore.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        //下拉刷新
        aftSearchListView.setonRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Serves only as a timer: doInBackground sleeps 600 ms off the UI thread, then
                // onPostExecute runs on the UI thread, where it may build requests and touch the
                // list view.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // If the sleep is interrupted, the stack trace is printed and the
                            // refresh goes on immediately.
                            Thread.sleep(600);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Refresh always restarts from offset "0" with limit "15" in the current
                        // mode. The first-page cases in OkBack clear the list before filling it,
                        // so all pages loaded earlier are dropped.
                        if (menuMode == 0 && scoreMode == 0 && distanceMode == 0 && personPriceMode == 0) {
                            toGetSearchResult(getIntent().getStringExtra("searchkey"), "0", "15");
                        } else if (menuMode == 1) {
                            // Same selection rule as load-more: the last listOne entry with color
                            // 1, or else the Intent's menuid extra.
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId = listOne.get(i).getMenuid();
                                }
                            }
                            getChooseNextGoods("menuid", paramsId, getIntent().getStringExtra("searchkey"), "0", "15");
                        } else if (scoreMode == 1) {
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId = listOne.get(i).getMenuid();
                                }
                            }
                            // Score order within the selected category, first page only. OkBack
                            // replaces the list under tag getGoodContentGoods.
                            getGoodContentGoods("menuid", paramsId, getIntent().getStringExtra("searchkey"), "0", "15");
                        } else if (distanceMode == 1) {
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId = listOne.get(i).getMenuid();
                                }
                            }
                            // Distance order within the selected category, first page only. OkBack
                            // replaces the list under tag getDistanceSorted.
                            getDistanceSorted("menuid", paramsId, getIntent().getStringExtra("searchkey"), "0", "15");
                        } else if (personPriceMode == 1) {
                            String paramsId = getIntent().getStringExtra("menuid");
                            for (int i = 0; i < listOne.size(); i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId = listOne.get(i).getMenuid();
                                }
                            }
                            // Per-person price order within the selected category, first page
                            // only. OkBack replaces the list under tag getPersonPriceSorted.
                            getPersonPriceSorted("menuid", paramsId, getIntent().getStringExtra("searchkey"), "0", "15");
                        }
                        // Called right after the request is queued, so the refresh indicator stops
                        // before the new page has arrived.
                        aftSearchListView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    protected void onStop() {
        // Every tag string passed to getDataFromServer in this class is cancelled here, eleven in
        // all, so queued requests with those tags are dropped when the activity stops. This also
        // happens when a shop detail screen is opened over this one. Any new tag added to a
        // builder needs a matching cancelAll here.
        mQueue.cancelAll("toGetSearchResult");
        mQueue.cancelAll("toGetMenuOne");
        mQueue.cancelAll("getChooseNextGoods");
        mQueue.cancelAll("getGoodContentGoods");
        mQueue.cancelAll("getDistanceSorted");
        mQueue.cancelAll("getPersonPriceSorted");
        //上拉加载更多
        mQueue.cancelAll("toGetSearchResultMore");
        mQueue.cancelAll("getChooseNextGoodsMore");
        mQueue.cancelAll("getGoodContentGoodsMore");
        mQueue.cancelAll("getDistanceSortedMore");
        mQueue.cancelAll("getPersonPriceSortedMore");
        super.onStop();
    }

    //初始化popupwindow
    private void initPop() {
        // A focusable popup sized to its content over the shared popupWindowView. It is created on
        // the first tap of the category tab and reused after that.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set alongside setOutsideTouchable. On older Android versions, a
        // PopupWindow only dismisses on outside touches when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView list_menu1 = (ListView) popupWindowView.findViewById(R.id.list_menu1);
        // The adapter wraps listOne itself, so it shows whatever entries OkBack has added by this
        // point. initPop runs only once, so this adapter is never recreated.
        firstMenuAdapter = new MenuAdapter(OutSearchResultActivity.this, listOne);
        list_menu1.setAdapter(firstMenuAdapter);
        list_menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the first page of the tapped category at offset "0". menuMode is already 1
                // from the tab tap, so later refresh and load-more calls reuse this category.
                getChooseNextGoods("menuid", listOne.get(position).getMenuid(), getIntent().getStringExtra("searchkey"), "0", "15");
                // Clears every highlight before setting the tapped one. This leaves exactly one
                // entry at color 1 for the menuid lookups in the sort, refresh and load-more code.
                for (PopupMenuBean bean : listOne) {
                    bean.setColor(0);
                }
                listOne.get(position).setColor(1);
                firstMenuAdapter.notifyDataSetChanged();                      //通知一级菜单类的适配器更新
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each tab turns itself red and the others black, and sets its own flag alone. This keeps
        // at most one of the four mode flags at 1.
        switch (v.getId()) {
            // Category tab. The flags switch to menu mode before the popup opens, but no list
            // request is sent until a category is picked in the popup.
            case R.id.tv_all:
                tv_all.setTextColor(Color.parseColor("#fc0404"));
                tv_good.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                tv_num.setTextColor(Color.parseColor("#000000"));
                menuMode = 1;
                scoreMode = 0;
                distanceMode = 0;
                personPriceMode = 0;
                // initPop runs only on the first tap. Later taps show the same PopupWindow again.
                if (popupWindow == null) {
                    initPop();
                }
                popupWindow.showAsDropDown(viewLine);
                break;
                case R.id.tv_typegood:
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_good.setTextColor(Color.parseColor("#fc0404"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                tv_num.setTextColor(Color.parseColor("#000000"));
                menuMode = 0;
                scoreMode = 1;
                distanceMode = 0;
                personPriceMode = 0;
                // The score sort keeps the current category: the last listOne entry with color 1,
                // or the Intent's menuid extra when none has been picked. Offset "0" reloads the
                // list from the top.
                String paramsId = getIntent().getStringExtra("menuid");
                for (int i = 0; i < listOne.size(); i++) {
                    if (listOne.get(i).getColor() == 1) {
                        paramsId = listOne.get(i).getMenuid();
                    }
                }
                getGoodContentGoods("menuid", paramsId, getIntent().getStringExtra("searchkey"), "0", "15");
                break;
            case R.id.tv_price:
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_good.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#fc0404"));
                tv_num.setTextColor(Color.parseColor("#000000"));
                menuMode = 0;
                scoreMode = 0;
                distanceMode = 1;
                personPriceMode = 0;
                // The distance sort uses the same category lookup as the score tab, with its own
                // local variable because all switch cases share one scope.
                String paramsId1 = getIntent().getStringExtra("menuid");
                for (int i = 0; i < listOne.size(); i++) {
                    if (listOne.get(i).getColor() == 1) {
                        paramsId1 = listOne.get(i).getMenuid();
                    }
                }
                getDistanceSorted("menuid", paramsId1, getIntent().getStringExtra("searchkey"), "0", "15");
                break;
                case R.id.tv_count:
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_good.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                tv_num.setTextColor(Color.parseColor("#fc0404"));
                menuMode = 0;
                scoreMode = 0;
                distanceMode = 0;
                personPriceMode = 1;
                // The per-person price sort uses the same category lookup and also starts again
                // from offset "0".
                String paramsId2 = getIntent().getStringExtra("menuid");
                for (int i = 0; i < listOne.size(); i++) {
                    if (listOne.get(i).getColor() == 1) {
                        paramsId2 = listOne.get(i).getMenuid();
                    }
                }
                getPersonPriceSorted("menuid", paramsId2, getIntent().getStringExtra("searchkey"), "0", "15");
                break;
                case R.id.backleft:
                finish();
                break;
            case R.id.fragment_home_page_search:    //进入搜索页面
                Intent intent = new Intent();
                // Passes type "out" to the search screen, then finishes this one, so going back
                // from search does not return to this result list.
                intent.putExtra("type", "out");
                intent.setClass(OutSearchResultActivity.this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    /**
     * 获取搜索的结果
     */
    public void toGetSearchResult(String searchkey, String offset, String limit) {
        // Builds the plain keyword search body: location from sh, menuid fixed to "out", and no
        // orderby key. The catch only prints, and the body is still sent with whatever keys were
        // added.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("menuid", "out");
            jsonParams.put("keyword", searchkey);
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Under this tag, OkBack clears and refills the list and sets the adapter. The same tag is
        // one of those that onStop cancels.
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "toGetSearchResult");
    }

    /**
     * 获取第一列表数据
     */
    public void toGetMenuOne(String searchkey) {
        // The body carries only pmenuid "out" and the keyword. It has no location, offset or
        // limit.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("pmenuid", "out");  //表所有菜
            jsonParams.put("keyword", searchkey);  //要搜索的关键字 这一块缺少分页的功能
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OkBack appends each returned entry to listOne under this tag.
        getDataFromServer("http://www.shop.example:8080/app/mbstoremenu_subList.action", jsonParams, Request.Method.POST, "toGetMenuOne");
    }

    /**
     * 当在第一列表和第二列表都确定了是什么数据的时候, 点击某个的时候调用此方法获取对应的餐馆
     */
    public void getChooseNextGoods(String key, String params, String keyword, String offset, String limit) {
        // Same fields as the plain search, except that the category comes from the key and params
        // arguments instead of a fixed "out". Every caller passes "menuid" as key.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("keyword", keyword);
            jsonParams.put(key, params);
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Under this tag, OkBack replaces the list with the category's first page and sets the
        // adapter.
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getChooseNextGoods");
    }

    /**
     * 按评分排序
     */
    public void getGoodContentGoods(String key, String params, String searchkey, String offset, String limit) {
        // Category search plus orderby "score". Offset and limit are sent as the strings given,
        // "0" and "15" for a fresh list.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put(key, params);
            jsonParams.put("keyword", searchkey);
            jsonParams.put("orderby", "score");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getGoodContentGoods");
    }

    /**
     * 按距离排序
     */
    public void getDistanceSorted(String key, String params, String searchkey, String offset, String limit) {
        // Differs from getGoodContentGoods only in its orderby value "distance" and its tag.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put(key, params);
            jsonParams.put("keyword", searchkey);
            jsonParams.put("orderby", "distance");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getDistanceSorted");
    }

    /**
     * 按人均价格排序
     */
    public void getPersonPriceSorted(String key, String params, String searchkey, String offset, String limit) {
        // Differs from getGoodContentGoods only in its orderby value "personprice" and its tag.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put(key, params);
            jsonParams.put("keyword", searchkey);
            jsonParams.put("orderby", "personprice");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getPersonPriceSorted");
    }
    //***************************************加载更多************************************************************************************************************//
    /**
     * 上拉加载获取外卖的搜索结果
     */
    public void toGetSearchResultMore(String searchkey, String offset, String limit) {
        // Builds the same body as toGetSearchResult; only the tag differs. That tag makes OkBack
        // append the rows instead of replacing them. Callers pass the current list size as offset.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("menuid", "out");
            jsonParams.put("keyword", searchkey);
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "toGetSearchResultMore");
    }

    /**
     * 上拉加载当在第一列表和第二列表都确定了是什么数据的时候, 点击某个的时候调用此方法获取对应的餐馆
     */
    public void getChooseNextGoodsMore(String key, String params, String keyword, String offset, String limit) {
        // Same body as getChooseNextGoods. Its tag makes OkBack append the category's next page to
        // the list.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("keyword", keyword);
            jsonParams.put(key, params);
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getChooseNextGoodsMore");
    }

    /**
     * 上拉加载按评分排序
     */
    public void getGoodContentGoodsMore(String key, String params, String searchkey, String offset, String limit) {
        // Same body as getGoodContentGoods. The appending tag keeps the score order across pages
        // as the server returns them.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put(key, params);
            jsonParams.put("keyword", searchkey);
            jsonParams.put("orderby", "score");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getGoodContentGoodsMore");
    }

    /**
     * 上拉加载按距离排序
     */
    public void getDistanceSortedMore(String key, String params, String searchkey, String offset, String limit) {
        // Same body as getDistanceSorted, sent under an appending tag.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put(key, params);
            jsonParams.put("keyword", searchkey);
            jsonParams.put("orderby", "distance");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getDistanceSortedMore");
    }

    /**
     * 上拉加载按人均价格排序
     */
    public void getPersonPriceSortedMore(String key, String params, String searchkey, String offset, String limit) {
        // Same body as getPersonPriceSorted, sent under an appending tag.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put(key, params);
            jsonParams.put("keyword", searchkey);
            jsonParams.put("orderby", "personprice");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getPersonPriceSortedMore");
    }
    @Override
    public void OkBack(JSONObject response, String tag) {
        // Dispatches on the tag given to getDataFromServer. The menu case fills listOne, the other
        // five first-page cases replace aftSearchGoodsList, and the five More cases append to it.
        // A missing key in any entry throws JSONException, which stops parsing for the whole reply
        // and keeps the rows read so far.
        switch (tag) {
            case "toGetMenuOne":
                try {  //对应的是叫外菜的分类
                    // Entries are appended to listOne without clearing it. toGetMenuOne is sent
                    // only from onCreate, so this runs once per screen.
                    JSONArray menulist = response.getJSONArray("list");
                    List<JSONObject> objectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < menulist.length(); i++) {
                        objectList.add((JSONObject) menulist.get(i));
                    }
                    for (int i = 0; i < objectList.size(); i++) {
                        PopupMenuBean originalGridBean = new PopupMenuBean();
                        // Every entry starts unselected. The popup's click handler later sets one
                        // of them to 1.
                        originalGridBean.setColor(0);
                        originalGridBean.setImgpfile(objectList.get(i).getString("imgpfile"));
                        originalGridBean.setMenuid(objectList.get(i).getString("menuid"));
                        originalGridBean.setMenuname(objectList.get(i).getString("menuname"));
                        originalGridBean.setPmenuid(objectList.get(i).getString("pmenuid"));
                        listOne.add(originalGridBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "toGetSearchResult":  //刚点击进来进行获取
                // The clear runs outside the try. If the reply has no "list" array, the list is
                // left empty, but the visibility updates below are skipped.
                aftSearchGoodsList.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    // The array is copied into a list of JSONObject first. Each element is cast,
                    // so every entry must be a JSON object.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        // imgsfile is appended to a fixed resource base address to form the image
                        // URL.
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        // scoreavg is read twice: as a double for the grade text, and as a string
                        // parsed to float for the rating bar. If the server sends 4, the grade
                        // text becomes "4.0" and the bar gets 4f; if it sends 4.5, both show 4.5.
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    // With no rows, the list view is hidden and the empty-result layout is shown
                    // in its place; otherwise the reverse.
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    viewLoadMore.setVisibility(View.GONE);
                    // Sets the same adapter object again rather than only notifying it. This binds
                    // the list view to the freshly cleared and refilled first page.
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getChooseNextGoods":  //按选中的分类获取
                // Category reply. Parsing is the same as above, and the list is replaced with the
                // chosen category's first page.
                aftSearchGoodsList.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    viewLoadMore.setVisibility(View.GONE);
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getGoodContentGoods":
                try {
                    // Here the clear sits inside the try, so it runs as the first step of parsing.
                    // A reply without "list" then leaves the list empty as well.
                    aftSearchGoodsList.clear();
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    // This case and the next two leave viewLoadMore's visibility as it was before
                    // the reply.
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Distance-sorted first page. It is parsed the same way and replaces the list.
            case "getDistanceSorted":
                try {
                    aftSearchGoodsList.clear();
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Per-person-price-sorted first page. It is parsed the same way and replaces the list.
            case "getPersonPriceSorted":
                try {
                    aftSearchGoodsList.clear();
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    aftSearchListView.setAdapter(originalHomeYouLikeListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "toGetSearchResultMore":   //上拉刷新下 按综合排序方式进行数据获取回来
                try {
                    // No clear here, so rows are appended after those already shown. With 15 rows
                    // and a full second page, the list grows to 30, which becomes the next
                    // load-more offset.
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    // Here the empty layout appears only when the earlier pages and this page
                    // together held no rows.
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    viewLoadMore.setVisibility(View.GONE);
                    // notifyDataSetChanged keeps the current adapter binding, so the appended rows
                    // show without binding the list again.
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
                // Next page of the selected category. Rows are appended and the footer is hidden,
                // as in the plain case above.
                case "getChooseNextGoodsMore":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    viewLoadMore.setVisibility(View.GONE);
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
                // Next page in score order, appended to the rows already held.
                case "getGoodContentGoodsMore":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    // This case and the two after it leave viewLoadMore alone; load-more already
                    // hid it when the request was sent.
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
                // Next page in distance order, appended the same way.
                case "getDistanceSortedMore":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    originalHomeYouLikeListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
                // Next page in per-person price order, appended the same way.
                case "getPersonPriceSortedMore":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        Beans homeGuessYouLikeBean = new Beans();
                        homeGuessYouLikeBean.setImage("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                        homeGuessYouLikeBean.setShopName(jsonObjectList.get(i).getString("storename"));
                        homeGuessYouLikeBean.setPeisong(jsonObjectList.get(i).getString("distamt"));
                        homeGuessYouLikeBean.setQisong(jsonObjectList.get(i).getString("ordminamt"));
                        homeGuessYouLikeBean.setShopGrade(String.valueOf(jsonObjectList.get(i).getDouble("scoreavg")));
                        homeGuessYouLikeBean.setSalesVolume(jsonObjectList.get(i).getString("monthsaleordnum"));
                        homeGuessYouLikeBean.setRatingBar(Float.parseFloat(jsonObjectList.get(i).getString("scoreavg")));
                        homeGuessYouLikeBean.setTime(jsonObjectList.get(i).getString("distminute"));
                        homeGuessYouLikeBean.setJuli(jsonObjectList.get(i).getString("distance"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        aftSearchGoodsList.add(homeGuessYouLikeBean);
                    }
                    if (aftSearchGoodsList.size() == 0) {
                        aftSearchListView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    } else {
                        aftSearchListView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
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
        // position is reduced by one before indexing aftSearchGoodsList, so row position 1 opens
        // the first shop. The shop's storeid is sent as the "serviceid" extra.
        intent.putExtra("serviceid", aftSearchGoodsList.get(position-1).getStoreid());
        intent.setClass(OutSearchResultActivity.this, MerchantDetailsActivity.class);
        startActivity(intent);
    }
}
