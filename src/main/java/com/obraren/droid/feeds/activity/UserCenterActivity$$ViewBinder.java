/*
 * Assigns the six view fields of a UserCenterActivity by id from the given source: the app bar,
 * both avatars, the header content, the tabs and the view pager. bind looks up each view as
 * required and casts it to the field's type. unbind sets all six fields back to null.
 */
package com.obraren.droid.feeds.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appbar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.header_content, "field 'mHeaderContent'");
    // No cast is needed here because mHeaderContent is declared as a plain View.
    target.mHeaderContent = view;
    view = finder.findRequiredView(source, R.id.avatar_small, "field 'mAvatarSmall'");
    target.mAvatarSmall = finder.castView(view, R.id.avatar_small, "field 'mAvatarSmall'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  /**
   * Dropping the references means the activity no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mAppBarLayout = null;
    target.mAvatar = null;
    target.mHeaderContent = null;
    target.mAvatarSmall = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
