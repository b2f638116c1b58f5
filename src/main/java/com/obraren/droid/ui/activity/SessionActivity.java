/*
 * Hosts the combined login and register view. start() passes a boolean extra; onCreate hides the
 * toolbar, builds LoginAndRegisterViewHolder, uses its itemView as the content view, and shows the
 * register form when the extra is true and the login form otherwise. finish() clears the holder
 * and drops it.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.ui.activity.login.LoginAndRegisterViewHolder;

public class SessionActivity extends BaseActivity {
    public static final String SWITCH_TO_REGISTER_KEY = "SessionActivity.SWITCH_TO_REGISTER_KEY";
    private LoginAndRegisterViewHolder loginAndRegisterViewHolder;

    public static void start(Context context, boolean switch_to_register_key) {
        Intent intent = new Intent(context, SessionActivity.class).putExtra(SWITCH_TO_REGISTER_KEY, switch_to_register_key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the inherited toolbar flag, since the holder's view fills the whole screen.
        isShowToolbar = false;
        loginAndRegisterViewHolder = LoginAndRegisterViewHolder.newInstance(this);
        setContentView(loginAndRegisterViewHolder.itemView);
        // A missing extra defaults to false, so a launch without it opens the login form.
        if(getIntent().getBooleanExtra(SWITCH_TO_REGISTER_KEY, false)){
            loginAndRegisterViewHolder.switchToRegister();
        }else{
            loginAndRegisterViewHolder.switchToLogin();
        }
    }

    @Override
    public void finish() {
        // Cleared before super.finish() while the holder is still set. The field is nulled
        // afterwards, so a second finish() finds no holder to clear.
        if (loginAndRegisterViewHolder != null) loginAndRegisterViewHolder.clear();
        super.finish();
        loginAndRegisterViewHolder = null;
    }
}
