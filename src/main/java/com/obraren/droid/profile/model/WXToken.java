package com.obraren.droid.profile.model;

/**
 * WeChat's OAuth token as its access_token endpoint sends it; kept in Hawk under "wx_user_token".
 */
public class WXToken {
    public String access_token;
    public Long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
}
