/*
 * Wires a UserFragment to its inflated layout. bind looks up the avatar and name views by id and
 * stores them in the target's fields. It also puts a debounced click handler on the user row that
 * calls routeToEditUser. unbind clears the two view fields.
 */
package com.obraren.droid.ui.fragment.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these views stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.profile_user_ava_sdv, "field 'profileUserAvaSdv'");
    target.profileUserAvaSdv = finder.castView(view, R.id.profile_user_ava_sdv, "field 'profileUserAvaSdv'");
    view = finder.findRequiredView(source, R.id.profile_user_name_tv, "field 'profileUserNameTv'");
    target.profileUserNameTv = finder.castView(view, R.id.profile_user_name_tv, "field 'profileUserNameTv'");
    // The row view itself is not stored; only its listener keeps a reference to target, and
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession.
    view = finder.findRequiredView(source, R.id.profile_user_ll, "method 'routeToEditUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.routeToEditUser();
      }
    });
  }

  /**
   * Only the two fields are cleared here; the row's click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.profileUserAvaSdv = null;
    target.profileUserNameTv = null;
  }
}
