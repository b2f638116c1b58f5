/*
 * Per-fragment graph on top of ApplicationComponent, whose FragmentModule supplies the Activity
 * returned by getActivity.
 */
package com.obraren.droid.inject.component;

import android.app.Activity;

import com.obraren.droid.inject.modules.FragmentModule;
import com.obraren.droid.inject.others.PerFragment;

import dagger.Component;

@PerFragment
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    Activity getActivity();
}
