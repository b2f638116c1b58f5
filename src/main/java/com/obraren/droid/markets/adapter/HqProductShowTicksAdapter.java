/*
 * Supplies the pages of a product's ticks pager. getCount and getPageTitle read QUOTE_TICKS, and
 * getItem builds the matching fragment for the stored quote.
 */
package com.obraren.droid.markets.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obraren.droid.markets.activity.AsksAndBidsFragment;
import com.obraren.droid.markets.activity.TransactionsFragment;
import com.obraren.droid.model.ProductQuote;

public class HqProductShowTicksAdapter extends FragmentPagerAdapter {

    /**
     * The row order must match getItem: row 0 is the asks-and-bids page and row 1 is the
     * transactions page. The first column of each row is the tab title.
     */
    private static final String[][] QUOTE_TICKS =
            new String[][]{{"五档", "bidsAndAsks"}, {"明细", "transactions"}};

    private Context context;
    private ProductQuote quote;

    public HqProductShowTicksAdapter(ProductQuote quote, Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.quote = quote;
    }

    @Override
    public int getCount() {
        return QUOTE_TICKS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return QUOTE_TICKS[position][0];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 creates an AsksAndBidsFragment. Every other position, which with a count of 2
        // means position 1, creates a TransactionsFragment.
        return position == 0 ? AsksAndBidsFragment.newInstance(quote) : TransactionsFragment.newInstance(quote);
    }
}
