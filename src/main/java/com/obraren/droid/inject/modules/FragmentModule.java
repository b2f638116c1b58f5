/*
 * Binds the Activity for a per-fragment graph by reading it from the fragment held since
 * construction.
 */
package com.obraren.droid.inject.modules;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.obraren.droid.inject.others.PerFragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule {
    private Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }

    @PerFragment
    @Provides
    public Activity provideActivity() {
        // The Activity is read when it is provided, and Fragment.getActivity returns null while
        // the fragment is detached.
        return mFragment.getActivity();
    }
}
