/*
 * Maps the four values needed for a form upload, each read from its upyun_ prefixed JSON key: the
 * form URL, policy, signature and bucket host.
 */
package com.obraren.droid.profile.api.response;

import com.google.gson.annotations.SerializedName;

public class UpyunParamsResponse {
	@SerializedName("upyun_form_url")
	public String upyunFormUrl;

	@SerializedName("upyun_policy")
	public String upyunPolicy;

	@SerializedName("upyun_signature")
	public String upyunSignature;

	@SerializedName("upyun_bucket_host")
	public String upyunBucketHost;

	/**
	 * Prints all four fields in declaration order, policy and signature included.
	 */
	@Override
	public String toString() {
		return "UpyunParamsResponse{" +
				"upyunFormUrl='" + upyunFormUrl + '\'' +
				", upyunPolicy='" + upyunPolicy + '\'' +
				", upyunSignature='" + upyunSignature + '\'' +
				", upyunBucketHost='" + upyunBucketHost + '\'' +
				'}';
	}
}
