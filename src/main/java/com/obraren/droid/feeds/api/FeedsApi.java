/*
 * Declares the feed, user, friendship and image-upload endpoints as a Retrofit interface in which
 * every call returns an RxJava Observable, so no request is sent until it is subscribed. Relative
 * paths resolve against the base URL the client is built with. The upload call instead takes a
 * full URL at call time through @Url, because that address comes from a separate upload-options
 * request. All four status list calls share one response type.
 */
package com.obraren.droid.feeds.api;

import com.obraren.droid.feeds.api.response.FriendshipResponse;
import com.obraren.droid.feeds.api.response.FriendshipsListResponse;
import com.obraren.droid.feeds.api.response.StatusListResponse;
import com.obraren.droid.feeds.model.Comment;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.profile.api.response.ActiveUsersResponse;
import com.obraren.droid.profile.api.response.FollowerUsersResponse;
import com.obraren.droid.profile.api.response.FollowingUsersResponse;
import com.obraren.droid.profile.api.response.UpYunUploadResponse;
import com.obraren.droid.profile.api.response.UpyunParamsResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface FeedsApi {

    /**
     * Status API
     */
    @GET("api/users/{user_id}/statuses")
    Observable<StatusListResponse> getUserStatusList(@Path("user_id") String user_id);

    /**
     * Each map entry becomes one query parameter, so an empty map requests the list with no paging
     * parameters at all.
     */
    @GET("api/statuses")
    Observable<StatusListResponse> getStatusList(@QueryMap Map<String, String> requestQueryMap);

    @GET("api/statuses/subscribed")
    Observable<StatusListResponse> getSubscribedStatuses(@QueryMap Map<String, String> requestQueryMap);

    @GET("api/statuses/bookmarked")
    Observable<StatusListResponse> getBookmarkedStatuses(@QueryMap Map<String, String> requestQueryMap);

    /**
     * Each list element is sent as its own images_urls[] field, and Retrofit drops null field
     * values, so a null parentId is simply absent from the form.
     */
    @FormUrlEncoded
    @POST("api/statuses")
    Observable<Status> postStatus(@Field("content") String content, @Field("images_urls[]") List<String> imagesUrls, @Field("parent_id") String parentId);

    /**
     * Sends no request body, only the status id in the path, and is typed to return the updated
     * Status.
     */
    @POST("api/statuses/{status_id}/vote_toggle")
    Observable<Status> toggleVote(@Path("status_id") String status_id);

    /**
     * The leading slash makes this path resolve from the host root, ignoring any path segment in
     * the base URL.
     */
    @FormUrlEncoded
    @POST("/api/statuses/{status_id}/status_comments")
    Observable<Comment> postComment(@Path("status_id") String status_id, @Field("content") String content);


    /**
     * User API
     */
    @GET("api/users")
    Observable<ActiveUsersResponse> getActiveUsers();


    /**
     * Author API
     */
    @GET("api/users/{user_id}/followees")
    Observable<FollowingUsersResponse> getFollowees(@Path("user_id") String user_id);

    @GET("api/users/{user_id}/followers")
    Observable<FollowerUsersResponse> getFollowers(@Path("user_id") String user_id);

    /**
     * Friendship API
     */
    @GET("api/friendships/search")
    Observable<FriendshipsListResponse> searchFriendship(@Query("followee_id") String followee_id, @Query("follower_id") String follower_id);

    @FormUrlEncoded
    @POST("api/friendships")
    Observable<FriendshipResponse> postFriendship(@Field("user_id") String user_id);

    /**
     * The user id goes in the query string because this DELETE carries no form body.
     */
    @DELETE("api/friendships")
    Observable<FriendshipResponse> deleteFriendship(@Query("user_id") String user_id);


    /**
     * Upyun API
     */
    @GET("api/uploads/upyun_form_options")
    Observable<UpyunParamsResponse> getUpyunFormOptions(@Query("prefix") String prefix);


    /**
     * Upload file API
     */
    @Multipart
    @POST
    Observable<UpYunUploadResponse> uploadStatusImage(@Url String url, @PartMap Map<String, RequestBody> request);

}
