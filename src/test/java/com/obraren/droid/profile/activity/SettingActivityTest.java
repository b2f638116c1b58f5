/*
 * Checks the settings screen as it is reached from the profile's toolbar menu. The first test
 * stays logged out and covers the rate, about and contact rows, plus a device with no app store.
 * The second test logs in first and covers the logout row. `openFrom` opens settings from an
 * already set-up profile screen. Each test destroys its profile controller at the end.
 */
package com.obraren.droid.profile.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.obraren.droid.profile.activity.Accounts.next;
import static com.obraren.droid.profile.activity.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Settings as the profile's toolbar menu opens it. */
    private static SettingActivity openFrom(ProfileActivity profile) {
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        return next(profile, SettingActivity.class);
    }

    @Test
    public void rowsOpenTheStoreAboutAndAskBeforeCalling() {
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        SettingActivity settings = openFrom(profile.get());
        // No login happens in this test, so the logout row is hidden; the second test logs in
        // first and expects it visible.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_logout_tv).getVisibility());

        tap(settings, R.id.settings_score_piv);
        Intent store = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obraren.droid", store.getDataString());
        tap(settings, R.id.settings_about_piv);
        Intent about = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("url").endsWith("mobile/aboutus"));
        tap(settings, R.id.settings_connact_piv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The contact row only raises a confirmation dialog; no screen is started until the user
        // answers it.
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());

        // a device with no app store
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(settings, R.id.settings_score_piv);
        assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
        profile.destroy();
    }

    @Test
    public void logoutClearsTheSessionRemovesTheAliasAndShowsTheGuest() {
        // Logs in with a mobile number before the profile is built, so both the profile and
        // settings open in the logged-in state.
        ProfileUtils.login(ProfileRequest.getDefault().loginViaMobile("13800000002", "654321").toBlocking().first());
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        SettingActivity settings = openFrom(profile.get());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_logout_tv).getVisibility());
        tap(settings, R.id.settings_logout_tv);

        assertTrue(settings.isFinishing());
        assertNull(AuthUtils.getLoginUser());
        assertNull(AuthUtils.getToken());
        // Unbinding the push alias is only visible through the log line `ProfileUtils` writes
        // under its own class name as tag.
        assertTrue(ShadowLog.getLogsForTag(ProfileUtils.class.getName()).stream().anyMatch(l -> l.msg.equals("unbind umeng alias success")));
        // The profile screen left behind settings must have redrawn itself as a guest, showing the
        // login and register entry.
        assertTrue(Host.texts(profile.get().getWindow().getDecorView()).contains("登录\n注册"));
        profile.destroy();
    }
}
