/*
 * Wires the three TextViews of an AsksAndBidsViewHolder to views in its layout. ButterKnife.bind
 * in the holder finds this class by the holder's class name plus $$ViewBinder.
 */
package com.obraren.droid.markets.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class AsksAndBidsViewHolder$$ViewBinder<T extends AsksAndBidsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks the id, naming the field in the message; castView likewise fails
    // on a type mismatch.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.volume, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.volume, "field 'tvVolume'");
  }

  /**
   * Clears the references so the holder no longer points at the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvVolume = null;
  }
}
