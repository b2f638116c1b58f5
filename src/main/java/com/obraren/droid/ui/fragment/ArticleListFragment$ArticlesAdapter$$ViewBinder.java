/*
 * Connects an article row's title, source, timestamp and image views to the matching fields of an
 * ArticlesAdapter, and clears those fields again when asked.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;

public class ArticleListFragment$ArticlesAdapter$$ViewBinder<T extends ArticleListFragment.ArticlesAdapter> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout lacking any of the four ids throws instead of leaving
   * a field null; the quoted text names the field in that error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.obraren.droid.R.id.article_item_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, com.obraren.droid.R.id.article_item_title, "field 'titleTextView'");
    view = finder.findRequiredView(source, com.obraren.droid.R.id.article_item_source, "field 'sourceTextView'");
    target.sourceTextView = finder.castView(view, com.obraren.droid.R.id.article_item_source, "field 'sourceTextView'");
    view = finder.findRequiredView(source, com.obraren.droid.R.id.article_item_timestamp, "field 'timestampTextView'");
    target.timestampTextView = finder.castView(view, com.obraren.droid.R.id.article_item_timestamp, "field 'timestampTextView'");
    view = finder.findRequiredView(source, com.obraren.droid.R.id.article_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, com.obraren.droid.R.id.article_item_image, "field 'imageView'");
  }

  /**
   * Drops all four view references so the adapter keeps none from the last bound row.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.sourceTextView = null;
    target.timestampTextView = null;
    target.imageView = null;
  }
}
