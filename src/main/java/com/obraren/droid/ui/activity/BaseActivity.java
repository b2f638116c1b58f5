package com.obraren.droid.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obraren.droid.R;

/**
 * Base of the app's screens. A screen with a Toolbar of id toolbar in its layout calls
 * configForToolbar() after setContentView; isShowToolbar false leaves the bar unset.
 */
public class BaseActivity extends AppCompatActivity {

    protected boolean isShowToolbar = true;

    protected Toolbar toolbar;

    public void configForToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (isShowToolbar && toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void activeFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
