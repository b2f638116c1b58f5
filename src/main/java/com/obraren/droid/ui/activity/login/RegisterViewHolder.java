/*
 * Drives the first registration step: the user enters a phone number, asks the server to send a
 * code, and then submits number and code for checking. Two MutiCondition objects gate the buttons.
 * Slot 1 of each follows whether the account has the required length. Slot 2 of
 * validateNumCondition follows whether a code may be requested, and slot 2 of
 * validateNextCondition follows whether the code field is non-empty. A Timer task ticks once a
 * second on its own thread and posts the next seconds value to a Handler, which writes it back and
 * updates the conditions. clear() stops the Timer and saves the remaining seconds through
 * DataBus's data server, so a later init() can resume the countdown.
 */
package com.obraren.droid.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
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
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.MutiCondition;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.viewholder.BaseViewHolder;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterViewHolder extends BaseViewHolder {

    @Bind(R.id.user_account_til)
    TextInputLayout         userAccountTil;
    @Bind(R.id.user_validate_tv)
    TextView                userValidateTv;
    @Bind(R.id.user_pwd_til)
    TextInputLayout         userPwdTil;
    @Bind(R.id.user_next_v)
    TextView                userNextV;
    @Bind(R.id.error_tv)
    TextView                errorTv;

    /**
     * Seconds left before another code may be requested; 0 or below means a request is allowed.
     * The handler callbacks and UI methods write it, and the timer thread only reads it.
     */
    int                     validaNumSeconds = 0;
    /**
     * Set while next() waits for the server. Ticks then repost the same value, so the countdown
     * holds without stopping the timer. Example: paused at 12, every tick sends 12 until
     * onPostExecute clears the flag.
     */
    boolean                 countdownPaused  = false;
    private final Timer     timer            = new Timer();
    /**
     * Builds each tick's message: the current seconds minus one, or unchanged while paused. The
     * handler turns that value back into validaNumSeconds, so the timer thread never writes the
     * field itself; the null check drops ticks once clear() has run.
     */
    private TimerTask       task             = new TimerTask() {
                                                 @Override
                                                 public void run() {
                                                     Message message = new Message();
                                                     message.arg1 = validaNumSeconds;
                                                     if (!countdownPaused)
                                                         message.arg1--;
                                                     if (handler != null)
                                                         handler.sendMessage(message);
                                                 }
                                             };

    /**
     * Created without a Looper argument, so it runs on the thread that builds the holder. Tracing
     * a 3 s countdown: the ticks carry 2, 1 and 0. The first two go to onValidateNumSended(), and
     * 0 cancels the task and allows sending again.
     */
    Handler                 handler          = new Handler() {
                                                 @Override
                                                 public void handleMessage(Message msg) {
                                                     try {
                                                         if (msg.arg1 <= 0) {
                                                             task.cancel();
                                                             // A cancelled TimerTask cannot be scheduled again,
                                                             // so a fresh one is prepared here for the next
                                                             // onColdDownStart(); its body matches the field's
                                                             // initial task.
                                                             task = new TimerTask() {
                                                                 @Override
                                                                 public void run() {
                                                                     Message message = new Message();
                                                                     message.arg1 = validaNumSeconds;
                                                                     if (!countdownPaused)
                                                                         message.arg1--;
                                                                     handler.sendMessage(message);
                                                                 }
                                                             };
                                                             onValidateNumCanSend();
                                                         }
                                                         else
                                                             onValidateNumSended(msg.arg1);
                                                     }
                                                     catch (Exception e) {
                                                     }
                                                 }
                                             };

    /**
     * Slot 1 holds whether the account is valid, and slot 2 holds whether a code may be requested.
     * The completed callback also stores the current seconds, which are 0 after
     * onValidateNumCanSend().
     */
    MutiCondition           validateNumCondition = new MutiCondition(2) {
                                                     public void onConditionCompleted() {
                                                         enableValidateNumAction();
                                                         DataBus.genDataServer().saveRegisterValidatePostTime(
                                                                 validaNumSeconds);
                                                     }

                                                     public void onConditionUncompleted() {
                                                         disableValidateNumAction();
                                                     }
                                                 };

    /**
     * Slot 1 holds whether the account is valid, and slot 2 holds whether the code field is
     * non-empty. Only the Next button's enabled state depends on it.
     */
    MutiCondition           validateNextCondition = new MutiCondition(2) {
                                                     public void onConditionCompleted() {
                                                         userNextV.setEnabled(true);
                                                     }

                                                     public void onConditionUncompleted() {
                                                         userNextV.setEnabled(false);
                                                     }
                                                 };

    public RegisterViewHolder(View itemView) {
        super(itemView);
        init();
    }

    /**
     * Inflating against parent with attachToRoot false gives the view layout params from parent
     * without adding it; the Context variant below inflates with no root.
     */
    public static RegisterViewHolder newInstance(ViewGroup parent) {
        return new RegisterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.register_view, parent, false));
    }

    public static RegisterViewHolder newInstance(Context context) {
        return new RegisterViewHolder(LayoutInflater.from(context).inflate(
                R.layout.register_view, null));
    }

    /**
     * The account hint appears only when the field is non-empty, has the wrong length, and its
     * TextInputLayout shows no error of its own. The label shows the remaining seconds while
     * validaNumSeconds is positive, and the plain send text otherwise.
     */
    public void disableValidateNumAction() {
        userValidateTv.setEnabled(false);
        if (!isAccountValidated() && !isAccountEmpty() && !userAccountTil.isErrorEnabled()) {
            errorTv.setVisibility(View.VISIBLE);
            errorTv.setText(Application.genString(R.string.login_account_error_hint));
        }
        if (validaNumSeconds <= 0) {
            userValidateTv.setText(R.string.send_validate);
        }
        else {
            userValidateTv.setText(Application.getInstance().getString(R.string.send_validate_with_num,
                    validaNumSeconds));
        }
    }

    /**
     * Resets the label to the plain send text and hides and empties the account hint that
     * disableValidateNumAction() may have shown.
     */
    public void enableValidateNumAction() {
        userValidateTv.setEnabled(true);
        errorTv.setVisibility(View.GONE);
        errorTv.setText("");
        userValidateTv.setText(R.string.send_validate);
    }

    /**
     * The constructor calls this and it dereferences the bound views, so binding must already be
     * done when the constructor runs it.
     */
    public void init() {
        // Each edit of the account field re-evaluates slot 1 of both conditions.
        userAccountTil.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAccountValidated()) {
                    onPhoneValidateOK();
                }
                else {
                    onPhoneValidateError();
                }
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
                validateNextCondition.setCondition(2, isValidateNumOk());
            }
        });
        // Restores a countdown saved by clear() or by the completed callback. A positive value
        // resumes ticking from there; otherwise sending starts out allowed.
        validaNumSeconds = DataBus.genDataServer().readRegisterVdalidatePostTime(30);
        if (validaNumSeconds <= 0) {
            validateNumCondition.init(2);
        }
        else {
            validateNumCondition.init(null);
            onColdDownStart(validaNumSeconds);
        }
    }

    public boolean isAccountEmpty() {
        return TextUtils.isEmpty(userAccountTil.getEditText().getText().toString().trim());
    }

    /**
     * Passes only when the trimmed text is non-empty and its length equals
     * Constant.CHINA_MOBILE_SIZE.
     */
    public boolean isAccountValidated() {
        return !TextUtils.isEmpty(userAccountTil.getEditText().getText().toString().trim())
                && userAccountTil.getEditText().getText().toString().trim().length() == Constant.CHINA_MOBILE_SIZE;
    }

    /**
     * Only checks that the code field is non-empty; the code itself is checked by the server in
     * next().
     */
    public boolean isValidateNumOk() {
        return !TextUtils.isEmpty(userPwdTil.getEditText().getText().toString().trim());
    }

    @OnClick(R.id.user_next_v)
    public void next() {
        // The countdown and every input are frozen while the check runs, and the values sent are
        // captured just below.
        userNextV.setText(R.string.validate_requesting_hint);
        countdownPaused = true;
        userValidateTv.setEnabled(false);
        userAccountTil.setEnabled(false);
        userPwdTil.setEnabled(false);
        userNextV.setEnabled(false);
        final String mobile = userAccountTil.getEditText().getEditableText().toString().trim();
        final String code = userPwdTil.getEditText().getEditableText().toString().trim();
        AsyncHelper.start(new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                return DataBus.genDataServer().validateCaptchaCode(mobile, code);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                userNextV.setText(R.string.register_next);
                countdownPaused = false;
                userValidateTv.setEnabled(true);
                userAccountTil.setEnabled(true);
                userPwdTil.setEnabled(true);
                userNextV.setEnabled(true);
                // Null (the request failed) and false both just restore the form, with no message.
                // On success the next screen receives the checked mobile and this Activity
                // finishes. The cast requires the holder's views to carry an Activity context.
                if (result != null && result) {
                    ActivityJumper.jumpRegisterDataFill(itemView.getContext(), mobile);
                    ((Activity) itemView.getContext()).finish();
                }
            }
        });
    }

    @OnClick(R.id.user_validate_tv)
    public void requesetValidateNum() {
        // A click while a countdown is running does nothing.
        if (validaNumSeconds <= 0) {
            userValidateTv.setText(R.string.validate_requesting_hint);
            userValidateTv.setEnabled(false);
            userAccountTil.setEnabled(false);
            // The number is read on the main thread before the background call, and the account
            // field stays disabled until the reply arrives.
            final String mobile = userAccountTil.getEditText().getEditableText().toString().trim();
            AsyncHelper.start(new AsyncTask<Object, Object, Boolean>() {
                @Override
                protected Boolean doInBackground(Object[] params) {
                    return DataBus.genDataServer().getCaptchaCodes(mobile);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    userAccountTil.setEnabled(true);
                    // The code button is restored first. null means the request itself failed, and
                    // false means the server refused to send a code. Only true starts the 30 s
                    // countdown.
                    onValidateNumCanSend();
                    if (result == null) {
                        Utils.startToast(Application.genString(R.string.server_error_hint));
                    }
                    else if (result) {
                        onColdDownStart(30);
                    }
                    else {
                        Utils.startToast(Application.genString(R.string.get_captcha_codes_error));
                    }
                }
            });
        }
    }

    /**
     * The first tick comes one second after start and then every second. The task must not already
     * be scheduled. After clear() the countdown is only saved, for init() to resume.
     */
    public void onColdDownStart(int time) {
        // Shows the starting value and blocks sending at once, rather than waiting for the first
        // tick.
        onValidateNumSended(time);
        if (task == null)
            DataBus.genDataServer().saveRegisterValidatePostTime(time);
        else
            timer.schedule(task, 1000, 1000);
    }

    public void onPhoneValidateError() {
        validateNumCondition.setCondition(1, false);
        validateNextCondition.setCondition(1, false);
    }

    public void onPhoneValidateOK() {
        validateNumCondition.setCondition(1, true);
        validateNextCondition.setCondition(1, true);
    }

    /**
     * Zeroing the seconds is what lets the guard in requesetValidateNum() pass again.
     */
    public void onValidateNumCanSend() {
        validaNumSeconds = 0;
        validateNumCondition.setCondition(2, true);
    }

    /**
     * Runs for the start value and for each tick, so the stored seconds and slot 2 follow every
     * second.
     */
    public void onValidateNumSended(int seconds) {
        validaNumSeconds = seconds;
        validateNumCondition.setCondition(2, false);
    }

    /**
     * The Timer cannot be reused after cancel(). The handler is nulled so a tick already in flight
     * is dropped. A countdown still running is saved for init() to resume, and an ended one as 0.
     */
    @Override
    public void clear() {
        timer.cancel();
        handler = null;
        task = null;
        DataBus.genDataServer().saveRegisterValidatePostTime(validaNumSeconds);
    }
}
