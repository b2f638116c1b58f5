/*
 * Wires HqHomeFragment's view fields and its search click to views found in source by id. bind
 * looks up four required views, casts them into the target's fields, and attaches a debounced
 * click listener to the search image that calls jumpSearch. unbind clears those four fields.
 */
package com.obraren.droid.markets.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class HqHomeFragment$$ViewBinder<T extends HqHomeFragment> implements ButterKnife.ViewBinder<T> {
    public HqHomeFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field in that error.
        View view = finder.findRequiredView(source, R.id.markets_home_header_tab, "field \'headerTab\'");
        target.headerTab = finder.castView(view, R.id.markets_home_header_tab, "field \'headerTab\'");
        view = finder.findRequiredView(source, R.id.markets_home_srl, "field \'swipeRefresh\'");
        target.swipeRefresh = finder.castView(view, R.id.markets_home_srl, "field \'swipeRefresh\'");
        view = finder.findRequiredView(source, R.id.markets_home_exchanges_list, "field \'exchangeListView\'");
        target.exchangeListView = finder.castView(view, R.id.markets_home_exchanges_list, "field \'exchangeListView\'");
        view = finder.findRequiredView(source, R.id.markets_home_saved_list, "field \'hqSavedList\'");
        target.hqSavedList = finder.castView(view, R.id.markets_home_saved_list, "field \'hqSavedList\'");
        view = finder.findRequiredView(source, R.id.main_search_img, "method \'jumpSearch\'");
        // Rapid repeat taps are dropped, so a quick double tap on the search image calls
        // jumpSearch only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.jumpSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four fields are cleared here; the click listener on the search image stays set.
        target.headerTab = null;
        target.swipeRefresh = null;
        target.exchangeListView = null;
        target.hqSavedList = null;
    }
}
