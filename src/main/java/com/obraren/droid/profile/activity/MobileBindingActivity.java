/*
 * Binds a mobile number to the account behind a stored WX token. Typing a valid number and tapping
 * send starts a 60-second cooldown and requests a captcha. A successful reply enables the bind
 * button. Tapping bind validates the captcha, creates the user, logs them in, broadcasts the token
 * and closes the screen. The timer and the captcha subscription are shared with onDestroy, which
 * cancels both before the views are unbound.
 */
package com.obraren.droid.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.hawk.Hawk;
import com.obraren.droid.R;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.api.response.CaptchaValidationResponse;
import com.obraren.droid.profile.api.response.UserResponse;
import com.obraren.droid.profile.event.UserCreatedViaWXEvent;
import com.obraren.droid.profile.model.WXToken;
import com.obraren.droid.profile.utils.CountDownTimer;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MobileBindingActivity extends BaseActivity {

    private static String TAG = "MobileBindingActivity";

    @Bind(R.id.mobile_container)
    TextInputLayout mobileContainer;

    @Bind(R.id.captcha_container)
    TextInputLayout captchaContainer;

    @Bind(R.id.send_captcha_button)
    TextView tvCaptcha;

    @Bind(R.id.bind_mobile_button)
    TextView tvBindMobile;

    private Subscription captchaSubscription;

    /**
     * Drives the resend cooldown for the captcha button. Both callbacks write to tvCaptcha, so the
     * timer must stop before ButterKnife nulls that field.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds: 45300 ms left shows as 45 followed by the
            // seconds suffix.
            tvCaptcha.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // This is the only place tvCaptcha is re-enabled after doFetchCaptcha disables it, so
            // the button stays locked for the full countdown even when the request fails.
            tvCaptcha.setEnabled(true);
            tvCaptcha.setText("发送验证码");
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, MobileBindingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_mobile_binding_activity);
        ButterKnife.bind(this);
        configForToolbar();
        initComponents();
    }

    @Override
    public void configForToolbar() {
        super.configForToolbar();
        getSupportActionBar().setTitle("绑定手机");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and the captcha request first keeps their callbacks from touching
        // tvCaptcha or tvBindMobile after unbind nulls them.
        timer.cancel();
        if (captchaSubscription != null) {
            captchaSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    private void initComponents() {
        // Binding stays disabled until a captcha request reports success.
        tvBindMobile.setEnabled(false);
        RxView.clicks(tvCaptcha).subscribe(aVoid -> {
            if (isMobileValid()) {
                timer.start();
                doFetchCaptcha();
            } else {
                Utils.startToast("请输入正确手机号码");
            }
        });
        RxView.clicks(tvBindMobile).subscribe(aVoid -> doCreateUserViaWX());
    }

    private void doFetchCaptcha() {
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // views are touched. Keeping the Subscription lets onDestroy cancel it.
        tvCaptcha.setEnabled(false);
        captchaSubscription = ProfileRequest.getDefault().fetchCaptcha(getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaptchaValidationResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.startToast(AppUtils.genString(R.string.server_error_hint));
                    }

                    @Override
                    public void onNext(CaptchaValidationResponse response) {
                        // A response with success false leaves the bind button disabled and shows
                        // no message.
                        if (response.success) {
                            Utils.startToast("发送验证码成功");
                            tvBindMobile.setEnabled(true);
                        }
                    }
                });
    }

    private void doCreateUserViaWX() {
        // Without a stored token there is nothing to bind, so the user is asked to log in again
        // and no request is sent.
        WXToken wxToken = Hawk.get(Constant.WX_USER_TOKEN, null);
        if (wxToken == null) {
            Toast.makeText(this, "请重新登录!", Toast.LENGTH_LONG).show();
            return;
        }

        String mobile = getMobile();
        // createUserViaWX is only requested after validateCaptcha emits. An error from either call
        // goes straight to onError without logging in.
        String captcha = captchaContainer.getEditText().getText().toString().trim();
        // The captcha sent to the mobile is checked before the account is bound to it.
        ProfileRequest.getDefault().validateCaptcha(mobile, captcha)
                .flatMap(validation -> ProfileRequest.getDefault().createUserViaWX(wxToken, mobile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserResponse>() {
                    @Override
                    public void onNext(UserResponse response) {
                        // The posted token lets a registered ProfileActivity fetch the new user's
                        // profile details.
                        ProfileUtils.login(response.user);
                        EventBus.getDefault().post(new UserCreatedViaWXEvent(wxToken));
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "create user via WX completed!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the screen stays open and the user sees
                        // nothing.
                        Log.d(TAG, "create user via WX failed: " + e.getMessage());
                    }
                });
    }

    private Boolean isMobileValid() {
        String mobile = getMobile();
        // The number counts as valid when it is non-empty after trimming and exactly
        // Constant.CHINA_MOBILE_SIZE characters long.
        return !TextUtils.isEmpty(mobile) && mobile.length() == Constant.CHINA_MOBILE_SIZE;
    }

    private String getMobile() {
        return mobileContainer.getEditText().getText().toString().trim();
    }
}
