package com.obraren.droid.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.ProfileRequest;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** What the account tests do by hand: fresh users on the stand-in server, typing, tapping, the next screen. */
public final class Accounts {

    private Accounts() {
    }

    /** An 11-digit mobile no other test has used in this JVM. */
    public static String freshMobile() {
        return "13" + String.format("%09d", System.nanoTime() / 1000 % 1000000000L);
    }

    /** Registers a user on the server, as the data-fill screen would. */
    public static User newUser(String mobile, String password, String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("nickname", nickname);
        return ProfileRequest.getDefault().createUserViaMobile(params).toBlocking().first();
    }

    /** Types into an EditText or a TextInputLayout's EditText. */
    public static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        ((TextView) (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : v)).setText(text);
    }

    /** Taps the view and lets the main looper run (a ButterKnife click stays debounced until then). */
    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    /** Starts the screen that `from` asked for, checking that it is `type`. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
