/*
 * Finds the transactions ListView of a TransactionsFragment by ID into its transactionsList field,
 * and unbind nulls that field again; the fragment's onResponse checks for that null before filling
 * the list.
 */
package com.obraren.droid.markets.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class TransactionsFragment$$ViewBinder<T extends com.obraren.droid.markets.activity.TransactionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transaction_list, "field 'transactionsList'");
    target.transactionsList = finder.castView(view, R.id.transaction_list, "field 'transactionsList'");
  }

  @Override public void unbind(T target) {
    target.transactionsList = null;
  }
}
