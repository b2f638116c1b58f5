/*
 * Shows two pages of IPO subscriptions, upcoming and already passed, in a ViewPager with a
 * SlidingTabLayout tab strip above it and an up arrow in the toolbar.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.droid.R;
import com.obraren.droid.ui.fragment.ShengouFutureListFragment;
import com.obraren.droid.ui.fragment.ShengouPassedListFragment;

/**
 * IPO helper: upcoming subscriptions and listed ones, one tab each.
 */
public class ShengouActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShengouActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengou);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The titles array fixes both the page count and each tab's label, so adding a page means
        // adding a title and a case in getItem.
        final String[] titles = {getString(R.string.shengou_future), getString(R.string.shengou_passed)};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the upcoming list and any other position the passed one; the pager
                // adapter calls this only when it has no fragment for that position yet.
                return position == 0 ? ShengouFutureListFragment.newInstance() : ShengouPassedListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((SlidingTabLayout) findViewById(R.id.tabs)).setViewPager(pager);
    }
}
