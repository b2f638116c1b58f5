/*
 * Wires a LoginViewHolder's views. bind finds the account and password input layouts, the
 * forgot-password text, the next button and the error text by id, and stores them in the target's
 * fields. Clicks on the forgot-password text go to goToForgetPasswordPage() and clicks on the next
 * button go to next(). unbind sets all five fields to null.
 */
package com.obraren.droid.ui.activity.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class LoginViewHolder$$ViewBinder<T extends LoginViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so the layout must contain all five views.
    view = finder.findRequiredView(source, R.id.user_account_til, "field 'userAccountTil'");
    target.userAccountTil = finder.castView(view, R.id.user_account_til, "field 'userAccountTil'");
    view = finder.findRequiredView(source, R.id.user_pwd_til, "field 'userPwdTil'");
    target.userPwdTil = finder.castView(view, R.id.user_pwd_til, "field 'userPwdTil'");
    view = finder.findRequiredView(source, R.id.user_pwd_forget_tv, "field 'userPwdForgetTv' and method 'goToForgetPasswordPage'");
    target.userPwdForgetTv = finder.castView(view, R.id.user_pwd_forget_tv, "field 'userPwdForgetTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToForgetPasswordPage();
      }
    });
    view = finder.findRequiredView(source, R.id.user_next_v, "field 'userNextV' and method 'next'");
    target.userNextV = finder.castView(view, R.id.user_next_v, "field 'userNextV'");
    // Debouncing stops one fast double tap from starting two login requests before next() disables
    // the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.error_tv, "field 'errorTv'");
    target.errorTv = finder.castView(view, R.id.error_tv, "field 'errorTv'");
  }

  @Override public void unbind(T target) {
    target.userAccountTil = null;
    target.userPwdTil = null;
    target.userPwdForgetTv = null;
    target.userNextV = null;
    target.errorTv = null;
  }
}
