/*
 * Wires the views of a LoginAndRegisterViewHolder. bind looks up the exit image, the sliding tab
 * layout and the view pager by id, stores each one in the target's fields, and routes clicks on
 * the exit image to target.exit(). unbind sets those three fields back to null.
 */
package com.obraren.droid.ui.activity.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.droid.R;

public class LoginAndRegisterViewHolder$$ViewBinder<T extends LoginAndRegisterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the description string goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.login_register_exit_img, "field 'loginRegisterExitImg' and method 'exit'");
    target.loginRegisterExitImg = finder.castView(view, R.id.login_register_exit_img, "field 'loginRegisterExitImg'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls exit() only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_stl, "field 'loginRegisterStl'");
    target.loginRegisterStl = finder.castView(view, R.id.login_register_stl, "field 'loginRegisterStl'");
    view = finder.findRequiredView(source, R.id.login_register_vp, "field 'loginRegisterVp'");
    target.loginRegisterVp = finder.castView(view, R.id.login_register_vp, "field 'loginRegisterVp'");
  }

  @Override public void unbind(T target) {
    target.loginRegisterExitImg = null;
    target.loginRegisterStl = null;
    target.loginRegisterVp = null;
  }
}
