/*
 * Retrofit declaration for avatar uploads: one call fetches the upload parameters, the other posts
 * a multipart form to the URL given at call time, which replaces the base URL.
 */
package com.obraren.droid.data.remote;

import com.squareup.okhttp.RequestBody;
import com.obraren.droid.model.UpYunUploadResponse;
import com.obraren.droid.model.UploadImageParams;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Url;

public interface IUtil {

    // get img upload params
    @GET("api/users/avatar_form_datas")
    Call<UploadImageParams> getImageUploadParams();

    // upload img
    @POST()
    @Multipart
    Call<UpYunUploadResponse> uploadImage(@Url String url, @Part(encoding = "null", value = "policy") RequestBody policy, @Part(encoding = "null", value = "signature") RequestBody signature, @Part(encoding = "null", value = "file\"; filename=\"/1452068072648.jpg") RequestBody file);

}
