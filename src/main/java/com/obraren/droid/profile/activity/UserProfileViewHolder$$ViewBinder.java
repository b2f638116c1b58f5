/*
 * Wires UserProfileViewHolder to its inflated layout. bind looks up seven views by id under
 * source, casts each one to its field's type and stores it on the target. It also gives six of
 * them click listeners that forward to the target's handler methods. unbind later drops the seven
 * field references, so bind must run before any of these fields or handlers is used.
 */
package com.obraren.droid.profile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class UserProfileViewHolder$$ViewBinder<T extends com.obraren.droid.profile.activity.UserProfileViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws if an id is missing under source, and
   * castView throws if the view is not of the field's type. So bind stops at the first bad view
   * rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and for clickable views the handler too, so an error
    // message says which binding broke.
    view = finder.findRequiredView(source, R.id.user_profile_ava_img, "field 'userProfileAvaImg'");
    target.userProfileAvaImg = finder.castView(view, R.id.user_profile_ava_img, "field 'userProfileAvaImg'");
    // The avatar image above gets no listener; the avatar tap handler is attached to this layout
    // view instead.
    view = finder.findRequiredView(source, R.id.user_profile_ava_ll, "field 'userProfileAvaLl' and method 'onClickAvatar'");
    target.userProfileAvaLl = finder.castView(view, R.id.user_profile_ava_ll, "field 'userProfileAvaLl'");
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // finished with the previous one. This keeps a double tap from opening two dialogs or sending
    // two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.user_profile_nick_piv, "field 'userProfileNickPiv' and method 'onClickNickname'");
    target.userProfileNickPiv = finder.castView(view, R.id.user_profile_nick_piv, "field 'userProfileNickPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.user_profile_sign_piv, "field 'userProfileSignPiv' and method 'onClickBio'");
    target.userProfileSignPiv = finder.castView(view, R.id.user_profile_sign_piv, "field 'userProfileSignPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBio();
      }
    });
    view = finder.findRequiredView(source, R.id.user_profile_pwd_piv, "field 'userProfilePwdPiv' and method 'onClickPassword'");
    target.userProfilePwdPiv = finder.castView(view, R.id.user_profile_pwd_piv, "field 'userProfilePwdPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPassword();
      }
    });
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
   * Only the seven field references are cleared here; the click listeners attached in bind are not
   * removed from the views.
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
