/*
 * Supplies the pages of a product's info pager. Titles come from the first column of INFO_ITEMS,
 * the page count is its length, and every page fragment is built for the quote held since
 * construction.
 */
package com.obraren.droid.markets.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obraren.droid.markets.activity.F10Fragment;
import com.obraren.droid.markets.activity.FundflowFragment;
import com.obraren.droid.model.ProductQuote;

public class HqProductShowInfoAdapter extends FragmentPagerAdapter {

    private static final String[][] INFO_ITEMS = new String[][]{{"盘口", "fundflow"}};

    private ProductQuote quote;

    public HqProductShowInfoAdapter(ProductQuote quote, FragmentManager fm) {
        super(fm);
        this.quote = quote;
    }

    @Override
    public int getCount() {
        return INFO_ITEMS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return INFO_ITEMS[position][0];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 yields a FundflowFragment, and any other position yields an F10Fragment; both
        // receive the same quote.
        return position == 0 ? FundflowFragment.newInstance(this.quote) : F10Fragment.newInstance(this.quote);
    }
}
