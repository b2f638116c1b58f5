/*
 * Activity that receives WeChat SDK callbacks. onCreate registers the app id and hands the
 * launching intent to the SDK. It then starts a three-second timer that closes the screen. A
 * successful auth response carries a code, which is exchanged for a token; the token is stored
 * with Hawk and then used to log in. The user ends up logged in through ProfileUtils, or on the
 * mobile-binding screen when login returns 404. Cancel, denial and other error codes show a toast
 * and start a second three-second close timer.
 */
package com.obraren.droid.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obraren.droid.R;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.activity.MobileBindingActivity;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.api.response.UserResponse;
import com.obraren.droid.profile.model.WXToken;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.Constant;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.wx_entry_activity);

		api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
		api.registerApp(Constant.WX_APP_ID);

        // handleIntent routes the intent's request or response to onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);

        // The activity closes after three seconds even if the login chain is still running. The
        // subscription is not kept, so this timer is never cancelled when onNext finishes earlier.
        Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(aLong -> {
            finish();
            return null;
        }).subscribe();
	}

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Zero means no toast; only the non-OK branches set a string resource id.
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast means a successful response is expected to be an auth response carrying
                // the code to exchange.
                loginViaWXOrBindingMobile(((SendAuth.Resp) resp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        if(result != 0) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();

            // A second timer lets the toast show before closing; the one from onCreate is also
            // still pending.
            Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(aLong -> {
                finish();
                return null;
            }).subscribe();
        }
    }

    /**
     * subscribeOn puts the token request on an IO thread, and flatMap runs the login call on that
     * same worker. Both network calls therefore stay off the main thread, and only the result
     * handling moves back through observeOn.
     */
    private void loginViaWXOrBindingMobile(String code) {
        ProfileRequest
            .getDefault()
            .getTokenFromWX(code)
            .subscribeOn(Schedulers.io())
            .flatMap(new Func1<WXToken, Observable<UserResponse>>() {
                @Override
                public Observable<UserResponse> call(WXToken wxToken) {
                    // The token is saved before login is tried, so it stays stored even when the
                    // login then fails with 404 or another error.
                    Hawk.put(Constant.WX_USER_TOKEN, wxToken);
                    return ProfileRequest.getDefault().loginViaWX(wxToken);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Observer<UserResponse>() {
                    @Override
                    public void onNext(UserResponse response) {
                        User user = response.user;
                        // After ProfileUtils.login the activity closes at once instead of waiting
                        // for the timer.
                        ProfileUtils.login(user);
                        finish();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A 404 opens the binding screen; other errors show the generic hint and leave
                    // closing to the timer started in onCreate.
                    @Override
                    public void onError(Throwable e) {
                        // An unknown WeChat account has to bind a mobile number first
                        if (e instanceof HttpException
                                && ((HttpException) e).code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            // finish follows start, so this entry screen leaves the back stack and
                            // the binding screen remains.
                            MobileBindingActivity.start(WXEntryActivity.this);
                            finish();
                        } else {
                            Toast.makeText(WXEntryActivity.this, R.string.server_error_hint, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            );
    }
}
