/*
 * Shows one product's details for the merid passed in the host activity's intent, and lets the
 * user add it to the cart, open the cart or buy it at once. onCreateView starts the detail and
 * delivery-fee requests, builds the header view, and wires three buttons that send users with no
 * stored user to LoginActivity first. Each request goes through getDataFromServer with a tag
 * string, and onHttpBack switches on that same tag to fill the header, the cart badge and the fee
 * line. The parsed goodsDetailBean is shared state: buy-now does nothing until the detail response
 * has set it.
 */
package com.example.administrator.merchants.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.HomePagerBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.LoginActivity;
import com.example.administrator.merchants.activity.ShoppingCarActivity;
import com.example.administrator.merchants.activity.SingleConfirmOrderActivity;
import com.example.administrator.merchants.adapter.GoodsDetailAdapterTM;
import com.example.administrator.merchants.adapter.GoodsDetailImagesAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseFragment;
import com.example.administrator.merchants.bean.GoodsDetailBeanTM;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.CustomerViewPage;
import com.example.administrator.merchants.util.StoreManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailsTMFragment extends BaseFragment {

    private View view;

    private TextView addShoppingCar;

    private ListView listView;
    /**
     * Comment entries built by the "pingjia" handler; it is only ever appended to, so each such
     * response adds to the entries already there.
     */
    private List<GoodsDetailBeanTM> list;

    private RelativeLayout relativeLayoutShoppingCar; //购物车布局
    private TextView textViewDotCar; //购物车角标
    private TextView textViewBuyNow;    //马上购买

    /**
     * Header holding the carousel and the product fields; it is added to listView only once the
     * detail response has been parsed.
     */
    private View headView;

    /**
     * Set only by the detail response handler and null until then, which is what keeps buy-now
     * inert before the details load.
     */
    private GoodsDetailBeanTM goodsDetailBean;

    private CustomerViewPage viewPage;  //轮播

    private TextView zanwu;//暂无图片
    private TextView goodsDetail_up_contentNo;
    private TextView shopname;
    private TextView goodsDetail_monNo;
    private TextView goodsDetail_storeNo;
    private TextView goodsDetail_info;
    private TextView textview_sale_price;
    private TextView goodsDetail_number;
    private TextView somedays;
    private RatingBar yuan_rating;

    /**
     * Full URLs of the description images, filled by the detail handler and passed to the
     * GoodsDetailImagesAdapter it creates.
     */
    private List<String> listImage;

    /**
     * Shows the free-delivery threshold text; it shares its name with the fee() request method,
     * which Java allows because fields and methods have separate namespaces.
     */
    private TextView fee;

    public GoodsDetailsTMFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_goods_details_tm,null);

        addShoppingCar = (TextView) view.findViewById(R.id.goodsDetail_joinCar);//加入购物车
        listView = (ListView) view.findViewById(R.id.goodsDetail_listview);
        list = new ArrayList<>();
        textViewDotCar = (TextView) view.findViewById(R.id.car_dot);
        textViewBuyNow = (TextView) view.findViewById(R.id.instantBuy);
        relativeLayoutShoppingCar = (RelativeLayout) view.findViewById(R.id.goodsDetail_car_left_down);

        listImage = new ArrayList<>();

        // Both requests start before the header's views are looked up below, so the handlers that
        // write into shopname, fee and the rest rely on those fields being assigned by the time a
        // response is handled.
        toGetGoodsDetailUp();    //获取商品详情
        fee();  //运费

        //顶部view
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_goods_detail_headview,null);
        viewPage = (CustomerViewPage) headView.findViewById(R.id.vp);
        shopname = (TextView) headView.findViewById(R.id.shopname);
        goodsDetail_monNo = (TextView) headView.findViewById(R.id.goodsDetail_monNo);
        goodsDetail_storeNo = (TextView) headView.findViewById(R.id.goodsDetail_storeNo);
        textview_sale_price = (TextView) headView.findViewById(R.id.textview_sale_price);
        zanwu = (TextView) headView.findViewById(R.id.zanwu);
        goodsDetail_info = (TextView) headView.findViewById(R.id.goodsDetail_info);
        //赋值
        yuan_rating = (RatingBar) headView.findViewById(R.id.yuan_rating);

        fee = (TextView) headView.findViewById(R.id.fee);

        //判断是不是登录
        relativeLayoutShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreManager.getInstance().getUser(getActivity()) == null) {   //没登录
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    startActivity(new Intent(getActivity(), ShoppingCarActivity.class));
                    getActivity().finish();
                }
            }
        });

        addShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cart icon, this does not finish the host activity, so after logging
                // in the user returns here and onResume refreshes the badge.
                if (StoreManager.getInstance().getUser(getActivity()) == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    toAddShoppingCar();
                    // The badge is bumped locally without waiting for the server, because the
                    // "toAddShoppingCar" handler ignores its response; parseInt needs the badge
                    // text to be an integer string, e.g. "3" becomes "4", and the next onResume
                    // overwrites it with the server count.
                    int count = Integer.parseInt(textViewDotCar.getText().toString()) + 1;
                    textViewDotCar.setText(String.valueOf(count));
                }
            }
        });

        textViewBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreManager.getInstance().getUser(getActivity()) == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else if (goodsDetailBean != null) {   //详情拿到后才能购买
                    // saleprice is sent as a string through concatenation, e.g. 12.5 becomes
                    // "12.5", and the imgsfile extra carries the full image URL built by the
                    // detail handler.
                    Intent intent = new Intent();
                    intent.putExtra("merid",goodsDetailBean.getMerid());
                    intent.putExtra("merdescr", goodsDetailBean.getMerdescr());
                    intent.putExtra("saleprice",""+goodsDetailBean.getSaleprice());
                    intent.putExtra("imgsfile",goodsDetailBean.getImgpfile());
                    intent.putExtra("mername",goodsDetailBean.getMername());
                    intent.putExtra("distdays",goodsDetailBean.getDistdays());
                    intent.setClass(getActivity(), SingleConfirmOrderActivity.class);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    //获取商品详情
    public void toGetGoodsDetailUp() {
        JSONObject jsonParams = new JSONObject();
        // The product id comes from the host activity's intent; if it is absent, JSONObject.put
        // with a null value leaves no merid key in the request.
        String merid = getActivity().getIntent().getStringExtra("merid");

        try {
            jsonParams.put("merid", merid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-shop.example:8080/shop/mbmerinfo_page.action", jsonParams, Request.Method.POST,"toGetGoodsDetailUp");
    }

    //加入购物车
    public void toAddShoppingCar() {
        JSONObject jsonParam = new JSONObject();
        try {
            // getUser is dereferenced without a check; the only caller here invokes this only
            // after confirming that a user is stored.
            jsonParam.put("storeid", StoreManager.getInstance().getUser(getContext()).getStoreid());
            jsonParam.put("merid", getActivity().getIntent().getStringExtra("merid"));
            jsonParam.put("merqty", "add1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-shop.example:8080/shop/mbplacecart_merqty.action", jsonParam, Request.Method.POST,"toAddShoppingCar");
    }

    //获取购物车数量
    public void getShoppingCarCount() {
        JSONObject jsonParam = new JSONObject();
        try {
            // Same precondition as toAddShoppingCar: onResume calls this only when a user is
            // stored.
            jsonParam.put("storeid", StoreManager.getInstance().getUser(getActivity()).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-shop.example:8080/shop/mbplacecart_sum.action", jsonParam, Request.Method.POST,"getShoppingCarCount");
    }

    //系统参数 运费
    public void fee(){
        // Sends no parameters; the response's memdistOrdamt is rendered by the "fee" case of
        // onHttpBack.
        getDataFromServer("http://www.merchant-shop.example:8080/shop/mbsysteminfo_memdist.action",null,Request.Method.POST,"fee");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or another page re-reads the badge count
        // from the server.
        if (StoreManager.getInstance().getUser(getActivity()) != null) {   //没登录没有购物车
            getShoppingCarCount();//获取购物车数量
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        fQueue.cancelAll("goodsDetailUpPost");
        fQueue.cancelAll("pingjia");
        fQueue.cancelAll("toAddShoppingCarPost");
        fQueue.cancelAll("shoppingCarCountPost");
        MutualApplication.getRequestQueue().cancelAll("imgRequest");
    }

    @Override
    public void onHttpBack(JSONObject response,String tag) {
        // The tag is the last argument given to getDataFromServer; a tag with no matching case is
        // ignored.
        switch (tag){
            case "toGetGoodsDetailUp" :
                //商品详情上
                Log.e("商品详情上",""+response);
                try {
                    // Any missing key below throws JSONException, which skips the rest of this
                    // case, so the header is not added and no adapter is set.
                    JSONObject object = (JSONObject) response.get("merinfo");
                    goodsDetailBean = new GoodsDetailBeanTM();
                    goodsDetailBean.setContractno(object.getString("contractno"));
                    // imgpfile is a relative path appended to the resource base URL; the same
                    // prefix is used for carousel, description and comment images.
                    goodsDetailBean.setImgpfile("http://www.merchant-shop.example:8090/shopResource"+ object.getString("imgpfile"));
                    goodsDetailBean.setMerdescr(object.getString("merdescr"));
                    goodsDetailBean.setMerid(object.getString("merid"));
                    goodsDetailBean.setMername(object.getString("mername"));
                    goodsDetailBean.setMonthsalenum(object.getDouble("monthsalenum"));
                    goodsDetailBean.setSaleprice(object.getDouble("saleprice"));
                    goodsDetailBean.setScoreavg(object.getDouble("scorememavg"));
                    // Negative stock is clamped, e.g. -3 is stored as 0.0, so the stock count
                    // shown is never negative.
                    if(object.getDouble("storenum")<=0){
                        goodsDetailBean.setStorenum(0.0);
                    }else{
                        goodsDetailBean.setStorenum(object.getDouble("storenum"));
                    }

                    shopname.setText(goodsDetailBean.getMername());
                    // DecimalFormat("0") rounds to a whole-number string before parseInt, using
                    // its default half-even mode, e.g. 12.6 shows 13 and 12.5 shows 12.
                    goodsDetail_monNo.setText(""+  Integer.parseInt(new DecimalFormat("0").format(goodsDetailBean.getMonthsalenum())));
                    goodsDetail_storeNo.setText(""+ Integer.parseInt(new DecimalFormat("0").format(goodsDetailBean.getStorenum())));
                    textview_sale_price.setText(String.valueOf(goodsDetailBean.getSaleprice()));
                    // The double passes through its string form to become a float, e.g. 4.5 gives
                    // "4.5" and then 4.5f.
                    yuan_rating.setRating(Float.parseFloat(goodsDetailBean.getScoreavg() + ""));
                    if(goodsDetailBean.getMerdescr().equals("")) {
                        goodsDetail_info.setText("该产品暂无详情！");

                    }else{
                        goodsDetail_info.setText(goodsDetailBean.getMerdescr());
                    }

                    //轮播图
                    JSONArray jsonArray1 = response.getJSONArray("imglist");
                    List<JSONObject> objectArrayList = new ArrayList<>();
                    for (int i = 0;i<jsonArray1.length();i++){
                        objectArrayList.add((JSONObject) jsonArray1.get(i));
                    }

                    List<HomePagerBean> listHomePagerBean = new ArrayList<>();
                    for (int j = 0;j<objectArrayList.size();j++){
                        HomePagerBean homePagerBean = new HomePagerBean();
                        homePagerBean.setImgpfile("http://www.merchant-shop.example:8090/shopResource"+ objectArrayList.get(j).getString("imgpfile"));
                        listHomePagerBean.add(homePagerBean);
                    }

                    MyLoader myLoader = new MyLoader(getContext());
                    List<View> views = new ArrayList<>();

                    for (int i = 0; i < listHomePagerBean.size(); i++) {
                        ImageView imageView = new ImageView(getContext());
                        // 120 dp is turned into pixels by the screen density, e.g. density 2.0
                        // gives 240 px for both width and height.
                        int dimens = 120;
                        float density = getContext().getResources().getDisplayMetrics().density;
                        int finalDimens = (int) (dimens * density);
                        LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(finalDimens, finalDimens);
                        imageView.setLayoutParams(imgvwDimens);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        int dimensMargin = 5;
                        float densityMargin = getContext().getResources().getDisplayMetrics().density;
                        int finalDimensMargin = (int) (dimensMargin * densityMargin);
                        LinearLayout.LayoutParams imgvwMargin = new LinearLayout.LayoutParams(finalDimens, finalDimens);
                        imgvwMargin.setMargins(finalDimensMargin, finalDimensMargin, finalDimensMargin, finalDimensMargin);

                        myLoader.loadImage().displayImage(listHomePagerBean.get(i).getImgpfile(), imageView);
                        views.add(imageView);
                    }

                    viewPage.setViewPageViews(views);
                    viewPage.setIsAlive(false);
                    // The header is added before either setAdapter call below; on older Android
                    // versions ListView throws if a header is added after an adapter is set.
                    listView.addHeaderView(headView); //headerView偏移量

                    JSONArray jsonArray = (JSONArray) response.get("descrimglist");
                    // Both branches set an adapter over listImage; with no description images the
                    // list stays empty and the "zanwu" notice is shown instead.
                    if(jsonArray.length() != 0){
                        List<JSONObject> imgObjectList = new ArrayList<>(); //装信息图片url
                        for (int i = 0;i<jsonArray.length();i++){
                            imgObjectList.add((JSONObject) jsonArray.get(i));
                        }
                        for (int j = 0;j<imgObjectList.size();j++){
                            listImage.add("http://www.merchant-shop.example:8090/shopResource" + imgObjectList.get(j).getString("imgpfile"));
                        }
                        zanwu.setVisibility(View.GONE);
                        listView.setAdapter(new GoodsDetailImagesAdapter(getContext(),listImage) );
                    }else{
                        zanwu.setVisibility(View.VISIBLE);
                        listView.setAdapter( new GoodsDetailImagesAdapter(getContext(),listImage) );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getShoppingCarCount" : //购物车数量
                try {
                    // A failed lookup shows "0" instead of keeping the old badge, which keeps the
                    // text parseable for the add-to-cart increment.
                    if (response.getBoolean("success")) {
                        int merqty = response.getInt("merqty");
                        textViewDotCar.setText(String.valueOf(merqty));
                    } else {
                        textViewDotCar.setText("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "toAddShoppingCar" :
                //加入购物车
                break;
            case "fee" :
                try {
                    // On failure the fee text stays as the layout set it.
                    if (response.getBoolean("success")) {
                        String free = response.getString("memdistOrdamt");
                        fee.setText("单笔订单满"+free+"元免配送费用");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Each comment becomes a bean of type 1 appended to list, and the new adapter replaces
            // whatever listView had, including the description-image one; headers already added to
            // listView remain.
            case "pingjia" : //评论
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> listJSONObject = new ArrayList<>();
                    for (int i = 0;i<jsonArray.length();i++){
                        listJSONObject.add((JSONObject) jsonArray.get(i));
                    }
                    for (int j = 0;j<listJSONObject.size();j++){
                        // This local variable shadows the goodsDetailBean field, so the field used
                        // by buy-now is not touched here.
                        GoodsDetailBeanTM goodsDetailBean = new GoodsDetailBeanTM();
                        goodsDetailBean.setType(1);
                        goodsDetailBean.setEvaluatedescr(listJSONObject.get(j).getString("evaluatedescr"));
                        goodsDetailBean.setEvaluateid(listJSONObject.get(j).getString("evaluateid"));
                        goodsDetailBean.setEvaluatedscore(listJSONObject.get(j).getInt("evaluatescore"));
                        goodsDetailBean.setEvaluatetimestr(listJSONObject.get(j).getString("evaluatetimestr"));
                        // An empty imgsfile is kept empty instead of being prefixed, so it never
                        // turns into the bare base URL.
                        if("".equals(listJSONObject.get(j).getString("imgsfile"))){
                            goodsDetailBean.setImgsfile("");
                        }else{
                            goodsDetailBean.setImgsfile("http://www.merchant-shop.example:8090/shopResource"+listJSONObject.get(j).getString("imgsfile"));
                        }
                        goodsDetailBean.setIsanonymous(listJSONObject.get(j).getString("isanonymous"));
                        goodsDetailBean.setMerid(listJSONObject.get(j).getString("merid"));
                        goodsDetailBean.setOrdno(listJSONObject.get(j).getString("ordno"));
                        list.add(goodsDetailBean);
                    }
                    listView.setAdapter(new GoodsDetailAdapterTM(getActivity(), list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
