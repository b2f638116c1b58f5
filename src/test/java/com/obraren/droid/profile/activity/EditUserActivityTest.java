/*
 * Checks EditUserActivity against the server through real requests. Each test registers a user
 * under a fresh mobile with Accounts, logs in with ProfileUtils and opens the editor. Rows are
 * edited through their input dialogs with edit(), whose return value tells whether the input
 * passed the checks and a request went out. Results are read back from the row texts, from the
 * user stored by AuthUtils and from a fresh server login, so all three must agree.
 */
package com.obraren.droid.profile.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.support.Constant;
import com.obraren.droid.model.Token;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.ProfileApi;
import com.obraren.droid.profile.api.ProfileRequest;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.AuthUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.obraren.droid.profile.activity.Accounts.next;
import static com.obraren.droid.profile.activity.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

    /**
     * Reads the value text shown inside a row.
     */
    private static String desc(EditUserActivity edit, int row) {
        return ((TextView) edit.findViewById(row).findViewById(R.id.item_desc_tv)).getText().toString();
    }

    /** Taps the row, types into its dialog's fields and presses its button; true when that sent a request. */
    private static boolean edit(EditUserActivity edit, int row, String... input) {
        tap(edit, row);
        // The row's input dialog is the latest one shown at this point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Accounts.type(dialog.getWindow().getDecorView(), R.id.input_et, input[0]);
        if (input.length > 1) {
            Accounts.type(dialog.getWindow().getDecorView(), R.id.input_repeat_et, input[1]);
        }
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click handler, and any dialog it shows, run before the check below.
        ShadowLooper.idleMainLooper();
        // a request shows the loading dialog
        return ShadowDialog.getLatestDialog() != dialog;
    }

    /**
     * Mobile of the user made for the current test, used to log in again with its password. It is
     * static because loggedInEditor is static.
     */
    private static String mobile;

    /**
     * Each call registers a new user, so tests never share an account or its password.
     */
    private static EditUserActivity loggedInEditor(String nickname) {
        mobile = Accounts.freshMobile();
        ProfileUtils.login(Accounts.newUser(mobile, "secret1", nickname));
        return Robolectric.buildActivity(EditUserActivity.class).setup().get();
    }

    @Test
    public void editsEachFieldOnTheServerLocallyAndInTheProfile() {
        mobile = Accounts.freshMobile();
        ProfileUtils.login(Accounts.newUser(mobile, "secret1", "老名字"));
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        tap(profile.get(), R.id.profile_user_ll);
        EditUserActivity edit = next(profile.get(), EditUserActivity.class);
        assertEquals("老名字", desc(edit, R.id.user_profile_nick_piv));
        assertEquals("男", desc(edit, R.id.user_profile_gender_piv));

        // Nicknames of 2 and 17 characters are refused before any request is sent.
        for (String bad : new String[]{"ab", "12345678901234567"}) {
            assertFalse(edit(edit, R.id.user_profile_nick_piv, bad));
        }
        assertTrue(edit(edit, R.id.user_profile_nick_piv, "新名字"));
        // The row is updated only once the server answers, so this waits rather than checking at
        // once.
        Host.waitFor(() -> desc(edit, R.id.user_profile_nick_piv).equals("新名字"));
        // CurrentUserModifyedEvent rebuilt the profile's user view
        assertTrue(Host.texts(profile.get().getWindow().getDecorView()).contains("新名字"));
        edit(edit, R.id.user_profile_sign_piv, "长线持有");
        Host.waitFor(() -> desc(edit, R.id.user_profile_sign_piv).equals("长线持有"));
        edit(edit, R.id.user_profile_area_piv, "深圳");
        Host.waitFor(() -> desc(edit, R.id.user_profile_area_piv).equals("深圳"));

        tap(edit, R.id.user_profile_gender_piv);
        // Item 1 of the gender list picks the second choice, which below is stored as gender
        // false.
        Shadows.shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Host.waitFor(() -> desc(edit, R.id.user_profile_gender_piv).equals("女"));

        User local = AuthUtils.getLoginUser();
        User server = ProfileRequest.getDefault().loginViaMobile(mobile, "secret1").toBlocking().first();
        // The same values must hold in the locally stored user and in what the server returns on a
        // fresh login.
        for (User u : new User[]{local, server}) {
            assertEquals("新名字", u.nickname);
            assertEquals("长线持有", u.bio);
            assertEquals("深圳", u.region);
            assertFalse(u.gender);
        }
        // Destroying the profile screen ends its lifecycle inside this test.
        profile.destroy();
    }

    @Test
    public void passwordIsTypedTwiceAndChecked() {
        EditUserActivity edit = loggedInEditor("改密码的");
        // Two different passwords are refused with a toast and no request.
        assertFalse(edit(edit, R.id.user_profile_pwd_piv, "newpass", "newpasz"));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Five characters are refused even when both fields match.
        assertFalse(edit(edit, R.id.user_profile_pwd_piv, "short", "short"));

        assertTrue(edit(edit, R.id.user_profile_pwd_piv, "newpass", "newpass"));
        Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new password shows that the server stored it.
        assertEquals("改密码的", ProfileRequest.getDefault().loginViaMobile(mobile, "newpass").toBlocking().first().nickname);

        // the password travels in the form body, not in the URL that logs keep
        List<Request> sent = new ArrayList<>();
        // The interceptor records each request before passing it on, so sent ends up holding the
        // single updateUser call.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build();
        // Built on Constant.Urls.host with the Gson and RxJava factories, so ProfileApi can be
        // called directly through the recording client.
        new Retrofit.Builder().client(client).baseUrl(Constant.Urls.host).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ProfileApi.class)
                .updateUser(AuthUtils.getAuthorisationHeader(), Collections.singletonMap("password", "newpass2")).toBlocking().first();
        // Index 0 is that one request, and its URL must carry no query string at all.
        assertNull(sent.get(0).url().query());
        // The change took effect: the second new password logs in.
        assertEquals("改密码的", ProfileRequest.getDefault().loginViaMobile(mobile, "newpass2").toBlocking().first().nickname);
    }

    @Test
    public void aRejectedInputKeepsItsDialogOpenToCorrectOrLeave() {
        EditUserActivity edit = loggedInEditor("改名字的");
        // Two characters are refused, and the dialog must stay up so the input can be corrected.
        assertFalse(edit(edit, R.id.user_profile_nick_piv, "ab"));
        Dialog nick = ShadowDialog.getLatestDialog();
        assertTrue(nick.isShowing());
        Accounts.type(nick.getWindow().getDecorView(), R.id.input_et, "abc");
        ((android.support.v7.app.AlertDialog) nick).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A valid three-character name closes the dialog and sends the edit.
        assertFalse(nick.isShowing());
        Host.waitFor(() -> desc(edit, R.id.user_profile_nick_piv).equals("abc"));

        assertFalse(edit(edit, R.id.user_profile_pwd_piv, "newpass", "newpasz"));
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        // Back closes a dialog left open after a refused input.
        password.onBackPressed();
        assertFalse(password.isShowing());
    }

    @Test
    public void aRefusedEditClosesItsLoadingDialogAndKeepsTheRow() {
        EditUserActivity edit = loggedInEditor("令牌过期");
        // A token the server never issued makes the edit's request fail.
        AuthUtils.setLocalToken(Token.createFromApi("not-issued", "x"));
        // Returns true because the input passes the checks and a request goes out with its loading
        // dialog.
        assertTrue(edit(edit, R.id.user_profile_area_piv, "广州"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must close on failure just as on success.
        Host.waitFor(() -> !loading.isShowing());
        Host.waitFor(() -> "服务器出错，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The row and the stored user keep their old values; the user was made without a region,
        // so it is still null.
        assertNotEquals("广州", desc(edit, R.id.user_profile_area_piv));
        assertNull(AuthUtils.getLoginUser().region);
    }
}
