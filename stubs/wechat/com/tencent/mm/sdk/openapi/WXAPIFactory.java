/*
 * Stand-in for the WeChat SDK's WXAPIFactory (WeChat pay is a billing service, not rebuilt here).
 * The api it makes registers the app id and answers every pay request as not paid: sendReq shows
 * the short message "微信支付未完成，订单未支付" and returns false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String appId) {
                registered = appId;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Toast.makeText(context, "微信支付未完成，订单未支付", Toast.LENGTH_SHORT).show();
                return false;
            }
        };
    }
}
