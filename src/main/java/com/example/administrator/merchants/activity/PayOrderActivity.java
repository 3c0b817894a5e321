package com.example.administrator.merchants.activity;

/**
 * 在线支付(原产地订单): pays the platform order it is given (extras ordno, money, mername,
 * merdescr) with NewPayOrderActivity's BeiBi, WeChat, Alipay and UnionPay steps.
 */
public class PayOrderActivity extends NewPayOrderActivity {
}
