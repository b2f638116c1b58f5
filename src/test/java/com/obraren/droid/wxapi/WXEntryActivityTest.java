/*
 * Tests WeChat sign-in through WXEntryActivity, whose result arrives as an Intent with
 * "wx_err_code" and "wx_code" extras, as answer() builds it. The Accounts helpers tap buttons,
 * type into fields and take the next started screen, and Host.waitFor is given the condition to
 * wait on while requests run. The first test follows a WeChat user the server does not know
 * through mobile binding: a wrong captcha and then the right one from StubServer, ending with the
 * WeChat nickname on the profile. The others check that a destroyed binding screen shows no toast,
 * that a known code logs in without another screen, and that cancel and deny each show their
 * message and then close.
 */
package com.obraren.droid.wxapi;

import android.content.Intent;
import android.view.View;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.profile.activity.Accounts;
import com.obraren.droid.profile.activity.MobileBindingActivity;
import com.obraren.droid.profile.activity.ProfileActivity;
import com.obraren.droid.profile.activity.SessionActivity;
import com.obraren.droid.server.StubServer;
import com.obraren.droid.support.AuthUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.obraren.droid.profile.activity.Accounts.next;
import static com.obraren.droid.profile.activity.Accounts.tap;
import static com.obraren.droid.profile.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat's answer as the WeChat stand-in delivers it. */
    private static WXEntryActivity answer(int errCode, String code) {
        // setup() takes the screen through create and resume, so it handles the answer straight
        // away.
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                .putExtra("wx_err_code", errCode).putExtra("wx_code", code)).setup().get();
    }

    @Test
    public void unknownWeChatUserBindsAMobileAndTheProfileTakesTheWeChatName() {
        // the mobile has an account of its own; binding gives it this WeChat
        String mobile = Accounts.freshMobile();
        // The mobile is registered with its own account first, so binding attaches this WeChat to
        // an account that already exists.
        Accounts.newUser(mobile, "secret1", "手机注册的");
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        tap(profile.get(), R.id.profile_guest_login_tv);
        SessionActivity session = next(profile.get(), SessionActivity.class);
        tap(session, R.id.login_via_wechat);
        // The sign-in screen closes as soon as it hands off to WeChat.
        assertTrue(session.isFinishing());
        WXEntryActivity entry = next(session, WXEntryActivity.class);
        Host.waitFor(entry::isFinishing);

        MobileBindingActivity binding = next(entry, MobileBindingActivity.class);
        View bind = binding.findViewById(R.id.bind_mobile_button);
        // The bind button stays off until a captcha has been sent.
        assertFalse(bind.isEnabled());
        type(binding.getWindow().getDecorView(), R.id.mobile_container, mobile);
        tap(binding, R.id.send_captcha_button);
        Host.waitFor(bind::isEnabled);
        // a wrong captcha binds nothing
        type(binding.getWindow().getDecorView(), R.id.captcha_container, "000000x");
        tap(binding, R.id.bind_mobile_button);
        Host.waitFor(() -> ShadowLog.getLogsForTag("MobileBindingActivity").size() > 0);
        // The rejected captcha is logged under the screen's tag with the server's HTTP 401.
        assertTrue(ShadowLog.getLogsForTag("MobileBindingActivity").get(0).msg.contains("HTTP 401"));
        assertFalse(binding.isFinishing());
        // Takes the captcha the stub server issued for this mobile.
        type(binding.getWindow().getDecorView(), R.id.captcha_container, StubServer.startOnce(0).captchaFor(mobile));
        tap(binding, R.id.bind_mobile_button);
        Host.waitFor(binding::isFinishing);

        // UserCreatedViaWXEvent: the profile fetched WeChat's nickname and avatar for the user
        Host.waitFor(() -> Host.texts(profile.get().getWindow().getDecorView()).contains("微信用户"));
        // Besides the nickname, the logged-in user's avatar url ends in ".png".
        assertTrue(AuthUtils.getLoginUser().nickname.startsWith("微信用户"));
        assertTrue(AuthUtils.getLoginUser().avatar_url.endsWith(".png"));
        profile.destroy();
    }

    @Test
    public void leavingTheBindingScreenStopsItsCountdownAndCaptchaAnswer() throws InterruptedException {
        ActivityController<MobileBindingActivity> binding = Robolectric.buildActivity(MobileBindingActivity.class).setup();
        type(binding.get().getWindow().getDecorView(), R.id.mobile_container, Accounts.freshMobile());
        tap(binding.get(), R.id.send_captcha_button);
        // Destroys the screen right after the captcha request, while its answer and countdown are
        // still pending.
        binding.pause().stop().destroy();
        // The sleep gives the request time to come back.
        Thread.sleep(1000);
        // Moving the looper clock 61 seconds ahead runs anything the countdown or the answer
        // posted, so a toast shown from them would appear.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knownUserLogsInAndCancelOrDenyShowTheirMessage() {
        // Error code 0 with the code "demo" signs in a user the server already knows.
        WXEntryActivity entry = answer(0, "demo");
        Host.waitFor(entry::isFinishing);
        assertEquals("王姐", AuthUtils.getLoginUser().nickname);
        // A known user starts no binding screen.
        assertNull(Shadows.shadowOf(entry).getNextStartedActivity());

        AuthUtils.clearLocalUser();
        AuthUtils.clearLocalToken();
        String[][] answers = {{"-2", "已取消微信登录"}, {"-4", "微信拒绝了授权"}};
        for (String[] a : answers) {
            entry = answer(Integer.parseInt(a[0]), null);
            ShadowLooper.idleMainLooper();
            assertEquals(a[1], ShadowToast.getTextOfLatestToast());
            // A cancel or deny shows its toast but does not close the screen at once; it closes
            // within the next 3 seconds of looper time.
            assertFalse(entry.isFinishing());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertTrue(entry.isFinishing());
        }
        // Neither answer signs anyone in.
        assertFalse(AuthUtils.isUserLoggedIn());
    }
}
