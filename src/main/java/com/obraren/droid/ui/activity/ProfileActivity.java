/*
 * Shows the personal-centre screen and keeps its content in step with the login state. onCreate
 * registers on the EventBus, binds views, sets up the toolbar and its settings menu, then fills
 * profile_container with UserFragment when DataBus reports a login, else GuestFragment. Login,
 * logout and current-user change events re-run that choice on the main thread. Clicks on the
 * announce, feedback and contact rows go to ActivityJumper.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.CurrentUserModifyedEvent;
import com.obraren.droid.event.LoginedEvent;
import com.obraren.droid.event.LogoutEvent;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.fragment.profile.GuestFragment;
import com.obraren.droid.ui.fragment.profile.UserFragment;

import de.greenrobot.event.EventBus;

public class ProfileActivity extends BaseActivity {
    /**
     * Static entry point; launches the screen from the given context with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ProfileActivity.class);
        context.startActivity(starter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without it the default bus would keep a reference
        // to the destroyed activity and keep calling it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        configForToolbar();
        getSupportActionBar().setTitle(R.string.self_center_hint);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Returns true only for the settings item, marking it handled; any other item returns
        // false and is left to other handlers.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean isDo = false;
                switch (item.getItemId()) {
                    case R.id.action_settings:
                        isDo = true;
                        ActivityJumper.jumpSetting(ProfileActivity.this);
                        break;
                }
                return isDo;
            }
        });
        // Called last, after setContentView, so profile_container exists when the first fragment
        // is placed.
        configForConainter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the UI thread, where views and
     * fragments may be changed.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(LoginedEvent loginedEvent) {
        configForConainter();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LogoutEvent logoutEvent) {
        configForConainter();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CurrentUserModifyedEvent currentUserModifyedEvent) {
        configForConainter();
    }

    /**
     * Makes a new fragment instance on every call, chosen only by the current DataBus login flag,
     * so repeated events each swap in fresh content.
     */
    public void configForConainter() {
        Log.d(getClass().getSimpleName(), "callback to replace fragment");
        boolean isLogined = DataBus.genDataServer().isLogin();
        if (isLogined) {
            Log.d(getClass().getSimpleName(), "show signed in user");
            activeFragment(R.id.profile_container, new UserFragment());
        } else {
            Log.d(getClass().getSimpleName(), "show guest");
            activeFragment(R.id.profile_container, new GuestFragment());
        }
    }

    /**
     * Also bound by ProfileActivity$$ViewBinder, which calls this through a debounced click
     * listener.
     */
    @OnClick(R.id.profile_announce_ll)
    public void jumpAnnounce() {
        ActivityJumper.jumpAnnounce(this);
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
