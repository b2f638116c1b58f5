/*
 * Robolectric tests for the strategies screen. Each test opens it through ActivityJumper, reads
 * its WebView from the discovery session, and checks the page loads recorded by the WebViewLoads
 * shadow. They show that a login reloads the page with the user's token in an Authorization
 * header. A screen opened while logged in loads with the token first, then the plain page once
 * that load finishes. Only an HTTP 401 finishes the screen and starts SessionActivity.
 */
package com.obraren.droid.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obraren.droid.Application;
import com.obraren.droid.WebViewLoads;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.activity.SessionActivity;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AuthUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class StrategyActivityTest {
    /**
     * Expected both as the loaded URL and as the toolbar title once a load has finished.
     */
    private static final String BASE = "https://api.example/mobile/strategies";

    /**
     * Every screen a test opens, kept so that close can destroy each one.
     */
    private final List<ActivityController<StrategyActivity>> opened = new ArrayList<>();

    private ActivityController<StrategyActivity> open() {
        Activity from = Robolectric.setupActivity(Activity.class);
        ActivityJumper.jumpStrategy(from);
        // Cleared after the jump but before setup, so loads holds only what this screen's creation
        // loaded.
        WebViewLoads.loads.clear();
        opened.add(Robolectric.buildActivity(StrategyActivity.class, shadowOf(from).getNextStartedActivity()).setup());
        return opened.get(opened.size() - 1);
    }

    /** Screens left registered for logins would take the next test's login too. */
    @After
    public void close() {
        for (ActivityController<StrategyActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void strategiesGoWithTheUsersTokenAndALoginReloadsThem() {
        open();
        assertEquals(Collections.singletonList(BASE), WebViewLoads.loads);
        User user = new User();
        user.id = "1";
        user.access_token = "strategy-token";
        // Logging in while the screen is open must cause a second load of the same URL, this time
        // with the header.
        ProfileUtils.login(user);
        // Runs the main looper so the login's effect reaches the open screen before loads is read.
        ShadowLooper.idleMainLooper();
        // Built from AuthUtils.getAccessToken in the form of HashMap's toString, which is how
        // WebViewLoads records headers.
        String withToken = BASE + " {Authorization=Token token=" + AuthUtils.getAccessToken() + "}";
        assertEquals(Arrays.asList(BASE, withToken), WebViewLoads.loads);

        StrategyActivity member = open().get();
        // A screen opened after the login starts with the token load alone.
        assertEquals(Collections.singletonList(withToken), WebViewLoads.loads);
        // the page is visited once the load with the token has finished, so that load is not cut off
        WebView page = Application.getDiscoverySession(member).getWebView();
        shadowOf(page).getWebViewClient().onPageFinished(page, BASE);
        assertEquals(Arrays.asList(withToken, BASE), WebViewLoads.loads);
        assertEquals(BASE, member.getSupportActionBar().getTitle());
    }

    @Test
    public void onlyA401ClosesTheStrategiesAndOpensLogin() {
        StrategyActivity strategies = open().get();
        WebView page = Application.getDiscoverySession(strategies).getWebView();
        WebViewLoads.httpError(page, 500);
        // A 500 status and a network error with code -2 must both leave the screen open with
        // nothing started.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", BASE);
        assertFalse(strategies.isFinishing());
        assertNull(shadowOf(strategies).getNextStartedActivity());
        WebViewLoads.httpError(page, 401);
        assertTrue(strategies.isFinishing());
        Intent login = shadowOf(strategies).getNextStartedActivity();
        // Checks the started screen's short class name and its SWITCH_TO_REGISTER_KEY extra, which
        // must be false, in one string.
        assertEquals(".profile.activity.SessionActivity false", login.getComponent().getShortClassName() + " " + login.getExtras().get(SessionActivity.SWITCH_TO_REGISTER_KEY));
    }
}
