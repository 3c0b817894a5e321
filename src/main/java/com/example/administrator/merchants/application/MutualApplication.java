/*
 * On start-up the app stores itself and one Volley request queue in static fields, so getIntence
 * and getRequestQueue return null until onCreate has run. The public static fields carry values
 * from one screen to the next. addActivity and removeActivity keep a list of open screens, which
 * the shown code only adds to and removes from.
 */
package com.example.administrator.merchants.application;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.administrator.merchants.HttpBean.MerchantsOrderBean;
import com.example.administrator.merchants.http.MyLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The app itself: one shared request queue, the open screens and the values screens hand on to
 * each other.
 */
public class MutualApplication extends Application {
    private static MutualApplication intence;
    private static RequestQueue requestQueue;
    private List<Activity> activities = new ArrayList<>();
    public static String mTN;//银联交易流水号
    public static String totalConfirm;//购物车总价,确认订单时提交
    public static List<MerchantsOrderBean> chooseOrderList = new ArrayList<>();//确认收货时选中的商品,评价页面用

    @Override
    public void onCreate() {
        super.onCreate();
        intence = this;
        requestQueue = Volley.newRequestQueue(this);
        // MyLoader.loadImage is called once here, before any screen asks for images.
        new MyLoader(this).loadImage();
    }

    public static MutualApplication getIntence() {
        return intence;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that was never added leaves the list unchanged.
        activities.remove(activity);
    }
}
