/*
 * ButterKnife view binder for ProfileItemView. bind looks up each of the four child views by id in
 * source, casts it and stores it in the matching package-private field of target. findRequiredView
 * fails when an id is missing, and the quoted field name goes into the error message. unbind sets
 * the same four fields back to null.
 */
package com.obraren.droid.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ProfileItemView$$ViewBinder<T extends ProfileItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_desc_tv, "field 'itemDescTv'");
    target.itemDescTv = finder.castView(view, R.id.item_desc_tv, "field 'itemDescTv'");
    view = finder.findRequiredView(source, R.id.item_more_v, "field 'itemMoreV'");
    target.itemMoreV = finder.castView(view, R.id.item_more_v, "field 'itemMoreV'");
    view = finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'");
    target.itemNameTv = finder.castView(view, R.id.item_name_tv, "field 'itemNameTv'");
    view = finder.findRequiredView(source, R.id.item_bottom_divide_v, "field 'itemBottomDivideV'");
    target.itemBottomDivideV = finder.castView(view, R.id.item_bottom_divide_v, "field 'itemBottomDivideV'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the target's references to its child views.
    target.itemDescTv = null;
    target.itemMoreV = null;
    target.itemNameTv = null;
	target.itemBottomDivideV = null;
  }
}
