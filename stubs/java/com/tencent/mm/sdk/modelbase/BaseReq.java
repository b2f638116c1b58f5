/*
 * Stand-in for WeChat's old SDK (the WeChat app, a sign-in service, can't be had here): a request
 * sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
