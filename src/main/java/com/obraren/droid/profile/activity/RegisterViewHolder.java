/*
 * Runs the first registration step: enter a mobile number, request a captcha, then submit it for
 * checking before moving to the data-fill screen. The captcha view starts disabled and turns on
 * once the mobile field holds exactly Constant.CHINA_MOBILE_SIZE characters. A click fetches a
 * captcha, starts a 60-second countdown on that view and enables the register button. Register
 * disables both input containers and calls validateCaptcha. A successful response opens
 * jumpRegisterDataFill with the number and finishes the activity, while errors show a toast and
 * re-enable the inputs. Network calls run on an io thread, with results handled on the main
 * thread.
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
import android.widget.Toast;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.obraren.droid.R;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.api.response.CaptchaValidationResponse;
import com.obraren.droid.profile.utils.CountDownTimer;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.viewholder.BaseViewHolder;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterViewHolder extends BaseViewHolder {

    @Bind(R.id.user_account_til)
    TextInputLayout mobileContainer;

    @Bind(R.id.user_validate_tv)
    TextView tvCaptcha;

    @Bind(R.id.user_pwd_til)
    TextInputLayout captchaContainer;

    @Bind(R.id.login_btn)
    TextView btnRegister;

    @Bind(R.id.error_tv)
    TextView tvError;

    /**
     * Built with 60 * 1000 and 1000. onTick writes millisUntilFinished / 1000 with a seconds
     * suffix, so by integer division 59500 shows as 59.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000,
                                                      1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvCaptcha.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the captcha view and restores its label once the countdown ends.
            tvCaptcha.setEnabled(true);
            tvCaptcha.setText("发送验证码");
        }
    };

    public static RegisterViewHolder newInstance(ViewGroup parent) {
        return new RegisterViewHolder(LayoutInflater.from(parent.getContext())
                                                    .inflate(R.layout.register_view,
                                                             parent,
                                                             false));
    }

    public static RegisterViewHolder newInstance(Context context) {
        return new RegisterViewHolder(LayoutInflater.from(context)
                                                    .inflate(R.layout.register_view,
                                                             null));
    }

    private RegisterViewHolder(View itemView) {
        super(itemView);
        initialiseCallbacks();
    }

    private void initialiseCallbacks() {
        // Both controls start disabled: the captcha view waits for a valid number, and the
        // register button waits for a captcha request.
        tvCaptcha.setEnabled(false);
        btnRegister.setEnabled(false);

        EditText etMobile = mobileContainer.getEditText();
        // TextInputLayout.getEditText can return null. In that case no listener is attached and
        // the captcha view stays disabled.
        if (etMobile != null) {
            // RxBinding's textChanges also emits the current text on subscribe. This subscriber
            // only ever enables the captcha view; it never disables it.
            RxTextView.textChanges(etMobile)
                    .subscribe(charSequence -> {
                        if (isMobileValid()) {
                            tvCaptcha.setEnabled(true);
                        }
                    });
        }

        // The view changes and the timer start happen at once on click, whether or not the fetch
        // later succeeds.
        RxView.clicks(tvCaptcha)
                .subscribe(aVoid -> {
                    doFetchCaptcha(getMobile());
                    tvCaptcha.setEnabled(false);
                    btnRegister.setEnabled(true);
                    timer.start();
                });

        RxView.clicks(btnRegister)
                .subscribe(aVoid -> {
                    // Disabling the containers stops edits while the check is in flight.
                    // renableTextEdits on error, or onNext, turns them back on.
                    mobileContainer.setEnabled(false);
                    captchaContainer.setEnabled(false);
                    // The text in captchaContainer is what validateCaptcha receives as the
                    // captcha.
                    doRegisterViaMobile(getMobile(),
                                        getCaptcha());
                });
    }

    private void doFetchCaptcha(String mobile) {
        ProfileRequest.getDefault()
                        .fetchCaptcha(mobile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CaptchaValidationResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any fetch failure shows the same server-error hint. The
                                // countdown already started keeps running.
                                Utils.startToast(AppUtils.genString(R.string.server_error_hint));
                            }

                            @Override
                            public void onNext(CaptchaValidationResponse validationResponse) {
                                // A response with success false shows nothing.
                                if (validationResponse.success) {
                                    mobileContainer.setEnabled(true);
                                    Utils.startToast("发送验证码成功");
                                }
                            }
                        });
    }

    private void doRegisterViaMobile(String mobile,
                                     String captcha) {
        ProfileRequest.getDefault()
                        .validateCaptcha(mobile,
                                         captcha)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CaptchaValidationResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A 401 says the captcha is wrong; other errors show the generic
                                // hint. Either way the input containers are enabled again.
                                if (e instanceof HttpException
                                        && ((HttpException) e).code() == 401) {
                                    Toast.makeText(itemView.getContext(),
                                                   "验证码错误",
                                                   Toast.LENGTH_SHORT)
                                         .show();
                                } else {
                                    Utils.startToast(AppUtils.genString(R.string.server_error_hint));
                                }
                                renableTextEdits();
                            }

                            @Override
                            public void onNext(CaptchaValidationResponse validationResponse) {
                                // The button label and all controls are restored before success is
                                // checked. A false success therefore leaves the user here with the
                                // inputs usable and no message.
                                btnRegister.setText(R.string.register_next);

                                tvCaptcha.setEnabled(true);
                                mobileContainer.setEnabled(true);
                                captchaContainer.setEnabled(true);
                                btnRegister.setEnabled(true);

                                if (validationResponse.success) {
                                    // Passes the mobile argument that was just validated, not a
                                    // fresh read of the field. The context must be an Activity for
                                    // the finish cast.
                                    ActivityJumper.jumpRegisterDataFill(itemView.getContext(),
                                                                        mobile);
                                    ((Activity) itemView.getContext()).finish();
                                }
                            }
                        });
    }

    @Override
    public void clear() {

    }

    private boolean isMobileValid() {
        String mobile = getMobile();
        // Only the trimmed length is compared with Constant.CHINA_MOBILE_SIZE. Characters are not
        // checked here, so any text of that length passes.
        return !TextUtils.isEmpty(mobile) && mobile.length() == Constant.CHINA_MOBILE_SIZE;
    }

    private String getMobile() {
        // Both getters trim the text, so stray spaces do not change the length check or what is
        // sent.
        return mobileContainer.getEditText().getEditableText().toString().trim();
    }

    private String getCaptcha() {
        return captchaContainer.getEditText().getEditableText().toString().trim();
    }

    /**
     * Restores only the two input containers. The button states are left as they are.
     */
    private void renableTextEdits() {
        mobileContainer.setEnabled(true);
        captchaContainer.setEnabled(true);
    }
}
