package com.example.administrator.merchants.util;

import com.example.administrator.merchants.HttpBean.MerchantsOrderBean;

import java.util.List;

/**
 * The service evaluation's text watcher: the same as the platform one.
 */
public class NewMyOrderConfirmTextWatcher extends MyOrderConfirmTextWatcher {
    public NewMyOrderConfirmTextWatcher(List<MerchantsOrderBean> list) {
        super(list);
    }
}
