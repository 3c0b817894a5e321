/*
 * Hosts the order screen's three tabs, each a label with an underline, and swaps the matching
 * order list into the host activity's order_activity_frameLayout. onCreateView shows the
 * origin-order list first as the base state, with no back-stack entry, and registers a back-stack
 * listener that onDestroyView removes again. Each tab click replaces the list with a new fragment
 * instance and pushes the change onto the back stack, so back steps through earlier tabs, and the
 * listener then recolors the underlines from the fragment actually shown.
 */
package com.example.administrator.merchants.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.merchants.R;

public class MainOrderFrameLayout extends Fragment implements View.OnClickListener{

   private View view;

    private TextView good;
    private TextView goodLine;
    private TextView origin;
    private TextView originLine;
    private TextView service;
    private TextView serviceLine;

    public MainOrderFrameLayout() {
    }

    //返回键退回先前的订单列表时，红线跟着回到它的标签
    private final FragmentManager.OnBackStackChangedListener backListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // Reads the fragment now in the container instead of tracking the last click, so the
            // red line is right however many entries are popped, e.g. tapping goods then service
            // and pressing back shows goods and turns goodLine red.
            Fragment shown = getActivity().getSupportFragmentManager().findFragmentById(R.id.order_activity_frameLayout);
            Resources res = getActivity().getResources();
            goodLine.setBackgroundDrawable(res.getDrawable(shown instanceof FragmentSellOrder ? R.color.reds : R.color.blacks));
            originLine.setBackgroundDrawable(res.getDrawable(shown instanceof FragmentOriginOrder ? R.color.reds : R.color.blacks));
            serviceLine.setBackgroundDrawable(res.getDrawable(shown instanceof FragmentServiceOrder ? R.color.reds : R.color.blacks));
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_order,null);
        good = (TextView) view.findViewById(R.id.activity_order_orders_goods); //商品订单
        goodLine = (TextView) view.findViewById(R.id.activity_order_orders_goods_line);//商品
        origin = (TextView) view.findViewById(R.id.activity_order_orders_origin); //原产地 订单
        originLine = (TextView) view.findViewById(R.id.activity_order_orders_origin_line);//原产地
        service = (TextView) view.findViewById(R.id.activity_order_orders_service);//服务订单
        serviceLine = (TextView) view.findViewById(R.id.activity_order_orders_service_line);//服务

        good.setOnClickListener(this);
        origin.setOnClickListener(this);
        service.setOnClickListener(this);
        Resources res = getActivity().getResources();
        Drawable red = res.getDrawable(R.color.reds);
        Drawable black = res.getDrawable(R.color.blacks);

        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        FragmentOriginOrder originOrderFragment = new FragmentOriginOrder();
        // These set the initial underlines to match the origin fragment committed just below.
        goodLine.setBackgroundDrawable(black);
        originLine.setBackgroundDrawable(red);
        serviceLine.setBackgroundDrawable(black);
        //原产地订单fragment替换
        transaction.replace(R.id.order_activity_frameLayout, originOrderFragment);
        // Committed without addToBackStack, so this origin list is the state that backing out of
        // every tab change returns to.
        transaction.commit();
        // The activity's FragmentManager outlives this view, while the listener writes to this
        // view's underline fields.
        manager.addOnBackStackChangedListener(backListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView, so later back-stack changes no longer reach the
        // listener and its stale line views.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backListener);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        Resources res = getActivity().getResources();
        Drawable red = res.getDrawable(R.color.reds);
        Drawable black = res.getDrawable(R.color.blacks);

        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Each click builds new fragment instances, so revisiting a tab shows a freshly created
        // list instead of the earlier one.
        FragmentSellOrder fragmentSellOrder = new FragmentSellOrder();
        FragmentOriginOrder originOrderFragment = new FragmentOriginOrder();
        FragmentServiceOrder fragmentServiceOrder = new FragmentServiceOrder();

        switch (v.getId()) {
            case R.id.activity_order_orders_goods: //商品订单
                goodLine.setBackgroundDrawable(red);
                originLine.setBackgroundDrawable(black);
                serviceLine.setBackgroundDrawable(black);
                //商品fragment替换
                transaction.replace(R.id.order_activity_frameLayout, fragmentSellOrder,"fragmentSellOrder");
                break;
            case R.id.activity_order_orders_origin : //原产地订单
                goodLine.setBackgroundDrawable(black);
                originLine.setBackgroundDrawable(red);
                serviceLine.setBackgroundDrawable(black);
                //原产地订单fragment替换
                transaction.replace(R.id.order_activity_frameLayout, originOrderFragment,"originOrderFragment");
                break;
            case R.id.activity_order_orders_service://服务 订单
                goodLine.setBackgroundDrawable(black);
                originLine.setBackgroundDrawable(black);
                serviceLine.setBackgroundDrawable(red);
                //服务订单fragment替换
                transaction.replace(R.id.order_activity_frameLayout,fragmentServiceOrder,"fragmentServiceOrder");
                break;
        }
        // Every tab click, including a tap on the tab already shown, adds one back-stack entry
        // that back undoes.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
