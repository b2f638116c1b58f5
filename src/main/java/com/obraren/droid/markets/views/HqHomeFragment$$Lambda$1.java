/*
 * Turns an item click on a list into a call on HqHomeFragment. lambdaFactory$ binds a fragment,
 * and each onItemClick passes parent, view, position and id unchanged to that fragment's
 * _lambda$onCreateView$0.
 */
package com.obraren.droid.markets.views;

import android.view.View;
import android.widget.AdapterView;

@lombok.experimental.FieldDefaults(makeFinal = true, level = lombok.AccessLevel.PRIVATE)
final class HqHomeFragment$$Lambda$1 implements AdapterView.OnItemClickListener {
    /**
     * This reference is held for the listener's whole life, so the listener keeps its fragment
     * reachable.
     */
    HqHomeFragment fragment;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.fragment._lambda$onCreateView$0(parent, view, position, id);
    }

    private static AdapterView.OnItemClickListener get$Lambda(HqHomeFragment fragment) {
        return new HqHomeFragment$$Lambda$1(fragment);
    }

    public static AdapterView.OnItemClickListener lambdaFactory$(HqHomeFragment fragment) {
        return new HqHomeFragment$$Lambda$1(fragment);
    }

    private HqHomeFragment$$Lambda$1(HqHomeFragment fragment) {
        this.fragment = fragment;
    }
}
