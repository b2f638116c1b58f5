/*
 * Hosts login and registration in one activity, with the whole content taken from a
 * LoginAndRegisterViewHolder. start() sets a boolean extra, and onCreate reads it to switch the
 * holder to either the register or the login view. Page start and end are reported to
 * MobclickAgent under a fixed title in onResume and onPause. finish clears and drops the holder
 * before finishing.
 */
package com.obraren.droid.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SessionActivity extends BaseActivity {

    public static final String SWITCH_TO_REGISTER_KEY = "SessionActivity.SWITCH_TO_REGISTER_KEY";

    private static final String SCREEN_TITLE = "Sessions";

    private LoginAndRegisterViewHolder loginAndRegisterViewHolder;

    public static void start(Context context, boolean isRegister) {
        context.startActivity(new Intent(context,
                                         SessionActivity.class)
                              .putExtra(SessionActivity.SWITCH_TO_REGISTER_KEY,
                                        isRegister));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowToolbar = false;

        loginAndRegisterViewHolder = LoginAndRegisterViewHolder.newInstance(this);
        setContentView(loginAndRegisterViewHolder.itemView);

        // A missing extra defaults to false, so an Intent built without start() opens on login.
        boolean isRegister = getIntent().getBooleanExtra(SWITCH_TO_REGISTER_KEY,
                                                         false);
        if (isRegister) {
            loginAndRegisterViewHolder.switchToRegister();
        } else {
            loginAndRegisterViewHolder.switchToLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same SCREEN_TITLE, so each
        // visible stretch is reported as one page view.
        MobclickAgent.onPageStart(SCREEN_TITLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SCREEN_TITLE);
    }

    @Override
    public void finish() {
        // The holder is nulled after clear(), so a second finish() finds no holder to clear.
        if (loginAndRegisterViewHolder != null) loginAndRegisterViewHolder.clear();
        loginAndRegisterViewHolder = null;
        super.finish();
    }
}
