/*
 * A list fragment whose only customization is its layout: it inflates fragment_exchanges_data and
 * sets no adapter here.
 */
package com.obraren.droid.ui.fragment.data;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.R;

public class ExchangesFragment extends ListFragment {
    public ExchangesFragment() {
        // Required empty public constructor
    }

    /**
     * Passing false for attachToRoot matters, because the fragment manager adds the returned view
     * to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set View
        return inflater.inflate(R.layout.fragment_exchanges_data, container, false);
    }
}
