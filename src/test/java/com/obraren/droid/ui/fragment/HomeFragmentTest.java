/*
 * Robolectric tests of the home tab. Each test opens MainActivity, waits until the articles list
 * has rows, and destroys the activity afterwards. The tests check what the sections hold, which
 * screen or tab each entry opens, and that pull to refresh reloads the same content. They also
 * call the private onHomeDataLoaded with odd replies, and track the banner's timer threads as the
 * banner is refreshed, removed and put back.
 */
package com.obraren.droid.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.home.model.DataItem;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.network.response.HomeResponse;
import com.obraren.droid.support.Constant;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.ProductShowActivity;
import com.obraren.droid.ui.widget.HomeBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The expected sections() string: 3 index tiles, 4 data items, 5 articles and 4 banner dots,
     * followed by the banner title.
     */
    private static final String LOADED = "3 4 5 4 文交市场周评：成交回暖，龙头领涨";
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openHomeTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Home data arrives asynchronously; a non-empty articles list is the sign that loading has
        // finished.
        Host.waitFor(() -> count(R.id.recent_articles) > 0);
    }

    @After
    public void close() {
        // Takes the activity through to destroy, so one test's screen is gone before the next test
        // starts.
        controller.pause().stop().destroy();
    }

    private int count(int listId) {
        return ((AbsListView) main.findViewById(listId)).getCount();
    }

    /** What the sections hold: index tiles, data items, articles, banner dots and banner title. */
    private String sections() {
        return count(R.id.index_product_grid) + " " + count(R.id.home_data_grid) + " " + count(R.id.recent_articles) + " "
                + ((ViewGroup) main.findViewById(R.id.home_banner_point_layout)).getChildCount() + " "
                + ((TextView) main.findViewById(R.id.home_banner_title)).getText();
    }

    private HomeFragment home() {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the home page at position 0.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":0");
    }

    /** The screen started last: its class and the article, url or product it opens on. */
    private String next() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns null when no screen was started, which the tab-switching checks rely on.
        if (next == null) {
            return null;
        }
        ProductQuote quote = (ProductQuote) next.getSerializableExtra(ProductShowActivity.PRODUCT_DETAIL);
        // Picks the first extra that describes the target, in this order: article slug, product
        // code, title plus url, then intentUrl. For example an article gives "weekly-review-0812",
        // and a page with a url gives "免费开户 " followed by the url.
        String on = next.hasExtra("article_url_slug") ? next.getStringExtra("article_url_slug")
                : quote != null ? quote.getCode() : next.hasExtra("url") ? next.getStringExtra("title") + " " + next.getStringExtra("url") : next.getStringExtra("intentUrl");
        // The short class name starts with "." because it is relative to the app package, as in
        // ".ui.activity.ArticleActivity".
        return next.getComponent().getShortClassName() + " " + on;
    }

    private String opened(int viewId) {
        main.findViewById(viewId).performClick();
        // The click may post work, so idling runs it before the started intent is read.
        ShadowLooper.idleMainLooper();
        return next();
    }

    private String tapped(int listId, int position) {
        AbsListView list = main.findViewById(listId);
        // Child index stands for position only while the list is scrolled to its top.
        list.performItemClick(list.getChildAt(position), position, position);
        return next();
    }

    private int tab() {
        return ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem();
    }

    @Test
    public void homeTabShowsTheHomePageAndEachEntryOpensItsScreen() {
        String kaihu = ".ui.activity.WebViewActivity 免费开户 " + Constant.Urls.host + "mobile/kaihu";
        ViewPager headlines = main.findViewById(R.id.home_viewpager);
        headlines.getChildAt(0).performClick();
        assertEquals(".ui.activity.ArticleActivity weekly-review-0812", next());
        headlines.getChildAt(1).performClick();
        assertEquals(".ui.activity.WebViewActivity 一键开户，三分钟开通交易账户 " + Constant.Urls.host + "mobile/kaihu", next());
        assertEquals(LOADED, sections());

        assertTrue(Host.texts(main.findViewById(R.id.index_product_grid)).startsWith("南方文交南方文交指数\n1256.38\n16.26\n+1.31%\n北方邮币"));
        String code = ((ProductQuote) ((AbsListView) main.findViewById(R.id.index_product_grid)).getItemAtPosition(0)).getCode();
        assertEquals(".ui.activity.ProductShowActivity " + code, tapped(R.id.index_product_grid, 0));
        // The Shengou intent carries none of the extras next() looks for, so the target prints as
        // "null".
        assertEquals(".ui.activity.ShengouActivity null", tapped(R.id.home_entry_grid, 0));
        assertEquals(kaihu, tapped(R.id.home_entry_grid, 2));
        assertEquals(".home.activity.DataCenterActivity " + Constant.Urls.host + "mobile/data/fundflow", tapped(R.id.home_data_grid, 1));
        assertEquals(Constant.Urls.host + "images/data_fundflow.png", ((DataItem) ((AbsListView) main.findViewById(R.id.home_data_grid)).getItemAtPosition(1)).icon);
        assertEquals(".ui.activity.ArticleActivity weekly-review-0812", tapped(R.id.recent_articles, 0));
        assertEquals(".home.activity.DataCenterActivity null", opened(R.id.link_to_data_center));
        assertEquals(kaihu, opened(R.id.link_to_new_account));
        assertEquals(".profile.activity.ProfileActivity null", opened(R.id.main_self_img));

        // Entry 1 starts no screen; it switches the pager to tab 1 instead.
        assertNull(tapped(R.id.home_entry_grid, 1));
        assertEquals(1, tab());
        // Goes back to the home tab so the following links can be clicked from it.
        main.routeToTab(0);
        // The market link switches to tab 1 and the news link to tab 3; neither starts an
        // activity.
        assertNull(opened(R.id.link_to_market));
        assertEquals(1, tab());
        assertNull(opened(R.id.link_to_news));
        assertEquals(3, tab());
    }

    @Test
    public void pullToRefreshReloadsTheSectionsInPlace() {
        SwipeRefreshLayout swipe = main.findViewById(R.id.home_swipe_refresh_layout);
        // Calls the fragment's refresh directly; the spinner is on at once and goes off when the
        // reload ends.
        home().onRefresh();
        assertTrue(swipe.isRefreshing());
        Host.waitFor(() -> !swipe.isRefreshing());
        assertEquals(LOADED, sections());
    }

    @Test
    public void aReplyWithoutHeadlinesChangesNothing() throws Exception {
        // onHomeDataLoaded is private, so it is reached through reflection.
        Method loaded = HomeFragment.class.getDeclaredMethod("onHomeDataLoaded", HomeResponse.class);
        loaded.setAccessible(true);
        // Neither a null reply nor a reply whose lists are all empty may change what LOADED
        // describes.
        loaded.invoke(home(), (Object) null);
        // Gson accepts the unquoted keys here because its default parsing is lenient.
        loaded.invoke(home(), new Gson().fromJson("{headlines:[],exchange_indexes:[],articles:[],data_items:[]}", HomeResponse.class));
        assertEquals(LOADED, sections());
    }

    /** The titles on the article rows. */
    private String articleRows() {
        ViewGroup rows = main.findViewById(R.id.recent_articles);
        StringBuilder titles = new StringBuilder();
        // Only rows already laid out as children are read, so the order seen is the order shown on
        // screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.append(((TextView) rows.getChildAt(i).findViewById(R.id.recent_article_title)).getText()).append('\n');
        }
        return titles.toString();
    }

    @Test
    public void aReplyWithTheArticlesInAnotherOrderShowsThatOrder() throws Exception {
        // Loads the page JSON the app reads, then reverses its articles so the expected order
        // differs from the server's.
        HomeResponse reply = new Gson().fromJson(new InputStreamReader(
                new URL(Constant.Urls.host + "api/home/page.json").openStream(), "UTF-8"), HomeResponse.class);
        Collections.reverse(reply.articles);
        StringBuilder reversed = new StringBuilder();
        for (Article article : reply.articles) {
            reversed.append(article.getTitle()).append('\n');
        }
        Method loaded = HomeFragment.class.getDeclaredMethod("onHomeDataLoaded", HomeResponse.class);
        loaded.setAccessible(true);
        loaded.invoke(home(), reply);
        // Lets the list lay out its new rows before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(reversed.toString(), articleRows());
    }

    /** The threads that run a banner's timer. */
    private static Set<Thread> bannerTimers() {
        // Collects every thread whose stack has a frame in HomeBanner or in its nested and
        // anonymous classes, which the prefix match also covers. A thread with several such frames
        // is added only once.
        Set<Thread> timers = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(HomeBanner.class.getName())) {
                    timers.add(thread.getKey());
                }
            }
        }
        return timers;
    }

    /** The one banner timer running now that is none of the known ones. */
    private static Thread newTimer(Set<Thread> known) {
        Set<Thread> started = new HashSet<>();
        // Polls until exactly one unknown banner thread exists, clearing the set on each try; with
        // two or more it keeps waiting.
        Host.waitFor(() -> {
            started.clear();
            started.addAll(bannerTimers());
            started.removeAll(known);
            return started.size() == 1;
        });
        // Adds the new thread to known, so the next call looks for yet another thread.
        known.addAll(started);
        return started.iterator().next();
    }

    @Test
    public void theBannerRunsOneTimerAndStopsItWhenTakenOff() {
        SwipeRefreshLayout swipe = main.findViewById(R.id.home_swipe_refresh_layout);
        // Banner threads that exist before the refreshes, for example from the first load, are
        // left out of the checks.
        Set<Thread> known = bannerTimers();
        home().onRefresh();
        Host.waitFor(() -> !swipe.isRefreshing());
        Thread first = newTimer(known);
        home().onRefresh();
        Host.waitFor(() -> !swipe.isRefreshing());
        Thread second = newTimer(known);

        // The second refresh's headlines take the timer over from the first's.
        Host.waitFor(() -> !first.isAlive());
        View banner = main.findViewById(R.id.home_banner);
        ViewGroup parent = (ViewGroup) banner.getParent();
        // Taking the banner off its parent must stop the second timer thread.
        parent.removeView(banner);
        Host.waitFor(() -> !second.isAlive());

        // Put back, it runs a timer again.
        parent.addView(banner, 0);
        newTimer(known);
    }
}
