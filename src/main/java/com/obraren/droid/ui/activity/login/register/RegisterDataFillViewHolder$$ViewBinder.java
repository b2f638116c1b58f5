/*
 * Connects the data-fill layout to a RegisterDataFillViewHolder. bind() finds each required view,
 * casts it into its field, and attaches debounced click listeners for the avatar, the register
 * button and the agreement link. unbind() nulls the six fields again.
 */
package com.obraren.droid.ui.activity.login.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class RegisterDataFillViewHolder$$ViewBinder<T extends RegisterDataFillViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from source, and the description string
        // names the field and method for that message.
        view = finder.findRequiredView(source, R.id.user_ava_sdv, "field 'userAvaSdv' and method 'clickAva'");
        target.userAvaSdv = finder.castView(view, R.id.user_ava_sdv, "field 'userAvaSdv'");
        // DebouncingOnClickListener ignores a click that comes too soon after another, which helps
        // keep a double tap from calling the target twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickAva();
            }
        });
        view = finder.findRequiredView(source, R.id.user_next_v, "field 'userNextV' and method 'register'");
        target.userNextV = finder.castView(view, R.id.user_next_v, "field 'userNextV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.register();
            }
        });
        view = finder.findRequiredView(source, R.id.use_nick_et, "field 'useNickEt'");
        target.useNickEt = finder.castView(view, R.id.use_nick_et, "field 'useNickEt'");
        view = finder.findRequiredView(source, R.id.use_pwd_et, "field 'usePwdEt'");
        target.usePwdEt = finder.castView(view, R.id.use_pwd_et, "field 'usePwdEt'");
        view = finder.findRequiredView(source, R.id.use_repeat_et, "field 'useRepeatEt'");
        target.useRepeatEt = finder.castView(view, R.id.use_repeat_et, "field 'useRepeatEt'");
        view = finder.findRequiredView(source, R.id.register_error_tv, "field 'registerErrorTv'");
        target.registerErrorTv = finder.castView(view, R.id.register_error_tv, "field 'registerErrorTv'");
        // The agreement view gets a listener but no field, so unbind() has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.user_agrement_v, "method 'jumpAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.jumpAgreement();
            }
        });
    }

    /**
     * Only field references are dropped; the listeners set in bind() stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.userAvaSdv = null;
        target.userNextV = null;
        target.useNickEt = null;
        target.usePwdEt = null;
        target.useRepeatEt = null;
        target.registerErrorTv = null;
    }
}
