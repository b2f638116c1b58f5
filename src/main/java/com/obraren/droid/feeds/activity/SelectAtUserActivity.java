/*
 * Picks a user to mention. The layout hosts the logged-in user's followees list, and
 * onUserSelected hands the chosen user back to the caller as an OK result, then closes the
 * activity.
 */
package com.obraren.droid.feeds.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.R;
import com.obraren.droid.feeds.fragment.UserCenterFolloweesFragment;
import com.obraren.droid.model.User;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.ui.activity.RubyChinaBaseActivity;

/**
 * Lists the logged-in user's followees; the one tapped is returned as the result in EXTRA_USER.
 */
public class SelectAtUserActivity extends RubyChinaBaseActivity {

    public static final String EXTRA_USER = "user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_select_at_user_activity);
        initToolBar(R.string.title_select_at_user);
        activeFragment(R.id.container, UserCenterFolloweesFragment.newInstance(AuthUtils.getLoginUser(), true));
    }

    public void onUserSelected(User user) {
        // The User travels as a Parcelable extra under EXTRA_USER, and the caller reads it back in
        // onActivityResult.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER, user));
        finish();
    }
}
