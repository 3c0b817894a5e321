/*
 * Builds the merchant home tab: a list headed by an image carousel and seeded with one fixed
 * eight-shortcut entry, plus a loading animation shown until data arrives. onCreateView sets up
 * the views, adds the shortcut entry and sends two tagged POST requests through the inherited
 * getDataFromServer. Responses are handled in onHttpBack by tag. The recommendations tag appends
 * type-1 entries, attaches header and footer, hides the loader and sets the adapter. The carousel
 * tag builds clickable image views for the custom pager. onStop cancels both tags, so the tag
 * strings must match in all three places.
 */
package com.example.administrator.merchants.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;
import com.example.administrator.merchants.HttpBean.HomePagerBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.BigImageActivity;
import com.example.administrator.merchants.activity.MerchantDetailsActivity;
import com.example.administrator.merchants.activity.MyMessageActivity;
import com.example.administrator.merchants.activity.ShoppingCarActivity;
import com.example.administrator.merchants.activity.Two;
import com.example.administrator.merchants.adapter.HomePageAdapter;
import com.example.administrator.merchants.base.BaseFragment;
import com.example.administrator.merchants.bean.Bean;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.CustomerViewPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for list rows and for the two toolbar icons; clicks are told apart by
 * view id in onClick.
 */
public class FragmentHomePage extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Carousel header view; it joins the ListView only once the recommendations response is
     * parsed.
     */
    private View headView;
    private CustomerViewPage viewPage;
    private View footView;
    private ListView listViewHome;
    /**
     * Adapter data: index 0 is always the type-0 shortcut entry from initHomePageData, and type-1
     * recommendation entries follow in response order.
     */
    private List<Bean> list;
    private Bean homePageBean;
    /**
     * Carousel pages, appended on every carousel response and then passed whole to the pager.
     */
    private List<View> views;
    private View view;
    private ImageView shoppingCar;
    private ImageView message;
    /**
     * Loading overlay, hidden only after a recommendations response parses without a
     * JSONException.
     */
    private LinearLayout loding;
    AnimationDrawable anim;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the fragment layout's root gets no layout params from the
        // container.
        view = inflater.inflate(R.layout.fragment_main_homepage,null);
        //数据加载动画
        TextView image = (TextView) view.findViewById(R.id.image__loding);
        loding = (LinearLayout) view.findViewById(R.id.loding);
        // The cast requires the loading TextView's background to be an AnimationDrawable, or
        // onCreateView throws here.
        anim = (AnimationDrawable) image.getBackground();
        anim.start();

        // Both lists must exist before initHomePageData and the response handlers, which add to
        // them.
        list = new ArrayList<>();
        views = new ArrayList<>();
        shoppingCar = (ImageView) view.findViewById(R.id.shoppingcar);
        shoppingCar.setOnClickListener(this);
        message = (ImageView) view.findViewById(R.id.iv_message);
        message.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.head_fragment_text)).setText("首页");
        footView = inflater.inflate(R.layout.view_home_footview,null);
        // Header and footer are inflated now but added to the ListView later, in the
        // recommendations branch of onHttpBack.
        headView = inflater.inflate(R.layout.view_home_headview,null);
        viewPage = (CustomerViewPage) headView.findViewById(R.id.vp);
        listViewHome = (ListView) view.findViewById(R.id.homepage_list);
        // Taps are routed to onItemClick, which must offset positions by the header row.
        listViewHome.setOnItemClickListener(this);
        //加载界面数据
        initHomePageData();
        //获取轮播图信息
        pagerToServer();
        //获取猜你喜欢信息
        guessToServer();
        return view;
    }

    @Override
    public void onStop() {
        // Drops any pending request with these tags, so a late response does not reach onHttpBack
        // after the fragment stops.
        fQueue.cancelAll("homeViewPagerPost");
        fQueue.cancelAll("homeGuessYouLike");
        super.onStop();
    }

    /**
     *  获取轮播图信息
     */
    public void pagerToServer(){
        String url = "http://www.merchant.example:8080/app/mbadvertisement_list.action";
        JSONObject paramsJson =  new JSONObject();
        try {
            // The ad type goes to the server as the string "11", not as a number.
            paramsJson.put("advtype","11");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This tag selects the carousel branch in onHttpBack and is also the tag that onStop
        // cancels.
        getDataFromServer(url, paramsJson, Request.Method.POST,"homeViewPagerPost");
    }

    /**
     * 加载首页信息
     */
    public void initHomePageData(){
        homePageBean = new Bean();
        // Type 0 marks the shortcut-grid entry, so onItemClick ignores it; recommendation entries
        // use type 1.
        homePageBean.setType(0);//为HomePageAdapter的个条目类型赋
        homePageBean.setImageEightCircleOne(R.drawable.msg_manger);
        homePageBean.setTextEightCircleOne("信息管理");
        homePageBean.setImageEightCircleTwo(R.drawable.job_msg);
        homePageBean.setTextEightCircleTwo("招聘信息");
        homePageBean.setImageEightCircleThree(R.drawable.loan_apply);
        homePageBean.setTextEightCircleThree("贷款申请");
        homePageBean.setImageEightCircleFour(R.drawable.yuan_shop);
        homePageBean.setTextEightCircleFour("原产地采购");
        homePageBean.setImageEightCircleFive(R.drawable.inventory_manager);
        homePageBean.setTextEightCircleFive("贝币管理");
        homePageBean.setImageEightCircleSix(R.drawable.price_magager);
        homePageBean.setTextEightCircleSix("商品管理");
        homePageBean.setImageEightCircleSeven(R.drawable.self_msg);
        homePageBean.setTextEightCircleSeven("自营信息");
        homePageBean.setImageEightCircleEight(R.drawable.peitao_service);
        homePageBean.setTextEightCircleEight("配套服务");

        // Runs before either request is sent, so this entry always stays at list index 0.
        list.add(homePageBean);
    }

    /**
     * 猜你喜欢
     */
    public void guessToServer(){
        String url = "http://www.merchant.example:8080/app/mbmerinfo_storeRecommendList.action";
        // Sends no request body, unlike the carousel request.
        getDataFromServer(url, null, Request.Method.POST,"homeGuessYouLike");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if(position >= 1 && position <= list.size()) {
            // Position is shifted by one for the header. Position 1 maps to index 0, the type-0
            // grid, and does nothing; position 2 maps to the first recommendation. The footer, at
            // list.size()+1, fails the range check.
            if (list.get(position - 1).getType() == 1) {
                Intent intent = new Intent();
                // Two receives only the merchant id from the tapped recommendation.
                intent.putExtra("merid", list.get(position - 1).getHomeGuessYouLikeBean().getMerid());
                intent.setClass(getActivity(), Two.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the message and cart icons register this listener, so those two ids are the only
        // cases.
        switch (v.getId()){
            //跳转到我的消息界面
            case R.id.iv_message:
                startActivity(new Intent(getActivity(),MyMessageActivity.class));
                break;
            //跳转到购物车界面
            case R.id.shoppingcar:
                startActivity(new Intent(getActivity(),ShoppingCarActivity.class));
                break;
        }
    }

    @Override
    public void onHttpBack(JSONObject response, String tag) {
        // The tag is the one passed to getDataFromServer, and each branch parses that request's
        // "list" array.
        switch (tag){
            //猜你喜欢请求成功后的处理
            case "homeGuessYouLike":
                try {
                    // A missing "list" key throws JSONException and is caught below, so the loader
                    // stays visible and no adapter is set.
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0;i < jsonArray.length();i ++){
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int j =0;j<jsonObjectList.size();j++){
                        Bean bean = new Bean();
                        HomeGuessYouLikeBean homeGuessYouLikeBean = new HomeGuessYouLikeBean();
                        bean.setType(1);
                        // Any missing or mistyped field throws. Parsing then stops at that item,
                        // entries already appended stay in list, and the adapter is never set.
                        homeGuessYouLikeBean.setContractno(jsonObjectList.get(j).getString("contractno"));
                        homeGuessYouLikeBean.setDistdays(jsonObjectList.get(j).getInt("distdays"));
                        // The server sends a relative path, and it is appended to the resource
                        // host prefix.
                        homeGuessYouLikeBean.setImgsfile("http://www.merchant.example:8090/appResource" + jsonObjectList.get(j).getString("imgsfile"));
                        homeGuessYouLikeBean.setMerdescr(jsonObjectList.get(j).getString("merdescr"));
                        homeGuessYouLikeBean.setMerid(jsonObjectList.get(j).getString("merid"));
                        homeGuessYouLikeBean.setMername(jsonObjectList.get(j).getString("mername"));
                        homeGuessYouLikeBean.setMonthsalenum(jsonObjectList.get(j).getInt("monthsalenum"));
                        homeGuessYouLikeBean.setSaleprice(jsonObjectList.get(j).getDouble("saleprice"));
                        homeGuessYouLikeBean.setScoreavg(jsonObjectList.get(j).getInt("scoreavg"));
                        homeGuessYouLikeBean.setStoreid(jsonObjectList.get(j).getString("storeid"));
                        // Stock below one is clamped: storenum -3 becomes 0.0, while 5 is stored
                        // as 5.
                        if(jsonObjectList.get(j).getInt("storenum") <= 0){
                            homeGuessYouLikeBean.setStorenum(0.0);
                        }else {
                            homeGuessYouLikeBean.setStorenum(jsonObjectList.get(j).getInt("storenum"));
                        }
                        bean.setHomeGuessYouLikeBean(homeGuessYouLikeBean);
                        list.add(bean);
                    }
                    // Header and footer are added before setAdapter, the order that older ListView
                    // versions require for header views.
                    listViewHome.addHeaderView(headView);
                    listViewHome.addFooterView(footView);
                    //动画加载界面
                    anim.stop();
                    loding.setVisibility(View.GONE);
                    // Takes the adapter context from the inflated root view, with the whole list:
                    // the grid entry plus every parsed recommendation.
                    listViewHome.setAdapter(new HomePageAdapter(list,view.getContext()));
                    Log.e("——————————————————————","首页猜你喜欢拿到数据成功"+list.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //轮播图的Bean类加载成功数据
            case "homeViewPagerPost":
                // Any JSONException in this branch aborts the whole carousel, so no pages reach
                // the pager even if earlier items parsed.
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> objectArrayList = new ArrayList<JSONObject>();
                    for (int i = 0;i < jsonArray.length();i ++){
                        objectArrayList.add((JSONObject) jsonArray.get(i));
                    }
                    // Declared final so the anonymous click listeners below can read it after this
                    // method returns.
                    final  List<HomePagerBean> listHomePagerBean = new ArrayList<HomePagerBean>();
                    for (int j = 0;j<objectArrayList.size();j++){
                        //实例化一个热门推荐列表Bean对象
                        HomePagerBean homePagerBean = new HomePagerBean();
                        homePagerBean.setAdvname(objectArrayList.get(j).getString("advname"));
                        homePagerBean.setImgpfile(objectArrayList.get(j).getString("imgpfile"));//首页轮播图片
                        homePagerBean.setLinkpfile(objectArrayList.get(j).getString("linkpfile"));
                        homePagerBean.setLinktype(objectArrayList.get(j).getString("linktype"));
                        homePagerBean.setMerid(objectArrayList.get(j).getString("merid"));
                        homePagerBean.setStoreid(objectArrayList.get(j).getString("storeid"));
                        homePagerBean.setStorename(objectArrayList.get(j).getString("storename"));
                        listHomePagerBean.add(homePagerBean);
                    }
                    //加载图片
                    MyLoader myLoader = new MyLoader(getActivity());
                    // Loops over the parsed JSON objects; this count equals listHomePagerBean's
                    // size, because a parse failure would already have jumped to the catch.
                    for (int i = 0;i < objectArrayList.size();i++){
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The image path is relative, so the same host prefix as the
                        // recommendation images is prepended before loading into the new view.
                        myLoader.loadImage().displayImage("http://www.merchant.example:8090/appResource" + listHomePagerBean.get(i).getImgpfile(),imageView);
                        // Captures the loop index as a final copy so each page's listener resolves
                        // its own carousel item when tapped.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap acts only when at least one of link file, merid or storeid
                                // is non-empty. Then linktype selects the target: "img" opens the
                                // big image, "placemer" opens Two with merid, "store" opens
                                // merchant details with the supplier (storeid) as serviceid. Any other
                                // linktype does nothing.
                                if((!"".equals(listHomePagerBean.get(finalI).getLinkpfile())||(!"".equals(listHomePagerBean.get(finalI).getMerid()))||(!"".equals(listHomePagerBean.get(finalI).getStoreid())))){
                                if("img".equals(listHomePagerBean.get(finalI).getLinktype())){
                                    Log.d("aaaa","3");
                                    Intent i=new Intent();
                                    // For an image link, the link file path, not the carousel
                                    // image path, becomes the full-size image URL.
                                    i.putExtra("bigimage","http://www.merchant.example:8090/appResource" + listHomePagerBean.get(finalI).getLinkpfile());
                                    i.setClass(getActivity(), BigImageActivity.class);
                                    startActivity(i);

                                }else if("placemer".equals(listHomePagerBean.get(finalI).getLinktype())){
                                    Log.d("aaaa","4");
                                    Intent i=new Intent();
                                    i.putExtra("merid",listHomePagerBean.get(finalI).getMerid());
                                    i.setClass(getActivity(), Two.class);
                                    startActivity(i);
                                }else if ("store".equals(listHomePagerBean.get(finalI).getLinktype())){
                                    Log.d("aaaa","5");
                                    Intent i=new Intent();
                                    // The store id is sent under the extra name serviceid.
                                    i.putExtra("serviceid",listHomePagerBean.get(finalI).getStoreid());
                                    i.setClass(getActivity(), MerchantDetailsActivity.class);
                                    startActivity(i);
                                }
                                }
                            }
                        });
                        // Each page is appended even if its link fields are empty. Such a page
                        // shows the image but ignores taps.
                        views.add(imageView);
                    }
                    // Hands the pager the whole views list, including pages from any earlier
                    // carousel response.
                    viewPage.setViewPageViews(views);
                    Log.e("——————————————————————","轮播图请求成功"+listHomePagerBean.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
