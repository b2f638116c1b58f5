/*
 * Builds the app's main screen: a ViewPager over the five tab fragments, a TabLayout kept in step
 * with it both ways, and a custom title TextView in place of the action bar's own title. The order
 * of the tabs list fixes each page's index, its tab position and the title shown. Menu taps go to
 * the showing page's fragment when it implements ITabClickListener, and coming back after the
 * screen was stopped posts a MainActivityRestartEvent on the EventBus.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.event.MainActivityRestartEvent;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.adapter.MainFragmentAdapter;
import com.obraren.droid.ui.fragment.HomeFragment;
import com.obraren.droid.ui.fragment.HqHomeFragment;
import com.obraren.droid.ui.fragment.NewsFragment;
import com.obraren.droid.ui.fragment.TabFeedsFragment;
import com.obraren.droid.ui.fragment.TabTradeFragment;
import com.obraren.droid.ui.widget.ITabClickListener;
import com.obraren.droid.ui.widget.TabItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a pager of the tabs Home(0), Markets(1), Trade(2), News(3), Community(4) under
 * a tab bar. The toolbar's menu items go to the showing tab.
 */
public class MainActivity extends BaseActivity {

    private final List<TabItem> tabs = new ArrayList<>();

    {
        // The instance initializer runs when the activity object is constructed, before onCreate,
        // so the titles come from the Application's resources; the order here is the pager order.
        tabs.add(new TabItem(AppUtils.genString(R.string.tab_home), HomeFragment.class));
        tabs.add(new TabItem(AppUtils.genString(R.string.tab_markets), HqHomeFragment.class));
        tabs.add(new TabItem(AppUtils.genString(R.string.tab_trade), TabTradeFragment.class));
        tabs.add(new TabItem(AppUtils.genString(R.string.tab_news), NewsFragment.class));
        tabs.add(new TabItem(AppUtils.genString(R.string.tab_community), TabFeedsFragment.class));
    }

    private ViewPager pager;

    private TextView toolbarTitle;

    public static Intent build(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets callers start it from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // This is the override below, which hides the action bar's own title so only toolbarTitle
        // shows.
        configForToolbar();

        pager = (ViewPager) findViewById(R.id.main_pager);
        pager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), tabs));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        for (TabItem tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.title));
        }
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // onTabSelected is overridden without calling super, so a tab tap switches pages through
        // routeToTab, with no smooth scroll.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                routeToTab(tab.getPosition());
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbarTitle.setText(tabs.get(position).title);
            }
        });
        // onPageSelected does not fire for the first page at start, so its title is set by hand.
        toolbarTitle.setText(tabs.get(0).title);
        Utils.checkUpdate(this);
    }

    @Override
    public void configForToolbar() {
        super.configForToolbar();
        // Needs the layout's toolbar to have become the action bar; otherwise
        // getSupportActionBar() returns null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void routeToTab(int position) {
        pager.setCurrentItem(position, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finds the showing page's fragment by the tag 'android:switcher:' + pager id + ':' +
        // position; every menu item, home included, is forwarded, and BaseActivity still handles
        // home afterwards.
        Fragment current = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + pager.getCurrentItem());
        if (current instanceof ITabClickListener) {
            ((ITabClickListener) current).onMenuItemClick();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(new MainActivityRestartEvent());
    }
}
