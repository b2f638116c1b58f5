/*
 * Plain data holder with two public string fields and no behaviour.
 */
package com.obraren.droid.profile.model;

public class WXUserInfo {

	//用户昵称
	public String nickname;
	//用户头像
	public String headimgurl;
}
