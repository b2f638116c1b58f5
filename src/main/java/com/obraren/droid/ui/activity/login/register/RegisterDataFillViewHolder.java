/*
 * Collects the second registration step (nickname, password and repeated password, plus an
 * optional uploaded avatar URL) and registers the account for the mobile given by setMobile(). A
 * three-slot MutiCondition follows the fields: slot 1 holds Utils.validateNick on the nickname,
 * slot 2 holds Utils.validatePwd on the password, and slot 3 holds whether the two password fields
 * are equal. Its completed callback enables the register button and hides the error line. Its
 * uncompleted callback shows the first relevant error and disables the button. register() sends
 * the data off the main thread and finishes the hosting Activity when a User comes back.
 */
package com.obraren.droid.ui.activity.login.register;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.model.User;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.MutiCondition;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.activity.BaseActivity;
import com.obraren.droid.ui.viewholder.BaseViewHolder;

public class RegisterDataFillViewHolder extends BaseViewHolder implements BaseActivity.ImageUploadedListener {

    @Bind(R.id.user_ava_sdv)
    SimpleDraweeView userAvaSdv;
    @Bind(R.id.user_next_v)
    TextView         userNextV;
    @Bind(R.id.use_nick_et)
    EditText         useNickEt;
    @Bind(R.id.use_pwd_et)
    EditText         usePwdEt;
    @Bind(R.id.use_repeat_et)
    EditText         useRepeatEt;
    @Bind(R.id.register_error_tv)
    TextView         registerErrorTv;

    /**
     * Set by the Activity from its Intent extra; it is null if the extra was missing, and it is
     * passed to register() as it is.
     */
    String           mobile;

    /**
     * avaPath is the local URI of the chosen image. avaUrl is the uploaded address sent to
     * register(), and it stays null until an upload reports a non-empty URL.
     */
    String           avaPath;
    String           avaUrl;

    MutiCondition    mutiCondition = new MutiCondition(3) {
                                       @Override
                                       public void onConditionCompleted() {
                                           userNextV.setEnabled(true);
                                           uiProcessError(null);
                                       }

                                       @Override
                                       public void onConditionUncompleted() {
                                           showError();
                                           userNextV.setEnabled(false);
                                       }
                                   };

    public RegisterDataFillViewHolder(View itemView) {
        super(itemView);
        init();
    }

    public static RegisterDataFillViewHolder newInstance(ViewGroup parent) {
        return new RegisterDataFillViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.register_data_fill_view, parent, false));
    }

    public static RegisterDataFillViewHolder newInstance(Context context) {
        return new RegisterDataFillViewHolder(LayoutInflater.from(context).inflate(
                R.layout.register_data_fill_view, null));
    }

    @OnClick(R.id.user_ava_sdv)
    public void clickAva() {
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void init() {
        // Each field's watcher re-evaluates only its own slot of mutiCondition.
        useNickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mutiCondition.setCondition(1, isNickOk());
            }
        });
        usePwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mutiCondition.setCondition(2, isPwdOk());
            }
        });
        useRepeatEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mutiCondition.setCondition(3, isPwdRepeatOk());
            }
        });
        mutiCondition.init(null);
    }

    public boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public boolean isNickOk() {
        String nick = useNickEt.getText().toString().trim();
        return Utils.validateNick(nick);
    }

    public boolean isPwdOk() {
        String pwd = usePwdEt.getText().toString().trim();
        return Utils.validatePwd(pwd);
    }

    /**
     * Both sides are trimmed, so two empty fields, or values that differ only in outer spaces,
     * count as matching.
     */
    public boolean isPwdRepeatOk() {
        String repeatPwd = useRepeatEt.getText().toString().trim();
        String pwd = usePwdEt.getText().toString().trim();
        return repeatPwd.equals(pwd);
    }

    @OnClick(R.id.user_agrement_v)
    public void jumpAgreement() {
        ActivityJumper.jumpAgreement(itemView.getContext());
    }

    @OnClick(R.id.user_next_v)
    public void register() {
        // The form is locked, and the trimmed nick and password are captured before the background
        // call; the repeat field is not sent.
        useNickEt.setEnabled(false);
        usePwdEt.setEnabled(false);
        useRepeatEt.setEnabled(false);
        userNextV.setEnabled(false);
        userNextV.setText(R.string.validate_requesting_hint);
        final String nick = useNickEt.getText().toString().trim();
        final String pwd = usePwdEt.getText().toString().trim();
        AsyncHelper.start(new AsyncTask<Object, Object, User>() {
            @Override
            protected User doInBackground(Object... params) {
                return DataBus.genDataServer().register(mobile, pwd, nick, avaUrl, null, true, null);
            }

            @Override
            protected void onPostExecute(User user) {
                super.onPostExecute(user);
                // A null User keeps the screen open with no message. In either case the form is
                // unlocked afterwards and the label reset.
                if (user != null) {
                    ((Activity) itemView.getContext()).finish();
                }
                useNickEt.setEnabled(true);
                usePwdEt.setEnabled(true);
                useRepeatEt.setEnabled(true);
                userNextV.setEnabled(true);
                userNextV.setText(R.string.register_hint);
            }
        });
    }

    /**
     * Reports at most one problem, checking the nick, then the password, then the repeat, and
     * never flags an empty field. Example: a non-empty invalid nick together with a mismatched
     * repeat shows only the nick hint.
     */
    public void showError() {
        if (!isNickOk() && !isEmpty(useNickEt)) {
            uiProcessError(Application.genString(R.string.nick_input_hint));
        }
        else if (!isPwdOk() && !isEmpty(usePwdEt)) {
            uiProcessError(Application.genString(R.string.pwd_input_hint));
        }
        else if (!isPwdRepeatOk() && !isEmpty(useRepeatEt)) {
            uiProcessError(Application.genString(R.string.pwd_repeat_hint));
        }
        else {
            uiProcessError(null);
        }
    }

    /**
     * Null or empty text hides the line with INVISIBLE, which keeps its space in the layout.
     */
    public void uiProcessError(String s) {
        if (!TextUtils.isEmpty(s)) {
            registerErrorTv.setText(s);
            registerErrorTv.setVisibility(View.VISIBLE);
        }
        else {
            registerErrorTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only records the path; the preview is drawn once the upload reports a URL.
     */
    @Override
    public void onImageSelected(String path) {
        avaPath = Utils.buildPathToUri(path);
    }

    @Override
    public void onImageUploaded(String url) {
        // An empty URL leaves the previous avatar URL and preview unchanged.
        if (!TextUtils.isEmpty(url)) {
            avaUrl = url;
            Utils.showImage(avaPath, userAvaSdv);
        }
    }
}
