/*
 * Shows a paged list of services from the server, with three tabs (全部 with a two-level category
 * popup, score order and sale order), pull-to-refresh and load-more. Every list request is built
 * as a JSON body and handed to getDataFromServer with a string tag, and OkBack branches on that
 * tag: first-page tags clear serviceMerchantBeans, refill it and re-attach the adapter, while
 * load-more tags append rows and notify the adapter. The chosen tab lives in four int flags that
 * refresh and load-more read to decide which query to repeat. The chosen category lives in the
 * color field of each PopupMenuBean (1 means highlighted), and the request builders scan listOne
 * and listTwo for it. The popup and its first-level menu request are created only on the first tap
 * of the 全部 tab, so listOne stays empty until that reply arrives.
 */
package com.example.administrator.merchants.activity;

import android.app.Activity;
import android.content.Context;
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
import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.HttpBean.ServiceMerchantBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.MenuAdapter;
import com.example.administrator.merchants.adapter.ServiceMerchantListAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.dialog.ShowDialog;
import com.example.administrator.merchants.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the three tab TextViews and the search icon share one onClick
 * switch; taps on merchant rows and on menu entries are handled by anonymous listeners set in
 * onCreate and initPop.
 */
public class MerchantServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Created by initPop on the first tap of the 全部 tab and reused afterwards; onClick tests it
     * for null to decide whether initPop still has to run.
     */
    private PopupWindow popupWindow;
    /**
     * Null until initPop runs. The score and sale branches in onClick, refresh and load-more read
     * null here as "popup never built" and then request all categories instead of scanning the
     * menus.
     */
    private View popupWindowView; //弹出框布局
    /**
     * Merchant list with pull-to-refresh and load-more callbacks; its rows come from
     * serviceMerchantBeans through serviceMerchantBaesAdapter.
     */
    private MyListView allkindsListView;
    /**
     * First-level categories from the getMenuOne reply, in server order; it is only appended to.
     * The entry with color 1 is the chosen category, and allChosen reads the last entry as 全部.
     */
    private List<PopupMenuBean> listOne;
    /**
     * Second-level categories of the highlighted first-level entry. The Menutwo case clears and
     * rebuilds it on every reply, so a second-level highlight is dropped once a new first-level
     * entry has been picked and its reply has arrived.
     */
    private List<PopupMenuBean> listTwo;
    /**
     * Left and right columns of the popup, looked up inside popupWindowView; both stay null until
     * initPop runs.
     */
    private ListView list_menu1;
    private ListView list_menu2;
    /**
     * Built in the getMenuOne case, and only when that reply has entries; the list_menu1 tap
     * handler notifies it after moving the highlight.
     */
    private MenuAdapter firstMenuAdapter;
    /**
     * A new adapter is built around listTwo on each Menutwo reply rather than the old one being
     * notified.
     */
    private MenuAdapter secondMenuAdapter;
    /**
     * Rows on screen. serviceMerchantBaesAdapter wraps this same instance, so OkBack changes it in
     * place; its size is also the offset of the next load-more page, for example 30 rows held
     * sends offset "30".
     */
    private List<ServiceMerchantBean> serviceMerchantBeans;
    private ServiceMerchantListAdapter serviceMerchantBaesAdapter;//所有商品
    /**
     * Source of the saved longitude and latitude that most request builders add; a missing key is
     * sent as "0".
     */
    private SharedPreferences sh;
    private ImageView imageViewSearch;
    /**
     * Tab labels; the active one is painted #fc0404 and the other two #000000.
     */
    private TextView tv_all, tv_good, tv_sale;
    /**
     * yes wraps the result list and no the empty-state view; each OkBack list case makes one
     * visible and hides the other, based on whether serviceMerchantBeans is empty.
     */
    private LinearLayout yes,no;
    /**
     * Anchor view the category popup drops down from.
     */
    private View viewOriginal;//原界面
    /**
     * Tab state, 0 or 1 each. onClick sets one of allMode, scoreMode and saleMode to 1 and the
     * rest, distanceMode included, to 0; refresh and load-more read them to choose which query to
     * repeat.
     */
    private int allMode=0,scoreMode=0,distanceMode=0,saleMode=0;

    /**
     * Wires views and listeners and sends the first unfiltered page. The three lists are created
     * before AllClassify is sent because OkBack fills serviceMerchantBeans and the menus in place;
     * the refresh and load-more listeners registered at the end rebuild their query from the mode
     * flags each time they fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_merchant_main);
        setTitle(R.string.service);
        // Private preferences file read by the builders for the longitude and latitude keys.
        sh = getSharedPreferences("Rainbow", Activity.MODE_PRIVATE);
        // Opened here and closed a few lines below; no case in OkBack touches the dialog.
        ShowDialog.showProgressDialog(this);
        // The search icon goes through onClick, which opens SearchActivity.
        imageViewSearch = (ImageView) findViewById(R.id.fragment_merchant_search);
        imageViewSearch.setOnClickListener(this);
        // Empty lists up front, so OkBack and the menu scans can call size, clear and add before
        // any reply.
        listOne = new ArrayList<PopupMenuBean>();
        listTwo = new ArrayList<PopupMenuBean>();
        serviceMerchantBeans = new ArrayList<ServiceMerchantBean>();
        // Same view the popup is later anchored to with showAsDropDown.
        viewOriginal = findViewById(R.id.fragment_merchant_main_view);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_good = (TextView) findViewById(R.id.tv_type_good);
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        // yes and no are toggled against each other after every list reply.
        yes = (LinearLayout) findViewById(R.id.search_yes);
        no = (LinearLayout) findViewById(R.id.search_no);
        // All three tabs share onClick, which tells them apart by view id.
        tv_all.setOnClickListener(this);
        tv_good.setOnClickListener(this);
        tv_sale.setOnClickListener(this);
        /**全部商品*/
        allkindsListView = (MyListView) findViewById(R.id.type_listView);
        //请求所有商品分类
         AllClassify("0","15");
        // Closes the dialog as soon as AllClassify has handed off its request. The first page
        // (offset 0, limit 15, with no location and no menuid) is filled in later by OkBack under
        // tag AllClassify.
        ShowDialog.cancelProgressDialog();
        // Wraps the very list OkBack clears and fills, so changes show after setAdapter or
        // notifyDataSetChanged without handing over a new list.
        serviceMerchantBaesAdapter = new ServiceMerchantListAdapter(this, serviceMerchantBeans);


        //==========点击条目后跳到商品详情
        allkindsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // List position p maps to serviceMerchantBeans index p-1, so position 1 opens the
                // first merchant; its serviceid goes to MerchantDetailsActivity under the extra
                // key serviceid.
                intent.putExtra("serviceid", serviceMerchantBeans.get(position-1).getServiceid());
                intent.setClass(MerchantServiceActivity.this, MerchantDetailsActivity.class);
                startActivity(intent);
            }
        });
        // Pull-to-refresh: waits 600 ms off the UI thread, then resends the first page (offset 0,
        // limit 15) of the query matching the current tab, replacing the list.
        allkindsListView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The AsyncTask supplies only the delay; doInBackground does nothing but sleep,
                // and onPostExecute runs on the UI thread, where the list, the views and the menu
                // lists may be touched.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {

                        try {
                            // If the sleep is interrupted, the stack trace is printed and the
                            // refresh goes on with a shorter delay.
                            Thread.sleep(600);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // No result is needed; onPostExecute ignores its argument and reads the
                        // mode flags directly.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // onClick sets exactly one of allMode (全部), scoreMode (手动选) or saleMode
                        // (tv_sale) to 1 and clears the others. All four at 0 means no tab has been
                        // tapped, so refresh reloads the unfiltered first page. Refresh tests
                        // allMode, then scoreMode, then saleMode.
                        if (allMode==0&&scoreMode==0&&distanceMode==0&&saleMode==0){
                            AllClassify("0", "15");
                        }else  if (allMode==1){
                            //1表示点击了全部按钮，所有分类点击的一级菜单找相应的二级菜单
                            String paramsId0 = null;
                            // Scans every first-level entry except the last (全部): the highlighted
                            // one supplies its menuid, and any highlighted second-level entry then
                            // overrides it. Example: listOne [A, B*, 全部] with listTwo [b1, b2*]
                            // gives b2's menuid; with no second-level highlight it gives B's; with
                            // only 全部 highlighted it stays null.
                            for (int i = 0; i < listOne.size() - 1; i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId0 = listOne.get(i).getMenuid();
                                    // listTwo is filled by the Menutwo case with children of the
                                    // highlighted first-level entry, so a highlight here names a
                                    // subcategory under it.
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            paramsId0 = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            // allMode is set on the same tap that first sends MenuOne, so it can be 1
                            // before listOne is filled; the id then stays null.
                            if (allChosen()) {
                                AllClassify("0", "15");
                            }
                            // Replaces the list under tag getChooseNextGoods. A null paramsId0 is
                            // dropped by JSONObject.put, so the body then carries no menuid.
                            getChooseNextGoods(paramsId0, "0", "15");
                        }else if (scoreMode==1){
                            //手动选状态下的下拉刷新
                            if (popupWindowView == null) {
                                // With no popup there can be no category, so the score-ordered
                                // first page over all categories is sent under tag 222.
                                getGoodContentGoods("0", "15");

                            } else {
                                //找出弹出菜单中商品属性值
                                String paramsId = null;
                                // Same scan as in the 全部 branch: the highlighted first-level
                                // menuid other than 全部, replaced by a highlighted second-level
                                // one.
                                for (int i = 0; i < listOne.size() - 1; i++) {
                                    if (listOne.get(i).getColor() == 1) {
                                        paramsId = listOne.get(i).getMenuid();
                                        for (int j = 0; j < listTwo.size(); j++) {
                                            if (listTwo.get(j).getColor() == 1) {
                                                paramsId = listTwo.get(j).getMenuid();
                                            }
                                        }
                                    }
                                }

                                if (allChosen()) {
                                    getGoodContentGoods("0", "15");
                                }
                                // Score-ordered first page of the chosen category, tag
                                // getGoodContentGoods; a null paramsId leaves menuid out of the
                                // body.
                                getGoodContentGoods(paramsId, "0", "15");
                            }
                        }else if (saleMode==1){
                            if (popupWindowView == null) {
                                // Sale-ordered first page over all categories under tag 3333; the
                                // sale builders send no location.
                                getSaleSorted("0", "15");
                            } else {
                                //找出弹出菜单中商品属性值
                                String paramsId2 = null;
                                // Same category scan again, feeding the sale-ordered query.
                                for (int i = 0; i < listOne.size() - 1; i++) {
                                    if (listOne.get(i).getColor() == 1) {
                                        paramsId2 = listOne.get(i).getMenuid();
                                        for (int j = 0; j < listTwo.size(); j++) {
                                            if (listTwo.get(j).getColor() == 1) {
                                                paramsId2 = listTwo.get(j).getMenuid();
                                            }
                                        }
                                    }
                                }

                                if (allChosen()) {
                                    getSaleSorted("0", "15");
                                }
                                // Sale-ordered first page of the chosen category under tag
                                // getSaleSorted, which replaces the list.
                                getSaleSorted(paramsId2, "0", "15");
                            }
                        }
                        // Called as soon as the request is handed to getDataFromServer, not from
                        // OkBack, so the refresh header closes without waiting for the reply.
                        allkindsListView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
        // Load-more: after 1000 ms, requests the next 15 rows of the current tab's query, with the
        // offset set to the number of rows already held, and appends them.
        allkindsListView.setonLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The Handler binds to the looper of the thread running onLoadMore, and the
                // runnable runs there after the delay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same mode flags as refresh. Here each mode appends its next page instead
                        // of replacing the list, one request a page: with the last first-level
                        // entry highlighted, only the request without menuid is sent.
                        if (allMode==0&&scoreMode==0&&distanceMode==0&&saleMode==0){
                            // Offset example: with 15 rows held this sends offset "15" and limit
                            // "15". Tag AllClassifyMore appends, and unlike AllClassify this
                            // request includes location.
                            AllClassifyMore(serviceMerchantBeans.size() + "", "15");
                        }else  if (allMode==1){
                            //1表示点击了全部按钮，所有分类点击的一级菜单找相应的二级菜单
                            String paramsId0 = null;
                            // Same category scan as refresh: highlighted first-level menuid other
                            // than 全部, overridden by a highlighted second-level menuid.
                            for (int i = 0; i < listOne.size() - 1; i++) {
                                if (listOne.get(i).getColor() == 1) {
                                    paramsId0 = listOne.get(i).getMenuid();
                                    for (int j = 0; j < listTwo.size(); j++) {
                                        if (listTwo.get(j).getColor() == 1) {
                                            paramsId0 = listTwo.get(j).getMenuid();
                                        }
                                    }
                                }
                            }
                            if (allChosen()) {
                                // Tag p111: next page with location and no menuid.
                                getChooseNextGoodsMore(serviceMerchantBeans.size() + "", "15");
                            }
                            if (!allChosen()) {
                                // Tag getChooseNextGoodsMore: next page of the chosen category.
                                // When the scan found nothing, paramsId0 is null and the body
                                // carries no menuid.
                                getChooseNextGoodsMore(paramsId0, serviceMerchantBeans.size() + "", "15");
                            }
                        }else if (scoreMode==1){
                            if (popupWindowView == null) {
                                // Popup never built: next score-ordered page over all categories
                                // under tag p222.
                                getGoodContentGoodsMore(serviceMerchantBeans.size() + "", "15");
                            } else {
                                //找出弹出菜单中商品属性值
                                String paramsId = null;
                                // Same scan, picking the category for the score-ordered page.
                                for (int i = 0; i < listOne.size() - 1; i++) {
                                    if (listOne.get(i).getColor() == 1) {
                                        paramsId = listOne.get(i).getMenuid();
                                        for (int j = 0; j < listTwo.size(); j++) {
                                            if (listTwo.get(j).getColor() == 1) {
                                                paramsId = listTwo.get(j).getMenuid();
                                            }
                                        }
                                    }
                                }

                                if (allChosen()) {
                                    // Score-ordered next page over all categories (p222) when 全部
                                    // is highlighted.
                                    getGoodContentGoodsMore(serviceMerchantBeans.size() + "", "15");
                                }
                                if (!allChosen()) {
                                    // Score-ordered next page of the chosen category under tag
                                    // getGoodContentGoodsMore.
                                    getGoodContentGoodsMore(paramsId, serviceMerchantBeans.size() + "", "15");
                                }
                            }
                        }else if (distanceMode==1){
                            if (popupWindowView == null) {
                                // Next distance-ordered page over all categories with location,
                                // tag p444.
                                getDistanceSortedMore(serviceMerchantBeans.size() + "", "15");
                            } else {
                                //找出弹出菜单中商品属性值
                                String paramsId1 = null;
                                // Same category scan, used by the distance-ordered page.
                                for (int i = 0; i < listOne.size() - 1; i++) {
                                    if (listOne.get(i).getColor() == 1) {
                                        paramsId1 = listOne.get(i).getMenuid();
                                        for (int j = 0; j < listTwo.size(); j++) {
                                            if (listTwo.get(j).getColor() == 1) {
                                                paramsId1 = listTwo.get(j).getMenuid();
                                            }
                                        }
                                    }
                                }

                                if (allChosen()) {
                                    // Distance-ordered next page over all categories when 全部 is
                                    // highlighted (tag p444).
                                    getDistanceSortedMore(serviceMerchantBeans.size() + "", "15");
                                }
                                if (!allChosen()) {
                                    // Distance-ordered next page of the chosen category under tag
                                    // getDistanceSortedMore.
                                    getDistanceSortedMore(paramsId1, serviceMerchantBeans.size() + "", "15");
                                }
                            }
                        }else if (saleMode==1){
                            if (popupWindowView == null) {
                                // Next sale-ordered page over all categories, without location,
                                // tag p333.
                                getSaleSortedMore(serviceMerchantBeans.size() + "", "15");
                            } else {
                                //找出弹出菜单中商品属性值
                                String paramsId2 = null;
                                // Same category scan, used by the sale-ordered page.
                                for (int i = 0; i < listOne.size() - 1; i++) {
                                    if (listOne.get(i).getColor() == 1) {
                                        paramsId2 = listOne.get(i).getMenuid();
                                        for (int j = 0; j < listTwo.size(); j++) {
                                            if (listTwo.get(j).getColor() == 1) {
                                                paramsId2 = listTwo.get(j).getMenuid();
                                            }
                                        }
                                    }
                                }

                                if (allChosen()) {
                                    // Sale-ordered next page over all categories (p333) when 全部 is
                                    // highlighted.
                                    getSaleSortedMore(serviceMerchantBeans.size() + "", "15");
                                }
                                if (!allChosen()) {
                                    // Sale-ordered next page of the chosen category under tag
                                    // getSaleSortedMore.
                                    getSaleSortedMore(paramsId2, serviceMerchantBeans.size() + "", "15");
                                }

                            }
                        }
                        // Runs right after the request is handed off, so it redraws only the rows
                        // already held; each append case in OkBack notifies again once the new
                        // rows are added.
                        serviceMerchantBaesAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });
    }
    /**
     * Cancels requests by tag when the screen stops. Volley's RequestQueue.cancelAll(tag) drops
     * queued and in-flight requests that carry the given tag; most strings here are tags this
     * class passes to getDataFromServer.
     */
    @Override
    public void onStop() {
        super.onStop();
        mQueue.cancelAll("getMenuOne");
        mQueue.cancelAll("getAllFirClassGoods");
        mQueue.cancelAll("AllClassify");
        mQueue.cancelAll("getChooseNextGoods");
        mQueue.cancelAll("toGetMenuTwo");
        mQueue.cancelAll("MenuOne");
        mQueue.cancelAll("getGoodContentGoods");
        mQueue.cancelAll("getSaleSorted");
        mQueue.cancelAll("getDistanceSorted");
        mQueue.cancelAll("getGoodContentGoodsMore");
        mQueue.cancelAll("getSaleSortedMore");
        mQueue.cancelAll("getDistanceSortedMore");
        mQueue.cancelAll("AllClassifyMore");
        mQueue.cancelAll("getChooseNextGoodsMore");
        mQueue.cancelAll("getAllFirClassGoodsMore");
    }
    /**
     * 弹出商品栏菜单
     */
    private void initPop() {
        // Runs once per popup, guarded by the popupWindow null check in onClick. It builds the
        // two-column window, sends the first-level menu request and installs the tap handlers that
        // drive category filtering.
        popupWindowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_popu_two_list, null);
        // Sized to its content; the last argument makes the window focusable so the ListViews
        // inside can take touches and key events.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);//即使listview获取焦点
        // On older platform versions a PopupWindow reacts to the back key and to outside touches
        // only when it has a background, hence the empty BitmapDrawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        list_menu1 = (ListView) popupWindowView.findViewById(R.id.list_menu1);
        list_menu2 = (ListView) popupWindowView.findViewById(R.id.list_menu2);
        // Only sends the request; listOne and list_menu1's adapter are filled later in the
        // getMenuOne case, so the left column is empty until that reply arrives.
        MenuOne();//一级菜单数据
        list_menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The 全部 entry has menuid all and reloads the unfiltered first page, without
                // location. Any other entry loads that category's first page, with location, under
                // tag getAllFirClassGoods.
                if (listOne.get(position).getMenuid().equals("all")) {
                    AllClassify("0", "15");
                } else {
                    getAllFirClassGoods(listOne.get(position).getMenuid(), "0", "15");
                }
                // Runs before the reply arrives, so it only redraws the rows held now; the reply's
                // case attaches the adapter again.
                serviceMerchantBaesAdapter.notifyDataSetChanged();
                //点击后改变颜色
                for (PopupMenuBean bean : listOne) {
                    bean.setColor(0);
                }
                listOne.get(position).setColor(1);
                firstMenuAdapter.notifyDataSetChanged();
                // Sent after the highlight is set, because the Menutwo case filters the reply
                // against the highlighted entry's menuid.
                Menutwo(listOne.get(position).getMenuid());
            }
        });
//==============二级菜单
        list_menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the list with that subcategory's first page under tag
                // getChooseNextGoods, with location and no ordering.
                getChooseNextGoods(listTwo.get(position).getMenuid(), "0", "15");
                // Keeps a single highlight in listTwo; the tab and paging scans read it as the
                // most specific menuid.
                for (PopupMenuBean bean : listTwo) {
                    bean.setColor(0);
                }
                listTwo.get(position).setColor(1);
                secondMenuAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Posts an empty JSON body; the reply, tagged getMenuOne, is parsed into listOne.
     */
    public void MenuOne(){
        JSONObject json = new JSONObject();
        getDataFromServer("http://shop.example:8080/api/mbservicemenu_list.action", json, Request.Method.POST, "getMenuOne");
    }
    /**
     * Posts an empty JSON body; OkBack keeps, from the Menutwo reply, only the entries whose
     * pmenuid matches the highlighted first-level entry.
     */
    public void Menutwo(String id){
        JSONObject json = new JSONObject();
        getDataFromServer("http://shop.example:8080/api/mbstoremenu_allList.action", json, Request.Method.POST, "Menutwo");
    }
    /**
     * 所有商品的全部一级分类
     * offset:偏移量：商品开始行数  limit：又多少行数据
     */
    public void getAllFirClassGoods(String paramsId,String offset,String limit) {
        // Body carries menuid, the offset and limit window and the saved location; the reply,
        // tagged getAllFirClassGoods, replaces the list.
        JSONObject jsonParams = new JSONObject();
        try {
            // Callers pass a first-level menuid from the popup, never the 全部 id, which the tap
            // handler sends to AllClassify instead.
            jsonParams.put("menuid", paramsId);
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
            // Coordinates go as the strings stored in preferences, or "0" when a key is missing.
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getAllFirClassGoods");
    }
    /**
     * 一、服务 ，再进去全部(所有)
     */
    public void AllClassify(String offset,String limit){
        // Body has only offset and limit: no menuid, no ordering and no location. The reply,
        // tagged AllClassify, replaces the list. Used at start-up, by refresh before any tab is
        // tapped, and by the 全部 menu entry.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "AllClassify");
    }


    /**
     * 所有商品的全部一级菜单去加载查询相应的二级菜单
     * 显示种从数据种选择查询的加载数据
     */
    public void getChooseNextGoods(String params, String offset, String limit) {
        // Category page with location and no ordering; the reply, tagged getChooseNextGoods,
        // replaces the list. Callers pass a second-level id from the popup or the id found by a
        // category scan.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("menuid", params);//点击条目绑定的执行方法要传二级菜单的MenuId
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getChooseNextGoods");
    }
    //==========手动选商品
    public void getGoodContentGoods(String params,String offset,String limit) {
        // Score-ordered (orderby score) page of one category, with location; the reply, tagged
        // getGoodContentGoods, replaces the list. A null params makes JSONObject.put leave menuid
        // out.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("orderby", "score");
            jsonParams.put("menuid", params);//如果有menuid以点击属性菜单去加载
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getGoodContentGoods");
    }
    /**
     * Score-ordered first page over all categories: the same body as the three-argument form minus
     * menuid, but tagged 222 so OkBack handles it in its own replacing case.
     */
    public void getGoodContentGoods(String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("orderby", "score");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
            //没有menuid去查询所有推荐商品
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "222");
    }
    /**
     * Sale-ordered first page for a category, sent without location. The response, tagged
     * "getSaleSorted", replaces the list.
     */
    public void getSaleSorted(String params,String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("orderby", "sale");
            jsonParams.put("menuid", params);//点击条目绑定的执行方法要传二级列类的meId
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getSaleSorted");
    }
    /**
     * Sale-ordered first page over all categories, also without location; the reply, tagged 3333,
     * replaces the list.
     */
    public void getSaleSorted(String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("orderby", "sale");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "3333");
    }
    /**
     * 一、服务--智能排序
     */
    public void getDistanceSorted(String params,String offset,String limit){
        // Distance-ordered (orderby distance) page of one category, with location; the reply,
        // tagged getDistanceSorted, replaces the list.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("orderby", "distance");
            jsonParams.put("menuid", params);//点击条目绑定的执行方法要传二级列类的meId
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getDistanceSorted");
    }
    /**
     * Distance-ordered first page over all categories, with location; the reply, tagged 4444,
     * replaces the list.
     */
    public void getDistanceSorted(String offset,String limit){
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("orderby", "distance");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "4444");
    }
    /**
     * 所有服务分类再加载更多
     * */
    public void AllClassifyMore(String offset,String limit){
        // Next page of the unfiltered list. Unlike AllClassify it adds location; the reply, tagged
        // AllClassifyMore, appends.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "AllClassifyMore");
    }
    /**全部商品以及一级菜单加载更多
     * 显示种从数据种选择查询的加载数据
     */
    public void getChooseNextGoodsMore(String params, String offset, String limit) {
        // Next page of one category with location; the reply, tagged getChooseNextGoodsMore,
        // appends. Load-more uses it in allMode when a category other than 全部 is highlighted.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("menuid", params);//点击条目绑定的执行方法要传二级菜单的meId
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getChooseNextGoodsMore");
    }
    /**
     * Next page without menuid but with location; the reply, tagged p111, appends. Load-more uses
     * it in allMode when 全部 is the highlighted first-level entry.
     */
    public void getChooseNextGoodsMore( String offset, String limit){
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));

            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "p111");
    }
    //==========手动选商品
    /**
     * 手动选选择商品加载更多
     * */
    public void getGoodContentGoodsMore(String params,String offset,String limit) {
        // Next score-ordered page of one category with location; the reply, tagged
        // getGoodContentGoodsMore, appends.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("orderby", "score");
            jsonParams.put("menuid", params);//如果有menuid以点击属性菜单去加载
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getGoodContentGoodsMore");
    }
    /**
     * Next score-ordered page over all categories; the reply, tagged p222, appends. Load-more uses
     * it before the popup exists or when 全部 is highlighted.
     */
    public void getGoodContentGoodsMore(String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("orderby", "score");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
            //没有menuid去查询所有推荐商品
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "p222");
    }
    /**
     * Next sale-ordered page for a category. The response, tagged "getSaleSortedMore", is appended.
     */
    public void getSaleSortedMore(String params,String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("orderby", "sale");
            jsonParams.put("menuid", params);//点击条目绑定的执行方法要传二级列类的meId
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getSaleSortedMore");
    }
    /**
     * Next sale-ordered page over all categories, without location; the reply, tagged p333,
     * appends.
     */
    public void getSaleSortedMore(String offset,String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("orderby", "sale");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "p333");
    }
    /**
     * Next distance-ordered page for a category. The response, tagged "getDistanceSortedMore", is
     * appended.
     */
    public void getDistanceSortedMore(String params,String offset,String limit){
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("orderby", "distance");
            jsonParams.put("menuid", params);//点击条目绑定的执行方法要传二级列类的meId
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "getDistanceSortedMore");
    }
    /**
     * Next distance-ordered page over all categories with location; the reply, tagged p444,
     * appends.
     */
    public void getDistanceSortedMore(String offset,String limit){
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("longitude", sh.getString("longitude", "0"));
            jsonParams.put("latitude", sh.getString("latitude", "0"));
            jsonParams.put("orderby", "distance");
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://shop.example:8080/api/mbserviceinfo_list.action", jsonParams, Request.Method.POST, "p444");
    }
    /**
     * Handles each server reply by the tag its request was built with. The two menu tags rebuild
     * listOne or listTwo. First-page tags clear serviceMerchantBeans, refill it and call
     * setAdapter, which redraws the list from its top. Load-more tags add to the end and call
     * notifyDataSetChanged, so the scroll position is kept. Any other tag falls through the switch
     * and is ignored.
     */
    @Override
    public void OkBack(JSONObject response, String tag) {
        // A switch on a String compares with equals, so tags must match exactly, case included.
        switch (tag){
            case "getMenuOne":
                Log.e("66666",""+response);
                try {
                    // First-level entries are read from list; a missing key throws JSONException,
                    // and then nothing is added.
                    JSONArray menulist = response.getJSONArray("list");
                    // With an empty list no adapter is set and list_menu1 stays blank.
                    if (menulist.length()>0){
                        List<JSONObject> objectList = new ArrayList<>();
                        // Each element must be a JSON object; the cast throws ClassCastException
                        // otherwise, which the JSONException catch does not cover.
                        for (int i = 0; i < menulist.length(); i++) {
                            objectList.add((JSONObject) menulist.get(i));
                        }
                        // Entries are added unhighlighted (color 0) in server order. listOne is
                        // not cleared here; the request comes only from initPop, which runs once
                        // per popup.
                        for (int i = 0; i < objectList.size(); i++) {
                            PopupMenuBean originalGridBean = new PopupMenuBean();
                            originalGridBean.setColor(0);
                            // getString throws when imgpfile, menuid or menuname is missing; the
                            // loop stops with the earlier entries already in listOne and no
                            // adapter set.
                            originalGridBean.setImgpfile(objectList.get(i).getString("imgpfile"));
                            originalGridBean.setMenuid(objectList.get(i).getString("menuid"));
                            originalGridBean.setMenuname(objectList.get(i).getString("menuname"));
                            listOne.add(originalGridBean);
                        }
                        // A fresh adapter over listOne is attached to the left column.
                        firstMenuAdapter = new MenuAdapter(MerchantServiceActivity.this, listOne);
                        list_menu1.setAdapter(firstMenuAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "Menutwo":
                // Cleared before parsing, so a failed parse leaves the right column holding only
                // the entries added before the failure, still under the old adapter.
                listTwo.clear();
                try {
                    // Second-level entries come in submenulist; each carries pmenuid, the menuid
                    // of its parent.
                    JSONArray menulist = response.getJSONArray("submenulist");
                    List<JSONObject>objectList=new ArrayList<>();
                    for (int i = 0; i < menulist.length(); i++) {
                        objectList.add((JSONObject)menulist.get(i));
                    }
                    String menid = null;
                    // Looks up the highlighted first-level menuid. This scan includes the last
                    // entry, so with 全部 highlighted its menuid all is used; it yields the same
                    // value for every i.
                    for (int i = 0; i < objectList.size(); i++) {
                        for (int p=0;p<listOne.size();p++){
                            if (listOne.get(p).getColor()==1){
                                menid=(listOne.get(p).getMenuid());
                            }
                        }
                        // Keeps only children of the chosen parent. Example: with B highlighted,
                        // an entry whose pmenuid equals B's menuid is added unhighlighted, and
                        // entries of other parents are skipped.
                        if (menid.equals(objectList.get(i).getString("pmenuid"))){
                            PopupMenuBean originalGridBean = new PopupMenuBean();
                            originalGridBean.setColor(0);
                            originalGridBean.setImgpfile(objectList.get(i).getString("imgpfile"));
                            originalGridBean.setMenuid(objectList.get(i).getString("menuid"));
                            originalGridBean.setMenuname(objectList.get(i).getString("menuname"));
                            originalGridBean.setPmenuid(objectList.get(i).getString("pmenuid"));
                            listTwo.add(originalGridBean);
                        }
                    }
                    // The new adapter is set even when no child matched, which leaves the right
                    // column empty.
                    secondMenuAdapter = new MenuAdapter(MerchantServiceActivity.this, listTwo);
                    list_menu2.setAdapter(secondMenuAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the score-ordered first page over all categories. Like every list case it
            // turns each element of list into one ServiceMerchantBean, and image paths get the
            // resource base URL put in front.
            case "222"://手动选，未选菜单时的推荐商品
                // Clearing first means a reply that fails to parse leaves only the rows read
                // before the failure.
                serviceMerchantBeans.clear();
                try {
                    // Rows are read from the list key; a reply without it throws JSONException
                    // straight away, after the clear.
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    // Every field is required: getString and getInt throw JSONException on a
                    // missing key, which ends the loop, skips the empty-state toggle and
                    // setAdapter, and lands in the catch.
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        // Image paths in the reply are relative; the resource base URL goes in
                        // front so the adapter receives full addresses.
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        // getInt accepts a JSON number or a numeric string and throws on anything
                        // else.
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        // getInt truncates a decimal, so an average of 4.5 is stored as 4.
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    // yes shows the list and no the empty state; a reply with 0 rows shows the
                    // empty state.
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    // Setting the adapter again on each replacing reply redraws the list from its
                    // first row.
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the sale-ordered first page over all categories (sent without location); it
            // replaces the list the same way as the 222 case.
            case "3333"://未选菜单时按销量排序
                serviceMerchantBeans.clear();
                try {
                    // Same required fields as the other list cases; a missing one stops the parse
                    // with only the earlier rows kept.
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    // Empty-state toggle based on the rows just parsed.
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the distance-ordered first page over all categories; it replaces the list.
            case "4444"://未选菜单时按距离排序
                serviceMerchantBeans.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    // The empty state appears when the page came back with no rows.
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //==========所有服务条目控制器
            case "getAllFirClassGoods"://加载所有分类
                // Reply to a first-level category tapped in the popup (getAllFirClassGoods); the
                // list is cleared and refilled.
                serviceMerchantBeans.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));

                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    // A category with no services shows the empty-state view instead of the list.
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the unfiltered first page: start-up, refresh before any tab is tapped, and
            // the 全部 popup entry.
            case "AllClassify"://全部商品分类
                serviceMerchantBeans.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));

                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    // On the first start-up reply this toggle decides whether the list or the
                    // empty state is seen first.
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to a second-level tap in the popup or to a category query from the 全部 tab's
            // refresh; it replaces the list.
            case "getChooseNextGoods"://选择，一级菜单点击查询相应二级菜单得到相应商品数据
                serviceMerchantBeans.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));

                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    // Attaching the adapter here also resets the scroll position to the top for
                    // the new category.
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //==========手动选择数据
            case "getGoodContentGoods"://手动选择，这里的数据默认为选择“推荐”
                // Reply to the score-ordered page of a chosen category (getGoodContentGoods);
                // cleared here, then refilled.
                serviceMerchantBeans.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    // Replacing reply: the adapter is attached again rather than notified.
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the sale-ordered page of a chosen category; it replaces the list.
            case "getSaleSorted":
                serviceMerchantBeans.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    // The list restarts at its first row with the sale-ordered results.
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //===========距离最近
            case "getDistanceSorted":
                // Reply to getDistanceSorted; cleared and refilled like the other first-page
                // cases.
                serviceMerchantBeans.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    allkindsListView.setAdapter(serviceMerchantBaesAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends the next score-ordered page of a category. There is no clear here, so rows
            // accumulate, and the empty state shows only when no rows are held at all.
            case "getGoodContentGoodsMore":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    // Each parsed element becomes a bean added after the rows already held, which
                    // moves the next load-more offset forward by the page size.
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    // notifyDataSetChanged keeps the current scroll position, unlike setAdapter in
                    // the replacing cases.
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Append case for the allMode page sent without menuid. Same parsing and partial-failure
            // behaviour as the other append cases.
            case "p111"://加载更多，未选菜单
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        // Appended after the existing rows; a page of 15 moves the next offset
                        // from, for example, 15 to 30.
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends the next score-ordered page over all categories (tag p222 from load-more).
            case "p222"://加载更多，默认推荐商品
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    // The size checked here counts every row held, not only this page, so an empty
                    // next page keeps the list visible.
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends the next distance-ordered page over all categories (tag p444).
            case "p444"://智能排序加载完毕
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends the next sale-ordered page over all categories (tag p333).
            case "p333"://按销量排序的加载更多
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends rows and notifies the adapter, like the other load-more cases, then logs.
            case "getAllFirClassGoodsMore":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends the next page of a chosen category in allMode; the whole reply is logged
            // before parsing.
            case "getChooseNextGoodsMore":
                Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","例如选择油(特殊的例如粮油调料)"+response);
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends the next sale-ordered page of a chosen category.
            case "getSaleSortedMore":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends the next distance-ordered page of a chosen category.
            case "getDistanceSortedMore":

                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //==============全部加载更多
            case "AllClassifyMore":
                // Appends the next unfiltered page, the one load-more requests before any tab is
                // tapped.
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();//获取的所有以Json形式存在的商品数据class
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));//把从jasonarray里取出的数据放入集合
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        ServiceMerchantBean serviceMerchantBean = new ServiceMerchantBean();//创建一个存数据的对象
                        serviceMerchantBean.setAreaname(jsonObjectList.get(j).getString("areaname"));
                        serviceMerchantBean.setContactphone(jsonObjectList.get(j).getString("contactphone"));
                        serviceMerchantBean.setImgpfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgpfile"));
                        serviceMerchantBean.setImgsfile("http://shop.example:8090/resource"+jsonObjectList.get(j).getString("imgsfile"));
                        serviceMerchantBean.setMonthsaleordnum(jsonObjectList.get(j).getInt("monthsaleordnum"));
                        serviceMerchantBean.setOpenbegintime(jsonObjectList.get(j).getString("openbegintime"));
                        serviceMerchantBean.setOpenendtime(jsonObjectList.get(j).getString("openendtime"));
                        serviceMerchantBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        serviceMerchantBean.setServicedescr(jsonObjectList.get(j).getString("servicedescr"));
                        serviceMerchantBean.setServiceid(jsonObjectList.get(j).getString("serviceid"));
                        serviceMerchantBean.setServicemenuid(jsonObjectList.get(j).getString("servicemenuid"));
                        serviceMerchantBean.setServicename(jsonObjectList.get(j).getString("servicename"));
                        serviceMerchantBean.setStreetaddr(jsonObjectList.get(j).getString("streetaddr"));
                        serviceMerchantBeans.add(serviceMerchantBean);
                    }
                    if(serviceMerchantBeans.size()==0){
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }else {
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    }
                    serviceMerchantBaesAdapter.notifyDataSetChanged();
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","刚进页面的所有商品加载成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Handles the three tabs and the search icon. Each tab paints itself red and the other two
     * black, then sets the mode flags that refresh and load-more read later.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all://全部
                // Color.parseColor reads #RRGGBB; #fc0404 marks the active tab and #000000 the
                // others.
                tv_all.setTextColor(Color.parseColor("#fc0404"));
                tv_good.setTextColor(Color.parseColor("#000000"));
                tv_sale.setTextColor(Color.parseColor("#000000"));
                // The 全部 tab sends no list request itself; the rows change only when an entry in
                // the popup is tapped.
                allMode=1;scoreMode=0;distanceMode=0; saleMode=0;
                // initPop runs on the first tap only; later taps show the same window again, with
                // its menus and highlights as they were left.
                if (popupWindow == null) {
                    initPop();
                }
                // The popup drops down below viewOriginal.
                popupWindow.showAsDropDown(viewOriginal);
                break;
            case R.id.fragment_merchant_search://搜索
                // Opens search; the mode flags are left as they are.
                startActivity(new Intent(MerchantServiceActivity.this,SearchActivity.class));

                break;
            case R.id.tv_type_good://手动选
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_good.setTextColor(Color.parseColor("#fc0404"));
                tv_sale.setTextColor(Color.parseColor("#000000"));
                allMode=0;scoreMode=1;distanceMode=0;saleMode=0;
                // Before the popup is built no category can be chosen, so the score-ordered page
                // over all categories is requested under tag 222.
                if (popupWindowView == null) {
                    getGoodContentGoods("0", "15");
                } else {
                    //找出弹出菜单中商品属性值
                    String paramsId = null;
                    // Same scan as refresh: the highlighted first-level menuid other than 全部,
                    // replaced by a highlighted second-level one.
                    for (int i = 0; i < listOne.size() - 1; i++) {
                        if (listOne.get(i).getColor() == 1) {
                            paramsId = listOne.get(i).getMenuid();
                            for (int j = 0; j < listTwo.size();j++) {
                                if (listTwo.get(j).getColor() == 1) {
                                    paramsId = listTwo.get(j).getMenuid();
                                }
                            }
                        }
                    }

                    // listOne is empty until the getMenuOne response arrives, as initPop only
                    // sends the request.
                    if (allChosen()) {
                        getGoodContentGoods("0", "15");
                    }
                    // Score-ordered first page of the chosen category under tag
                    // getGoodContentGoods; a null paramsId leaves menuid out.
                    getGoodContentGoods(paramsId, "0", "15");
                }
                break;
          // Sale-ordered tab: sets saleMode, which refresh and load-more use to pick sale-ordered
          // queries.
          case R.id.tv_sale:
              tv_all.setTextColor(Color.parseColor("#000000"));
              tv_good.setTextColor(Color.parseColor("#000000"));
              tv_sale.setTextColor(Color.parseColor("#fc0404"));
              allMode=0;scoreMode=0;distanceMode=0;saleMode=1;
              // Without the popup: sale order over all categories, tag 3333.
              if (popupWindowView == null) {
                  getSaleSorted("0", "15");
              } else {
                  //找出弹出菜单中商品属性值
                  String paramsId2 = null;
                  // Same category scan as the score tab, feeding the sale-ordered query.
                  for (int i = 0; i < listOne.size() - 1; i++) {
                      if (listOne.get(i).getColor() == 1) {
                          paramsId2 = listOne.get(i).getMenuid();
                          for (int j = 0; j < listTwo.size(); j++) {
                              if (listTwo.get(j).getColor() == 1) {
                                  paramsId2 = listTwo.get(j).getMenuid();
                              }
                          }
                      }
                  }

                  if (allChosen()) {
                      getSaleSorted("0", "15");
                  }
                  // Sale-ordered first page of the chosen category under tag getSaleSorted, which
                  // replaces the list.
                  getSaleSorted(paramsId2, "0", "15");
              }
                break;

        }
    }

    /**
     * Whether 全部, the last first-level entry, is the chosen category. False while listOne is
     * still empty, before the getMenuOne response has arrived.
     */
    private boolean allChosen() {
        // Example: listOne [A, B, 全部] with 全部 at color 1 gives true, and with B at color 1 gives
        // false.
        return !listOne.isEmpty() && listOne.get(listOne.size() - 1).getColor() == 1;
    }
}
