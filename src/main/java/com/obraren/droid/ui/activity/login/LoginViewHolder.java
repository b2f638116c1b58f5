/*
 * Drives the login form. Two text watchers check the account and password on every edit and feed a
 * two-condition MutiCondition that turns the next button on or off. Pressing next locks the
 * inputs, reads the trimmed mobile number and password, and runs the DataBus login in an AsyncTask
 * started through AsyncHelper. When the task ends the inputs are unlocked, and a non-null User
 * finishes the hosting Activity. The forgot-password text opens its own page.
 */
package com.obraren.droid.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.model.User;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.MutiCondition;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.viewholder.BaseViewHolder;

public class LoginViewHolder extends BaseViewHolder {

    @Bind(R.id.user_account_til)
    TextInputLayout userAccountTil;
    @Bind(R.id.user_pwd_til)
    TextInputLayout userPwdTil;
    @Bind(R.id.user_pwd_forget_tv)
    TextView userPwdForgetTv;
    @Bind(R.id.user_next_v)
    TextView userNextV;
    @Bind(R.id.error_tv)
    TextView errorTv;


    public static LoginViewHolder newInstance(ViewGroup parent) {
        return new LoginViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.login_view, parent, false
        ));
    }

    public static LoginViewHolder newInstance(Context context) {
        return new LoginViewHolder(LayoutInflater.from(context).inflate(
                R.layout.login_view, null
        ));
    }


    /**
     * Field initialisers such as validateNextCondition run after super(itemView) returns and
     * before init(), so the watchers never see that field as null.
     */
    public LoginViewHolder(View itemView) {
        super(itemView);
        init();
    }

    // enables the next button only while both the account (1) and password (2) conditions hold
    MutiCondition validateNextCondition =new MutiCondition(2) {
        @Override
        public void onConditionCompleted(){
            userNextV.setEnabled(true);
        }

        @Override
        public void onConditionUncompleted(){
            userNextV.setEnabled(false);
        }
    };

    public void init(){
        userAccountTil.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error shows only for an account that is non-empty and has the wrong length;
                // clearing the field hides it.
                if(!isAccountEmpty()&&!isAccountValidated()){
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(Application.genString(R.string.login_account_error_hint));
                }else{
                    errorTv.setVisibility(View.GONE);
                    errorTv.setText("");
                }

                // This runs on every edit, so deleting a single digit can switch the next button
                // back off.
                validateNextCondition.setCondition(1,isAccountValidated());

            }
        });

        userPwdTil.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateNextCondition.setCondition(2,isValidateNumOk());

            }
        });
    }

    public boolean isAccountEmpty(){
        return TextUtils.isEmpty(userAccountTil.getEditText().getText().toString());
    }

    public boolean isAccountValidated() {
        // The account counts as valid only when it is exactly CHINA_MOBILE_SIZE characters long,
        // measured before trimming, so a trailing space counts toward the length.
        return !TextUtils.isEmpty(userAccountTil.getEditText().getText().toString())&&userAccountTil.getEditText().getText().toString().length()==Constant.CHINA_MOBILE_SIZE;
    }

    public boolean isValidateNumOk(){
        // Any non-empty password passes; there is no length rule.
        return !TextUtils.isEmpty(userPwdTil.getEditText().getText().toString());
    }

    @OnClick(R.id.user_next_v)
    public void next(){
        // Locking the inputs and the button blocks edits and repeat submissions while the request
        // runs.
        userAccountTil.setEnabled(false);
        userPwdTil.setEnabled(false);
        userNextV.setEnabled(false);

        // The values are read on the main thread before the task starts, so the background thread
        // never touches the views. Trimming here drops spaces that still counted toward
        // validation.
        final String mobile=userAccountTil.getEditText().getEditableText().toString().trim();
        final String password=userPwdTil.getEditText().getEditableText().toString().trim();

        AsyncHelper.start(new AsyncTask<Object,Object,User>(){

            @Override
            protected User doInBackground(Object... params) {
                return DataBus.genDataServer().login(mobile,password);
            }

            @Override
            protected void onPostExecute(User user){
                // The inputs and the button are re-enabled after every result, so the user can
                // retry at once after a failed login.
                userAccountTil.setEnabled(true);
                userPwdTil.setEnabled(true);
                userNextV.setEnabled(true);

                // A null User leaves the form open with no message shown.
                if(user!=null&&itemView!=null&&itemView.getContext()!=null){
                    ((Activity) itemView.getContext()).finish();
                }
            }

        });
    }

    @OnClick(R.id.user_pwd_forget_tv)
    public void goToForgetPasswordPage(){
        // The holder must be inflated with an Activity context for this cast to succeed.
        ActivityJumper.jumpToForgetPasswordPage((Activity) itemView.getContext());
    }

    @Override
    public void clear() {
    }
}
