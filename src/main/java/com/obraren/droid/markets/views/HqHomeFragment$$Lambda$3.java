/*
 * Turns an item click on a list into a call on HqHomeFragment. lambdaFactory$ binds a fragment,
 * and each onItemClick passes its four arguments unchanged to that fragment's
 * _lambda$showSavedProductList$2.
 */
package com.obraren.droid.markets.views;

import android.view.View;
import android.widget.AdapterView;

@lombok.experimental.FieldDefaults(makeFinal = true, level = lombok.AccessLevel.PRIVATE)
final class HqHomeFragment$$Lambda$3 implements AdapterView.OnItemClickListener {
    HqHomeFragment fragment;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.fragment._lambda$showSavedProductList$2(parent, view, position, id);
    }

    private static AdapterView.OnItemClickListener get$Lambda(HqHomeFragment fragment) {
        return new HqHomeFragment$$Lambda$3(fragment);
    }

    /**
     * Each call builds a new listener, so two calls for one fragment give two distinct objects.
     */
    public static AdapterView.OnItemClickListener lambdaFactory$(HqHomeFragment fragment) {
        return new HqHomeFragment$$Lambda$3(fragment);
    }

    private HqHomeFragment$$Lambda$3(HqHomeFragment fragment) {
        this.fragment = fragment;
    }
}
