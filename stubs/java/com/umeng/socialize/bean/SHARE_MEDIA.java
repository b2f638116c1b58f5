/*
 * Stand-in for umeng share's platform list.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SMS, EMAIL, QZONE, SINA
}
