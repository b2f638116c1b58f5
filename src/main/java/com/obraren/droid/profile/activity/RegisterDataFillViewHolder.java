/*
 * Drives the second registration step: the user enters a nickname, password and confirmation, and
 * may pick an avatar, then submits them with the mobile number handed in earlier. A click on the
 * next button runs isInfoValid, which checks the fields in a fixed order and shows the first
 * failing hint in tvError. Only when every check passes does doRegister build the request map and
 * call createUserViaMobile on an io thread, handling the result on the main thread. A returned
 * user is logged in, the profile screen opens and the hosting activity finishes. The avatar path
 * and uploaded URL arrive through the ImageUploadedListener callbacks and wait in fields until the
 * request is built.
 */
package com.obraren.droid.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.obraren.droid.R;
import com.obraren.droid.model.ErrorResponse;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.event.ImageUploadedListener;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.utils.ErrorUtils;
import com.obraren.droid.utils.ToastUtils;

import java.util.HashMap;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterDataFillViewHolder extends BaseViewHolder
                                        implements ImageUploadedListener {

    @Bind(R.id.login_btn)
    TextView btnNext;

    @Bind(R.id.use_nick_et)
    EditText etNickname;

    @Bind(R.id.use_pwd_et)
    EditText etPassword;

    @Bind(R.id.use_repeat_et)
    EditText etPasswordConfirm;

    @Bind(R.id.user_ava_sdv)
    SimpleDraweeView imgAvatar;

    @Bind(R.id.register_error_tv)
    TextView tvError;

    /**
     * Set by setMobile and sent as the mobile param. It stays null until setMobile is called, and
     * constructUserParams puts it even when null, so setMobile has to come before the first click.
     */
    private String mobile;

    /**
     * Local image URI from onImageSelected. It is only displayed, never sent.
     */
    private String avatarPath;

    /**
     * Remote URL from onImageUploaded. While it is still null, the request carries no avatar_url
     * key.
     */
    private String avatarUrl;

    /**
     * Passing the parent with attachToRoot false lets the layout take the parent's layout params
     * without being added to it.
     */
    public static RegisterDataFillViewHolder newInstance(ViewGroup parent) {
        return new RegisterDataFillViewHolder(LayoutInflater.from(parent.getContext())
                                                            .inflate(R.layout.register_data_fill_view,
                                                                     parent,
                                                                     false));
    }

    /**
     * With a null root, the layout root's own layout params are dropped, which suits use as a
     * whole activity content view.
     */
    public static RegisterDataFillViewHolder newInstance(Context context) {
        return new RegisterDataFillViewHolder(LayoutInflater.from(context)
                                                            .inflate(R.layout.register_data_fill_view,
                                                                     null));
    }

    private RegisterDataFillViewHolder(View itemView) {
        super(itemView);
        // initialiseCallbacks subscribes to btnNext, so it must run after super(itemView) and
        // needs the views bound by then.
        initialiseCallbacks();
    }

    private void initialiseCallbacks() {
        // Each click validates first. A failed check only updates tvError and sends nothing. The
        // Subscription returned here is not kept.
        RxView.clicks(btnNext)
                .subscribe(aVoid -> {
                    if (isInfoValid()) {
                        doRegister(getNickname(),
                                   getPassword());
                    }
                });
    }

    @OnClick(R.id.user_ava_sdv)
    public void updateAvatar() {
    }

    @OnClick(R.id.user_agrement_v)
    public void jumpAgreement() {
        ActivityJumper.jumpAgreement(itemView.getContext());
    }

    @Override
    public void onImageSelected(String avatarPath) {
        // Only stores the converted URI. The image is not shown until an upload reports a
        // non-empty URL.
        this.avatarPath = Utils.buildPathToUri(avatarPath);
    }

    @Override
    public void onImageUploaded(String remoteUrl) {
        // TextUtils.isEmpty covers both null and "", so a failed or empty upload result leaves
        // avatarUrl and the shown image as they were.
        if (!TextUtils.isEmpty(remoteUrl)) {
            this.avatarUrl = remoteUrl;
            // Shows the local avatarPath set by onImageSelected, not the remote URL just received.
            Utils.showImage(avatarPath,
                            imgAvatar);
        }
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private void doRegister(String nickname,
                            String password) {
        // The nickname and password arrive already trimmed by getNickname and getPassword.
        HashMap<String, Object> params = constructUserParams(mobile,
                                                             password,
                                                             nickname);

        // The request runs on Schedulers.io, and the callbacks are observed on the main thread, so
        // the view calls in onError and onNext run on the UI thread.
        ProfileRequest.getDefault()
                      .createUserViaMobile(params)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Observer<User>() {
                          @Override
                          public void onCompleted() {

                          }

                          @Override
                          public void onError(Throwable e) {
                              // Only HTTP failures produce a toast, built from the parsed error
                              // body. Any other Throwable is dropped without feedback.
                              if (e instanceof HttpException) {
                                  HttpException exception = (HttpException) e;
                                  ErrorResponse error = ErrorUtils.parseError(exception.response());
                                  ToastUtils.showLong(itemView.getContext(),
                                                      error.toString());
                              }
                          }

                          @Override
                          public void onNext(User user) {
                              // A null user skips login and navigation, but the inputs below are
                              // still re-enabled.
                              if (user != null) {
                                  // Casts the item view's context to Activity, so the holder must
                                  // be inflated with an Activity context or this throws
                                  // ClassCastException.
                                  Activity activity = (Activity) itemView.getContext();
                                  ProfileUtils.login(user);
                                  ActivityJumper.jumpProfile(activity);
                                  // Finishing removes this screen from the back stack after the
                                  // profile screen is launched.
                                  activity.finish();
                              }

                              // Runs for both null and non-null users. For a non-null user it runs
                              // after finish() has been requested.
                              etNickname.setEnabled(true);
                              etPassword.setEnabled(true);
                              etPasswordConfirm.setEnabled(true);
                              btnNext.setEnabled(true);
                              btnNext.setText(R.string.register_hint);
                          }
                      });
    }

    private HashMap<String, Object> constructUserParams(String mobile,
                                                        String password,
                                                        String nickname) {
        // The keys "mobile", "password", "nickname" and "avatar_url" are what createUserViaMobile
        // receives.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        // The avatar key is present only once an upload has succeeded, so a user who never picked
        // an image registers without one.
        if (avatarUrl != null) {
            params.put("avatar_url", avatarUrl);
        }
        return params;
    }

    private String getNickname() {
        return etNickname.getText().toString().trim();
    }

    private String getPassword() {
        return etPassword.getText().toString().trim();
    }

    /**
     * An empty or null message hides tvError as INVISIBLE, which keeps its space in the layout.
     */
    private void uiProcessError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            tvError.setText(errorMessage);
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks run nickname, then password, then confirmation, and only the first failure's hint is
     * shown. For example, a valid nickname with password "secret1" and confirmation "secret2"
     * shows pwd_repeat_hint. A pass does not touch tvError, so an earlier hint stays visible. The
     * boxed Boolean is unboxed at the call site.
     */
    private Boolean isInfoValid() {
        if (!isEmpty(etNickname)
                && isNicknameValid()) {
            if (!isEmpty(etPassword)
                    && isPasswordValid()) {
                if (!isEmpty(etPasswordConfirm)
                        && isPasswordConfirmationValid()) {
                    return true;
                } else {
                    uiProcessError(AppUtils.genString(R.string.pwd_repeat_hint));
                }
            } else {
                uiProcessError(AppUtils.genString(R.string.pwd_input_hint));
            }
        } else {
            uiProcessError(AppUtils.genString(R.string.nick_input_hint));
        }

        return false;
    }

    /**
     * Trims before testing, so a field holding only spaces, such as "   ", counts as empty.
     */
    public boolean isEmpty(EditText et) {
        return TextUtils.isEmpty(et.getText().toString().trim());
    }

    private boolean isNicknameValid() {
        String nickName = etNickname.getText().toString().trim();
        return Utils.validateNick(nickName);
    }

    private boolean isPasswordValid() {
        String pwd = etPassword.getText().toString().trim();
        return Utils.validatePwd(pwd);
    }

    /**
     * Both sides are trimmed, so "abc " and " abc" count as matching.
     */
    private boolean isPasswordConfirmationValid() {
        String repeatPwd = etPasswordConfirm.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        return repeatPwd.equals(pwd);
    }
}
