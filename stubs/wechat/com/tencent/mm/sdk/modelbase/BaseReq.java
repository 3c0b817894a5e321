/*
 * Stand-in for the WeChat SDK's BaseReq (a billing service, not available here): a request sent
 * to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
