/*
 * Builds the settings screen from the activity_settings layout and handles its actions. The
 * constructor calls init right after super, and init reads the bound fields, so they must already
 * be populated when the superclass constructor returns. Taps on the profile items go through
 * ActivityJumper to other screens. The logout row finishes the hosting activity and then logs the
 * user out through ProfileUtils.
 */
package com.obraren.droid.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obraren.droid.R;
import com.obraren.droid.profile.utils.ProfileUtils;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.LoadingProgressDialog;
import com.obraren.droid.ui.widget.ProfileItemView;

public class SettingsViewHolder extends BaseViewHolder {

	@Bind(R.id.settings_push_swc) SwitchCompat settingsPushSwc;

	@Bind(R.id.settings_feedback_pic) ProfileItemView settingsFeedbackPic;
	@Bind(R.id.settings_score_piv) ProfileItemView settingsScorePiv;
	@Bind(R.id.settings_about_piv) ProfileItemView settingsAboutPiv;
	@Bind(R.id.settings_connact_piv) ProfileItemView settingsConnactPiv;
	@Bind(R.id.settings_logout_tv) TextView settingsLogoutTv;

	/**
	 * Inflating against the parent with attachToRoot false applies the parent's layout params to
	 * the root view without adding it to the parent.
	 */
	public static SettingsViewHolder newInstance(ViewGroup parent) {
		return new SettingsViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.activity_settings, parent, false));
	}

	/**
	 * With a null root, the layout params declared on the layout's root element are dropped.
	 */
	public static SettingsViewHolder newInstance(Context context) {
		return new SettingsViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.activity_settings, null));
	}

	public SettingsViewHolder(View itemView) {
		super(itemView);
		init();
	}

	@Override
	public void clear() {
	}

	public void init() {
		// The logout row is shown only for a logged-in user, and this is checked once during
		// construction.
		settingsLogoutTv.setVisibility(AuthUtils.isUserLoggedIn() ? View.VISIBLE : View.GONE);

		settingsPushSwc.setOnCheckedChangeListener((buttonView, isChecked) -> {
		});

		refreshPush();
		refreshCacheSize();
	}

	@OnClick(R.id.settings_about_piv)
	public void about() {
		ActivityJumper.jumpAbout(itemView.getContext());
	}

	@OnClick(R.id.settings_connact_piv)
	public void connact() {
		ActivityJumper.jumpConnact(itemView.getContext());
	}

	@OnClick(R.id.settings_feedback_pic)
	public void feedback() {
		ActivityJumper.jumpFeedback(itemView.getContext());
	}

	@OnClick(R.id.settings_score_piv)
	public void score() {
		ActivityJumper.jumpScore(itemView.getContext());
	}

	/**
	 * The cast requires the holder to be inflated with an Activity context; any other Context
	 * makes this tap throw a ClassCastException.
	 */
	@OnClick(R.id.settings_logout_tv)
	public void exit() {
		((Activity) itemView.getContext()).finish();
		ProfileUtils.logout();
	}

	public void refreshPush() {

	}

	private void refreshCacheSize() {

	}

	private void cleanCacheSize() {
		LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(itemView.getContext());
		loadingProgressDialog.show();
	}

}
