/*
 * Binds an HqBoardHeaderViewHolder to its row view. The group title text, the separator image and
 * the bottom view are each looked up by required id and stored on the target. unbind nulls all
 * three.
 */
package com.obraren.droid.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class HqBoardHeaderViewHolder$$ViewBinder<T extends HqBoardHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_title, "field 'mSpretorTv'");
    target.mSpretorTv = finder.castView(view, R.id.group_title, "field 'mSpretorTv'");
    view = finder.findRequiredView(source, R.id.index_separetor_img, "field 'mSpretorImg'");
    target.mSpretorImg = finder.castView(view, R.id.index_separetor_img, "field 'mSpretorImg'");
    // Stored as a plain View with no cast, since the holder only toggles its visibility.
    view = finder.findRequiredView(source, R.id.index_bottom_ll, "field 'mShownV'");
    target.mShownV = view;
  }

  @Override public void unbind(T target) {
    target.mSpretorTv = null;
    target.mSpretorImg = null;
    target.mShownV = null;
  }
}
