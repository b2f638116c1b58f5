/*
 * Community feed tab that pages between three status lists, one per category string, under a
 * sliding tab strip, and puts a send action in the toolbar. onCreateView binds the views, gives
 * the ViewPager a StatusTabsAdapter built on the child fragment manager, and links the tab strip
 * to that pager. onViewCreated then sets the activity toolbar's title and asks for an options
 * menu. The categories array sets both the page count and the category each StatusListFragment
 * gets, while page titles come from string resources by fixed position.
 */
package com.obraren.droid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.droid.R;
import com.obraren.droid.feeds.activity.PostStatusActivity;
import com.obraren.droid.feeds.fragment.StatusListFragment;
import com.obraren.droid.ui.widget.BaseFragment;
import com.obraren.droid.ui.widget.ITabClickListener;

public class TabFeedsFragment extends BaseFragment implements ITabClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "TabFeedsFragment";

    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.tabs)
    SlidingTabLayout mTabs;

    /**
     * Order matters: entry i is the category of page i, and the cases 0 to 2 in getPageTitle
     * assume this same order. A fourth entry would add a page whose title is null.
     */
    private String[] categories = {"home", "subscribed", "bookmarked"};

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_feeds, container, false);
        ButterKnife.bind(this, view);

        // The page fragments live inside this fragment, so the child fragment manager holds them.
        // The tab strip reads its tabs from the pager's adapter, which is why the adapter is set
        // before setViewPager.
        mPager.setAdapter(new StatusTabsAdapter(getActivity(), getChildFragmentManager()));
        mTabs.setViewPager(mPager);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar("社区");

        setHasOptionsMenu(true);
    }

    private void initToolbar(final String title) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar belongs to the host activity, not to this fragment's layout, so the cast
        // needs an AppCompatActivity host. If no toolbar is found, the title and action bar are
        // left as they are.
        Toolbar mToolbar = (Toolbar) activity.findViewById(R.id.toolbar);

        if (mToolbar != null) {
            // The built-in title is blanked, so only the separate toolbar_title text view shows
            // the title.
            mToolbar.setTitle("");
            TextView mTitle = (TextView) activity.findViewById(R.id.toolbar_title);
            mTitle.setText(title);
            activity.setSupportActionBar(mToolbar);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_send, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Activity activity = getActivity();
        // The item's id is not checked, so any selected menu item opens PostStatusActivity.
        activity.startActivity(new Intent(activity, PostStatusActivity.class));

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMenuItemClick() {

    }

    private class StatusTabsAdapter extends FragmentPagerAdapter {
        Context context;

        StatusTabsAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public Fragment getItem(int position) {
            return StatusListFragment.newInstance(categories[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;

            switch (position) {
                case 0:
                    title = getString(R.string.feeds_tab_home);
                    break;
                case 1:
                    title = getString(R.string.feeds_tab_subscribed);
                    break;
                case 2:
                    title = getString(R.string.feeds_tab_bookmarked);
                    break;
            }

            return title;
        }
    }
}
