/*
 * Connects the settings layout's views to a SettingsViewHolder through ButterKnife. bind finds
 * each required view by resource id and casts it into the holder's matching field. For five of the
 * six views it also attaches a click listener that calls the holder's handler method. unbind nulls
 * the same six fields, so the holder must not touch its views after it runs.
 */
package com.obraren.droid.profile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class SettingsViewHolder$$ViewBinder<T extends SettingsViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming this field when the id is missing from the
		// inflated layout, so every id here must exist in the layout.
		view = finder.findRequiredView(source, R.id.settings_push_swc, "field 'settingsPushSwc'");
		// The switch gets no click listener here; its checked-change listener is set in
		// SettingsViewHolder.init instead.
		target.settingsPushSwc = finder.castView(view, R.id.settings_push_swc, "field 'settingsPushSwc'");
		view = finder.findRequiredView(source, R.id.settings_feedback_pic, "field 'settingsFeedbackPic' and method 'feedback'");
		target.settingsFeedbackPic = finder.castView(view, R.id.settings_feedback_pic, "field 'settingsFeedbackPic'");
		// DebouncingOnClickListener drops further taps until the current click has been handled on
		// the main thread, so a quick double tap does not open the target screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.feedback();
			}
		});
		view = finder.findRequiredView(source, R.id.settings_score_piv, "field 'settingsScorePiv' and method 'score'");
		target.settingsScorePiv = finder.castView(view, R.id.settings_score_piv, "field 'settingsScorePiv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.score();
			}
		});
		view = finder.findRequiredView(source, R.id.settings_about_piv, "field 'settingsAboutPiv' and method 'about'");
		target.settingsAboutPiv = finder.castView(view, R.id.settings_about_piv, "field 'settingsAboutPiv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.about();
			}
		});
		view = finder.findRequiredView(source, R.id.settings_connact_piv, "field 'settingsConnactPiv' and method 'connact'");
		target.settingsConnactPiv = finder.castView(view, R.id.settings_connact_piv, "field 'settingsConnactPiv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.connact();
			}
		});
		view = finder.findRequiredView(source, R.id.settings_logout_tv, "field 'settingsLogoutTv' and method 'exit'");
		target.settingsLogoutTv = finder.castView(view, R.id.settings_logout_tv, "field 'settingsLogoutTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.exit();
			}
		});
	}

	/**
	 * Only the fields are cleared; the click listeners set in bind stay attached to the views
	 * themselves.
	 */
	@Override
	public void unbind(T target) {
		target.settingsPushSwc = null;
		target.settingsFeedbackPic = null;
		target.settingsScorePiv = null;
		target.settingsAboutPiv = null;
		target.settingsConnactPiv = null;
		target.settingsLogoutTv = null;
	}

}
