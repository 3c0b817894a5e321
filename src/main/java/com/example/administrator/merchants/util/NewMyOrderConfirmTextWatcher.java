package com.example.administrator.merchants.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.administrator.merchants.HttpBean.MerchantsOrderBean;

import java.util.List;

/**
 * Writes an evaluation row's text into the order line the row shows now; the holder tells it which.
 */
public class NewMyOrderConfirmTextWatcher implements TextWatcher {
    private List<MerchantsOrderBean> list;
    private int position;

    public NewMyOrderConfirmTextWatcher(List<MerchantsOrderBean> list) {
        this.list = list;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        list.get(position).setTexts(s.toString());
    }
}
