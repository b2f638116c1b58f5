/*
 * A tab contract: react to a menu item click and supply the tab's BaseFragment.
 */
package com.obraren.droid.ui.widget;

public interface ITabClickListener {
    void onMenuItemClick();
    BaseFragment getFragment();
}
