/*
 * Attaches click listeners to three views of a ProfileActivity layout. The listeners call its
 * jumpAnnounce, jumpFeedback and jumpConnact methods.
 */
package com.obraren.droid.profile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_announce_ll, "method 'jumpAnnounce'");
    // DebouncingOnClickListener drops further clicks until the first has been handled, so a quick
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAnnounce();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_feed_v, "method 'jumpFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_connact_v, "method 'jumpConnact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpConnact();
      }
    });
  }

  /**
   * Nothing is cleared here because bind assigned no fields; the listeners remain on the views.
   */
  @Override
  public void unbind(T target) {
  }
}
