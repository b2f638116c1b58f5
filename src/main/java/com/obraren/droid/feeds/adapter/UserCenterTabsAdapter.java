/*
 * Supplies a three-page pager for one user: the statuses they created, the users they follow, and
 * their followers, in that order. getCount, getPageTitle and getItem share the same position
 * numbering, so adding or reordering a page means changing all three together. Each page fragment
 * is built through its newInstance with the User given to the constructor. FragmentPagerAdapter
 * calls getItem only when the FragmentManager does not already hold that page.
 */
package com.obraren.droid.feeds.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obraren.droid.R;
import com.obraren.droid.feeds.fragment.UserBaseFragment;
import com.obraren.droid.feeds.fragment.UserCenterFolloweesFragment;
import com.obraren.droid.feeds.fragment.UserCenterFollowersFragment;
import com.obraren.droid.feeds.fragment.UserCenterStatusesFragment;
import com.obraren.droid.model.User;

public class UserCenterTabsAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private User mUser;

    public UserCenterTabsAdapter(Context context, FragmentManager fm, User user) {
        super(fm);
        this.mContext = context;
        this.mUser = user;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getPageTitle and getItem; the pager asks only for
        // positions 0 to 2.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitle;

        switch (position) {
            case 0:
                // Each title is the tab label followed by the count format applied to the string
                // "10".
                pageTitle = mContext.getString(R.string.user_tab_title_created) +
                        mContext.getString(R.string.user_tab_count_format, "10");
                break;
            case 1:
                pageTitle = mContext.getString(R.string.user_tab_title_following) +
                        mContext.getString(R.string.user_tab_count_format, "10");
                break;
            case 2:
                pageTitle = mContext.getString(R.string.user_tab_title_followers) +
                        mContext.getString(R.string.user_tab_count_format, "10");
                break;
            default:
                // Positions beyond 2 fall back to the base PagerAdapter title, which is null.
                pageTitle = super.getPageTitle(position);
        }

        return pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        UserBaseFragment fragment;

        switch (position) {
            case 0:
                fragment = UserCenterStatusesFragment.newInstance(mUser);
                break;
            case 1:
                fragment = UserCenterFolloweesFragment.newInstance(mUser);
                break;
            case 2:
                fragment = UserCenterFollowersFragment.newInstance(mUser);
                break;
            default:
                // Returns null for positions outside 0 to 2. This case is not reached while
                // getCount returns 3.
                fragment = null;
        }

        return fragment;
    }
}
