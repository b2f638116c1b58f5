package com.obraren.droid.feeds;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.feeds.adapter.StatusRecycleAdapter;
import com.obraren.droid.feeds.fragment.StatusListFragment;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.activity.Accounts;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The community tests' fixture: fresh users registered and logged in through the app's own code,
 * the Community tab of MainActivity and its lists. closeAll destroys the screens a test opened, so
 * their lists answer no login or comment events of later tests.
 */
public final class Feeds {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Feeds() {
    }

    /** A user registered now (with the token the server issued), not logged in. */
    public static User newUser() {
        String mobile = String.format("139%08d", new Random().nextInt(100000000));
        return Accounts.newUser(mobile, "secret", "新人" + mobile.substring(5));
    }

    public static User login() {
        User user = newUser();
        ProfileUtils.login(user);
        return user;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The list on the Community tab's page (0 home, 1 subscribed, 2 bookmarked) of a new MainActivity. */
    public static StatusListFragment community(int page) {
        MainActivity main = open(MainActivity.class, null);
        main.routeToTab(4);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":4");
        ((ViewPager) tab.getView().findViewById(R.id.pager)).setCurrentItem(page, false);
        String tag = "android:switcher:" + R.id.pager + ":" + page;
        Host.waitFor(() -> tab.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (StatusListFragment) tab.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The list's rows, once its first page has come. */
    public static RecyclerView rows(Fragment list) {
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        Host.waitFor(() -> list.getView().findViewById(R.id.loading_view).getVisibility() == View.GONE && rows.getChildCount() > 0);
        return rows;
    }

    /** The row at the adapter position, scrolled into view. */
    public static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        Host.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Status status(RecyclerView rows, int position) {
        return ((StatusRecycleAdapter.ViewHolder) rows.getChildViewHolder(row(rows, position))).status;
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }
}
