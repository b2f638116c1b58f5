/*
 * Connects LoginAndRegisterViewHolder's annotated fields to views in its layout and routes clicks
 * on the exit image to exit(). bind looks up each view by id, casts it to the field's type and
 * assigns it. unbind clears the same three fields, so the holder no longer references the views.
 */
package com.obraren.droid.profile.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.droid.R;

public class LoginAndRegisterViewHolder$$ViewBinder<T extends com.obraren.droid.profile.activity.LoginAndRegisterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.login_register_exit_img, "field 'imgExit' and method 'exit'");
    target.imgExit = finder.<ImageView>castView(view, R.id.login_register_exit_img, "field 'imgExit'");
    // A debounced listener, so quick repeated taps on the exit image produce a single exit() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_stl, "field 'stlLoginRegister'");
    target.stlLoginRegister = finder.<SlidingTabLayout>castView(view, R.id.login_register_stl, "field 'stlLoginRegister'");
    view = finder.findRequiredView(source, R.id.login_register_vp, "field 'vpLoginRegister'");
    target.vpLoginRegister = finder.<ViewPager>castView(view, R.id.login_register_vp, "field 'vpLoginRegister'");
  }

  @Override
  public void unbind(T target) {
    target.imgExit = null;
    target.stlLoginRegister = null;
    target.vpLoginRegister = null;
  }
}
