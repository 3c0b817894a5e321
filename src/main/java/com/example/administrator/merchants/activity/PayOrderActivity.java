package com.example.administrator.merchants.activity;

/**
 * 在线支付(原产地订单): pays the platform order it is given (extras ordno, money, beibiamt,
 * mername, merdescr) with NewPayOrderActivity's BeiBi, WeChat, Alipay and UnionPay steps, through
 * the platform orders' pay endpoint.
 */
public class PayOrderActivity extends NewPayOrderActivity {
    @Override
    protected String payUrl() {
        return "http://www.merchant-pay.example:8080/app/mbplaceorder_pay.action";
    }
}
