/*
 * Tests DataCenterActivity, the Turbolinks web screen reached through ActivityJumper: the page it
 * loads and the title it takes, which followed links open a product screen and which open another
 * data centre, and when returning to the screen loads again. Links are fed straight to the page's
 * WebViewClient and the screen they start is read back through follow, while loadsOnReturn counts
 * the loads recorded by WebViewLoads across a leave-and-return cycle.
 */
package com.obraren.droid.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.basecamp.turbolinks.TurbolinksSession;
import com.obraren.droid.R;
import com.obraren.droid.WebViewLoads;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.activity.ProductShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class DataCenterActivityTest {
    private static final String BASE = "https://api.tradeapp.example/mobile/data/home";

    private ActivityController<DataCenterActivity> open(String url) {
        // A bare activity calls the ActivityJumper helper, and the intent it starts launches the
        // screen, so the app's own routing is used.
        Activity from = Robolectric.setupActivity(Activity.class);
        if (url == null) {
            ActivityJumper.jumpDataCenter(from);
        } else {
            ActivityJumper.jumpDataItem(from, url);
        }
        // The controller is returned so tests can drive the lifecycle later.
        return Robolectric.buildActivity(DataCenterActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static WebView page(Activity screen) {
        return TurbolinksSession.getDefault(screen).getWebView();
    }

    private static WebViewClient client(Activity screen) {
        return shadowOf(page(screen)).getWebViewClient();
    }

    /** Where a link followed on the page leads: the product's slug:code or the new screen's url. */
    private static String follow(Activity screen, String link) {
        // The return value of shouldOverrideUrlLoading is ignored; only the started intent
        // matters.
        client(screen).shouldOverrideUrlLoading(page(screen), link);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(ProductShowActivity.class.getName())) {
            ProductQuote quote = (ProductQuote) next.getSerializableExtra(ProductShowActivity.PRODUCT_DETAIL);
            return "product " + quote.getUrlSlug() + ":" + quote.getCode();
        }
        // Any other screen is described by its short class name and its intentUrl extra.
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("intentUrl");
    }

    /** The loads made when the screen is left for another and comes back. */
    private static int loadsOnReturn(ActivityController<DataCenterActivity> screen) {
        int before = WebViewLoads.loads.size();
        // The full pause-to-resume cycle, as when another screen covers this one and then closes.
        screen.pause().stop().restart().start().resume();
        return WebViewLoads.loads.size() - before;
    }

    @Test
    public void dataCentreShowsItsPageTitledByItAndOpensProductLinks() {
        DataCenterActivity centre = open(null).get();
        assertSame(centre.findViewById(R.id.turbolinks_view), page(centre).getParent());
        assertEquals(BASE, shadowOf(page(centre)).getLastLoadedUrl());
        client(centre).onPageFinished(page(centre), BASE);
        // Once the page finishes, the action bar carries the WebView's title.
        assertEquals(page(centre).getTitle(), centre.getSupportActionBar().getTitle());
        // A path of three segments with products in the middle yields the product's slug:code from
        // its last segment.
        assertEquals("product nfwj:600106", follow(centre, "https://api.tradeapp.example/x/products/nfwj:600106"));
    }

    @Test
    public void otherLinksThanThreeSegmentsWithProductsInTheMiddleOpenANewDataCentre() {
        DataCenterActivity centre = open(null).get();
        // The query string is not part of the code.
        assertEquals("product gold:AU", follow(centre, "https://a.example/mobile/products/gold:AU?from=data"));
        for (String link : new String[]{"https://a.example/mobile/data/ipo", "https://a.example/products/gold:AU", "https://a.example/x/products",
                "https://a.example/x/products/gold:AU/ticks", "https://a.example/x/exchanges/gold:AU", "https://a.example/x/products/gold"}) {
            assertEquals(".home.activity.DataCenterActivity " + link, follow(centre, link));
        }
    }

    @Test
    public void backOnTheFirstPageColdBootsTheSession() {
        ActivityController<DataCenterActivity> first = open(null);
        client(first.get()).onPageFinished(page(first.get()), BASE);
        assertEquals(0, loadsOnReturn(first));
        first.get().onBackPressed();
        // After back on the start page, returning loads once: the session boots again.
        assertEquals(1, loadsOnReturn(first));

        String ipo = "https://api.tradeapp.example/mobile/data/ipo";
        ActivityController<DataCenterActivity> inner = open(ipo);
        client(inner.get()).onPageFinished(page(inner.get()), ipo);
        inner.get().onBackPressed();
        // A screen opened on an inner url makes no load on return after back.
        assertEquals(0, loadsOnReturn(inner));
    }
}
