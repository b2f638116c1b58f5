/*
 * Callback contract of three no-argument hooks; implementers decide what each one does.
 */
package com.obraren.droid.common.adapter;

public interface LoadMoreListener {
    void onLoadMore();

    void onClickError();

    void onClickEnd();
}
