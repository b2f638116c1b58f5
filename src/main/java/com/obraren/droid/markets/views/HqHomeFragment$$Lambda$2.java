/*
 * Turns a swipe-to-refresh pull into a call on HqHomeFragment. lambdaFactory$ binds a fragment,
 * and each onRefresh calls that fragment's _lambda$configHqRefreshLayout$1 with no arguments.
 */
package com.obraren.droid.markets.views;

import android.support.v4.widget.SwipeRefreshLayout;

@lombok.experimental.FieldDefaults(makeFinal = true, level = lombok.AccessLevel.PRIVATE)
final class HqHomeFragment$$Lambda$2 implements SwipeRefreshLayout.OnRefreshListener {
    HqHomeFragment fragment;

    @Override
    public void onRefresh() {
        this.fragment._lambda$configHqRefreshLayout$1();
    }

    private static SwipeRefreshLayout.OnRefreshListener get$Lambda(HqHomeFragment fragment) {
        return new HqHomeFragment$$Lambda$2(fragment);
    }

    /**
     * Each call builds a new listener, so two calls for one fragment give two distinct objects.
     */
    public static SwipeRefreshLayout.OnRefreshListener lambdaFactory$(HqHomeFragment fragment) {
        return new HqHomeFragment$$Lambda$2(fragment);
    }

    private HqHomeFragment$$Lambda$2(HqHomeFragment fragment) {
        this.fragment = fragment;
    }
}
