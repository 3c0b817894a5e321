/*
 * Shows one item's detail screen: an image carousel and item facts in a list header, buyer
 * evaluations below it, plus and minus controls that change this item's quantity in the server
 * cart, and a bottom cart bar that opens a popup listing the whole cart. onCreate runs init, which
 * reads the "merid" and "serviceid" intent extras and binds the views, and then fires the detail,
 * cart-list, evaluation and cart-sum requests. Replies arrive either in each request's own Volley
 * listener or, for requests sent through getDataFromServer, in OkBack under the tag string passed
 * with the request. Quantity clicks update the on-screen count at once, and the count is reloaded
 * from the server when the change fails. The popup text views and list are bound only in
 * initPopuptWindow, so the popup cart-list reply must come after that method runs.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.HomePagerBean;
import com.example.administrator.merchants.HttpBean.NewGoodsDetailBean;
import com.example.administrator.merchants.HttpBean.ShopCarBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.NewGoodsDetailAdapter;
import com.example.administrator.merchants.adapter.ShopCarPopSmallAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.bean.TempShoppingCarBean;
import com.example.administrator.merchants.dialog.ShowDialog;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomerViewPage;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewGoodsDetailActivity extends BaseActivity implements OnClickListener{

    /**
     * Quantity of this item shown between the minus and plus icons; add and reduce parse its text
     * as an int, so it must always hold a whole number.
     */
    private TextView number;
    private TextView head_button;
    private TextView moneySymbol;
    private CustomerViewPage viewPage;
    /**
     * confirm shows while the cart total is zero; settleAccounts replaces it once the total is
     * non-zero.
     */
    private Button confirm, settleAccounts;
    /**
     * root's window position is the vertical target of the fly-to-cart animation; shopCarBgColor
     * is the clickable cart bar that opens the popup and changes colour with the total.
     */
    private RelativeLayout root, shopCarBgColor;
    /**
     * Popup views; they stay null until initPopuptWindow has run at least once.
     */
    private TextView allShopNumbetText, allPayMoneyText;
    private Button settleAccount;
    private LinearLayout deleteShopCar;
    private ShopCarPopSmallAdapter shopCarPopAdapter;
    private ListView shopCarListView;
    /**
     * Rows shown in the popup; each popup cart-list reply clears and refills it.
     */
    private List<ShopCarBean> shopCarList;
    /**
     * payMoney holds the cart total as text; it is parsed as a double on cart-bar clicks and
     * forwarded as "ordamt". buyNumbers shows the total item count.
     */
    private TextView payMoney, buyNumbers;
    //主商品Id
    private String merid;
    /**
     * Sent with every cart request, so it decides which cart is read or changed.
     */
    private String serviceid;
    /**
     * Count passed from the previous screen; here it is only logged.
     */
    private String previousBuyCount;
    /**
     * Total last read from a popup cart-list reply.
     */
    private double allPayMoney = 0.00;
    /**
     * A new popup is built on each cart-bar click that finds a non-zero total.
     */
    private PopupWindow shopCarPopup;
    private TextView beiBiText;
    //动画
    private ViewGroup anim_mask_layout;
    //商品价格
    private TextView goodPriceText;
    //商品名字
    private TextView goodNameText;
    //商品简介
    private TextView goodIntroductionText;
    //店铺月售
    private TextView monthSaleText;
    //剩余库存
    private TextView stockText;
    //购物车上数字栏
    private BadgeView buyNumView;
    //ListView
    private ListView listView;
    //商品adapter
    private NewGoodsDetailAdapter goodsDetailAdapter;
    /**
     * Bound to the same view id as goodPriceText.
     */
    private TextView price;
    //图片
    private ImageView imageView;
    //ViewPage组件集合
    private List<View> views;
    /**
     * Scratch reference, reassigned for each cart row while parsing.
     */
    private ShopCarBean shopCarBean;
    /**
     * Each popup cart-list reply appends one entry per cart row; nothing here clears it.
     */
    public List<TempShoppingCarBean> tempShoppingCarBeans;
    //ListView组件数据源
    private List<NewGoodsDetailBean> list;
    /**
     * Scratch reference, reassigned for each evaluation while parsing.
     */
    private NewGoodsDetailBean goodsDetailBean;
    /**
     * reduceImage is hidden whenever this item's quantity is zero, so reduce normally starts from
     * at least one.
     */
    private ImageView addImage,reduceImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run first, because it sets merid and serviceid, which the two requests below
        // read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_new);
        //初始化
        init();
        //获取商品详情评价列表数据
        getEvaluateList(serviceid, merid, "0", "15");
        //获取购物车数据
        getShoppingCarCount();
    }
    /**
     * Reads the intent extras and binds the bottom bar and header views before any request is
     * sent, since every reply writes into these fields. It also inflates the header into the
     * evaluation list, sends the detail and cart-list requests, and routes the four clickable
     * views to onClick.
     */
    private void init() {
        //获取值
        merid = getIntent().getStringExtra("merid");
        Log.e("mm", merid);
        serviceid = getIntent().getStringExtra("serviceid");
        previousBuyCount = getIntent().getStringExtra("number");
        Log.e("mm前一个页面购买该商品的数量：",previousBuyCount);
        //初始化
        views = new ArrayList<>();
        shopCarList = new ArrayList<>();
        tempShoppingCarBeans = new ArrayList<>();
        buyNumView = (BadgeView) findViewById(R.id.activty_goods_details_tv_count_price);
        root = (RelativeLayout) findViewById(R.id.goods_detail_rel_foot);
        buyNumbers = (TextView) findViewById(R.id.goods_detail_image_buy_nums);
        confirm = (Button) findViewById(R.id.goods_detail_confirm_btns);
        settleAccounts = (Button) findViewById(R.id.goods_detail_jiesuan_btns);
        moneySymbol = (TextView) findViewById(R.id.goods_detail_money_symbols);
        payMoney = (TextView) findViewById(R.id.goods_detail_pay_moneys);
        shopCarBgColor = (RelativeLayout) findViewById(R.id.rel_goods_details);
        head_button = (TextView) findViewById(R.id.head_button);
        // The shared title bar's right-hand button has no use on this screen.
        head_button.setVisibility(View.INVISIBLE);
        //设置title
        setTitle(R.string.goods_details);
        //ListView
        listView = (ListView) findViewById(R.id.goods_detail_shop_evaluate_list);
        //设置ListView头部
        View headView = LayoutInflater.from(this).inflate(R.layout.goods_detail_header, null);
        //头部轮播视图
        viewPage = (CustomerViewPage) headView.findViewById(R.id.activity_goods_header_imageViewPage);
        // Same view as goodPriceText below, so both fields point to one TextView.
        price = (TextView) headView.findViewById(R.id.goods_detail_textView_sale_prices);
        //加减号图标
        addImage =(ImageView)headView.findViewById(R.id.goods_detail_add_images);
        reduceImage =(ImageView)headView.findViewById(R.id.goods_detail_reduce_images);
        number=(TextView)headView.findViewById(R.id.goods_detail_textView_select_nums);
        //商品名称
        goodNameText = (TextView) headView.findViewById(R.id.goods_detail_shop_name);
        //商品价格
        goodPriceText = (TextView) headView.findViewById(R.id.goods_detail_textView_sale_prices);
        beiBiText = (TextView) headView.findViewById(R.id.textView_beibi);
        monthSaleText = (TextView) headView.findViewById(R.id.goods_detail_textView_month_sale);
        stockText = (TextView) headView.findViewById(R.id.goods_detail_textView_month_stock);
        goodIntroductionText = (TextView) headView.findViewById(R.id.goods_detail_shop_intro);
        // The header is added here, before OkBack sets the evaluation adapter, so it scrolls as
        // the first row of the list.
        listView.addHeaderView(headView);
        //店铺商品详情数据请求
        shopDetailRequest(merid);
        //购物车列表数据请求
        shopCarList();
        //商品详情加减按钮
        addImage.setOnClickListener(this);
        reduceImage.setOnClickListener(this);
        shopCarBgColor.setOnClickListener(this);
        settleAccounts.setOnClickListener(this);
    }
    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The decor view is the window's top-level view, so a layer added to it can draw over the
        // header, list and cart bar.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // A new full-screen transparent layer is created on every animation and added on top of
        // the earlier ones.
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将要运动的视图添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 设置要运动组件的位置
     */
    public void setAnim(final View v, int[] startLocation) {
        anim_mask_layout=null;
        anim_mask_layout = createAnimLayout();
        // The view must sit in the layer before its layout params are replaced with margins.
        anim_mask_layout.addView(v);
        View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        //商品数量增加的地方
        int[] endLocation = new int[2];
        root.getLocationInWindow(endLocation);
        // Ends the horizontal move 40 px from the window's left edge. For example, a start x of
        // 600 gives endX = -560.
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        // Vertical distance from the icon to the top of the bottom bar. For example, a start y of
        // 500 and a bar at y 1700 give 1200.
        int endY = endLocation[1] - startLocation[1];
        //动画
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // false keeps each child's own interpolator instead of one shared interpolator.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // A duration set on the set is applied to both child animations.
        set.setDuration(600);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                //请求购物车数量接口
                getShoppingCarCount();
                buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                buyNumView.show();
            }
        });
    }

    //购物车列表数据请求
    public void shopCarList(String serviceid) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonParams.put("serviceid", serviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The last argument is the tag under which OkBack receives the reply.
        getDataFromServer("http://api.example:8080/app/mbservicecart_list.action", jsonParams, Request.Method.POST, "toShoppingCarItemData");
    }
    //购物车列表数据请求
    public void shopCarList() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonParams.put("serviceid", serviceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://api.example:8080/app/mbservicecart_list.action", jsonParams, Request.Method.POST, "toShoppingCarItemDataget");
    }
    @Override
    public void onClick(View v) {
        int[] startLocation = null;
        switch (v.getId()) {
            // Goes straight to order confirmation with the current total text as "ordamt"; unlike
            // the popup's settle button, it forwards no reservation or delivery extras.
            case R.id.goods_detail_jiesuan_btns:
                Intent intent = new Intent();
                intent.putExtra("serviceid", serviceid);
                intent.putExtra("ordamt", payMoney.getText().toString());
                intent.setClass(NewGoodsDetailActivity.this, NewConfirmOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_goods_details:
                final String s=payMoney.getText().toString();
                // payMoney text comes from String.valueOf(double) or "0", so it parses cleanly.
                // "0.0" equals 0.00, which means an empty cart, so a toast is shown instead of the
                // popup.
                final double qian=Double.parseDouble(payMoney.getText().toString());
                Log.e("null-2",s);
                if(qian==0.00){
                    CustomToast.getInstance(this).setMessage("您的购物车空空如也！");
                }else{
                    initPopuptWindow(v,0);
                }
                break;
            case R.id.goods_detail_reduce_images:
                reduce(v);
                break;
            case R.id.goods_detail_add_images:
                // Shows the minus icon and the count at once, without waiting for the server.
                reduceImage.setVisibility(View.VISIBLE);
                number.setVisibility(View.VISIBLE);
                // "add1" is the quantity step understood by the cart service; a failed change
                // reloads the count through shopCarList().
                changeCarCountToServer("add1");
                // Raises the local count by one; for example, "2" becomes "3".
                int x= Integer.parseInt(number.getText().toString());
                String n=String.valueOf(x+1);
                number.setText(n);
                // The plus icon's window position is where the ball starts.
                startLocation = new int[2];
                v.getLocationInWindow(startLocation);
                ImageView ball = new ImageView(NewGoodsDetailActivity.this);
                ball.setImageResource(R.drawable.num_backgrounds);
                setAnim(ball, startLocation);
                break;
        }
    }

    /**
     * 初始化购物车详情页面
     */
    private void initPopuptWindow(View viewpos, final int position) {
        View popupWindow_view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_shop_car, null);
        // The last argument makes the popup focusable, so it takes touches and the back key.
        shopCarPopup = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        // A non-null background lets a PopupWindow close on touches outside it.
        shopCarPopup.setBackgroundDrawable(new BitmapDrawable());
        shopCarPopup.showAtLocation(viewpos, Gravity.BOTTOM, 0, 0);
        shopCarPopup.setFocusable(true);
        shopCarPopup.update();

        allShopNumbetText = ((TextView) popupWindow_view.findViewById(R.id.pop_shop_car_tv_buy_num));
        deleteShopCar = (LinearLayout) popupWindow_view.findViewById(R.id.pop_shop_car_ll_delete);
        shopCarListView = (ListView) popupWindow_view.findViewById(R.id.pop_shop_car_list);
        allPayMoneyText = (TextView) popupWindow_view.findViewById(R.id.pop_shop_car_money_not_null);
        settleAccount = (Button) popupWindow_view.findViewById(R.id.pop_shop_car_btn_jiesuan_not_null);

        // Sends the clear request and resets the bottom bar and header count to the empty state at
        // once, without waiting for the reply.
        deleteShopCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShopCar(serviceid);
                shopCarList.clear();
                if (shopCarListView.getAdapter() != null) { //购物车列表返回前还没有适配器
                    ((BaseAdapter) shopCarListView.getAdapter()).notifyDataSetChanged();
                }
                shopCarPopup.dismiss();
                // The rest of this handler puts the screen into the same empty-cart state that
                // getShoppingCarCount uses for a zero total.
                allShopNumbetText.setText("0");
                allPayMoneyText.setText("0");
                confirm.setVisibility(View.VISIBLE);
                settleAccounts.setVisibility(View.GONE);
                buyNumbers.setVisibility(View.GONE);
                payMoney.setTextColor(Color.parseColor("#B4B4B4"));
                moneySymbol.setTextColor(Color.parseColor("#B4B4B4"));
                shopCarBgColor.setBackgroundResource(R.drawable.ab_user_bk);
                payMoney.setText("0");
                number.setText("0");
                number.setVisibility(View.GONE);
                reduceImage.setVisibility(View.GONE);
            }
        });
        // Passes the cart total and the store options received from the previous screen on to
        // order confirmation.
        settleAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("serviceid", serviceid);
                intent.putExtra("ordamt", payMoney.getText().toString());
                intent.putExtra("isreserve", getIntent().getStringExtra("isreserve"));
                // reservehours and storePhone are forwarded only when "isreserve" is "1".
                if("1".equals(getIntent().getStringExtra("isreserve"))) {
                    intent.putExtra("reservehours", getIntent().getStringExtra("reservehours"));
                    intent.putExtra("storePhone", getIntent().getStringExtra("storePhone"));
                }
                intent.putExtra("a", getIntent().getStringExtra("a"));
                // ordminamt and distamt are forwarded only when "a" is "1".
                if("1".equals(getIntent().getStringExtra("a"))) {
                    intent.putExtra("ordminamt", getIntent().getStringExtra("ordminamt"));
                    intent.putExtra("distamt", getIntent().getStringExtra("distamt"));
                }
                intent.putExtra("isinvoice", getIntent().getStringExtra("isinvoice"));
                intent.setClass(NewGoodsDetailActivity.this, NewConfirmOrderActivity.class);
                startActivity(intent);
                shopCarPopup.dismiss();
            }
        });
        // Sent only after the popup fields and listeners are set, since its reply fills
        // allShopNumbetText, allPayMoneyText and shopCarListView.
        shopCarList(serviceid);
        //popupWindow消失监听方法
        shopCarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 清空购物车请求接口
     */
    public void clearShopCar(String serviceid) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            obj.put("serviceid", serviceid);
            System.out.println(obj);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example:8080/app/mbservicecart_clear.action", obj, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // getString turns a boolean success value into "true" as well, so both a
                        // string and a boolean flag match.
                        if ("true".equals(response.getString("success"))) {
                            CustomToast.getInstance(NewGoodsDetailActivity.this).setMessage("购物车已清空！");
                        } else {
                            CustomToast.getInstance(NewGoodsDetailActivity.this).setMessage("" + response.getString("message"));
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
            // Uses the same tag as the detail request, so cancelling by that tag would affect
            // both.
            jsonObjectRequest.setTag("ShopMessageDetailsPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品详情数据
     */
    public void shopDetailRequest(String merid) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("merid", merid);
            Log.e("555555", "" + merid);
            System.out.println(obj);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example:8080/app/mbservicemerinfo_page.action", obj, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getBoolean("success")) {
                            Log.e("555555", "" + response);
                            JSONObject jsonObject = response.getJSONObject("servicemerinfo");
                            goodNameText.setText(jsonObject.getString("mername"));
                            goodPriceText.setText(jsonObject.getString("saleprice"));
                            monthSaleText.setText(jsonObject.getString("monthsalenum"));
                            stockText.setText(jsonObject.getString("storenum"));
                            // An empty description is replaced by a placeholder text.
                            if ("".equals(jsonObject.getString("merdescr"))) {
                                goodIntroductionText.setText("该商品暂无简介！");
                            } else {
                                goodIntroductionText.setText(jsonObject.getString("merdescr"));
                            }
                            // Each image entry gives a small file, shown in the carousel, and a
                            // large file, opened when the page is tapped.
                            JSONArray jsonArray = response.getJSONArray("imglist");
                            List<JSONObject> objectArrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                objectArrayList.add((JSONObject) jsonArray.get(i));
                            }
                            final List<HomePagerBean> listHomePagerBean = new ArrayList<>();
                            for (int j = 0; j < objectArrayList.size(); j++) {
                                HomePagerBean homePagerBean = new HomePagerBean();
                                // Server paths are relative, so the resource base is prefixed to
                                // each one.
                                homePagerBean.setImgpfile("http://api.example:8090/resource" + objectArrayList.get(j).getString("imgsfile"));
                                homePagerBean.setLinkpfile("http://api.example:8090/resource" + objectArrayList.get(j).getString("imgpfile"));
                                listHomePagerBean.add(homePagerBean);
                            }
                            //=================手动个大图添加=================================================================
                            if (listHomePagerBean.size() == 0) {
                                Log.d("mm前一个页面购买该商品的数量","sadjsdfa");
                                HomePagerBean homePagerBean = new HomePagerBean();
                                homePagerBean.setImgpfile("http://api.example:8090/resource" + jsonObject.getString("imgsfile"));
                                homePagerBean.setLinkpfile("http://api.example:8090/resource" + jsonObject.getString("imgsfile"));
                                listHomePagerBean.add(homePagerBean);
                            }
                            //===========图片加载和轮播数据传给view===========================
                            MyLoader myLoader = new MyLoader(NewGoodsDetailActivity.this);
                            for (int i = 0; i < listHomePagerBean.size(); i++) {
                                //创建组件
                                imageView = new ImageView(NewGoodsDetailActivity.this);
                                //设置imageview大小，单位为pix
                                int dimens = 120;
                                float density = getResources().getDisplayMetrics().density;
                                int finalDimens = (int) (dimens * density);
                                LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(finalDimens, finalDimens);
                                imageView.setLayoutParams(imgvwDimens);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                //设置imgeView和baner的边框
                                int dimensMargin = 5;
                                float densityMargin = getResources().getDisplayMetrics().density;
                                int finalDimensMargin = (int) (dimensMargin * densityMargin);
                                LinearLayout.LayoutParams imgViewLP = new LinearLayout.LayoutParams(finalDimens, finalDimens);
                                imgViewLP.setMargins(finalDimensMargin, finalDimensMargin, finalDimensMargin, finalDimensMargin);

                                //给viewpage的每个图片地址，imgeView控件，赋值
                                myLoader.loadImage().displayImage(listHomePagerBean.get(i).getImgpfile(), imageView);
                                // A copy of the loop index for the click listener, so each page
                                // opens its own large image.
                                final int finalI = i;
                                imageView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent();
                                        i.putExtra("bigimage", listHomePagerBean.get(finalI).getLinkpfile());
                                        i.setClass(NewGoodsDetailActivity.this, BigImageActivity.class);
                                        startActivity(i);
                                    }
                                });
                                //轮播图数据加入views中
                                views.add(imageView);
                            }
                            // Hands every page collected so far to the carousel.
                            viewPage.setViewPageViews(views);
                            //暂停加载dialog
                            ShowDialog.cancelProgressDialog();
                        } else {
                            CustomToast.getInstance(NewGoodsDetailActivity.this).setMessage("" + response.getString("message"));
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
            jsonObjectRequest.setTag("ShopMessageDetailsPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取购物车商品数量接口
     */
    public void getShoppingCarCount() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            obj.put("serviceid", serviceid);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example:8080/app/mbservicecart_sum.action", obj, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    System.out.println("Login  response:" + response.toString());
                    try {
                        if ("true".equals(response.getString("success"))) {
                            Log.e("ddddd", "" + response.getInt("merqty"));
                            int merqty = response.getInt("merqty");
                            double allMoney = response.getDouble("meramt");
                            buyNumbers.setText(String.valueOf(merqty));
                            payMoney.setText(String.valueOf(allMoney));
                            // The total is read back from the text just set; for example, meramt 0
                            // gives "0.0", which equals 0.00 and picks the grey branch.
                            if (Double.parseDouble(payMoney.getText().toString()) != 0.00) {
                                confirm.setVisibility(View.GONE);
                                settleAccounts.setVisibility(View.VISIBLE);
                                buyNumbers.setVisibility(View.VISIBLE);
                                payMoney.setTextColor(Color.parseColor("#e93441"));
                                moneySymbol.setTextColor(Color.parseColor("#e93441"));
                                shopCarBgColor.setBackgroundResource(R.drawable.red_user_bk);
                            } else {
                                // For a zero total, the settle button and count badge are hidden
                                // and confirm shows instead.
                                confirm.setVisibility(View.VISIBLE);
                                settleAccounts.setVisibility(View.GONE);
                                buyNumbers.setVisibility(View.GONE);
                                payMoney.setTextColor(Color.parseColor("#B4B4B4"));
                                moneySymbol.setTextColor(Color.parseColor("#B4B4B4"));
                                shopCarBgColor.setBackgroundResource(R.drawable.ab_user_bk);
                            }
                        } else {
                            CustomToast.getInstance(NewGoodsDetailActivity.this).setMessage("" + response.getString("message"));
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
            jsonObjectRequest.setTag("loginPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评价列表
     */
    public void getEvaluateList(String serviceid, String merid, String offset, String limit) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("serviceid", serviceid);
            jsonParams.put("merid", merid);
            jsonParams.put("offset", offset);
            jsonParams.put("limit", limit);
            Log.e("mm", serviceid + "\n" + merid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://api.example:8080/app/mbservicemerevaluate_list.action", jsonParams, Request.Method.POST, "getShopEvaluateList");
    }

    /**
     * 更改购物车的服务
     */
    public void changeCarCountToServer(String str) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonParams.put("serviceid", serviceid);
            jsonParams.put("merid", merid);
            jsonParams.put("merqty", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example:8080/app/mbservicecart_merqty.action", jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if ("true".equals(jsonObject.getString("success"))) {
                        Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "购物车数量变更接口成功");
                    } else {
                        CustomToast.getInstance(NewGoodsDetailActivity.this).setMessage("" + jsonObject.getString("message"));
                        shopCarList(); //没变更时数量以服务器为准
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "购物车数量变更接口失败");
                shopCarList(); //没变更时数量以服务器为准
            }
        });
        jsonObjectRequest.setTag("changeCarCountPost");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 商品减数量
     */
    public void reduce(View v){
                        int y=Integer.parseInt(number.getText().toString());
                        changeCarCountToServer("sub1");
                        y=y-1;
                        if(y==0){
                            number.setText(String.valueOf(y));
                            number.setVisibility(View.GONE);
                            reduceImage.setVisibility(View.GONE);
                        }else{
                            number.setText(String.valueOf(y));
                        }
                        int[] startLocation = new int[2];
                        v.getLocationInWindow(startLocation);
                        ImageView ball = new ImageView(NewGoodsDetailActivity.this);
                        ball.setImageResource(R.drawable.num_backgrounds);
                        setAnim(ball, startLocation);
    }
    //继续购物返回
    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes also run right after onCreate on first start, and again on return from
        // order confirmation, when the cart may have changed.
        getShoppingCarCount();
        shopCarList();
    }

    /**
     * 停止队列消息请求
     */
    @Override
    protected void onStop() {
        // Cancels only pending evaluation-list requests; the detail and cart requests use other
        // tags.
        mQueue.cancelAll("getShopEvaluateList");
        super.onStop();
    }

    /**
     * Receives replies from getDataFromServer and handles each by the tag it was sent with.
     */
    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            //获取商品评价列表数据
            case "getShopEvaluateList":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> objectArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objectArrayList.add((JSONObject) jsonArray.get(i));
                    }
                    // Each reply builds a new list and a new adapter, so earlier evaluations are
                    // replaced, not appended.
                    list = new ArrayList<>();
                    for (int j = 0; j < objectArrayList.size(); j++) {
                        goodsDetailBean = new NewGoodsDetailBean();
                        goodsDetailBean.setStoreid(objectArrayList.get(j).getString("storeid"));
                        goodsDetailBean.setMerid(objectArrayList.get(j).getString("merid"));
                        goodsDetailBean.setEvaluatedescr(objectArrayList.get(j).getString("evaluatedescr"));
                        goodsDetailBean.setEvaluateid(objectArrayList.get(j).getString("evaluateid"));
                        goodsDetailBean.setEvaluatetimestr(objectArrayList.get(j).getString("evaluatetimestr"));
                        goodsDetailBean.setIsanonymous(objectArrayList.get(j).getString("isanonymous"));
                        goodsDetailBean.setImgsfile("http://api.example:8090/resource" + objectArrayList.get(j).getString("imgsfile"));
                        goodsDetailBean.setOrdno(objectArrayList.get(j).getString("ordno"));
                        // The score is read as an int; the other evaluation fields are read as
                        // strings.
                        goodsDetailBean.setEvaluatescore(objectArrayList.get(j).getInt("evaluatescore"));
                        list.add(goodsDetailBean);
                    }
                    goodsDetailAdapter = new NewGoodsDetailAdapter(this, list);
                    listView.setAdapter(goodsDetailAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //轮播图数据处理
            case "homeViewPagerPost":
                // Builds carousel pages from a "list" array. Unlike the detail reply, a tapped
                // page opens imgpfile, and pages use no fixed size.
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> objectArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objectArrayList.add((JSONObject) jsonArray.get(i));
                    }
                    final List<HomePagerBean> listHomePagerBean = new ArrayList<>();
                    for (int j = 0; j < objectArrayList.size(); j++) {
                        HomePagerBean homePagerBean = new HomePagerBean();
                        homePagerBean.setAdvname(objectArrayList.get(j).getString("advname"));
                        homePagerBean.setImgpfile("http://api.example:8090/resource" + objectArrayList.get(j).getString("imgpfile"));
                        homePagerBean.setLinkpfile("http://api.example:8090/resource" + objectArrayList.get(j).getString("linkpfile"));
                        listHomePagerBean.add(homePagerBean);
                    }
                    //===========图片加载和轮播数据传给view===========================
                    MyLoader myLoader = new MyLoader(this);
                    for (int i = 0; i < objectArrayList.size(); i++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        //给viewpage的每个图片地址，imgeView控件，赋值
                        myLoader.loadImage().displayImage(listHomePagerBean.get(i).getImgpfile(), imageView);
                        final int finalI = i;
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent();
                                i.putExtra("bigimage", listHomePagerBean.get(finalI).getImgpfile());
                                i.setClass(NewGoodsDetailActivity.this, BigImageActivity.class);
                                startActivity(i);
                            }
                        });
                        //轮播图数据加入views中
                        views.add(imageView);
                    }
                    viewPage.setViewPageViews(views);
                    //暂停加载dialog
                    ShowDialog.cancelProgressDialog();
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "商品详情轮播图请求成功" + listHomePagerBean.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //购物车列表数据请求
            case "toShoppingCarItemData":
                // Cleared before refilling so that opening the popup again does not repeat rows.
                shopCarList.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        jsonObjectList.add(object);
                    }
                    Log.e("wwwww", "" + jsonObjectList.size());
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        shopCarBean = new ShopCarBean();
                        TempShoppingCarBean tempShoppingCarBean = new TempShoppingCarBean();
                        shopCarBean.setMername(jsonObjectList.get(j).getString("mername"));
                        shopCarBean.setCartid(jsonObjectList.get(j).getString("cartid"));
                        shopCarBean.setMeramt(jsonObjectList.get(j).getDouble("meramt"));
                        shopCarBean.setMerid(jsonObjectList.get(j).getString("merid"));
                        shopCarBean.setMerqty(jsonObjectList.get(j).getInt("merqty"));
                        shopCarBean.setSaleprice(jsonObjectList.get(j).getDouble("saleprice"));
                        shopCarBean.setStoreid(jsonObjectList.get(j).getString("serviceid"));
                        shopCarList.add(shopCarBean);
                        // merqty is read as a double here, so a quantity of 2 is stored as "2.0".
                        tempShoppingCarBean.count = String.valueOf(jsonObjectList.get(j).getDouble("merqty"));
                        tempShoppingCarBeans.add(tempShoppingCarBean);
                    }
                    // With no rows, the popup that started this request is closed after a toast.
                    if (shopCarList.size() == 0) {
                        CustomToast.getInstance(this).setMessage("购物车中暂无商品！");
                        shopCarPopup.dismiss();
                    }
                    //===========合计购买数量和合计金额==========================================================
                    allPayMoney = response.getDouble("meramt");
                    int allShopNumber = response.getInt("merqty");
                    allPayMoneyText.setText("￥" + String.valueOf(allPayMoney));
                    Log.e("null-1", String.valueOf(allPayMoney));
                    allShopNumbetText.setText(String.valueOf(allShopNumber));
                    //购物车页面购物车信息列表
                    shopCarPopAdapter = new ShopCarPopSmallAdapter(this, shopCarList, allShopNumbetText, allPayMoneyText, payMoney, buyNumbers, number, getIntent().getStringExtra("merid"));
                    shopCarListView.setAdapter(shopCarPopAdapter);
                    shopCarPopAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //购物车返回数据
            case "toShoppingCarItemDataget":
                // Finds this item's row by the intent's merid and shows its server quantity in the
                // header.
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        jsonObjectList.add(object);
                    }
                    // An empty cart means a quantity of zero, so the count and minus icon are
                    // hidden.
                    if (jsonObjectList.size() == 0) {
                        number.setText("0");
                        number.setVisibility(View.GONE);
                        reduceImage.setVisibility(View.GONE);
                    } else {
                        boolean b=false;
                        for (int j = 0; j < jsonObjectList.size(); j++) {
                            if(getIntent().getStringExtra("merid").equals(jsonObjectList.get(j).getString("merid"))) {
                                // getString returns a numeric 0 as "0", so this compares as text.
                                // Both branches set b, which records that the item was found.
                                if("0".equals(jsonObjectList.get(j).getString("merqty"))){
                                    number.setText(jsonObjectList.get(j).getString("merqty"));
                                    number.setVisibility(View.GONE);
                                    reduceImage.setVisibility(View.GONE);
                                    b=true;
                                }else if(!"0".equals(jsonObjectList.get(j).getString("merqty"))) {
                                    number.setText(jsonObjectList.get(j).getString("merqty"));
                                    number.setVisibility(View.VISIBLE);
                                    reduceImage.setVisibility(View.VISIBLE);
                                    b=true;
                                }
                            }
                        }
                        // The cart has rows, but none for this item, so its count is zero.
                        if(!b){
                            number.setText("0");
                            number.setVisibility(View.GONE);
                            reduceImage.setVisibility(View.GONE);
                        }
                    }
                    Log.e("1",""+number.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
