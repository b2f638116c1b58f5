/*
 * Opens the trade tab (tab 2) of MainActivity, whose fragment shows a WebView inside its
 * turbolinks_view frame, with the WebViewLoads shadow recording the loads of every WebView.
 * follow() passes a link to the shown WebView's client as if it were tapped, then reads which
 * screen was started and with what url. The tests check the first page and that the WebView
 * survives a restart, which kaihu links open the new-account page, and how TradeActivity loads
 * pages with the stored token, opens links in new screens and sends a 401 to SessionActivity.
 */
package com.obraren.droid.ui.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.WebViewLoads;
import com.obraren.droid.model.Token;
import com.obraren.droid.profile.activity.SessionActivity;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.support.Constant;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.TradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class TabTradeFragmentTest {
    /**
     * The trade tab's first page. It is on a different host from the login that TradeActivity
     * loads.
     */
    private static final String LOGIN = "https://api.trade-app.example/mobile/trade_accounts/login";
    private ActivityController<MainActivity> controller;
    private ViewGroup tradeView;

    @Before
    public void openTradeTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().routeToTab(2);
        ShadowLooper.idleMainLooper();
        tradeView = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":2")
                .getView().findViewById(R.id.turbolinks_view);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private WebView shown() {
        // The session's WebView is added to this frame last, so the last child is the one showing.
        return (WebView) tradeView.getChildAt(tradeView.getChildCount() - 1);
    }

    /** The screen a link followed on the trade page opens, with its url. */
    private String follow(String link) {
        shadowOf(shown()).getWebViewClient().shouldOverrideUrlLoading(shown(), link);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // The new-account screen carries its url in "url" and the trade screen in "INTENT_URL", so
        // whichever extra is present is read.
        return next.getComponent().getShortClassName() + " " + (next.hasExtra("url") ? next.getStringExtra("url") : next.getStringExtra("INTENT_URL"));
    }

    @Test
    public void tradeTabShowsTheLoginPageAndARestartRestoresTheTradeSession() {
        assertEquals(LOGIN, shadowOf(shown()).getLastLoadedUrl());

        // A full stop and restart of the activity, without recreating it.
        controller.pause().stop().restart().start().resume();
        WebView trade = Application.getTradeSession(controller.get()).getWebView();
        // After the restart the frame shows the application's one trade-session WebView, and it
        // has loaded nothing new since the login page.
        assertSame(trade, shown());
        assertEquals(LOGIN, shadowOf(trade).getLastLoadedUrl());
    }

    @Test
    public void onlyKaihuLinksWithTurbolinksOffOpenTheNewAccountPage() {
        for (String query : new String[]{"false", "0", "no"}) {
            // turbolinks=false, 0 or no on a /mobile/kaihu path opens URL_NEW_ACCOUNT, not the
            // link, whatever the link's host.
            assertEquals(".ui.activity.WebViewActivity " + Constant.Urls.URL_NEW_ACCOUNT, follow("https://a.example/mobile/kaihu?turbolinks=" + query));
        }
        // No query, "TRUE", a path without /mobile/ and a segment between mobile and kaihu each
        // open TradeActivity with the link unchanged.
        for (String link : new String[]{"https://a.example/mobile/kaihu", "https://a.example/mobile/kaihu?turbolinks=TRUE",
                "https://a.example/kaihu?turbolinks=false", "https://a.example/mobile/open/kaihu?turbolinks=false"}) {
            assertEquals(".ui.activity.TradeActivity " + link, follow(link));
        }
    }

    @Test
    public void tradePagesGoWithTheTokenOpenLinksInNewPagesAndLoginOn401() {
        // The token is stored first, so TradeActivity has one to send.
        AuthUtils.setLocalToken(Token.createFromApi("trade-token", null));
        String page = "https://api.trade-app.example/mobile/trade_accounts/new";
        shadowOf(shown()).getWebViewClient().shouldOverrideUrlLoading(shown(), page);
        // Clears what the tab has loaded so far, so only TradeActivity's loads are recorded.
        WebViewLoads.loads.clear();
        ActivityController<TradeActivity> tradeScreen = Robolectric.buildActivity(TradeActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup();
        TradeActivity trade = tradeScreen.get();
        String login = "https://api.portal.example/mobile/trade_accounts/login";
        // Each recorded load is its url followed by the headers it was sent with.
        String withToken = login + " {Authorization=Token token=" + AuthUtils.getAccessToken() + "}";
        assertEquals(Collections.singletonList(withToken), WebViewLoads.loads);
        // the page is visited once the login with the token has loaded, so that load is not cut off
        WebView web = Application.getTradeSession(trade).getWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, login);
        // The page is loaded only after the login finishes, and it goes without the header.
        assertEquals(Arrays.asList(withToken, page), WebViewLoads.loads);

        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // A finished page puts its url in the action bar title.
        assertEquals(page, trade.getSupportActionBar().getTitle());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.portal.example/mobile/trades");
        assertEquals("https://api.portal.example/mobile/trades", shadowOf(trade).getNextStartedActivity().getStringExtra("INTENT_URL"));
        // Reports a 401 for the shown page, which finishes the trade screen and opens the login
        // screen.
        WebViewLoads.httpError(web, 401);
        assertTrue(trade.isFinishing());
        assertEquals(SessionActivity.class.getName(), shadowOf(trade).getNextStartedActivity().getComponent().getClassName());
        // This screen is torn down here, because close() only ends MainActivity.
        tradeScreen.pause().stop().destroy();
    }
}
