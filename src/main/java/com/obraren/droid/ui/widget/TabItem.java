package com.obraren.droid.ui.widget;

import android.support.v4.app.Fragment;

/**
 * One tab of MainActivity: its title and the fragment class its page is built from.
 */
public class TabItem {

    public String title;

    public Class<? extends Fragment> tagFragmentClz;

    public TabItem(String title, Class<? extends Fragment> tagFragmentClz) {
        this.title = title;
        this.tagFragmentClz = tagFragmentClz;
    }
}
