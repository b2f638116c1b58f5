/*
 * Hosts a news screen whose sliding tabs drive a pager of article lists, one page per row of
 * articleCategories. onCreateView binds the views and attaches an adapter that builds each page
 * from a row's tab text and category. Between onAttach and onDetach the fragment is subscribed to
 * the default EventBus, and an article click event posted there opens that article. onResume and
 * onPause report page start and end to MobclickAgent under the title "News".
 */
package com.obraren.droid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.droid.R;
import com.obraren.droid.event.ArticleItemClickedEvent;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.widget.BaseFragment;
import com.obraren.droid.ui.widget.ITabClickListener;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment implements ITabClickListener {
    private static final String SCREEN_TITLE = "News";

    /**
     * format of each pair is {tab_text, category}
     */
    public static String[][] articleCategories = {
            {"资讯头条", "home"},
            {"行业动态", "hy_dongtai"},
            {"投资宝典", "tz_baodian"},
            {"交易所公告", "jys_info"}
    };

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tabs)
    SlidingTabLayout tabs;

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void fetchData() {

    }

    public NewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab_news, container, false);
        Log.d(getClass().getSimpleName(), "onCreateView");

        ButterKnife.bind(this, root);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        pager.setAdapter(new ArticleTabsAdapter(getActivity(), getChildFragmentManager()));
        // The adapter is set first because the tab layout takes its titles and its count from the
        // pager's adapter.
        tabs.setViewPager(pager);

        return root;
    }

    private class ArticleTabsAdapter extends FragmentPagerAdapter {

        Context ctx = null;

        public ArticleTabsAdapter(Context ctx, FragmentManager fm) {
            super(fm);
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            return articleCategories.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title is the first element of the row, e.g. position 0 yields the first
            // row's tab text.
            return articleCategories[position][0];
        }

        @Override
        public Fragment getItem(int position) {
            // For example, position 1 creates a page from the second row's text and the category
            // "hy_dongtai".
            String[] pair = articleCategories[position];
            return ArticleListFragment.newInstance(pair[0], pair[1]);
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Pairs with unregister in onDetach. EventBus throws if a subscriber is registered twice,
        // so the pair must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SCREEN_TITLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SCREEN_TITLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArticleItemClickedEvent event) {
        ActivityJumper.jumpArticle(getActivity(), event.article);
    }
}
