/*
 * Resets a forgotten password in two steps on one screen. A mobile of Constant.CHINA_MOBILE_SIZE
 * characters enables the send-captcha button, and tapping it asks ProfileRequest to text a
 * captcha, starts a 60-second countdown on that button and enables the reset button. Reset checks
 * the new password locally, then sends mobile, captcha and password together and closes the screen
 * on success. Requests run on the io scheduler and their results come back on the main thread,
 * where the views are touched.
 */
package com.obraren.droid.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.obraren.droid.R;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.utils.CountDownTimer;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.BaseActivity;
import com.obraren.droid.utils.ErrorUtils;
import com.obraren.droid.utils.ToastUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Forgotten password: an SMS captcha sent to the mobile, then a new password sent with it.
 */
public class ForgetPasswordActivity extends BaseActivity {

    private TextInputLayout mMobileContainer;
    private TextInputLayout mCaptchaContainer;
    private TextInputLayout mPasswordContainer;
    private TextView mTvCaptcha;
    private TextView mBtnReset;

    /**
     * 60 000 ms in 1 000 ms steps; the shown seconds use integer division, so 42 500 ms left reads
     * as 42. On finish the button is usable again with its send label.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvCaptcha.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mTvCaptcha.setEnabled(true);
            mTvCaptcha.setText("发送验证码");
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        configForToolbar();
        getSupportActionBar().setTitle(R.string.forget_password_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mMobileContainer = (TextInputLayout) findViewById(R.id.mobile_container);
        mCaptchaContainer = (TextInputLayout) findViewById(R.id.captcha_container);
        mPasswordContainer = (TextInputLayout) findViewById(R.id.password_container);
        mTvCaptcha = (TextView) findViewById(R.id.send_captcha_button);
        mBtnReset = (TextView) findViewById(R.id.reset_password_button);

        // Both buttons start disabled: the captcha one waits for a full-length mobile, the reset
        // one for a captcha request.
        mTvCaptcha.setEnabled(false);
        mBtnReset.setEnabled(false);
        // Runs on every edit against the trimmed text, so surrounding spaces do not count toward
        // the length; any other length disables the button.
        RxTextView.textChanges(mMobileContainer.getEditText())
                .subscribe(s -> mTvCaptcha.setEnabled(getText(mMobileContainer).length() == Constant.CHINA_MOBILE_SIZE));
        RxView.clicks(mTvCaptcha).subscribe(aVoid -> {
            // The button is disabled and the countdown started before the request, so the timer
            // runs whether or not the captcha is sent, and a failed request still leaves the reset
            // button enabled.
            mTvCaptcha.setEnabled(false);
            mBtnReset.setEnabled(true);
            mTimer.start();
            ProfileRequest.getDefault().fetchCaptcha(getText(mMobileContainer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A response with success false shows nothing; any error, of whatever
                        // kind, shows the generic server-error hint.
                        if (response.success) {
                            Utils.startToast("发送验证码成功");
                        }
                    }, e -> Utils.startToast(AppUtils.genString(R.string.server_error_hint)));
        });
        RxView.clicks(mBtnReset).subscribe(aVoid -> resetPassword());
    }

    private void resetPassword() {
        String password = getText(mPasswordContainer);
        // Only the password is checked locally; an empty or wrong captcha goes to the server,
        // whose error reply is shown below.
        if (!Utils.validatePwd(password)) {
            Utils.startToast(AppUtils.genString(R.string.pwd_input_hint));
            return;
        }
        ProfileRequest.getDefault().resetPassword(getText(mMobileContainer), getText(mCaptchaContainer), password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        Utils.startToast(AppUtils.genString(R.string.reset_password_suc));
                        finish();
                    }
                }, e -> {
                    // Only HTTP error responses are parsed and shown, as the server's error body;
                    // other failures, and a response with success false, leave the screen as it is
                    // with no message.
                    if (e instanceof HttpException) {
                        ToastUtils.showLong(this, ErrorUtils.parseError(((HttpException) e).response()).toString());
                    }
                });
    }

    /**
     * The same trimming applies to mobile, captcha and password, so leading or trailing spaces in
     * a password are dropped before validation and sending.
     */
    private String getText(TextInputLayout container) {
        return container.getEditText().getText().toString().trim();
    }
}
