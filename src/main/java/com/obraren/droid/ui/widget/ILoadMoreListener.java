/*
 * A one-method callback interface; implementers decide what happens when loadMore() is called.
 */
package com.obraren.droid.ui.widget;

public interface ILoadMoreListener {
    void loadMore();
}
