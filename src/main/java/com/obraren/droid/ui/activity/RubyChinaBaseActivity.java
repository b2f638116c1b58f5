package com.obraren.droid.ui.activity;

/**
 * A screen with the layout's toolbar as its action bar: a title and an up arrow that closes it.
 */
public class RubyChinaBaseActivity extends BaseActivity {

    protected void initToolBar(int titleRes) {
        configForToolbar();
        if (toolbar != null) {
            getSupportActionBar().setTitle(titleRes);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
