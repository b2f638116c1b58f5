/*
 * Binds a SettingsViewHolder to its layout for ButterKnife. bind finds each of the seven required
 * views by id and stores it in the matching field. For every view except the push switch, it also
 * attaches a click listener that calls the holder's handler for that row. unbind nulls all seven
 * fields again. The holder's init reads these fields, so bind has to have run first. A missing id
 * makes findRequiredView fail, with the quoted field name in its message.
 */
package com.obraren.droid.ui.activity.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;
import com.obraren.droid.ui.widget.ProfileItemView;

public class SettingsViewHolder$$ViewBinder<T extends com.obraren.droid.ui.activity.setting.SettingsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The push switch gets no click listener here, because the holder handles its changes through
    // its own checked-change listener.
    view = finder.findRequiredView(source, R.id.settings_push_swc, "field 'settingsPushSwc'");
    target.settingsPushSwc = finder.castView(view, R.id.settings_push_swc, "field 'settingsPushSwc'");
    view = finder.findRequiredView(source, R.id.settings_cache_piv, "field 'settingsCachePiv' and method 'cache'");
    target.settingsCachePiv = finder.castView(view, R.id.settings_cache_piv, "field 'settingsCachePiv'");
    // Each row uses a DebouncingOnClickListener, so a quick double tap runs its action once, for
    // example one cache clear instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cache();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_feedback_pic, "field 'settingsFeedbackPic' and method 'feedback'");
    target.settingsFeedbackPic = finder.castView(view, R.id.settings_feedback_pic, "field 'settingsFeedbackPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_score_piv, "field 'settingsScorePiv' and method 'score'");
    target.settingsScorePiv = finder.castView(view, R.id.settings_score_piv, "field 'settingsScorePiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.score();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_about_piv, "field 'settingsAboutPiv' and method 'about'");
    target.settingsAboutPiv = finder.castView(view, R.id.settings_about_piv, "field 'settingsAboutPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_connact_piv, "field 'settingsConnactPiv' and method 'connact'");
    target.settingsConnactPiv = finder.castView(view, R.id.settings_connact_piv, "field 'settingsConnactPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.connact();
      }
    });
    // Bound unconditionally even though the holder may hide it. Its visibility depends on login
    // state and is set later by init.
    view = finder.findRequiredView(source, R.id.settings_logout_tv, "field 'settingsLogoutTv' and method 'exit'");
    target.settingsLogoutTv = finder.castView(view, R.id.settings_logout_tv, "field 'settingsLogoutTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
  }

  /**
   * Drops the seven view references. The listeners attached in bind remain on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.settingsPushSwc = null;
    target.settingsCachePiv = null;
    target.settingsFeedbackPic = null;
    target.settingsScorePiv = null;
    target.settingsAboutPiv = null;
    target.settingsConnactPiv = null;
    target.settingsLogoutTv = null;
  }
}
