/*
 * Drives the settings screen. At construction it shows the logout row only for a logged-in user,
 * copies the stored push flag into the switch, lets switch changes write that flag back, and
 * measures the cache in the background. Row clicks do one of three things: open another screen
 * through ActivityJumper, clear the cache behind a progress dialog and then measure it again, or
 * log out and close the Activity. All stored settings are read and written through DataBus; the
 * holder keeps no state of its own beyond its views.
 */
package com.obraren.droid.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.LoadingProgressDialog;
import com.obraren.droid.ui.widget.ProfileItemView;

import java.io.File;

public class SettingsViewHolder extends BaseViewHolder {

    @Bind(R.id.settings_push_swc)
    SwitchCompat settingsPushSwc;
    @Bind(R.id.settings_cache_piv)
    ProfileItemView settingsCachePiv;
    @Bind(R.id.settings_feedback_pic)
    ProfileItemView settingsFeedbackPic;
    @Bind(R.id.settings_score_piv)
    ProfileItemView settingsScorePiv;
    @Bind(R.id.settings_about_piv)
    ProfileItemView settingsAboutPiv;
    @Bind(R.id.settings_connact_piv)
    ProfileItemView settingsConnactPiv;
    @Bind(R.id.settings_logout_tv)
    TextView settingsLogoutTv;

    public static SettingsViewHolder newInstance(ViewGroup parent) {
        return new SettingsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings, parent, false));
    }

    public static SettingsViewHolder newInstance(Context context) {
        return new SettingsViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_settings, null));
    }

    public SettingsViewHolder(View itemView) {
        super(itemView);

        init();
    }

    public void init() {
        settingsLogoutTv.setVisibility(DataBus.genDataServer().isLogin() ? View.VISIBLE : View.GONE);

        // The listener is attached before refreshPush runs. When the stored flag is on, setChecked
        // fires this listener, which writes the same true value back.
        settingsPushSwc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DataBus.genDataServer().setPushOpenFlag(true);
                } else {
                    DataBus.genDataServer().setPushOpenFlag(false);
                }
            }
        });
        refreshPush();
        refreshCacheSize();
    }

    @OnClick(R.id.settings_about_piv)
    public void about() {
        ActivityJumper.jumpAbout(itemView.getContext());
    }

    @OnClick(R.id.settings_cache_piv)
    public void cache() {
        cleanCacheSize();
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
     * Logout runs before the Activity is finished. The cast requires itemView's context to be an
     * Activity.
     */
    @OnClick(R.id.settings_logout_tv)
    public void exit() {
        DataBus.genDataServer().logout();
        ((Activity) itemView.getContext()).finish();
    }

    /**
     * This is public, so callers can run it again to resync the switch with the stored push flag.
     */
    public void refreshPush() {
        settingsPushSwc.setChecked(DataBus.genDataServer().isPushOpen());
    }

    private void refreshCacheSize() {
        AsyncHelper.start(new AsyncTask<Object, Object, Long>() {
            @Override
            protected Long doInBackground(Object... params) {
                String path = DataBus.getCacheFloaderManager().getAppCacheDir();
                File file = new File(path);
                // A missing path, or a path that is not a directory, reports 0 bytes instead of
                // being measured.
                return file.exists() && file.isDirectory() ? Utils.folderSize(file) : 0;
            }

            @Override
            protected void onPostExecute(Long aLong) {
                // Shows the size as the cache row's description, converted to text by
                // Utils.byteToMB.
                if (aLong != null) {
                    settingsCachePiv.setDesc(Utils.byteToMB(aLong));
                }
            }
        });
    }

    private void cleanCacheSize() {
        // The dialog is shown before the task starts and dismissed in onPostExecute, so it spans
        // the whole clear.
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(itemView.getContext());
        loadingProgressDialog.show();
        AsyncHelper.start(new AsyncTask<Object, Object, Long>() {
            @Override
            protected Long doInBackground(Object... params) {
                DataBus.getCacheFloaderManager().clearAappCache();
                // This return value is ignored. onPostExecute measures the cache again instead of
                // trusting a fixed 0.
                return 0l;
            }

            @Override
            protected void onPostExecute(Long aLong) {
                loadingProgressDialog.dismiss();
                // Measuring after the clear makes the row show whatever actually remains, not an
                // assumed zero.
                refreshCacheSize();
            }
        });
    }

    /**
     * Nothing to release, since this holder registers no EventBus subscription.
     */
    @Override
    public void clear() {

    }
}
