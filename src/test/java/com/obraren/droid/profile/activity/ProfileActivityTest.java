/*
 * Checks ProfileActivity in both its guest and logged-in forms. It covers how the screen is
 * reached from MainActivity, what its rows open, and how it switches view when the user logs in,
 * is modified or logs out. texts() idles the main looper before reading, so updates posted by
 * event handlers are on screen.
 */
package com.obraren.droid.profile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.event.CurrentUserModifyedEvent;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.obraren.droid.profile.activity.Accounts.next;
import static com.obraren.droid.profile.activity.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private static String texts(ProfileActivity profile) {
        // Event handlers may post view changes, and without idling the old texts could be read.
        ShadowLooper.idleMainLooper();
        return Host.texts(profile.getWindow().getDecorView());
    }

    @Test
    public void homeProfileIconOpensTheGuestProfileWhoseRowsOpenNewAccountAndCall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.main_self_img);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ProfileActivity> controller =
                Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        ProfileActivity profile = controller.get();
        // The guest view shows the prompt followed by the login and register entries.
        assertTrue(texts(profile).contains("登录后可使用更多功能\n登录\n注册"));

        tap(profile, R.id.profile_announce_ll);
        Intent page = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The row opens a WebViewActivity whose url extra ends with the path checked here.
        assertTrue(page.getStringExtra("url").endsWith("mobile/kaihu"));

        tap(profile, R.id.profile_connact_v);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).startsWith("即将拨打"));
        // The call dialog only asks; nothing is started until its positive button is pressed.
        assertNull(Shadows.shadowOf(profile).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming starts an ACTION_DIAL Intent, which opens the dialer with the number instead
        // of calling at once.
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(profile).getNextStartedActivity().getAction());
        controller.destroy();
    }

    @Test
    public void switchesBetweenGuestAndUserViewOnTheEvents() {
        ActivityController<ProfileActivity> controller =
                Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        // Logging in while the screen is open must switch it to the user view without restarting
        // it.
        ProfileUtils.login(Accounts.newUser(Accounts.freshMobile(), "secret1", "看资料的"));
        assertTrue(texts(profile).contains("看资料的"));
        assertFalse(texts(profile).contains("注册"));

        ProfileUtils.saveLocalUser("nickname", "改了名的");
        // The event makes the open screen pick up the nickname just saved.
        EventBus.getDefault().post(new CurrentUserModifyedEvent());
        assertTrue(texts(profile).contains("改了名的"));
        tap(profile, R.id.profile_user_ll);
        // In the user view, the user row opens the editor.
        next(profile, EditUserActivity.class);

        // After logout the guest entries come back and the old nickname is gone.
        ProfileUtils.logout();
        assertTrue(texts(profile).contains("登录\n注册"));
        assertFalse(texts(profile).contains("改了名的"));
        controller.destroy();
    }
}
