/*
 * Holds one order's fields. pay() joins them into a quoted key=value string and hands it to the
 * Alipay PayTask on a new thread, because that call blocks. It then posts the outcome back to the
 * UI thread as a CustomToast.
 */
package com.example.administrator.merchants.util;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: builds the order for the Alipay SDK from the server's trade number, pays it off the
 * UI thread and tells the result on the screen ("支付成功！" only for resultStatus 9000).
 */
public class BabyPay {
    private Context context;
    private Activity activity;
    private String subject;
    private String body;
    private String price;
    private String tn;
    private String partnerPrivKey;

    public BabyPay(Context context, Activity activity, String subject, String body, String price, String tn, String partnerPrivKey) {
        this.context = context;
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.tn = tn;
        this.partnerPrivKey = partnerPrivKey;
    }

    private String orderInfo() {
        // Each value is wrapped in double quotes and the pairs are joined with &. For tn "A1" and
        // price "0.01", the string begins out_trade_no="A1"&subject= and carries total_fee="0.01".
        return "out_trade_no=\"" + tn + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
    }

    public void pay() {
        final String order = orderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay does not return until the payment flow ends, so it must stay off the
                // UI thread.
                String result = new PayTask(activity).pay(order, true);
                // Only a result containing resultStatus={9000} counts as paid; a null result or
                // any other status shows the failure message.
                final boolean paid = result != null && result.contains("resultStatus={9000}");
                // The toast builds and shows a Dialog, so it is created back on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.getInstance(context).setMessage(paid ? "支付成功！" : "支付失败！");
                    }
                });
            }
        }).start();
    }
}
