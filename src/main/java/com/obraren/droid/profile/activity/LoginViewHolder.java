/*
 * Drives the login page: it validates the phone number as the user types, logs in with phone and
 * password through ProfileRequest, opens the forgot-password page, or starts WeChat authorization.
 * The constructor subscribes to text changes, so the error line updates on every edit. A phone
 * login disables the inputs, runs the request on an IO thread and handles the outcome on the main
 * thread. On success it stores the user through ProfileUtils and finishes the Activity; on failure
 * it shows a toast and re-enables the inputs. Both login paths cast the view's context to
 * Activity.
 */
package com.obraren.droid.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obraren.droid.R;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.viewholder.BaseViewHolder;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登录页
 */
public class LoginViewHolder extends BaseViewHolder {

    @Bind(R.id.user_account_til)
    TextInputLayout mobileContainer; // 用户手机
    @Bind(R.id.user_pwd_til)
    TextInputLayout passwordContainer; // 用户密码

    @Bind(R.id.user_pwd_forget_tv)
    TextView tvForgetPassword; //忘记密码

    @Bind(R.id.login_btn)
    TextView btnLogin;  //登录按钮

    @Bind(R.id.error_tv)
    TextView tvError; // 提示信息

    /**
     * Used by the pager in LoginAndRegisterViewHolder to build page 1.
     */
    public static LoginViewHolder newInstance(ViewGroup parent) {
        return new LoginViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.login_view, parent, false));
    }

    public static LoginViewHolder newInstance(Context context) {
        return new LoginViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.login_view, null));
    }

    private LoginViewHolder(View itemView) {
        super(itemView);
        initialiseCallbacks();
    }

    @Override
    public void clear() {
    }

    /**
     * 设置事件
     */
    public void initialiseCallbacks() {
        // account to login
        RxTextView.textChanges(getMobileEditText()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // An empty field also hides the error, so the hint appears only for a non-empty
                // number whose trimmed length differs from CHINA_MOBILE_SIZE, such as a partly
                // typed number.
                if (isMobileEmpty() || isMobileValid()) {
                    tvError.setVisibility(View.GONE);
                    tvError.setText("");
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(AppUtils.genString(R.string.login_account_error_hint));
                }
            }
        });
        // Subscribes without handling the values, so nothing reacts to password edits.
        RxTextView.textChanges(getPasswordEditText()).subscribe();

    }

    /**
     * 点击手机号登录
     */
    @OnClick(R.id.login_btn)
    public void loginViaMobile() {
        // Sends the trimmed values as they are; the length check only drives the error hint.
        doLoginViaMobile(getMobile(), getPassword());
    }

    /**
     * 跳转到忘记密码页
     */
    @OnClick(R.id.user_pwd_forget_tv)
    public void goToForgetPasswordPage() {
        ActivityJumper.jumpToForgetPasswordPage(itemView.getContext());
    }

    /**
     * 点击微信登录
     */
    @OnClick(R.id.login_via_wechat)
    public void loginViaWechat() {
        doLoginViaWechat();
    }

    private void doLoginViaMobile(String mobile, String password) {
        // Captured before the async call so that onNext finishes the same Activity.
        final Activity activity = (Activity) itemView.getContext();
        // Locks the fields and the button while the request is in flight; onNext and onError each
        // turn them back on.
        setInputsEnabled(false);
        ProfileRequest.getDefault().loginViaMobile(mobile, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An HTTP 401 says the mobile or password is wrong; other errors show the generic hint.
                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                    Utils.startToast("手机号或密码输入错误");
                } else {
                    Utils.startToast(AppUtils.genString(R.string.server_error_hint));
                }
                // Re-enabled so the user can correct the input and try again.
                setInputsEnabled(true);

            }

            @Override
            public void onNext(User user) {
                setInputsEnabled(true);
                // The user is saved before the page closes.
                ProfileUtils.login(user);
                activity.finish();
            }
        });
    }

    private void doLoginViaWechat() {
        // The client is created and registered on every tap, using the same app id in both calls.
        IWXAPI api = WXAPIFactory.createWXAPI(itemView.getContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without WeChat installed, the page stays open and only a toast is shown.
        if (!api.isWXAppInstalled()) {
            Utils.startToast("您还未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope; WeChat echoes the state string back in its reply.
            req.scope = "snsapi_userinfo";
            req.state = "tth_android_client";
            // The page closes right after the request is sent, and the authorization reply is not
            // awaited here.
            api.sendReq(req);

            ((Activity)itemView.getContext()).finish();
        }
    }

    private boolean isMobileValid() {
        String mobile = getMobile();
        // Valid means non-empty and exactly CHINA_MOBILE_SIZE characters after trimming; the
        // characters are not checked to be digits.
        return !TextUtils.isEmpty(mobile) && mobile.length() == Constant.CHINA_MOBILE_SIZE;
    }

    private boolean isMobileEmpty() {
        return TextUtils.isEmpty(getMobile());
    }

    private EditText getMobileEditText() {
        return mobileContainer.getEditText();
    }

    private EditText getPasswordEditText() {
        return passwordContainer.getEditText();
    }

    private String getMobile() {
        // Leading and trailing spaces are dropped, so " 123 " counts as 3 characters.
        return getMobileEditText().getEditableText().toString().trim();
    }

    private String getPassword() {
        return getPasswordEditText().getEditableText().toString().trim();
    }

    /**
     * Toggles both input containers and the login button together.
     */
    private void setInputsEnabled(boolean enabled) {
        mobileContainer.setEnabled(enabled);
        passwordContainer.setEnabled(enabled);
        btnLogin.setEnabled(enabled);
    }
}
