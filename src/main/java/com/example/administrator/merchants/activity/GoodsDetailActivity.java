/*
 * Shows one product's details, looked up by the "merid" extra of the launching Intent, and lets
 * the user add it to the shopping cart or buy it at once. Each server call goes through
 * getDataFromServer with a tag string, and OkBack switches on that tag to handle the reply. The
 * detail reply fills a header view holding an image carousel, the sales figures and the
 * description, then attaches it to a ListView of description images. The cart badge is reloaded
 * from the server on every onResume and bumped locally on each add, and "buy now" forwards the
 * parsed detail to the order confirmation screen.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.GoodsDetailBean;
import com.example.administrator.merchants.HttpBean.HomePagerBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.GoodsDetailImagesAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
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
 * The header widgets are looked up in onCreate, but they get their values only when the detail
 * reply reaches OkBack.
 */
public class GoodsDetailActivity extends BaseActivity {
    private CustomerViewPage viewPage;//商品图片轮播
    private TextView shopname, goodsDetail_monNo, goodsDetail_storeNo, goodsDetail_number, somedays,
            textview_sale_price, zanwu, goodsDetail_info, head_button, goodsDetail_up_contentNo, textViewDotCar, textViewBuyNow;
    private RatingBar yuan_rating;
    /**
     * Inflated without a parent and attached to the list as its header only once the detail reply
     * has been parsed.
     */
    private View headView;
    private List<GoodsDetailBean> list;
    /**
     * URLs of the description images, filled from "descrimglist" and handed to the list adapter.
     */
    private List<String> listImage;
    /**
     * Stays null until the detail reply is parsed, so "buy now" has to check it before reading any
     * field.
     */
    private GoodsDetailBean goodsDetailBean;
    private ListView listView;
    private TextView addShoppingCar;
    private RelativeLayout relativeLayoutShoppingCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        setTitle(R.string.shangpin);

        addShoppingCar = (TextView) findViewById(R.id.goodsDetail_joinCar);
        listView = (ListView) findViewById(R.id.goodsDetail_listview);
        list = new ArrayList<GoodsDetailBean>();
        textViewDotCar = (TextView) findViewById(R.id.car_dot);
        textViewBuyNow = (TextView) findViewById(R.id.instantBuy);

        relativeLayoutShoppingCar = (RelativeLayout) findViewById(R.id.goodsDetail_car_left_down);
        head_button = (TextView) findViewById(R.id.head_button);
        // The shared title bar's right-hand button is not used on this screen, so it is hidden but
        // still takes up its space.
        head_button.setVisibility(View.INVISIBLE);
        listImage = new ArrayList<>();
        // The request goes out before the header views below are looked up; OkBack writes into
        // those fields, so they must be assigned before it handles the detail reply.
        toGetGoodsDetailUp();
        headView = LayoutInflater.from(this).inflate(
                R.layout.view_goods_detail_headview, null);
        viewPage = (CustomerViewPage) headView.findViewById(R.id.vp);
        shopname = (TextView) headView.findViewById(R.id.shopname);
        goodsDetail_monNo = (TextView) headView.findViewById
                (R.id.goodsDetail_monNo);
        goodsDetail_storeNo = (TextView) headView.findViewById
                (R.id.goodsDetail_storeNo);
        textview_sale_price = (TextView) headView.findViewById
                (R.id.textview_sale_price);
        zanwu = (TextView) headView.findViewById(R.id.zanwu);
        goodsDetail_info = (TextView) headView.findViewById
                (R.id.goodsDetail_info);
        yuan_rating = (RatingBar) headView.findViewById(R.id.yuan_rating);

        relativeLayoutShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GoodsDetailActivity.this,ShoppingCarActivity.class));
            }
        });
        addShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*添加到购物车*/
                toAddShoppingCar();
                // The badge is raised by one as soon as the add request is sent, without waiting
                // for the server. OkBack ignores the add reply, so the server count replaces this
                // local value only on the next onResume.
                int count = Integer.parseInt(textViewDotCar.getText().toString())+1;
                textViewDotCar.setText(String.valueOf(count));
            }
        });
        textViewBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before the detail has loaded does nothing, instead of starting the order
                // screen with empty data.
                if (goodsDetailBean == null) {//详情还没拿到
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("merid", goodsDetailBean.getMerid());
                intent.putExtra("merdescr", goodsDetailBean.getMerdescr());
                // The double is turned into a string by concatenation, so 12.5 is passed as
                // "12.5".
                intent.putExtra("saleprice", "" + goodsDetailBean.getSaleprice());
                // The carousel's main image URL is passed under the key "imgsfile".
                intent.putExtra("imgsfile", goodsDetailBean.getImgpfile());
                intent.putExtra("mername", goodsDetailBean.getMername());
                intent.putExtra("distdays", goodsDetailBean.getDistdays());
                intent.setClass(GoodsDetailActivity.this, SingleConfirmOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*获取购物车数量*/
        getShoppingCarCount();
    }

    @Override
    protected void onStop() {
        // Any queued requests under these tags are cancelled before the screen stops, so no late
        // reply is handled while the screen is not visible.
        mQueue.cancelAll("goodsDetailUpPost");
        mQueue.cancelAll("pingjia");
        mQueue.cancelAll("toAddShoppingCarPost");
        mQueue.cancelAll("shoppingCarCountPost");
        MutualApplication.getRequestQueue().cancelAll("imgRequest");
        super.onStop();
    }

    /*请求商品详细上部数据*/
    public void toGetGoodsDetailUp() {
        JSONObject jsonParams = new JSONObject();
        // The product id comes from the Intent that started this screen; the add-to-cart request
        // reads the same extra again.
        String merid = getIntent().getStringExtra("merid");
        try {
            jsonParams.put("merid", merid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The last argument is the tag that OkBack switches on to pick the "toGetGoodsDetailUp"
        // branch.
        getDataFromServer("http://www.shop-server.example:8080/hsh/mbmerinfo_page.action", jsonParams, Request.Method.POST, "toGetGoodsDetailUp");
    }


    /*添加到购物车*/
    public void toAddShoppingCar() {
        JSONObject jsonParam = new JSONObject();
        try {
            // The cart belongs to the current user's store, so the storeid comes from StoreManager
            // and not from the product.
            jsonParam.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonParam.put("merid", getIntent().getStringExtra("merid"));
            // The literal "add1" is sent as the merqty field, with no quantity computed on this
            // side.
            jsonParam.put("merqty", "add1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop-server.example:8080/hsh/mbplacecart_merqty.action", jsonParam, Request.Method.POST, "toAddShoppingCar");
    }

    /*获取购物车数量*/
    public void getShoppingCarCount() {
        JSONObject jsonParam = new JSONObject();
        try {
            // Only the store id is needed; the reply's "merqty" field becomes the badge number.
            jsonParam.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop-server.example:8080/hsh/mbplacecart_sum.action", jsonParam, Request.Method.POST, "getShoppingCarCount");
    }

    /**
     * 接收请求返回的数据
     *
     * @param tag 来显示是哪个接口返回的数据
     */
    @Override
    public void OkBack(JSONObject response, String tag) {
        // Each case name must match the tag passed to getDataFromServer by the method that sent
        // the request.
        switch (tag) {
            case "toGetGoodsDetailUp":
                Log.e("商品详情上", "" + response);
                try {
                    // Every product field is read from the nested "merinfo" object; a missing key
                    // throws and skips the rest of this case.
                    JSONObject object = (JSONObject) response.get("merinfo");
                    goodsDetailBean = new GoodsDetailBean();
                    goodsDetailBean.setContractno(object.getString("contractno"));
                    goodsDetailBean.setDistdays(object.getInt("distdays"));
                    // The server returns a relative path, which is prefixed with the resource host
                    // base to give a loadable URL.
                    goodsDetailBean.setImgpfile("http://www.shop-server.example:8090/hshResource" + object.getString("imgpfile"));
                    goodsDetailBean.setMerdescr(object.getString("merdescr"));
                    goodsDetailBean.setMerid(object.getString("merid"));
                    goodsDetailBean.setMername(object.getString("mername"));
                    goodsDetailBean.setMonthsalenum(object.getDouble("monthsalenum"));
                    goodsDetailBean.setSaleprice(object.getDouble("saleprice"));
                    goodsDetailBean.setScoreavg(object.getDouble("scoreavg"));
                    goodsDetailBean.setStoreid(object.getString("storeid"));
                    // A negative stock value is clamped, so -3 is stored and shown as 0.
                    if (object.getDouble("storenum") <= 0.0) {
                        goodsDetailBean.setStorenum(0.0);
                    } else {
                        goodsDetailBean.setStorenum(object.getDouble("storenum"));
                    }

                    //设置头部数据
                    shopname.setText(goodsDetailBean.getMername());
                    // DecimalFormat("0") rounds half to even before parseInt: a monthly sales
                    // value of 12.5 shows as 12, while 13.5 shows as 14.
                    goodsDetail_monNo.setText("" + Integer.parseInt(new DecimalFormat("0").format(goodsDetailBean.getMonthsalenum())));
                    goodsDetail_storeNo.setText("" + Integer.parseInt(new DecimalFormat("0").format(goodsDetailBean.getStorenum())));
                    textview_sale_price.setText(String.valueOf(goodsDetailBean.getSaleprice()));
                    // An empty description is replaced by a fixed "no details" message so the area
                    // is never blank.
                    if (goodsDetailBean.getMerdescr().equals("")) {
                        goodsDetail_info.setText("该产品暂无详情！");
                    } else {
                        goodsDetail_info.setText(goodsDetailBean.getMerdescr());
                    }

                    if (somedays != null) {
                        somedays.setText("从下单日起" + goodsDetailBean.getDistdays() + "日内送达分拨站点");
                    }
                    // The "imglist" entries become the carousel pages; "descrimglist" below feeds
                    // the list body instead.
                    JSONArray jsonArray1 = response.getJSONArray("imglist");
                    List<JSONObject> objectArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        objectArrayList.add((JSONObject) jsonArray1.get(i));
                    }
                    List<HomePagerBean> listHomePagerBean = new ArrayList<HomePagerBean>();
                    for (int j = 0; j < objectArrayList.size(); j++) {
                        HomePagerBean homePagerBean = new HomePagerBean();
                        homePagerBean.setImgpfile("http://www.shop-server.example:8090/hshResource" + objectArrayList.get(j).getString("imgpfile"));
                        listHomePagerBean.add(homePagerBean);
                    }
                    MyLoader myLoader = new MyLoader(this);
                    List<View> views = new ArrayList<View>();
                    for (int i = 0; i < listHomePagerBean.size(); i++) {
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams imgvwDimens = null;
                        int dimens = 120;// 图片设置的宽度数值
                        float density = getResources().getDisplayMetrics().density;
                        // The 120 dp size is turned into pixels with the screen density, so at
                        // density 2.0 each image is 240 by 240 px.
                        dimens = (int) (dimens * density);
                        imgvwDimens = new LinearLayout.LayoutParams(dimens,
                                dimens);
                        imageView.setLayoutParams(imgvwDimens);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams imgvwMargin = null;
                        int dimensMargin = 5;// 图片设置的间距数值
                        float densityMargin = getResources().getDisplayMetrics().density;// 屏幕密度
                        dimensMargin = (int) (dimensMargin * densityMargin);
                        imgvwMargin = new LinearLayout.LayoutParams(dimens,
                                dimens);
                        imgvwMargin.setMargins(dimensMargin,
                                dimensMargin, dimensMargin, dimensMargin);
                        // The loader is given the full URL and the view to fill, and each view
                        // goes into the carousel in server order.
                        myLoader.loadImage().displayImage(listHomePagerBean.get(i).getImgpfile(), imageView);
                        views.add(imageView);
                    }
                    viewPage.setViewPageViews(views);
                    // The false flag is passed to the carousel right after its pages are set.
                    viewPage.setIsAlive(false);

                    // The header is added before setAdapter below, because platform versions
                    // before 4.4 throw if a header is added after an adapter is set.
                    listView.addHeaderView(headView);
                    JSONArray jsonArray = (JSONArray) response.get("descrimglist");
                    // With images, the "none yet" view is hidden. Without them it is shown, and an
                    // adapter over the empty list is still set so the header appears.
                    if (jsonArray.length() != 0) {
                        List<JSONObject> imgObjectList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            imgObjectList.add((JSONObject) jsonArray.get(i));
                        }
                        for (int j = 0; j < imgObjectList.size(); j++) {
                            listImage.add("http://www.shop-server.example:8090/hshResource" + imgObjectList.get(j).getString("imgpfile"));
                        }
                        zanwu.setVisibility(View.GONE);
                        listView.setAdapter(new GoodsDetailImagesAdapter(this, listImage));
                    } else {
                        zanwu.setVisibility(View.VISIBLE);
                        listView.setAdapter(new GoodsDetailImagesAdapter(this, listImage));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case "toAddShoppingCar":
                // The add reply is not checked, so a failed add leaves the locally raised badge in
                // place.
                break;

            //获取购物车数量
            case "getShoppingCarCount":
                try {
                    boolean success = response.getBoolean("success");
                    // A reply with success false shows 0 instead of keeping the old count.
                    if (!success) {
                        textViewDotCar.setText("0");
                    } else {
                        int merqty = response.getInt("merqty");
                        textViewDotCar.setText(String.valueOf(merqty));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBack(View view) {
        // The title bar's back action just closes this screen and returns to the previous
        // activity.
        finish();
    }
}
