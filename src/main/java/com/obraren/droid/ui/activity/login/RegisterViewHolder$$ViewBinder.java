/*
 * Wires the phone-and-code registration layout into a RegisterViewHolder. bind() finds each view
 * by id, casts it into the matching field, and attaches click listeners that call
 * requesetValidateNum() and next(). unbind() clears the same five fields.
 */
package com.obraren.droid.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class RegisterViewHolder$$ViewBinder<T extends RegisterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // names the field in that message.
        view = finder.findRequiredView(source, R.id.user_account_til, "field 'userAccountTil'");
        target.userAccountTil = finder.castView(view, R.id.user_account_til, "field 'userAccountTil'");
        view = finder.findRequiredView(source, R.id.user_validate_tv, "field 'userValidateTv' and method 'requesetValidateNum'");
        target.userValidateTv = finder.castView(view, R.id.user_validate_tv, "field 'userValidateTv'");
        // DebouncingOnClickListener ignores a click that follows another too closely, which helps
        // keep a double tap from firing two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.requesetValidateNum();
            }
        });
        view = finder.findRequiredView(source, R.id.user_pwd_til, "field 'userPwdTil'");
        target.userPwdTil = finder.castView(view, R.id.user_pwd_til, "field 'userPwdTil'");
        view = finder.findRequiredView(source, R.id.user_next_v, "field 'userNextV' and method 'next'");
        target.userNextV = finder.castView(view, R.id.user_next_v, "field 'userNextV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.next();
            }
        });
        view = finder.findRequiredView(source, R.id.error_tv, "field 'errorTv'");
        target.errorTv = finder.castView(view, R.id.error_tv, "field 'errorTv'");
    }

    /**
     * Only the field references are dropped here; the click listeners set in bind() stay attached
     * to their views.
     */
    @Override public void unbind(T target) {
        target.userAccountTil = null;
        target.userValidateTv = null;
        target.userPwdTil = null;
        target.userNextV = null;
        target.errorTv = null;
    }
}
