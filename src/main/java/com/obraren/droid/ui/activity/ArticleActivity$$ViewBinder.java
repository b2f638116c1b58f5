/*
 * Binds three views from an ArticleActivity layout into its fields and clears them again. bind
 * looks up each id through the ButterKnife finder, casts the view to the field's type and assigns
 * it, and unbind sets the same three fields to null.
 */
package com.obraren.droid.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ArticleActivity$$ViewBinder<T extends com.obraren.droid.ui.activity.ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the quoted field name only goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.article_body, "field 'bodyWebView'");
    target.bodyWebView = finder.castView(view, R.id.article_body, "field 'bodyWebView'");
    view = finder.findRequiredView(source, R.id.article_body_placeholder, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.article_body_placeholder, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.article_v, "field 'rootV'");
    target.rootV = finder.castView(view, R.id.article_v, "field 'rootV'");
  }

  @Override
  public void unbind(T target) {
    target.bodyWebView = null;
    target.progressBar = null;
    target.rootV = null;
  }
}
