/*
 * Binds the three cell containers index_0, index_1 and index_2 of an IndexGroupViewHolder as plain
 * Views, each required to exist, and nulls them on unbind.
 */
package com.obraren.droid.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class IndexGroupViewHolder$$ViewBinder<T extends IndexGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_0, "field 'mView0'");
    target.mView0 = view;
    view = finder.findRequiredView(source, R.id.index_1, "field 'mView1'");
    target.mView1 = view;
    view = finder.findRequiredView(source, R.id.index_2, "field 'mView2'");
    target.mView2 = view;
  }

  @Override public void unbind(T target) {
    target.mView0 = null;
    target.mView1 = null;
    target.mView2 = null;
  }
}
