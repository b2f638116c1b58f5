/*
 * Checks UserCenterActivity, opened from a row avatar or with a User in EXTRA_USER: its header
 * counts, its three pages of statuses, followees and followers, the toolbar's follow toggle and
 * the state it loads from the server, and the retry view each list offers when loading fails.
 * followItem waits for the toolbar menu to hold the toggle before reading it, and click fires the
 * toggle the way a menu tap would.
 */
package com.obraren.droid.feeds.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.feeds.Feeds;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.fragment.StatusListFragment;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.utils.ProfileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @After
    public void close() {
        Feeds.closeAll();
    }

    @Test
    public void avatarOpensTheUserCentreWithStatusesFolloweesAndFollowers() {
        // The author posts one status and follows user 1, then a second user follows the author,
        // so each page of the centre has a known entry.
        User author = Feeds.login();
        FeedsRequest.getDefault().postStatus("我的动态", Collections.emptyList(), null).toBlocking().first();
        FeedsRequest.getDefault().postFollow("1").toBlocking().first();
        User fan = Feeds.login();
        FeedsRequest.getDefault().postFollow(author.id).toBlocking().first();
        // Logged out, so the centre is viewed as a guest.
        ProfileUtils.logout();

        StatusListFragment home = Feeds.community(0);
        Feeds.row(Feeds.rows(home), 0).findViewById(R.id.status_item_user_avatar).performClick();
        UserCenterActivity centre = Feeds.open(UserCenterActivity.class, shadowOf(home.getActivity()).getNextStartedActivity());
        View screen = centre.getWindow().getDecorView();
        ViewPager pager = (ViewPager) centre.findViewById(R.id.viewpager);
        Host.waitFor(() -> Host.texts(screen).contains("我的动态"));
        // The header comes first, then the newest status with its author and relative time.
        assertTrue(Host.texts(screen).startsWith(author.nickname + "\n动态(10)\n关注(10)\n粉丝(10)\n" + author.nickname + "\n刚刚\n我的动态\n"));
        pager.setCurrentItem(1, false);
        // Page 1 lists followees, ending with the one user followed; page 2 lists followers,
        // ending with the fan.
        Host.waitFor(() -> Host.texts(screen).endsWith("粉丝(10)\n老张看盘\n"));
        pager.setCurrentItem(2, false);
        Host.waitFor(() -> Host.texts(screen).endsWith("粉丝(10)\n" + fan.nickname + "\n"));
        // A guest gets no follow toggle.
        assertFalse(followItem(centre).isVisible());
    }

    @Test
    public void followMenuFollowsAndUnfollowsWithItsStateFromTheServer() {
        User me = Feeds.login();
        User other = Feeds.newUser();
        // Another user's centre while logged in, so the toggle shows and starts as follow.
        UserCenterActivity centre = open(other);
        MenuItem follow = followItem(centre);
        assertTrue(follow.isVisible());
        assertEquals("关注", follow.getTitle());
        click(centre);
        Host.waitFor(() -> "取消关注".equals(follow.getTitle().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Checked on the server: the friendship between the two users now exists.
        assertEquals(1, FeedsRequest.getDefault().searchFriendship(other.id, me.id).toBlocking().first().friendships.size());

        // A fresh screen reads the follow state from the server, so its toggle must first turn to
        // unfollow before it is used.
        UserCenterActivity again = open(other);
        MenuItem unfollow = followItem(again);
        Host.waitFor(() -> "取消关注".equals(unfollow.getTitle().toString()));
        click(again);
        Host.waitFor(() -> "关注".equals(unfollow.getTitle().toString()));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertTrue(FeedsRequest.getDefault().searchFriendship(other.id, me.id).toBlocking().first().friendships.isEmpty());

        // The user's own centre hides the toggle.
        assertFalse(followItem(open(me)).isVisible());
    }

    @Test
    public void aFailedListStopsItsSpinnerAndOffersARetry() {
        // An account the server no longer has: each of its three lists fails.
        UserCenterActivity centre = open(new Gson().fromJson("{id:'999999',nickname:'已注销'}", User.class));
        ViewPager pager = (ViewPager) centre.findViewById(R.id.viewpager);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            String tag = "android:switcher:" + R.id.viewpager + ":" + page;
            Host.waitFor(() -> centre.getSupportFragmentManager().findFragmentByTag(tag) != null);
            Fragment list = centre.getSupportFragmentManager().findFragmentByTag(tag);
            ViewGroup loading = (ViewGroup) list.getView().findViewById(R.id.loading_view);
            // Child 1 of the loading view is the retry view; it shows once the first load fails.
            Host.waitFor(() -> loading.getChildAt(1).getVisibility() == View.VISIBLE);
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getView().findViewById(R.id.swipe_refresh_layout);
            // The swipe is set refreshing by hand and the fragment's refresh is called directly,
            // so the wait below checks that a failed refresh turns the spinner off.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
            Host.waitFor(() -> !swipe.isRefreshing());
        }
    }

    private static UserCenterActivity open(User user) {
        // The user travels as an extra, so any User, even one the server lacks, can be shown.
        return Feeds.open(UserCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra(UserCenterActivity.EXTRA_USER, user));
    }

    private static MenuItem followItem(UserCenterActivity centre) {
        Menu menu = ((Toolbar) centre.findViewById(R.id.toolbar)).getMenu();
        // The item can be absent until the menu is built, so it is waited for.
        Host.waitFor(() -> menu.findItem(R.id.action_nodes_follow_toggle) != null);
        return menu.findItem(R.id.action_nodes_follow_toggle);
    }

    private static void click(UserCenterActivity centre) {
        ((Toolbar) centre.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_nodes_follow_toggle, 0);
    }
}
