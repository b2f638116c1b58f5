package com.obraren.droid.ui.widget;

import android.support.v4.app.Fragment;

/**
 * A page of MainActivity's pager.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void fetchData();
}
