/*
 * Parameters for an avatar upload, parsed by Gson from the response of IUtil.getImageUploadParams.
 * The form URL, policy and signature fields line up with the url, policy and signature arguments
 * of IUtil.uploadImage, and the bucket host is kept alongside them.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

public class UploadImageParams {
    /**
     * JSON key upyun_form_url maps to fromUrl, whose accessors keep that spelling.
     */
    @SerializedName("upyun_form_url")
    private String fromUrl;
    @SerializedName("upyun_policy")
    private String upyunPolicy;
    @SerializedName("upyun_signature")
    private String upyunSignature;
    @SerializedName("upyun_bucket_host")
    private String upyunBucketHost;

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public String getUpyunPolicy() {
        return upyunPolicy;
    }

    public void setUpyunPolicy(String upyunPolicy) {
        this.upyunPolicy = upyunPolicy;
    }

    public String getUpyunSignature() {
        return upyunSignature;
    }

    public void setUpyunSignature(String upyunSignature) {
        this.upyunSignature = upyunSignature;
    }

    public String getUpyunBucketHost() {
        return upyunBucketHost;
    }

    public void setUpyunBucketHost(String upyunBucketHost) {
        this.upyunBucketHost = upyunBucketHost;
    }

    /**
     * Prints all four values, including the policy and signature strings.
     */
    @Override
    public String toString() {
        return "UploadImageParams{" +
                "fromUrl='" + fromUrl + '\'' +
                ", upyunPolicy='" + upyunPolicy + '\'' +
                ", upyunSignature='" + upyunSignature + '\'' +
                ", upyunBucketHost='" + upyunBucketHost + '\'' +
                '}';
    }
}
