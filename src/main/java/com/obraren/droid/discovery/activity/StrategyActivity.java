/*
 * Shows strategy web pages through a Turbolinks session shared via Application, starting at
 * BASE_URL or at a URL passed in the INTENT_URL extra. With a cached token, onCreate first loads
 * the root with an Authorization header, and onPageFinished then visits location; with no token it
 * visits location at once. Each link the page proposes opens a new StrategyActivity carrying that
 * URL, except product paths, which open product detail. A login event reloads the root with the
 * new token, and a 401 closes the page and opens login. Because the session is shared, onCreate
 * and onRestart rebind it to this activity and view.
 */
package com.obraren.droid.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.basecamp.turbolinks.TurbolinksAdapter;
import com.basecamp.turbolinks.TurbolinksView;
import com.orhanobut.hawk.Hawk;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.event.UserLoggedInEvent;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.model.Token;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrategyActivity extends BaseActivity implements TurbolinksAdapter {
    private static final String INTENT_URL = "INTENT_URL";
    private static final String TAG = StrategyActivity.class.getSimpleName();
    private static final String BASE_URL = "https://api.example/mobile/strategies";
    private TurbolinksView turbolinksView;
    private String location;
    /**
     * Set only in onCreate when a token is cached; onPageFinished clears it on the next finished
     * load, so later loads don't trigger another visit.
     */
    private boolean authorizing;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StrategyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovery_activity_strategy);

        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        turbolinksView = (TurbolinksView) findViewById(R.id.turbolinks_view);
        // Instances opened by start() carry no extra and show BASE_URL; instances opened by
        // visitProposedToLocationWithAction carry the proposed URL.
        location = getIntent().getStringExtra(INTENT_URL) != null ?
                getIntent().getStringExtra(INTENT_URL) : BASE_URL;

        HashMap<String, String> headers = new HashMap<>();

        // A cached token lets BASE_URL load with the Authorization header; the root is always
        // loaded, whatever location is, and location is visited once it has finished.
        Token cachedToken = Hawk.get(Constant.Pref.KEY_USER_TOKEN, null);

        // Binds the session before either load below, so its callbacks reach this activity and
        // this view.
        Application.getDiscoverySession(this)
                .activity(this)
                .adapter(this)
                .view(turbolinksView);
        if (cachedToken != null) {
            headers.put("Authorization", "Token token=" + cachedToken.access_token);
            authorizing = true;
            Application.getDiscoverySession(this).getWebView().loadUrl(BASE_URL, headers);
        } else {
            Application.getDiscoverySession(this).visit(location);
        }

        // Registered until onDestroy; onUserLoggedIn is delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        if (location.equals(BASE_URL)) {
            // Leaving the root strategy page resets the shared session
            Application.getDiscoverySession(this).resetToColdBoot();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the root with the token carried in the event; authorizing is not set here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedIn(UserLoggedInEvent event) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Token token=" + event.token.access_token);
        Application.getDiscoverySession(this).getWebView().loadUrl(BASE_URL, headers);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Rebind the shared session to this activity when it comes back
        Application.getDiscoverySession(this)
                .activity(this)
                .adapter(this)
                .restoreWithCachedSnapshot(true)
                .view(turbolinksView)
                .visit(location);
    }

    // region - TurbolinksAdapter:
    @Override
    public void onPageFinished() {
        if (authorizing) {
            authorizing = false;
            Application.getDiscoverySession(this).visit(location);
        }
    }

    @Override
    public void onReceivedError(int errorCode) {
        handleError(errorCode);
    }

    @Override
    public void pageInvalidated() {
        //noop
    }

    @Override
    public void requestFailedWithStatusCode(int statusCode) {
        handleError(statusCode);
    }

    @Override
    public void visitCompleted() {
        // The toolbar title follows the document title of each completed visit.
        WebView webView = Application.getDiscoverySession(this).getWebView();
        getSupportActionBar().setTitle(webView.getTitle());
    }

    @Override
    public void visitProposedToLocationWithAction(String location, String action) {
        // The parameter shadows the location field; this intent is only used in the else branch.
        Intent intent = new Intent(this, StrategyActivity.class);
        intent.putExtra(StrategyActivity.INTENT_URL, location);

        Uri uri = Uri.parse(location);
        List<String> segments = uri.getPathSegments();

        // Example: "/mobile/products/shoe-1:A42" gives segments [mobile, products, shoe-1:A42], so
        // the size is 3 and segment 1 is "products"; the split then gives urlSlug "shoe-1" and
        // code "A42".
        if ((segments.size() == 3) && segments.get(1).equals("products")) {
            // Last segment has the form "<urlSlug>:<code>"
            String[] identity = uri.getLastPathSegment().split(":");

            ProductQuote quote = new ProductQuote();
            quote.setUrlSlug(identity[0]);
            quote.setCode(identity[1]);

            ActivityJumper.jumpProductDetail(this, quote);
        } else {
            startActivity(intent);
        }
    }
    // endregion

    // region - Menu:
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Unlike back, the home button finishes without resetting the session, even on the root
        // page.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
    // endregion

    private void handleError(int errorCode) {
        // Only 401 acts; any other status or WebView error code is ignored. The activity finishes
        // before login opens, so returning from login does not land on this page.
        if (errorCode == 401) {
            finish();
            ActivityJumper.jumpLogin(this);
        }
    }
}
