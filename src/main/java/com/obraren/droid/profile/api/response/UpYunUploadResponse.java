/*
 * Maps the url field returned in an upload response body.
 */
package com.obraren.droid.profile.api.response;

import com.google.gson.annotations.SerializedName;

public class UpYunUploadResponse {
	@SerializedName("url")
	public String url;
}
