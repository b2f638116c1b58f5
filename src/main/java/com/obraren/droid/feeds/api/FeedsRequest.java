/*
 * Wraps FeedsApi behind plain methods, building the API on an OkHttp client that carries the
 * current login's Authorization header. The builder and client are static and shared by all
 * instances. Each no-argument construction clears the builder's interceptors, adds a header
 * interceptor only for a logged-in user with a token, rebuilds the client, and then builds the API
 * on it. The header therefore reflects login state at construction time. Most methods forward
 * directly. getStatusList turns optional paging values into a query map and picks an endpoint by
 * category, and getParamsAndUploadImage chains fetching upload options with the multipart upload.
 */
package com.obraren.droid.feeds.api;

import com.obraren.droid.support.Constant;
import com.obraren.droid.feeds.api.response.FriendshipResponse;
import com.obraren.droid.feeds.api.response.FriendshipsListResponse;
import com.obraren.droid.feeds.api.response.StatusListResponse;
import com.obraren.droid.feeds.model.Comment;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.network.request.BaseRequest;
import com.obraren.droid.profile.api.response.ActiveUsersResponse;
import com.obraren.droid.profile.api.response.FollowerUsersResponse;
import com.obraren.droid.profile.api.response.FollowingUsersResponse;
import com.obraren.droid.profile.api.response.UpYunUploadResponse;
import com.obraren.droid.profile.api.response.UpyunParamsResponse;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.upload.ImageUploadTask;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FeedsRequest extends BaseRequest {

    private FeedsApi api;

    private static FeedsRequest instance;
    /**
     * Replaced on each construction; an instance keeps the client it was built with even after a
     * later instance overwrites this field.
     */
    private static OkHttpClient okHttpClient;

    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();

    /**
     * Returns the cached instance if one is set, otherwise a freshly constructed one that reads
     * the current login state.
     */
    public static FeedsRequest getDefault() {
        return instance == null ? new FeedsRequest() : instance;
    }

    public FeedsRequest() {
        // Must run before the Retrofit build, since it assigns the okHttpClient that build passes
        // to client().
        interceptAuthorizationHeader();
        api = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Constant.Urls.host)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(FeedsApi.class);
    }

    private void interceptAuthorizationHeader() {
        // The last session's interceptor goes, so a logged-out client sends no old token.
        httpClientBuilder.interceptors().clear();
        if (AuthUtils.isUserLoggedIn() && AuthUtils.getAccessToken() != null) {
            // Captured once, so a token changed later is not seen by this client until a new
            // instance rebuilds it.
            final String authorization = AuthUtils.getAuthorisationHeader();
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // header() replaces any Authorization value already on the request rather than
                    // adding a second one.
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", authorization);
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });
        }
        okHttpClient = httpClientBuilder.build();
    }

    public Observable<StatusListResponse> getUserStatusList(String user_id) {
        return api.getUserStatusList(user_id);
    }

    public FeedsRequest(ImageUploadTask.ImageUploadCallback listener) {
        super(listener);
    }

    /**
     * category picks the endpoint: "home", "subscribed" or "bookmarked"; any other value returns
     * null, and a null category throws NullPointerException from the String switch. Null paging
     * arguments are left out, e.g. max_id "40" with the rest null sends only max_id=40.
     */
    public Observable<StatusListResponse> getStatusList(String category, String max_id, String since_id, String per_page) {

        Map<String, String> requestQueryMap = new HashMap<>();
        if (max_id != null) {
            requestQueryMap.put("max_id", max_id);
        }
        if (since_id != null) {
            requestQueryMap.put("since_id", since_id);
        }
        if (per_page != null) {
            requestQueryMap.put("per_page", per_page);
        }

        Observable<StatusListResponse> statusList = null;

        switch (category) {
            case "home":
                statusList = api.getStatusList(requestQueryMap);
                break;
            case "subscribed":
                statusList = api.getSubscribedStatuses(requestQueryMap);
                break;
            case "bookmarked":
                statusList = api.getBookmarkedStatuses(requestQueryMap);
                break;
        }
        return statusList;
    }

    public Observable<Status> postStatus(String content, List<String> images_urls, String parent_id) {
        return api.postStatus(content, images_urls, parent_id);
    }

    public Observable<Status> toggleVote(String status_id) {
        return api.toggleVote(status_id);
    }

    public Observable<Comment> postComment(String status_id, String content) {
        return api.postComment(status_id, content);
    }


    public Observable<ActiveUsersResponse> getActiveUsers() {
        return api.getActiveUsers();
    }

    public Observable<FollowingUsersResponse> getFollowees(String user_id) {
        return api.getFollowees(user_id);
    }

    public Observable<FollowerUsersResponse> getFollowers(String user_id) {
        return api.getFollowers(user_id);
    }


    public Observable<FriendshipsListResponse> searchFriendship(String followee_id, String follower_id) {
        return api.searchFriendship(followee_id, follower_id);
    }

    public Observable<FriendshipResponse> postFollow(String user_id) {
        return api.postFriendship(user_id);
    }

    public Observable<FriendshipResponse> deleteFollow(String user_id) {
        return api.deleteFriendship(user_id);
    }


    /**
     * Runs the options request with prefix "status" on the IO scheduler, then uploads the photo
     * with the returned form URL, policy and signature; an error in the first request ends the
     * chain before any upload.
     */
    public Observable<UpYunUploadResponse> getParamsAndUploadImage(final File photo) {
        return getUpyunFormOptions("status").subscribeOn(Schedulers.io()).flatMap(
                params -> uploadStatusImage(params, photo));

    }

    public Observable<UpyunParamsResponse> getUpyunFormOptions(String prefix) {
        return api.getUpyunFormOptions(prefix);
    }

    public Observable<UpYunUploadResponse> uploadStatusImage(UpyunParamsResponse params, File photo) {

        // An absolute URL from the options reply, passed through @Url so it overrides the base
        // host.
        String url = params.upyunFormUrl;

        Map<String, RequestBody> requestBodyMap = new HashMap<>();

        RequestBody fileBody = RequestBody
                .create(MediaType.parse("multipart/form-data"), photo);

        RequestBody policy = RequestBody
                .create(MediaType.parse("multipart/form-data"), params.upyunPolicy);

        RequestBody signature = RequestBody
                .create(MediaType.parse("multipart/form-data"), params.upyunSignature);

        // Retrofit writes the part key inside name="…" of Content-Disposition, so this key adds a
        // filename: a photo named a.jpg yields name="file"; filename="a.jpg".
        String fileName = "file\"; filename=\"" + photo.getName();

        requestBodyMap.put("policy", policy);
        requestBodyMap.put("signature", signature);
        requestBodyMap.put(fileName, fileBody);

        return api.uploadStatusImage(url, requestBodyMap);
    }

}
