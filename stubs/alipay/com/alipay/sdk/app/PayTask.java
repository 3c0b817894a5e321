/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not available here). pay() answers
 * every order as not paid: resultStatus 4000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
