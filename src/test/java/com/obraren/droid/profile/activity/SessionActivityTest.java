/*
 * Runs the login, register, data-fill, password-reset and token flows of SessionActivity, and the
 * screens around it, against StubServer, typing and tapping through the Accounts helpers.
 * SessionActivity holds a login pane and a register pane, found here by walking up from a view
 * that lives in each. Register and reset read the code the server sent through captcha(), and
 * server state is checked by logging in again with ProfileRequest. Error cases check the toast or
 * error text and that the screen neither finishes nor logs anyone in.
 */
package com.obraren.droid.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.discovery.activity.StrategyActivity;
import com.obraren.droid.model.Token;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.server.StubServer;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.ui.activity.TradeActivity;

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

import retrofit2.adapter.rxjava.HttpException;

import static com.obraren.droid.profile.activity.Accounts.next;
import static com.obraren.droid.profile.activity.Accounts.tap;
import static com.obraren.droid.profile.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest {

    private static String captcha(String mobile) {
        // Reads from the server the code it sent to that mobile. The captcha-button test waits
        // until this is not null before using it.
        return StubServer.startOnce(0).captchaFor(mobile);
    }

    /** The login pane (page 1 of the pager). */
    private static View loginPane(SessionActivity session) {
        // Depends on the layout: the wechat button's direct parent is the login pane.
        return (View) session.findViewById(R.id.login_via_wechat).getParent();
    }

    private static View registerPane(SessionActivity session) {
        // The validate button sits two levels below the register pane, so changing that nesting
        // breaks this lookup.
        return (View) session.findViewById(R.id.user_validate_tv).getParent().getParent();
    }

    @Test
    public void loginFromGuestViewStoresTheSessionAndShowsTheUser() {
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        tap(profile.get(), R.id.profile_guest_login_tv);
        SessionActivity session = next(profile.get(), SessionActivity.class);
        View login = loginPane(session);
        // 13800000001 with 123456 is an account the server already has, and it logs in as user
        // "1".
        type(login, R.id.user_account_til, "13800000001");
        type(login, R.id.user_pwd_til, "123456");
        tap(login, R.id.login_btn);
        // Login is asynchronous, and the screen finishes once the session is stored.
        Host.waitFor(session::isFinishing);

        assertEquals("1", AuthUtils.getLoginUser().id);
        assertTrue(AuthUtils.isUserLoggedIn());
        // Login also binds an alias and logs its success under the ProfileUtils class name as tag.
        assertTrue(ShadowLog.getLogsForTag(ProfileUtils.class.getName()).stream().anyMatch(l -> l.msg.equals("bind umeng alias success")));
        // UserLoggedInEvent turned the profile's guest view into the user view
        assertTrue(Host.texts(profile.get().getWindow().getDecorView()).contains("老张看盘"));
        profile.destroy();
    }

    @Test
    public void loginChecksTheMobileAndReportsAWrongPassword() {
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class).setup().get();
        View login = loginPane(session);
        TextView error = login.findViewById(R.id.error_tv);
        // Ten digits show the error as soon as they are typed, with no tap needed.
        type(login, R.id.user_account_til, "1380000000");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("请输入11位手机号", error.getText().toString());
        type(login, R.id.user_account_til, "13800000001");
        // Eleven digits hide the error again.
        assertEquals(View.GONE, error.getVisibility());

        type(login, R.id.user_pwd_til, "wrong1");
        tap(login, R.id.login_btn);
        Host.waitFor(() -> "手机号或密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the screen open and leaves nobody logged in.
        assertFalse(session.isFinishing());
        assertFalse(AuthUtils.isUserLoggedIn());
    }

    @Test
    public void tradeAndStrategyOpenLoginOnlyOn401() {
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class).setup().get();
        // A 500 leaves the trade screen open; only a 401 sends the user to log in.
        trade.requestFailedWithStatusCode(500);
        assertFalse(trade.isFinishing());
        // A 401 finishes the screen and starts SessionActivity.
        trade.requestFailedWithStatusCode(401);
        assertTrue(trade.isFinishing());
        next(trade, SessionActivity.class);

        StrategyActivity strategy = Robolectric.buildActivity(StrategyActivity.class).setup().get();
        // StrategyActivity reports the error through its own method and reacts to a 401 the same
        // way.
        strategy.onReceivedError(401);
        assertTrue(strategy.isFinishing());
        SessionActivity session = next(strategy, SessionActivity.class);
        // opened on the login pane
        assertTrue(loginPane(session).getGlobalVisibleRect(new android.graphics.Rect()));
    }

    @Test
    public void registerFromGuestViewCreatesTheUserAndOpensTheProfile() {
        String mobile = Accounts.freshMobile();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        tap(profile.get(), R.id.profile_guest_register_tv);
        SessionActivity session = next(profile.get(), SessionActivity.class);
        View register = registerPane(session);
        type(register, R.id.user_account_til, mobile);
        // On the register pane the mobile is typed first, and then a code is requested.
        tap(register, R.id.user_validate_tv);
        Host.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code goes into the register pane's user_pwd_til field, which takes the code on this
        // pane.
        type(register, R.id.user_pwd_til, captcha(mobile));
        tap(register, R.id.login_btn);
        // A correct code finishes the session screen and starts the data-fill step.
        Host.waitFor(session::isFinishing);

        RegisterDataFillActivity fill = next(session, RegisterDataFillActivity.class);
        type(fill.getWindow().getDecorView(), R.id.use_nick_et, "新来的股民");
        type(fill.getWindow().getDecorView(), R.id.use_pwd_et, "secret1");
        type(fill.getWindow().getDecorView(), R.id.use_repeat_et, "secret1");
        tap(fill, R.id.login_btn);
        Host.waitFor(fill::isFinishing);

        // Data fill ends by opening the profile with the new user logged in.
        next(fill, ProfileActivity.class);
        assertEquals("新来的股民", AuthUtils.getLoginUser().nickname);
        assertEquals("新来的股民", ProfileRequest.getDefault().loginViaMobile(mobile, "secret1").toBlocking().first().nickname);
        profile.destroy();
    }

    @Test
    public void captchaButtonWaitsFor11DigitsCountsDownAndAWrongCodeIsRefused() {
        String mobile = Accounts.freshMobile();
        // The SWITCH_TO_REGISTER_KEY extra opens the activity on the register pane.
        View register = registerPane(Robolectric.buildActivity(SessionActivity.class, new Intent()
                .putExtra(SessionActivity.SWITCH_TO_REGISTER_KEY, true)).setup().get());
        TextView button = register.findViewById(R.id.user_validate_tv);
        TextView next = register.findViewById(R.id.login_btn);
        assertFalse(button.isEnabled());
        assertFalse(next.isEnabled());
        // Dropping the first digit leaves ten digits, still too few to enable the button.
        type(register, R.id.user_account_til, mobile.substring(1));
        assertFalse(button.isEnabled());
        type(register, R.id.user_account_til, mobile);
        assertTrue(button.isEnabled());

        tap(register, R.id.user_validate_tv);
        assertFalse(button.isEnabled());
        // Next is enabled once a code has been requested.
        assertTrue(next.isEnabled());
        // Either value is allowed, since one second of the countdown may already have passed.
        assertTrue(button.getText().toString().matches("(60|59)秒"));
        Host.waitFor(() -> captcha(mobile) != null);
        // Picks 0001 when the real code is 0000 and 0000 otherwise, so the typed code always
        // differs from the real one.
        type(register, R.id.user_pwd_til, captcha(mobile).equals("0000") ? "0001" : "0000");
        tap(register, R.id.login_btn);
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no next screen; the register pane's context is the
        // SessionActivity.
        assertNull(Shadows.shadowOf((Activity) register.getContext()).getNextStartedActivity());

        // Advancing the main looper by 60 seconds runs the countdown to its end, which restores
        // the label and enables the button again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("发送验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void dataFillChecksNickAndPasswordsAndShowsTheServersError() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Opens a data-fill screen for the mobile of the existing login account, so the server
        // refuses to register it.
        ActivityJumper.jumpRegisterDataFill(host, "13800000001");
        RegisterDataFillActivity fill = next(host, RegisterDataFillActivity.class);
        View root = fill.getWindow().getDecorView();
        TextView error = fill.findViewById(R.id.register_error_tv);
        // A nickname of 2 or 17 characters, a 5-character password and two different passwords are
        // each refused with their message.
        String[][] cases = {
                {"ab", "secret1", "secret1", "昵称需3到16个字符"},
                {"12345678901234567", "secret1", "secret1", "昵称需3到16个字符"},
                {"abc", "12345", "12345", "密码至少6位"},
                {"abc", "secret1", "secret2", "两次输入的密码不一致"},
                {"abc", "secret1", "secret1", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            type(root, R.id.use_nick_et, c[0]);
            type(root, R.id.use_pwd_et, c[1]);
            type(root, R.id.use_repeat_et, c[2]);
            tap(root, R.id.login_btn);
            // In the last case nothing is refused, and the label keeps the previous message.
            assertEquals(c[3], error.getText().toString());
        }
        // the last case passed the checks and went to the server, where the mobile is taken
        Host.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal leaves the screen open and nobody logged in.
        assertFalse(fill.isFinishing());
        assertFalse(AuthUtils.isUserLoggedIn());
    }

    @Test
    public void loginAndDataFillCloseOnATappedTwiceCloseButton() {
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class).setup().get();
        tap(session, R.id.login_register_exit_img);
        tap(session, R.id.login_register_exit_img);
        // The check comes only after the second tap, here and for the home menu item below.
        assertTrue(session.isFinishing());

        Activity host = Robolectric.setupActivity(Activity.class);
        ActivityJumper.jumpRegisterDataFill(host, "13800000001");
        RegisterDataFillActivity fill = next(host, RegisterDataFillActivity.class);
        Shadows.shadowOf(fill).clickMenuItem(android.R.id.home);
        Shadows.shadowOf(fill).clickMenuItem(android.R.id.home);
        assertTrue(fill.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetOnTheServer() {
        String mobile = Accounts.freshMobile();
        Accounts.newUser(mobile, "oldpass", "忘了密码");
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class).setup().get();
        tap(loginPane(session), R.id.user_pwd_forget_tv);
        ForgetPasswordActivity forget = next(session, ForgetPasswordActivity.class);
        View root = forget.getWindow().getDecorView();
        // type() reaches the EditText whether the container is a TextInputLayout or the EditText
        // itself.
        type(root, R.id.mobile_container, mobile);
        tap(root, R.id.send_captcha_button);
        Host.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(root, R.id.captcha_container, captcha(mobile));
        type(root, R.id.password_container, "newpass");
        tap(root, R.id.reset_password_button);
        // Resetting finishes the screen and shows the toast checked below.
        Host.waitFor(forget::isFinishing);

        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        // The old nickname, reached with the new password, shows that the same account was reset.
        assertEquals("忘了密码", ProfileRequest.getDefault().loginViaMobile(mobile, "newpass").toBlocking().first().nickname);
    }

    @Test
    public void tokenIsStoredInBase64AndTheServerAcceptsItsHeader() {
        User user = Accounts.newUser(Accounts.freshMobile(), "secret1", "看令牌");
        ProfileUtils.login(user);
        // NO_WRAP keeps line breaks out of the encoded value, which goes into a header.
        String base64 = Base64.encodeToString(user.access_token.getBytes(), Base64.NO_WRAP);
        assertEquals(base64, AuthUtils.getToken().access_token);
        // The header is the stored base64 value placed after "Token token=".
        assertEquals("Token token=" + base64, AuthUtils.getAuthorisationHeader());
        // The server accepts that header, and the region update comes back.
        assertEquals("上海", ProfileRequest.getDefault().updateUser("region", "上海").toBlocking().first().region);

        // the raw token is not what the server takes
        AuthUtils.setLocalToken(new Token(user.access_token, user.refresh_token));
        try {
            ProfileRequest.getDefault().updateUser("region", "北京").toBlocking().first();
            // AssertionError is an Error, not a RuntimeException, so the catch below does not
            // swallow it.
            throw new AssertionError("accepted a raw token");
        } catch (RuntimeException e) {
            // toBlocking wraps the HTTP failure in a RuntimeException, and its cause carries the
            // 401.
            assertEquals(401, ((HttpException) e.getCause()).code());
        }
    }
}
