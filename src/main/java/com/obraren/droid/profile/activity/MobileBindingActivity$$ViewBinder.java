/*
 * Binds four views of a MobileBindingActivity layout by id into the activity's package-visible
 * fields, and clears them on unbind. bind can only succeed once the layout containing all four ids
 * has been set.
 */
package com.obraren.droid.profile.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class MobileBindingActivity$$ViewBinder<T extends MobileBindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, and castView
    // then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.mobile_container, "field 'mobileContainer'");
    target.mobileContainer = finder.castView(view, R.id.mobile_container, "field 'mobileContainer'");
    view = finder.findRequiredView(source, R.id.captcha_container, "field 'captchaContainer'");
    target.captchaContainer = finder.castView(view, R.id.captcha_container, "field 'captchaContainer'");
    view = finder.findRequiredView(source, R.id.send_captcha_button, "field 'tvCaptcha'");
    target.tvCaptcha = finder.castView(view, R.id.send_captcha_button, "field 'tvCaptcha'");
    view = finder.findRequiredView(source, R.id.bind_mobile_button, "field 'tvBindMobile'");
    target.tvBindMobile = finder.castView(view, R.id.bind_mobile_button, "field 'tvBindMobile'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references once it is unbound.
    target.mobileContainer = null;
    target.captchaContainer = null;
    target.tvCaptcha = null;
    target.tvBindMobile = null;
  }
}
