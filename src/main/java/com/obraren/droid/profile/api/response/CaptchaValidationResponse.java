/*
 * Maps a captcha check result; success stays false unless the response sets it.
 */
package com.obraren.droid.profile.api.response;

import com.google.gson.annotations.SerializedName;

public class CaptchaValidationResponse {

	@SerializedName("success")
	public Boolean success = false;
	@SerializedName("error")
	public String error;

}
