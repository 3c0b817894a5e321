/*
 * Runs the detail screen for one service: shop info, a two-pane goods menu, a details tab with a
 * header and a list, and a cart bar with a popup. onCreate checks login, then init sends the
 * shop-info request and shopCarList() sends the cart request; its OkBack branch fills shopCarList
 * and only then calls menuRequest, which on success calls goodRequest. This order matters because
 * goodRequest copies each goods item's cart quantity out of shopCarList. goodRequest groups goods
 * by category order into shopList and records where each group starts in showTitle; scrolling the
 * right list and clicking the left list both use showTitle to keep the two panes in step.
 * getShoppingCarCount fills the bottom bar and switches it between its empty and non-empty looks,
 * and the popup fills its own views from a second cart request with a different tag.
 */
package com.example.administrator.merchants.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.diy.widget.CircularImage;
import com.example.administrator.merchants.HttpBean.ShopCarBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.AnnouncementBaseAdapter;
import com.example.administrator.merchants.adapter.NewMenuListBaseAdapter;
import com.example.administrator.merchants.adapter.NewShopListBaseAdapter;
import com.example.administrator.merchants.adapter.ShopCarPopAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.bean.AnnouncementBean;
import com.example.administrator.merchants.bean.NewMenuListBean;
import com.example.administrator.merchants.bean.NewShopListBean;
import com.example.administrator.merchants.bean.TempShoppingCarBean;
import com.example.administrator.merchants.dialog.DialogingStart;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.FastBlurUtil;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺详情的列表,订单,详情这三个
 */
public class MerchantDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Goods list in category order; its positions match shopList indices because no header is
     * added to it.
     */
    private ListView shopListView;//右边的总列表
    private ListView menuListView;//左边的导航条列表
    private ListView announcementListView;//导航条招聘listview
    private ListView shopCarListView;//购物车
    private TextView allShopNumbetText;//购物车的总数量
    private TextView allPayMoneyText;// 购物车的总金额
    private Button confirm;//去结算
    private Button settlement;//去结算按钮
    private Button settleAccount;//购物车里的去结算
    private RelativeLayout shopCarRel;//购物车下面的可点击状态
    private TextView orderMeal;//点菜
    private TextView announcement;//详情的导航
    private View orderMealView;//点菜下面的线条
    private View announcementView;//详情下面的线条
    private TextView moneySymbol;// 去结算的人民币符号
    /**
     * One entry is appended per cart line on each cart response; count holds the quantity as the
     * text of a double, so a quantity of 2 becomes "2.0".
     */
    public List<TempShoppingCarBean> tempShoppingCarBeans;
    private RelativeLayout root;//点菜部分
    private TextView shopCarNumber;//去结算上面的数量
    private TextView gradeText;//商铺的分数
    private RatingBar ratingBar;//商铺的评分控件
    /**
     * Average score from the shop-info response, shown both as text and on ratingBar.
     */
    private double grade;//商铺的评分
    private RelativeLayout shopCarBgColor;//根据价格改变去结算的背景色
    private LinearLayout scroll;//详情部分
    /**
     * Categories in server order, replaced on every menuRequest success; the first entry gets
     * color 1 and the rest get 0, and this order decides the order of the right list.
     */
    private List<NewMenuListBean> menuList;
    /**
     * Scratch reference reused while menuRequest builds menuList.
     */
    private NewMenuListBean menuListBean;
    /**
     * Scratch reference reused while the cart callbacks build shopCarList.
     */
    private ShopCarBean shopCarBean;
    /**
     * Cart lines. Both cart branches of OkBack clear and refill it, the delete action clears it,
     * and goodRequest reads it to set each item's quantity.
     */
    private List<ShopCarBean> shopCarList;
    private NewMenuListBaseAdapter menuListBaseAdapter;
    private NewShopListBaseAdapter shopListBaseAdapter;
    private ShopCarPopAdapter shopCarPopAdapter;
    /**
     * Scratch reference reused while goodRequest builds goods beans.
     */
    private NewShopListBean shopListBean;
    private View viewLoadMore;
    private PopupWindow shopCarPopup;
    /**
     * Goods grouped by category in menuList order; stays null until the first goodRequest success,
     * so readers must allow for that.
     */
    private List<NewShopListBean> shopList;
    private List<AnnouncementBean> announcementList;
    private AnnouncementBean announcementBean;
    private AnnouncementBaseAdapter announcementBaseAdapter;
    private String longitude;//店铺经度
    private String latitude;//店铺纬度
    private String shopPhone;//店铺的电话号码
    /**
     * Indices into shopList, stored as strings, where a new category starts. For items with
     * categories A, A, B it holds "0" and "2".
     */
    private ArrayList<String> showTitle;//带标题的listView的条目
    private Dialog dialog;//对话框
    private LinearLayout shopListLayout;
    private TextView text;
    private BadgeView buyNumView;//去结算左边的消费数量按钮
    private CircularImage circularImage;//圆形图片
    private TextView storename;//商铺的名称
    private ImageView loadingImage;//上面的大图
    private LinearLayout deleteShopCar;
    private TextView buyNumbers;//购物车的数量
    private TextView payMoney;//购物车的价格
    private ImageView callPhone;//点击打电话
    private TextView address;//地址
    private LinearLayout location;//获取当前位置
    /**
     * Snapshot of payMoney's text taken once in init to choose the bar's first look.
     */
    private String getPayMoney;//去结算控件的值
    private Activity app;
    private ImageView collect;//点击收藏
    /**
     * Image loader built with this activity and used for the round shop icon.
     */
    private MyLoader myLoader = new MyLoader(this);
    /**
     * Set to 1 by any down, move or up touch on the right list and reset to 0 by
     * updateLeftListview. Left highlights therefore follow scrolling only after the user touches
     * the right list, not after a programmatic setSelection.
     */
    private int touchState = 0;
    private TextView miaoshu;//描述
    /**
     * Overlay created fresh by createAnimLayout on each animation call.
     */
    private ViewGroup anim_mask_layout;// 创建出来的动画效果容器
    private TextView workTime;//营业时间
    private View xin;
    /**
     * Service id from the "serviceid" intent extra; it is sent with every request on this screen.
     */
    private String serviceId;//接收id
    /**
     * Cart total from the popup's cart response.
     */
    private double allPayMoney;//购物车内总金额


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls super first so that BaseActivity is set up before any request helper is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_details);
        app = this;
        setTitle(R.string.merchantdetail);
        // Every request here reads getUser(...).getStoreid(), so without a user the screen goes to
        // login and finishes before any request is built.
        if (StoreManager.getInstance().getUser(this) == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            MerchantDetailsActivity.this.finish();
        } else {
            // The lists are created before init because init binds announcementList to its adapter
            // and the callbacks append to these lists.
            showTitle = new ArrayList<>();
            // Inflated before init because init looks up several views inside it and adds it as
            // the details list header.
            xin = LayoutInflater.from(this).inflate(R.layout.item_xin, null);
            announcementList = new ArrayList<>();
            shopCarList = new ArrayList<>();
            tempShoppingCarBeans = new ArrayList<>();
            serviceId = getIntent().getStringExtra("serviceid");
            // init sends the shop-info request; shopCarList() starts the cart → menu → goods
            // chain; getShoppingCarCount fills the bottom bar. The three responses may arrive in
            // any order.
            init();
            //查出购物车信息，和左，右，fengelistview
            shopCarList();
            getShoppingCarCount();
        }
    }

    //初始化控件和监听
    private void init() {
        // Safe to send before the views below are looked up: Volley posts its callbacks to the
        // main thread, so they run only after init has returned.
        requestData(serviceId);
        buyNumView = (BadgeView) findViewById(R.id.tv_count_price);
        gradeText = (TextView) findViewById(R.id.activity_shop_grade);//分数
        ratingBar = (RatingBar) findViewById(R.id.yuan_rating);//分数评分
        root = (RelativeLayout) findViewById(R.id.rel_foot);//点菜部分
        storename = (TextView) findViewById(R.id.activity_merchant_name);//商铺名称
        loadingImage = (ImageView) findViewById(R.id.iv_store_details);//上面的大图
        circularImage = (CircularImage) findViewById(R.id.activity_merchant_circle_image);//店铺的图标

        // Same id as buyNumbers, so shopCarNumber and buyNumbers refer to the same TextView.
        shopCarNumber = (TextView) findViewById(R.id.tv_buy_num);//数量
        // miaoshu, address, callPhone, workTime and location live in the header layout xin, not in
        // the activity layout.
        miaoshu = (TextView) xin.findViewById(R.id.tv_shop_synopsis);//描述
        shopListLayout = (LinearLayout) findViewById(R.id.lin_shop_list);//点菜布局
        address = (TextView) xin.findViewById(R.id.tv_address);
        // Loading dialog is created here but never shown by this class.
        dialog = DialogingStart.createLoadingDialog(this, "数据加载中...");
        callPhone = (ImageView) xin.findViewById(R.id.img_take_phone);//打电话
        collect = (ImageView) findViewById(R.id.iv_collect);//收藏
        workTime = (TextView) xin.findViewById(R.id.tv_work_time);//营业时间
        location = (LinearLayout) xin.findViewById(R.id.layout_distence);//定位
        LinearLayout back = (LinearLayout) findViewById(R.id.rel_back);//返回
        shopCarBgColor = (RelativeLayout) findViewById(R.id.rel_shoppingCart);//背景
        moneySymbol = (TextView) findViewById(R.id.money_symbol);
        payMoney = (TextView) findViewById(R.id.tv_pay_money);//消费金额
        buyNumbers = (TextView) findViewById(R.id.tv_buy_num);
        confirm = (Button) findViewById(R.id.btn_confirm);//确定
        settlement = (Button) findViewById(R.id.btn_jiesuan);//结算
        menuListView = (ListView) findViewById(R.id.list_shop_order_meal);//左边的浮动listview
        shopListView = (ListView) findViewById(R.id.list_shop_info);//右边的listview的总视图
        orderMeal = (TextView) findViewById(R.id.tv_shop_product);//导航条
        announcement = (TextView) findViewById(R.id.tv_min_detail);
        orderMealView = findViewById(R.id.activity_merchant_food_view);//导航下面的线条
        announcementView = findViewById(R.id.activity_merchant_announcement_view);
        scroll = (LinearLayout) findViewById(R.id.scroll_announcement);//详情部分
        announcementListView = (ListView) findViewById(R.id.activity_announcement_message_listView);
        // The header is added before setAdapter, as older platform versions require for ListView
        // headers.
        announcementListView.addHeaderView(xin);//增加头文件
        //员工招聘列表
        announcementBaseAdapter = new AnnouncementBaseAdapter(this, announcementList);
        announcementListView.setAdapter(announcementBaseAdapter);
        //分组栏的标题下的组名textview
        text = (TextView) findViewById(R.id.item_merchant_shop_list_head_text);

        // Chooses the bar's first look from the layout's initial text. Only the exact text "0"
        // counts as empty here; getShoppingCarCount later compares against "0.0" because it writes
        // String.valueOf(double).
        getPayMoney = payMoney.getText().toString();
        if (getPayMoney.equals("0")) {
            // Empty look: the plain confirm button is shown, the settle button and count are
            // hidden, and the amount is grey.
            confirm.setVisibility(View.VISIBLE);
            settlement.setVisibility(View.GONE);
            buyNumbers.setVisibility(View.GONE);
            payMoney.setTextColor(Color.parseColor("#B4B4B4"));
            moneySymbol.setTextColor(Color.parseColor("#B4B4B4"));
            shopCarBgColor.setBackgroundResource(R.drawable.ab_user_bk);
        } else {
            // Non-empty look: the settle button and count are shown, and the amount and background
            // turn red.
            confirm.setVisibility(View.GONE);
            settlement.setVisibility(View.VISIBLE);
            buyNumbers.setVisibility(View.VISIBLE);
            payMoney.setTextColor(Color.parseColor("#e93441"));
            moneySymbol.setTextColor(Color.parseColor("#e93441"));
            shopCarBgColor.setBackgroundResource(R.drawable.red_user_bk);
        }
        // One listener, this activity, serves both tabs, the cart bar, the map link, the call icon
        // and the settle button, and onClick tells them apart by view id.
        orderMeal.setOnClickListener(this);
        announcement.setOnClickListener(this);
        menuListView.setOnItemClickListener(this);
        shopListView.setOnItemClickListener(this);
        shopCarBgColor.setOnClickListener(this);
        location.setOnClickListener(this);
        collect.setOnClickListener(this);//收藏
        callPhone.setOnClickListener(this);
        settlement.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantDetailsActivity.this.finish();
            }
        });
        //listView触摸的回调
        shopListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // 按下、移动、抬起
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
                // Returns the activity's onTouchEvent result. When that is false, the list still
                // gets the gesture and scrolls normally.
                return onTouchEvent(motionEvent);
            }

        });
    }

    //    滚动监听
    private void updateLeftListview(int firstVisibleItemPosition) {
        //通过标题判断左侧listview的item是否选中
        if (showTitle.contains("" + firstVisibleItemPosition)) {
            text.setText(shopList.get(firstVisibleItemPosition).getMenuname());
            //触摸过右侧列表后才更新左侧的选中状态
            if (touchState == 1) {
                // Highlights the left row whose menuid equals the top item's mermenuid and resets
                // every other row to black on grey. Rows are found by their tag index.
                for (int g = 0; g < menuList.size(); g++) {
                    if (shopList.get(firstVisibleItemPosition).getMermenuid().equals(menuList.get(g).getMenuid())) {
                        TextView currenTextView = (TextView) menuListView.findViewWithTag(g);
                        // findViewWithTag returns null for rows that are not laid out, so
                        // off-screen rows are skipped and the adapter's own state covers them.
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
                // Cleared so that later scroll events without a new touch leave the highlights
                // alone.
                touchState = 0;
            }
        }
    }

    //创建并返回添加动画的view
    private ViewGroup createAnimLayout() {
        // Each call adds a new full-size, transparent LinearLayout on top of the window's decor
        // view to hold the flying view.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Gives the overlay a fixed id; all overlays created by repeated calls share it.
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    //将view添加到动画层,返回animView
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        // Places view inside the overlay using margins equal to location. For example, {120, 800}
        // puts it 120 px from the left and 800 px from the top. The same view is returned.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    //动画效果
    public void setAnimReduce(final View v, int[] start_location) {
        // A fresh overlay is made for each animation; the field keeps only the latest one.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The view is attached first and positioned afterwards; setLayoutParams then triggers a
        // relayout at the start coordinates.
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];

        // The bottom ordering bar root gives the vertical target.
        root.getLocationInWindow(end_location);
        //计算位移 减
        int endX = 0 - start_location[0] + 40;// 动画位移的x坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标

        // Horizontal motion is linear while vertical motion accelerates; together they give a
        // curved path that falls faster toward the end.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // shareInterpolator is false so each translation keeps its own interpolator, and the
        // duration set on the set applies to both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // 300 ms, half the duration used by setAnim.
        set.setDuration(300);// 动画的执行时间
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // When the flight ends, the bar totals are fetched again from the server and the badge
            // is shown at the top right.
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                getShoppingCarCount();
                buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                buyNumView.show();
            }
        });
    }

    /**
     * Same flight as setAnimReduce toward the bottom bar, with a 600 ms duration; it also
     * refreshes the totals at the end.
     */
    public void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];

        root.getLocationInWindow(end_location);
        //计算位移后面的减
        int endX = 0 - start_location[0] + 40;// 动画位移的x坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(600);// 动画的执行时间
        view.startAnimation(set);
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
                getShoppingCarCount();
                buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                buyNumView.show();

            }
        });
    }

    //    获取购物车的数量和金钱
    public void getShoppingCarCount() {
        // Sends serviceid and storeid; on success writes merqty and meramt into the bar and badge
        // and picks the bar's look.
        try {
            JSONObject obj = new JSONObject();
            obj.put("serviceid", serviceId);
            // Assumes a logged-in user; onCreate and onResume only call this when getUser is not
            // null.
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            Log.d("cccc", StoreManager.getInstance().getUser(this).getStoreid() + "   sss:" + serviceId);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST
                    ,
                    "http://www.merchants.example:8080/app/mbservicecart_sum.action",
                    obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("Login  response:" + response.toString());
                            try {
                                // The flag is compared as text; org.json's getString turns a
                                // boolean true into "true", so both boolean and string flags pass.
                                if ("true".equals(response.getString("success"))) {
                                    Log.e("cccc", response.toString());
                                    int merqty = response.getInt("merqty");
                                    double allMoney = response.getDouble("meramt");
                                    // buyNumbers and shopCarNumber are the same view, so it is set
                                    // twice with the same value.
                                    buyNumbers.setText(String.valueOf(merqty));
                                    // String.valueOf of a double gives text such as "12.5", and
                                    // "0.0" for zero; the check below relies on that form.
                                    payMoney.setText(String.valueOf(allMoney));
                                    shopCarNumber.setText(String.valueOf(merqty));
                                    buyNumView.setText(String.valueOf(merqty));
                                    // The non-empty look applies for any amount whose text is not
                                    // "0.0", including negative values.
                                    if (!payMoney.getText().toString().equals("0.0")) {
                                        confirm.setVisibility(View.GONE);
                                        settlement.setVisibility(View.VISIBLE);
                                        buyNumbers.setVisibility(View.VISIBLE);
                                        payMoney.setTextColor(Color.parseColor("#e93441"));
                                        moneySymbol.setTextColor(Color.parseColor("#e93441"));
                                        shopCarBgColor.setBackgroundResource(R.drawable.red_user_bk);
                                    } else {
                                        confirm.setVisibility(View.VISIBLE);
                                        settlement.setVisibility(View.GONE);
                                        buyNumbers.setVisibility(View.GONE);
                                        payMoney.setTextColor(Color.parseColor("#B4B4B4"));
                                        moneySymbol.setTextColor(Color.parseColor("#B4B4B4"));
                                        shopCarBgColor.setBackgroundResource(R.drawable.ab_user_bk);
                                    }

                                    Log.e("cccc", response.getInt("merqty") + "\n" + response.getDouble("meramt"));

                                } else {
                                    // On a failed flag the server message is shown; + "" turns a
                                    // null message into the text "null" instead of throwing.
                                    CustomToast.getInstance(MerchantDetailsActivity.this).setMessage(response.getString("message") + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    Log.e("TAG", "onErrorResponse---->" + volleyError.getMessage(), volleyError);
                }
            });
            // Volley tag shared with the menu and goods requests, so it can be used to cancel them
            // as a group.
            jsonObjectRequest.setTag("loginPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //菜单请求
    public void menuRequest(String serviceid) {
        // Loads the categories for serviceid; on success it rebuilds menuList and the left adapter
        // and then starts goodRequest.
        try {
            JSONObject obj = new JSONObject();
            obj.put("serviceid", serviceid);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST
                    ,
                    "http://www.merchants.example:8080/app/mbservicemermenu_list.action",
                    obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("222222Code  response:" + response.toString());
                            try {
                                //如果请求成功,取到列表,创建bean类listview加载数据
                                if ("true".equals(response.getString("success"))) {
                                    try {
                                        JSONArray jsonArray = response.getJSONArray("list");
                                        // The array is copied into a list first so entries can be
                                        // read by index below.
                                        List<JSONObject> objectArrayList = new ArrayList<JSONObject>();

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = (JSONObject) jsonArray.get(i);
                                            objectArrayList.add(object);
                                        }
                                        // A new list replaces the old one, so the previous adapter
                                        // keeps its own reference.
                                        menuList = new ArrayList<>();
                                        //列表不为空时加载菜单,第一项默认选中
                                        if (jsonArray.length() != 0) {
                                            menuListBean = new NewMenuListBean();
                                            menuListBean.setMenuid(objectArrayList.get(0).getString("menuid"));
                                            menuListBean.setContent(objectArrayList.get(0).getString("menuname"));
                                            // Color 1 marks the first category as selected; every
                                            // later one gets 0.
                                            menuListBean.setColor(1);
                                            menuList.add(menuListBean);
                                            for (int j = 1; j < objectArrayList.size(); j++) {
                                                menuListBean = new NewMenuListBean();
                                                menuListBean.setMenuid(objectArrayList.get(j).getString("menuid"));
                                                menuListBean.setContent(objectArrayList.get(j).getString("menuname"));
                                                menuListBean.setColor(0);
                                                menuList.add(menuListBean);
                                            }
                                            //初始属性标题,第一个条目的值
                                            text.setText(menuList.get(0).getContent());
                                        }
                                        // The adapter is rebuilt each time, which also resets
                                        // every row's selection to the colors set above.
                                        menuListBaseAdapter = new NewMenuListBaseAdapter(MerchantDetailsActivity.this, menuList);
                                        menuListView.setAdapter(menuListBaseAdapter);
                                        //第二请求
                                        if (menuList.size() != 0) {
                                            goodRequest(serviceid, menuList);
                                        }
                                        Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "全部商家一级菜单成功" + menuList.size());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    CustomToast.getInstance(MerchantDetailsActivity.this).setMessage(response.getString("message") + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    Log.e("TAG", "onErrorResponse---->" + volleyError.getMessage(), volleyError);
                }
            });
            jsonObjectRequest.setTag("loginPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //二级菜单请求
    public void goodRequest(String serviceid, final List<NewMenuListBean> menuList) {
        // The menuList parameter is the list just built by menuRequest, or the field when called
        // after a cart delete.
        try {
            JSONObject obj = new JSONObject();
            obj.put("serviceid", serviceid);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST
                    ,
                    "http://www.merchants.example:8080/app/mbservicemerinfo_list.action",
                    obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("333333Code  response:" + response.toString());
                            try {
                                if ("true".equals(response.getString("success"))) {
                                    try {
                                        JSONArray jsonArray = response.getJSONArray("list");
                                        List<JSONObject> objectArrayList = new ArrayList<JSONObject>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = (JSONObject) jsonArray.get(i);
                                            objectArrayList.add(object);
                                        }
                                        // shopList is replaced here, but showTitle below is only
                                        // appended to.
                                        shopList = new ArrayList<>();
                                        List<NewShopListBean> shopListBeanList = new ArrayList<>();
                                        for (int j = 0; j < objectArrayList.size(); j++) {
                                            shopListBean = new NewShopListBean();
                                            // Relative image paths are prefixed with the resource
                                            // server base.
                                            shopListBean.setImgpfile("http://www.merchants.example:8090/appResource" + objectArrayList.get(j).getString("imgpfile"));
                                            shopListBean.setImgsfile("http://www.merchants.example:8090/appResource" + objectArrayList.get(j).getString("imgsfile"));
                                            shopListBean.setMerid(objectArrayList.get(j).getString("merid"));
                                            shopListBean.setMermenuid(objectArrayList.get(j).getString("mermenuid"));
                                            shopListBean.setMenuname(objectArrayList.get(j).getString("menuname"));
                                            // storeid is filled from the item's serviceid;
                                            // onItemClick sends it on as "serviceid".
                                            shopListBean.setStoreid(objectArrayList.get(j).getString("serviceid"));
                                            shopListBean.setMername(objectArrayList.get(j).getString("mername"));
                                            shopListBean.setMonthsalenum(objectArrayList.get(j).getDouble("monthsalenum"));
                                            shopListBean.setSaleprice(objectArrayList.get(j).getDouble("saleprice"));
                                            shopListBean.setScoreavg(objectArrayList.get(j).getDouble("scoreavg"));
                                            shopListBean.setStorenum(objectArrayList.get(j).getInt("storenum"));
                                            //购物车数目
                                            boolean st = false;
                                            for (int r = 0; r < shopCarList.size(); r++) {
                                                if (objectArrayList.get(j).getString("merid").equals(shopCarList.get(r).getMerid())) {
                                                    shopListBean.setNumber(shopCarList.get(r).getMerqty());
                                                    st = true;
                                                }
                                            }
                                            if (!st) {
                                                shopListBean.setNumber(0);
                                            }
                                            shopListBeanList.add(shopListBean);
                                        }
                                        //按照顺序排列菜单，生成对应数据
                                        for (int i = 0; i < menuList.size(); i++) {
                                            for (int g = 0; g < shopListBeanList.size(); g++) {
                                                if (menuList.get(i).getMenuid().equals(shopListBeanList.get(g).getMermenuid())) {
                                                    shopList.add(shopListBeanList.get(g));
                                                }
                                            }
                                        }
                                        //添加标题并处理，第一个不变，其他对比上个数据的值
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

                                        shopListBaseAdapter = new NewShopListBaseAdapter(MerchantDetailsActivity.this, shopList);
                                        shopListView.setAdapter(shopListBaseAdapter);
                                        // Highlights the first left row, if it is laid out, to
                                        // match the label set in menuRequest.
                                        TextView currenTextView = (TextView) menuListView.findViewWithTag(0);
                                        if (currenTextView != null) {
                                            currenTextView.setTextColor(Color.RED);
                                            currenTextView.setBackgroundColor(Color.parseColor("#ffffff"));
                                        }
                                        // Installed only after shopList exists, because
                                        // updateLeftListview indexes into it on every scroll
                                        // callback.
                                        shopListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                                            }

                                            @Override
                                            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                                updateLeftListview(firstVisibleItem);
                                            }
                                        });
                                        Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "全部商家一级菜单成功" + shopList.size());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    CustomToast.getInstance(MerchantDetailsActivity.this).setMessage(response.getString("message") + "");

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    Log.e("TAG", "onErrorResponse---->" + volleyError.getMessage(), volleyError);
                }
            });
            jsonObjectRequest.setTag("loginPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//商铺数据请求
    public void requestData(String serviceid) {
        // Loads shop info for the header, rating, icon, blurred banner, opening hours,
        // description, phone and map coordinates.
        try {
            JSONObject obj = new JSONObject();
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            obj.put("serviceid", serviceid);
            Log.e("sss", obj.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST
                    ,
                    "http://www.merchants.example:8080/app/mbserviceinfo_page.action",
                    obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("44444444ShopMessageDetails  response:" + response.toString());
                            try {
                                // This response's flag is read as a boolean, unlike the text
                                // comparison used by the other requests.
                                if (response.getBoolean("success")) {
                                    JSONObject jsonObject = response.getJSONObject("serviceinfo");
                                    // The phone is kept for the call dialog and the order screen;
                                    // longitude and latitude are kept for the map screen.
                                    shopPhone = jsonObject.getString("contactphone");
                                    longitude = jsonObject.getString("longitude");
                                    latitude = jsonObject.getString("latitude");
                                    // The address is the area name followed directly by the street
                                    // text, with no separator.
                                    address.setText(jsonObject.getString("areaname") + jsonObject.getString("streetaddr"));
                                    grade = jsonObject.getDouble("scoreavg");
                                    gradeText.setText(grade + "");
                                    // The double score is turned into a float through its text
                                    // form for the RatingBar.
                                    ratingBar.setRating(Float.parseFloat(grade + ""));
                                    storename.setText(jsonObject.getString("servicename"));
                                    // An empty icon path falls back to a fixed default image.
                                    if ("".equals(jsonObject.getString("imgsfile"))) {
                                        myLoader.loadImage().displayImage("http://203.0.113.10:8080/appResource/images/bstorejoininfo/TX1608180190_1610011516058.png", circularImage);
                                    } else {
                                        myLoader.loadImage().displayImage("http://www.merchants.example:8090/appResource" + jsonObject.getString("imgsfile"), circularImage);
                                    }
                                    // Declared final so the background Runnable below can capture
                                    // it.
                                    final String mohu;
                                    if ("".equals(jsonObject.getString("imgpfile"))) {
                                        mohu = "http://203.0.113.10:8080/appResource/images/bstorejoininfo/TX1608180190_1610011516058.png";
                                    } else {
                                        mohu = "http://www.merchants.example:8090/appResource" + jsonObject.getString("imgpfile");
                                    }
//                                    模糊的bitmap
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(mohu, 2);
                                            app.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    loadingImage.setImageBitmap(blurBitmap2);
                                                }
                                            });
                                        }
                                    }).start();

                                    // When no opening time is given, a placeholder reading "not
                                    // filled in" is shown and the end time is not read.
                                    if ("".equals(jsonObject.getString("openbegintime"))) {
                                        workTime.setText("营业时间：" + "暂未填写");
                                    } else {
                                        workTime.setText("营业时间：" + jsonObject.getString("openbegintime") + "-" + jsonObject.getString("openendtime"));
                                    }
                                    miaoshu.setText(jsonObject.getString("servicedescr"));
                                    Log.e("aa", miaoshu.getText().toString());

                                } else {
                                    CustomToast.getInstance(MerchantDetailsActivity.this).setMessage(response.getString("message") + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    Log.e("TAG", "onErrorResponse---->" + volleyError.getMessage(), volleyError);
                }
            });
            jsonObjectRequest.setTag("ShopMessageDetailsPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    //购物车列表
    private void initPopuptWindow(View view, int position) {
        // 获取布局文件popup_shop_car的视图
        View editPopWindow = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_shop_car, null);

        // focusable is true, so the popup takes key and touch focus while it is shown.
        shopCarPopup = new PopupWindow(editPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置背景颜色变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window while the popup is shown; the dismiss listener sets alpha back
        // to 1.0.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        shopCarPopup.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        shopCarPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        shopCarPopup.setFocusable(true);
        shopCarPopup.update();
        //菜单上的控件
        //右上角购物车集合的数量
        allShopNumbetText = (TextView) editPopWindow.findViewById(R.id.pop_shop_car_tv_buy_num);
        //删除全部购物车内菜单的控件
        deleteShopCar = (LinearLayout) editPopWindow.findViewById(R.id.pop_shop_car_ll_delete);
        //购物车列表
        shopCarListView = (ListView) editPopWindow.findViewById(R.id.pop_shop_car_list);
        //购物车里所有菜品的总金额
        allPayMoneyText = (TextView) editPopWindow.findViewById(R.id.pop_shop_car_money_not_null);
        //购物车中的去结算
        settleAccount = (Button) editPopWindow.findViewById(R.id.pop_shop_car_btn_jiesuan_not_null);

        shopCarRel = (RelativeLayout) editPopWindow.findViewById(R.id.pop_shop_car_rel);
        //删除购物车中所有内容
        deleteShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearShopCar(serviceId);
                shopCarList.clear();
                // The popup list has no adapter until the cart response for it arrives, so the
                // adapter is notified only when one is set.
                if (shopCarListView.getAdapter() != null) { //购物车列表返回前还没有适配器
                    ((BaseAdapter) shopCarListView.getAdapter()).notifyDataSetChanged();
                }
                shopCarPopup.dismiss();
                allShopNumbetText.setText("0");
                allPayMoneyText.setText("0");
                confirm.setVisibility(View.VISIBLE);
                settlement.setVisibility(View.GONE);
                buyNumbers.setVisibility(View.GONE);
                payMoney.setTextColor(Color.parseColor("#B4B4B4"));
                moneySymbol.setTextColor(Color.parseColor("#B4B4B4"));
                shopCarBgColor.setBackgroundResource(R.drawable.ab_user_bk);
                // "0" matches init's empty check and parses to 0 in the cart bar click.
                payMoney.setText("0");
                goodRequest(serviceId, menuList);
            }
        });
        //popupWindow中的去结算button
        settleAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens order confirmation with the service id, the bar's amount text as "ordamt"
                // and the shop phone.
                Intent intent = new Intent();
                intent.putExtra("serviceid", serviceId);
                intent.putExtra("ordamt", payMoney.getText().toString());
                Log.e("null-3", payMoney.getText().toString());
                intent.putExtra("storePhone", shopPhone);
                intent.setClass(MerchantDetailsActivity.this, NewConfirmOrderActivity.class);
                startActivity(intent);
                shopCarPopup.dismiss();
            }
        });
        // Sent after the popup views are looked up, because its OkBack branch writes into
        // allPayMoneyText, allShopNumbetText and shopCarListView.
        shopCarList(serviceId);

        //popupWindow消失监听方法
        shopCarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full window brightness after the dim applied when the popup was shown.
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);

            }
        });

    }

    //清空购物车
    public void clearShopCar(String serviceid) {
        // Asks the server to empty this user's cart for serviceid; only a toast reports the
        // result, and local state is reset by the caller.
        try {
            JSONObject obj = new JSONObject();
            obj.put("serviceid", serviceid);
            obj.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());

            System.out.println(obj);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://www.merchants.example:8080/app/mbservicecart_clear.action",
                    obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if ("true".equals(response.getString("success"))) {
                                    CustomToast.getInstance(MerchantDetailsActivity.this).setMessage("购物车已清空！");

                                } else {
                                    CustomToast.getInstance(MerchantDetailsActivity.this).setMessage(response.getString("message") + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    Log.e("TAG", "onErrorResponse---->" + volleyError.getMessage(), volleyError);
                }
            });
            jsonObjectRequest.setTag("ShopMessageDetailsPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    //购物车的参数
    public void shopCarList(String serviceid) {
        // Cart request for the popup; its tag routes the response to the "toShoppingCarItemData"
        // branch of OkBack.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("serviceid", serviceid);
            jsonParams.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbservicecart_list.action", jsonParams, Request.Method.POST, "toShoppingCarItemData");
    }

    //第二购物车
    public void shopCarList() {
        // Same cart request using the field serviceId; its tag routes the response to the branch
        // that goes on to menuRequest.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("serviceid", serviceId);
            jsonParams.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbservicecart_list.action", jsonParams, Request.Method.POST, "toShoppingCarItemDataget");
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks by view id for every view registered with this listener in init.
        switch (view.getId()) {
            //点菜
            case R.id.tv_shop_product:
                // Ordering tab: shows the goods panes and the bottom bar, hides details and moves
                // the red underline to this tab.
                root.setVisibility(View.VISIBLE);
                shopListLayout.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
                orderMealView.setBackgroundColor(Color.parseColor("#e93441"));
                announcementView.setBackgroundColor(Color.parseColor("#cccccc"));
                break;
            //详情
            case R.id.tv_min_detail:
                // Details tab: hides the goods panes and the bottom bar and shows the details
                // list.
                shopListLayout.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);
                root.setVisibility(View.GONE);
                orderMealView.setBackgroundColor(Color.parseColor("#cccccc"));
                announcementView.setBackgroundColor(Color.parseColor("#e93441"));
                break;
            case R.id.btn_jiesuan://商家商品列表中的去结算按钮
                // Same order hand-off as the popup's settle button, started from the bottom bar.
                Intent intent = new Intent();
                intent.putExtra("serviceid", serviceId);
                intent.putExtra("ordamt", payMoney.getText().toString());
                Log.e("null-3", payMoney.getText().toString());
                intent.putExtra("storePhone", shopPhone);
                intent.setClass(this, NewConfirmOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_shoppingCart:
                // The popup opens only for a non-zero amount. Both "0" and "0.0" parse to 0 and
                // give the empty-cart toast; text that is not a number makes parseDouble throw.
                String payText = payMoney.getText().toString();
                double qian = Double.parseDouble((payMoney.getText().toString()));
                Log.e("null-2", payText);
                if (qian == 0) {
                    CustomToast.getInstance(this).setMessage("您的购物车空空如也！");
                } else {
                    initPopuptWindow(view, 0);
                }
                break;
            //获取当前定位
            case R.id.layout_distence:
                // Passes the stored shop coordinates as strings; they are null until the shop-info
                // response arrives.
                Intent intentdingwei = new Intent();
                intentdingwei.putExtra("longitude", longitude);
                intentdingwei.putExtra("latitude", latitude);
                intentdingwei.setClass(this, MapActivity.class);
                startActivity(intentdingwei);
                break;
            //打电话
            case R.id.img_take_phone:
                // Asks for confirmation before dialing; ACTION_CALL dials straight away and needs
                // the CALL_PHONE permission.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("\n\t\t\t\t\t\t\t\t" + shopPhone + "\n\n\t\t\t\t\t\t\t\t\t\t是否拨打？\n");
                builder1.setTitle("提示");
                // Not cancelable, so the user must pick dial or cancel.
                builder1.setCancelable(false);
                builder1.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + shopPhone));
                        startActivity(intent);
                    }
                });
                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder1.create().show();
                break;
            default:
                break;
        }
    }

    //listView点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A left click scrolls the right list to the header whose item category equals the clicked
        // menuid. With showTitle "0","2", clicking the second category calls setSelection(2); a
        // category with no goods does not scroll.
        if (adapterView == menuListView) {
            Log.e("qqqqq", position + "");
            for (int h = 0; h < showTitle.size(); h++) {
                if (menuList.get(position).getMenuid().equals(shopList.get(Integer.parseInt(showTitle.get(h).trim())).getMermenuid())) {
                    shopListView.setSelection(Integer.parseInt(showTitle.get(h).trim()));
                }
            }
            // The label is set directly, because the scroll from setSelection changes only the
            // label and not the highlights while touchState is 0.
            text.setText(menuList.get(position).getContent());
            // Turns the clicked row red on white and every other laid-out row black on grey.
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
        //       右侧列表的item单击进入商品详情
        else if (adapterView == shopListView) {
            // A right click opens the goods detail screen with the item's service id, merid and
            // current cart quantity as text.
            Intent intent = new Intent();
            intent.putExtra("serviceid", shopList.get(position).getStoreid());
            intent.putExtra("merid", shopList.get(position).getMerid());
            intent.putExtra("number", String.valueOf(shopList.get(position).getNumber()));
            intent.setClass(this, NewGoodsDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login check is repeated because the user may have signed out while another screen
        // was on top.
        if (StoreManager.getInstance().getUser(MerchantDetailsActivity.this) == null) {
            Intent intent = new Intent();
            intent.setClass(MerchantDetailsActivity.this, LoginActivity.class);
            startActivity(intent);
            MerchantDetailsActivity.this.finish();
        } else {
            // Refreshes the bar totals and restarts the cart → menu → goods chain. On first launch
            // onResume follows onCreate, so these requests are also sent at start.
            getShoppingCarCount();
            shopCarList();
        }
    }

    //json数据请求回调
    @Override
    public void OkBack(JSONObject response, String tag) {
        // Called with the tag given to getDataFromServer; each case parses that request's
        // response.
        switch (tag) {
            // Appends recruitment entries (station, number, experience, salary) to
            // announcementList and refreshes its adapter without clearing earlier entries.
            case "bbb":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> objectArrayList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        objectArrayList.add(object);
                    }
                    for (int j = 0; j < objectArrayList.size(); j++) {
                        announcementBean = new AnnouncementBean();
                        announcementBean.setName(objectArrayList.get(j).getString("station"));
                        announcementBean.setNumber(objectArrayList.get(j).getString("number"));
                        announcementBean.setExperience(objectArrayList.get(j).getString("experience"));
                        announcementBean.setCompensation(objectArrayList.get(j).getString("salary"));
                        announcementList.add(announcementBean);
                    }
                    viewLoadMore.setVisibility(View.GONE);
                    announcementBaseAdapter.notifyDataSetChanged();
                    Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "招聘列表请求成功！" + announcementList.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //第1次购物车列表请求
            case "toShoppingCarItemData":
                // Cleared before refilling so repeated opens do not duplicate cart lines.
                shopCarList.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        jsonObjectList.add(object);
                    }
                    // Builds one ShopCarBean per cart line with name, id, amount, merid, quantity,
                    // unit price and service id.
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
                        tempShoppingCarBean.count = String.valueOf(jsonObjectList.get(j).getDouble("merqty"));
                        tempShoppingCarBeans.add(tempShoppingCarBean);
                    }
                    //判空
                    if (shopCarList.size() == 0) {
                        CustomToast.getInstance(this).setMessage("购物车中暂无商品！");
                        shopCarPopup.dismiss();
                    }
                    // The totals come from the top-level response fields, not from adding up the
                    // lines; the amount is shown after a yuan sign.
                    allPayMoney = response.getDouble("meramt");
                    int allShopNumber = response.getInt("merqty");
                    allPayMoneyText.setText("￥" + String.valueOf(allPayMoney));
                    Log.e("null-1", allPayMoney + "");
                    allShopNumbetText.setText(String.valueOf(allShopNumber));
                    // shopList is null until the first goods response, so its size is logged as 0
                    // in that case.
                    Log.d("aaaasize", (shopList == null ? 0 : shopList.size()) + ""); //商品列表可能还没返回
                    // The adapter receives the popup labels, the bar's payMoney and buyNumbers,
                    // the right list adapter and shopList, so they are shared references and not
                    // copies made here.
                    shopCarPopAdapter = new ShopCarPopAdapter(MerchantDetailsActivity.this, shopCarList, allShopNumbetText, allPayMoneyText, shopListBaseAdapter, shopList, payMoney, buyNumbers);
                    shopCarListView.setAdapter(shopCarPopAdapter);
                    shopCarPopAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //第2次购物车列表请求
            case "toShoppingCarItemDataget":
                // Refreshes the cart first and only then requests the menu, so goodRequest copies
                // quantities from this fresh cart.
                shopCarList.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        jsonObjectList.add(object);
                    }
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
                        tempShoppingCarBean.count = String.valueOf(jsonObjectList.get(j).getDouble("merqty"));
                        tempShoppingCarBeans.add(tempShoppingCarBean);
                    }
                    menuRequest(serviceId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


}
