/*
 * Shows trading web pages through a Turbolinks session obtained from Application, and serves as
 * that session's adapter for page, visit and error callbacks. The page to show comes from the
 * INTENT_URL extra and falls back to the login URL. With a stored token, onCreate first loads the
 * login URL with an Authorization header, and onPageFinished then visits location once, guarded by
 * the authorizing flag. A proposed visit opens a new TradeActivity for the new location. A 401
 * closes this screen and opens the login screen.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.basecamp.turbolinks.TurbolinksAdapter;
import com.basecamp.turbolinks.TurbolinksView;
import com.orhanobut.hawk.Hawk;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.event.UserLoggedInEvent;
import com.obraren.droid.model.Token;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeActivity extends BaseActivity implements TurbolinksAdapter {

    private static final String BASE_URL = "https://api.portal.example/mobile/trade_accounts/login";
    private static final String INTENT_URL = "INTENT_URL";
    private static final String TAG = "TradeActivity";
    /**
     * The page this instance shows; it is visited again in onRestart.
     */
    private String location;
    /**
     * True only between the header-carrying load in onCreate and the next onPageFinished.
     */
    private boolean authorizing;
    private TurbolinksView turbolinksView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TradeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovery_activity_strategy);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        turbolinksView = (TurbolinksView) findViewById(R.id.turbolinks_view);

        location = getIntent().getStringExtra(INTENT_URL) != null ? getIntent().getStringExtra(INTENT_URL) : BASE_URL;

        HashMap<String, String> headers = new HashMap<>();
        // With a stored token, the login page is first loaded with the header "Authorization:
        // Token token=" plus the access token. Only after that has finished (onPageFinished) is
        // location visited.
        Token token = Hawk.get(Constant.Pref.KEY_USER_TOKEN, null);
        // Binds the session to this activity, adapter and view before anything loads, so callbacks
        // reach this instance.
        Application.getTradeSession(this).activity(this).adapter(this).view(turbolinksView);
        if (token != null) {
            headers.put("Authorization", "Token token=" + token.access_token);
            authorizing = true;
            Application.getTradeSession(this).getWebView().loadUrl(BASE_URL, headers);
        } else {
            Application.getTradeSession(this).visit(location);
        }

        WebSettings webSettings = Application.getTradeSession(this).getWebView().getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Registered from onCreate to onDestroy, so login events arrive even while the screen is
        // stopped.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the login URL with the new token's header; authorizing is left unchanged here, so
     * onPageFinished visits location only if it was already true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedIn(UserLoggedInEvent event) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Token token=" + event.token.access_token);
        Application.getTradeSession(this).getWebView().loadUrl(BASE_URL, headers);
    }

    /**
     * Rebinds the session to this instance and its view, then visits location again, starting from
     * the cached snapshot.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Application.getTradeSession(this).activity(this).adapter(this).restoreWithCachedSnapshot(true).view(turbolinksView).visit(location);
    }

    /**
     * Clearing the flag first makes the visit to location happen once, not again on every later
     * page load.
     */
    @Override
    public void onPageFinished() {
        if (authorizing) {
            authorizing = false;
            Application.getTradeSession(this).visit(location);
        }
    }

    @Override
    public void onReceivedError(int errorCode) {
        handleError(errorCode);
    }

    /**
     * Shows a toast whose text is the literal word pageInvalidated.
     */
    @Override
    public void pageInvalidated() {
        Utils.startToast("pageInvalidated");

    }

    @Override
    public void requestFailedWithStatusCode(int statusCode) {
        handleError(statusCode);
    }

    /**
     * The toolbar title follows the title of the page that just loaded.
     */
    @Override
    public void visitCompleted() {
        WebView webView = Application.getTradeSession(this).getWebView();
        getSupportActionBar().setTitle(webView.getTitle());
    }

    /**
     * Each proposed location gets its own activity, so back returns to the previous page; the
     * action argument is not used.
     */
    @Override
    public void visitProposedToLocationWithAction(String location, String action) {
        Intent intent = new Intent(this, TradeActivity.class);
        intent.putExtra(INTENT_URL, location);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = true;
                this.finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Both error callbacks come here. For example, status 401 finishes this screen and then opens
     * login, while 404 or 500 does nothing.
     */
    private void handleError(int errorCode) {
        if (errorCode == 401) {
            finish();
            ActivityJumper.jumpLogin(this);
        }
    }
}
