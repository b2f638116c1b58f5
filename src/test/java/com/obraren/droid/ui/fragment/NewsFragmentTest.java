/*
 * Runs MainActivity under Robolectric, opens the news tab (tab 3) and checks its category pages,
 * each an ArticleListFragment found in the inner pager by the "android:switcher:<pager
 * id>:<position>" tag that FragmentPagerAdapter gives its pages. The helpers page, count and title
 * read a page's list adapter, where row 0 is the banner and articles start at row 1. Tests post
 * load events straight on the default EventBus to check which category takes a reply and where new
 * articles go. They call the fragment's scroll listener and onRefresh to load older and newer
 * articles, and read the started Intent to check that a tap opens the article.
 */
package com.obraren.droid.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.event.ArticlesIndexLoadedEvent;
import com.obraren.droid.event.ArticlesLoadedEvent;
import com.obraren.droid.event.MoreArticlesLoadedEvent;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.Articles;
import com.obraren.droid.model.ArticlesIndex;
import com.obraren.droid.support.Constant;
import com.obraren.droid.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private ActivityController<MainActivity> controller;
    private Fragment news;

    @Before
    public void openNewsTab() throws Exception {
        // setup() takes the activity through create, start and resume, so its pager exists before
        // routeToTab is called.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().routeToTab(3);
        // Running the queued main-looper tasks lets the tab switch and its fragment transactions
        // finish before the fragment is looked up by tag.
        ShadowLooper.idleMainLooper();
        news = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":3");
    }

    @After
    public void close() {
        // Each test builds its own MainActivity, so tearing it down here keeps one test's screen
        // out of the next.
        controller.pause().stop().destroy();
    }

    /** The category page at the position, once its first articles are in. */
    private ArticleListFragment page(int position) {
        ((ViewPager) news.getView().findViewById(R.id.pager)).setCurrentItem(position, false);
        // Switching without smooth scrolling and then idling the looper makes the pager create the
        // page before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        ArticleListFragment page = (ArticleListFragment) news.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        Host.waitFor(() -> page.getListAdapter().getCount() > 0);
        return page;
    }

    /** The articles a page lists: its rows but the banner's. */
    private static int count(ArticleListFragment page) {
        // Takes the banner row off the adapter count, so an adapter with 11 rows counts as 10
        // articles, and a list with only the banner counts as 0.
        return page.getListAdapter().getCount() - 1;
    }

    /** The title on a page's row. */
    private static String title(ArticleListFragment page, int row) {
        ListView list = page.getListView();
        // A null convertView makes the adapter build a new row view, so this also works for rows
        // that are not laid out on screen.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.article_item_title)).getText().toString();
    }

    @Test
    public void newsTabListsEachCategoryAndATapOpensTheArticle() {
        assertEquals("资讯头条\n行业动态\n投资宝典\n交易所公告\n", Host.texts(news.getView().findViewById(R.id.tabs)));
        // Gives the first-load sizes of the four pages in tab order, as the server returns them.
        assertEquals("10 5 4 4", count(page(0)) + " " + count(page(1)) + " " + count(page(2)) + " " + count(page(3)));

        ListView list = page(1).getListView();
        // Position 2 is the second article, because position 0 is the banner.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(".ui.activity.ArticleActivity", opened.getComponent().getShortClassName());
        // The opened screen gets the clicked row's urlSlug under the extra "article_url_slug".
        assertEquals(((Article) list.getItemAtPosition(2)).urlSlug, opened.getStringExtra("article_url_slug"));
    }

    @Test
    public void theEndAsksForOlderArticlesAndRefreshForNewerOnes() {
        ArticleListFragment home = page(0);
        ListView list = home.getListView();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reports rows 0 to 9 visible out of 10, which puts the end of the list on screen.
        scroll.onScroll(list, 0, 10, 10);
        // The drag that follows, with the end in view, is what asks for older articles.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        Host.waitFor(() -> count(home) > 10);

        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // Calls the listener directly, as a pull would, with the spinner already turned on the way
        // a pull turns it on.
        home.onRefresh();
        // The refresh counts as done once the fragment turns the spinner off.
        Host.waitFor(() -> !swipe.isRefreshing());

        // Every article once, newest first: older ones were asked for from the last timestamp, and
        // nothing is newer than the first.
        ListAdapter articles = home.getListAdapter();
        // 19 articles after both loads; a duplicate would raise this count.
        assertEquals(19, count(home));
        // Starts at 2 so the first pair compared is rows 1 and 2, which skips the banner. The
        // strict comparison also fails on two articles with the same timestamp.
        for (int i = 2; i < articles.getCount(); i++) {
            assertTrue(((Article) articles.getItem(i - 1)).getTimestamp().compareTo(((Article) articles.getItem(i)).getTimestamp()) > 0);
        }
    }

    @Test
    public void aReplyGoesOnlyToItsCategory() {
        ArticleListFragment home = page(0), industry = page(1);
        String json = "{articles:[{title:'x',url_slug:'x',timestamp:'2016-08-13T10:00:00.000+0800'}]}";
        Articles one = new Gson().fromJson(json, Articles.class);

        EventBus.getDefault().post(new ArticlesLoadedEvent("tz_baodian", one));
        EventBus.getDefault().post(new MoreArticlesLoadedEvent("tz_baodian", one));
        // Replies for "tz_baodian" change neither the "home" page nor the "hy_dongtai" page.
        assertEquals("10 5", count(home) + " " + count(industry));
        EventBus.getDefault().post(new ArticlesLoadedEvent("hy_dongtai", one));
        EventBus.getDefault().post(new MoreArticlesLoadedEvent("hy_dongtai", one));
        // Each of the two "hy_dongtai" events adds its one article, so the page goes from 5 to 7,
        // even though both carry the same slug.
        assertEquals("10 7", count(home) + " " + count(industry));
        // The "home" page takes its first articles from an ArticlesIndexLoadedEvent and its older
        // ones from a MoreArticlesLoadedEvent keyed "home", so it goes from 10 to 12.
        EventBus.getDefault().post(new ArticlesIndexLoadedEvent(new Gson().fromJson(json, ArticlesIndex.class)));
        EventBus.getDefault().post(new MoreArticlesLoadedEvent("home", one));
        assertEquals("12 7", count(home) + " " + count(industry));
    }

    @Test
    public void theFirstArticleHasTheRowUnderTheBanner() throws Exception {
        // Reads the category's JSON straight from the server the app uses, to compare it with what
        // the page shows.
        JsonArray newest = new JsonParser().parse(new InputStreamReader(
                new URL(Constant.Urls.host + "categories/hy_dongtai.json").openStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("articles");
        ArticleListFragment industry = page(1);
        for (int i = 0; i < newest.size(); i++) {
            // The i-th article in the JSON is on row i + 1, one below the banner.
            assertEquals(newest.get(i).getAsJsonObject().get("title").getAsString(), title(industry, i + 1));
        }

        ListView list = industry.getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(newest.get(0).getAsJsonObject().get("url_slug").getAsString(), opened.getStringExtra("article_url_slug"));
    }

    @Test
    public void newerArticlesGoAboveTheOnesShown() {
        ArticleListFragment home = page(0), industry = page(1);
        String json = "{articles:[{title:'x',url_slug:'x',timestamp:'2016-08-13T10:00:00.000+0800'},"
                + "{title:'y',url_slug:'y',timestamp:'2016-08-13T09:00:00.000+0800'}]}";
        // Keeps the title that was on top, to check that it moves down.
        String first = title(industry, 1);

        EventBus.getDefault().post(new ArticlesLoadedEvent("hy_dongtai", new Gson().fromJson(json, Articles.class)));
        // A first-page reply goes above the rows already shown: x and y take rows 1 and 2, and the
        // old first title moves to row 3.
        assertEquals("x y " + first, title(industry, 1) + " " + title(industry, 2) + " " + title(industry, 3));
        EventBus.getDefault().post(new ArticlesIndexLoadedEvent(new Gson().fromJson(json, ArticlesIndex.class)));
        assertEquals("x y", title(home, 1) + " " + title(home, 2));
    }

    @Test
    public void aDragOnAListWithNoArticlesAsksForNothing() {
        // A category whose first load brings nothing: the server has no such category.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleListFragment empty = ArticleListFragment.newInstance("空", "none");
        // commitNow adds the fragment at once; the idle that follows lets its first load for the
        // "none" category run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, empty).commitNow();
        ShadowLooper.idleMainLooper();

        ListView list = empty.getListView();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        ShadowLooper.idleMainLooper();
        // The list still holds only its banner row, so the drag made no load.
        assertEquals(0, count(empty));
    }
}
