/*
 * Binds the single header TextView of an HqExchangeViewHolder into mHeaderTv by required id and
 * clears it on unbind; a layout lacking index_header_tv makes binding fail.
 */
package com.obraren.droid.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class HqExchangeViewHolder$$ViewBinder<T extends HqExchangeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_header_tv, "field 'mHeaderTv'");
    target.mHeaderTv = finder.castView(view, R.id.index_header_tv, "field 'mHeaderTv'");
  }

  @Override public void unbind(T target) {
    target.mHeaderTv = null;
  }
}
