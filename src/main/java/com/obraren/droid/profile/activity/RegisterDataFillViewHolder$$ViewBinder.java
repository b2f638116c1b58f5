/*
 * Looks up each required view of the registration-details layout by id and casts it into the
 * matching field of the target holder. It also attaches debounced click handlers to the avatar
 * image and the agreement view, which call updateAvatar and jumpAgreement. unbind nulls the six
 * fields again but leaves the click listeners on the views.
 */
package com.obraren.droid.profile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class RegisterDataFillViewHolder$$ViewBinder<T extends RegisterDataFillViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both as the imgAvatar field and as the click source. If the id is
        // absent, findRequiredView fails with the description string.
        view = finder.findRequiredView(source, R.id.user_ava_sdv, "field 'imgAvatar' and method 'updateAvatar'");
        target.imgAvatar = finder.castView(view, R.id.user_ava_sdv, "field 'imgAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.updateAvatar();
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn, "field 'btnNext'");
        target.btnNext = finder.castView(view, R.id.login_btn, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.use_nick_et, "field 'etNickname'");
        target.etNickname = finder.castView(view, R.id.use_nick_et, "field 'etNickname'");
        view = finder.findRequiredView(source, R.id.use_pwd_et, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.use_pwd_et, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.use_repeat_et, "field 'etPasswordConfirm'");
        target.etPasswordConfirm = finder.castView(view, R.id.use_repeat_et, "field 'etPasswordConfirm'");
        view = finder.findRequiredView(source, R.id.register_error_tv, "field 'tvError'");
        target.tvError = finder.castView(view, R.id.register_error_tv, "field 'tvError'");
        // The agreement view is looked up only to attach its click handler. No field keeps it, so
        // unbind has nothing to null for it.
        view = finder.findRequiredView(source, R.id.user_agrement_v, "method 'jumpAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.jumpAgreement();
            }
        });
    }
    @Override public void unbind(T target) {
        target.imgAvatar = null;
        target.btnNext = null;
        target.etNickname = null;
        target.etPassword = null;
        target.etPasswordConfirm = null;
        target.tvError = null;
    }
}
