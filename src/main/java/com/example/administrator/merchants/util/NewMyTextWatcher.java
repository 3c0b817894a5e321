package com.example.administrator.merchants.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.administrator.merchants.bean.ConfirmOrderBean;

import java.util.List;

/**
 * Writes a row's remark into the order line the row shows now; the holder tells it which.
 */
public class NewMyTextWatcher implements TextWatcher {
    private List<ConfirmOrderBean> list;
    private int position;

    public NewMyTextWatcher(List<ConfirmOrderBean> list) {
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
        list.get(position).setRemark(s.toString());
    }
}
