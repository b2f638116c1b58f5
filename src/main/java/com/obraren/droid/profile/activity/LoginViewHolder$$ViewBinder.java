/*
 * Wires LoginViewHolder's five bound fields to views in its layout and attaches click handlers.
 * The forgot-password text calls goToForgetPasswordPage, the login button calls loginViaMobile,
 * and the WeChat view calls loginViaWechat. Each lookup by id fails if the view is missing. The
 * WeChat view is looked up only to attach its listener and is never stored, so unbind clears just
 * the five fields.
 */
package com.obraren.droid.profile.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class LoginViewHolder$$ViewBinder<T extends com.obraren.droid.profile.activity.LoginViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_account_til, "field 'mobileContainer'");
    target.mobileContainer = finder.<TextInputLayout>castView(view, R.id.user_account_til, "field 'mobileContainer'");
    view = finder.findRequiredView(source, R.id.user_pwd_til, "field 'passwordContainer'");
    target.passwordContainer = finder.<TextInputLayout>castView(view, R.id.user_pwd_til, "field 'passwordContainer'");
    view = finder.findRequiredView(source, R.id.user_pwd_forget_tv, "field 'tvForgetPassword' and method 'goToForgetPasswordPage'");
    target.tvForgetPassword = finder.<TextView>castView(view, R.id.user_pwd_forget_tv, "field 'tvForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToForgetPasswordPage();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'loginViaMobile'");
    target.btnLogin = finder.<TextView>castView(view, R.id.login_btn, "field 'btnLogin'");
    // A debounced listener, so quick repeated taps on the login button produce one loginViaMobile
    // call, and that call then disables the inputs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginViaMobile();
      }
    });
    view = finder.findRequiredView(source, R.id.error_tv, "field 'tvError'");
    target.tvError = finder.<TextView>castView(view, R.id.error_tv, "field 'tvError'");
    // The description names only a method, because this view has no matching field.
    view = finder.findRequiredView(source, R.id.login_via_wechat, "method 'loginViaWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginViaWechat();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mobileContainer = null;
    target.passwordContainer = null;
    target.tvForgetPassword = null;
    target.btnLogin = null;
    target.tvError = null;
  }
}
