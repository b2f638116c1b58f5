/*
 * Wires the profile layout's views into a UserProfileViewHolder through ButterKnife's ViewBinder
 * contract. bind looks up each view by id in source, casts it into the matching holder field, and
 * attaches a debounced click listener for six of the seven that calls the holder's handler. unbind
 * nulls the same seven fields. The holder must declare every field and handler named here with
 * compatible types, because the binder assigns and calls them directly.
 */
package com.obraren.droid.ui.activity.profile.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class UserProfileViewHolder$$ViewBinder<T extends UserProfileViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView fails with the quoted description when the id is
     * missing from source, so a layout lacking any of these ids cannot be bound. One local view
     * variable is reused for each lookup in turn.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_profile_ava_img, "field 'userProfileAvaImg'");
        target.userProfileAvaImg = finder.castView(view, R.id.user_profile_ava_img, "field 'userProfileAvaImg'");
        view = finder.findRequiredView(source, R.id.user_profile_ava_ll, "field 'userProfileAvaLl' and method 'clickAvaLl'");
        target.userProfileAvaLl = finder.castView(view, R.id.user_profile_ava_ll, "field 'userProfileAvaLl'");
        // The debouncing listener ignores a tap that arrives while an earlier one is still being
        // dispatched, so a quick double tap runs clickAvaLl once. The listener captures target,
        // which keeps the holder reachable from the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickAvaLl();
            }
        });
        view = finder.findRequiredView(source, R.id.user_profile_nick_piv, "field 'userProfileNickPiv' and method 'onClickNick'");
        target.userProfileNickPiv = finder.castView(view, R.id.user_profile_nick_piv, "field 'userProfileNickPiv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickNick();
            }
        });
        view = finder.findRequiredView(source, R.id.user_profile_sign_piv, "field 'userProfileSignPiv' and method 'onClickBio'");
        target.userProfileSignPiv = finder.castView(view, R.id.user_profile_sign_piv, "field 'userProfileSignPiv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBio();
            }
        });
        view = finder.findRequiredView(source, R.id.user_profile_pwd_piv, "field 'userProfilePwdPiv' and method 'onClickPwd'");
        target.userProfilePwdPiv = finder.castView(view, R.id.user_profile_pwd_piv, "field 'userProfilePwdPiv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickPwd();
            }
        });
        // This click only reaches clickGenderPiv, which opens a context menu; the gender value
        // itself changes elsewhere, through editGender.
        view = finder.findRequiredView(source, R.id.user_profile_gender_piv, "field 'userProfileGenderPiv' and method 'clickGenderPiv'");
        target.userProfileGenderPiv = finder.castView(view, R.id.user_profile_gender_piv, "field 'userProfileGenderPiv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickGenderPiv();
            }
        });
        view = finder.findRequiredView(source, R.id.user_profile_area_piv, "field 'userProfileAreaPiv' and method 'onClickRegion'");
        target.userProfileAreaPiv = finder.castView(view, R.id.user_profile_area_piv, "field 'userProfileAreaPiv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickRegion();
            }
        });
    }

    /**
     * Clears only the field references. The listeners attached in bind stay on the views and still
     * call into target.
     */
    @Override public void unbind(T target) {
        target.userProfileAvaImg = null;
        target.userProfileAvaLl = null;
        target.userProfileNickPiv = null;
        target.userProfileSignPiv = null;
        target.userProfilePwdPiv = null;
        target.userProfileGenderPiv = null;
        target.userProfileAreaPiv = null;
    }
}
