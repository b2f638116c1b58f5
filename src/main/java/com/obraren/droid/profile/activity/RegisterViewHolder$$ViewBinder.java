/*
 * Binds the five required views of the mobile registration layout into the RegisterViewHolder
 * fields by id, with no click handlers. unbind nulls the same five fields. A missing id makes
 * findRequiredView fail with the given field description.
 */
package com.obraren.droid.profile.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class RegisterViewHolder$$ViewBinder<T extends RegisterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_account_til, "field 'mobileContainer'");
        target.mobileContainer = finder.castView(view, R.id.user_account_til, "field 'mobileContainer'");
        view = finder.findRequiredView(source, R.id.user_validate_tv, "field 'tvCaptcha'");
        target.tvCaptcha = finder.castView(view, R.id.user_validate_tv, "field 'tvCaptcha'");
        // captchaContainer is bound from user_pwd_til, so changing that id in the layout changes
        // which input supplies the captcha.
        view = finder.findRequiredView(source, R.id.user_pwd_til, "field 'captchaContainer'");
        target.captchaContainer = finder.castView(view, R.id.user_pwd_til, "field 'captchaContainer'");
        view = finder.findRequiredView(source, R.id.login_btn, "field 'btnRegister'");
        target.btnRegister = finder.castView(view, R.id.login_btn, "field 'btnRegister'");
        view = finder.findRequiredView(source, R.id.error_tv, "field 'tvError'");
        target.tvError = finder.castView(view, R.id.error_tv, "field 'tvError'");
    }
    @Override public void unbind(T target) {
        target.mobileContainer = null;
        target.tvCaptcha = null;
        target.captchaContainer = null;
        target.btnRegister = null;
        target.tvError = null;
    }
}
