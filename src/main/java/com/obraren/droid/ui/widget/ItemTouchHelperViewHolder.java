/*
 * Two hooks a view holder implements, one for being selected and one for being cleared afterwards.
 */
package com.obraren.droid.ui.widget;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
