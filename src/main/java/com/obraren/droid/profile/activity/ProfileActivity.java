/*
 * Profile hub that shows a logged-in or a guest fragment in one container, chosen fresh by
 * configForContainer. That choice is made at creation and again whenever an EventBus event reports
 * login, logout or a change to the current user. When MobileBindingActivity posts a created-user
 * event, the activity also fetches that user's avatar and nickname, stores them locally and
 * rebuilds the container. Toolbar and row taps open settings and other screens.
 */
package com.obraren.droid.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obraren.droid.R;
import com.obraren.droid.event.CurrentUserModifyedEvent;
import com.obraren.droid.event.UserLoggedInEvent;
import com.obraren.droid.event.UserLoggedOutEvent;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.event.UserCreatedViaWXEvent;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileActivity extends BaseActivity {

    private static final String TAG = "ProfileActivity";
    private static final String SCREEN_TITLE = "Profile";

    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy; events are received only between
        // the two calls.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        configForToolbar();
        getSupportActionBar().setTitle(R.string.self_center_hint);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Returns false for any item other than action_settings, so the toolbar can pass those
        // items on.
        toolbar.setOnMenuItemClickListener(item -> {
            boolean handled = false;
            switch (item.getItemId()) {
                case R.id.action_settings:
                    ActivityJumper.jumpSetting(this);
                    handled = true;
                    break;
            }
            return handled;
        });
        configForContainer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are paired across onResume and onPause under the same title, so
        // each visible period is timed.
        MobclickAgent.onPageStart(SCREEN_TITLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SCREEN_TITLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserProfile(UserLoggedInEvent e) {
        configForContainer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserProfile(UserLoggedOutEvent e) {
        configForContainer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserProfile(CurrentUserModifyedEvent e) {
        configForContainer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadUserInfoFromWX(UserCreatedViaWXEvent e) {
        ProfileRequest.getDefault()
                .uploadUserInfoFromWX(e.wxToken.access_token, e.wxToken.openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's own message is shown directly as the toast text.
                        Utils.startToast(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // Only avatar_url and nickname are copied into local user storage, and the
                        // container is then rebuilt to show them.
                        ProfileUtils.saveLocalUser("avatar_url", user.avatar_url);
                        ProfileUtils.saveLocalUser("nickname", user.nickname);
                        configForContainer();
                    }
                });
    }

    public void configForContainer() {
        Log.d(TAG, "callback to replace fragment");
        // A new fragment instance is created on every call, so each event replaces the container
        // content instead of updating it.
        if (AuthUtils.isUserLoggedIn()) {
            Log.d(TAG, "show signed in user");
            activeFragment(R.id.profile_container, new UserFragment());
        } else {
            Log.d(TAG, "show guest");
            activeFragment(R.id.profile_container, new GuestFragment());
        }
    }

    @OnClick(R.id.profile_announce_ll)
    public void jumpAnnounce() {
        ActivityJumper.jumpKaihu(this);
    }

    @OnClick(R.id.profile_feed_v)
    public void jumpFeedback() {
        ActivityJumper.jumpFeedback(this);
    }

    @OnClick(R.id.profile_connact_v)
    public void jumpConnact() {
        ActivityJumper.jumpConnact(this);
    }

}
