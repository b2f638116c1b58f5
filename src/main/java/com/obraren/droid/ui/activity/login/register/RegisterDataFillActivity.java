/*
 * Hosts the second registration screen. start() launches it with the mobile as an Intent extra.
 * onCreate() builds a RegisterDataFillViewHolder from this Activity, shows its view, sets up the
 * toolbar title and up button, and hands the mobile to the holder. finish() clears the holder
 * before finishing.
 */
package com.obraren.droid.ui.activity.login.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.R;
import com.obraren.droid.ui.activity.BaseActivity;

public class RegisterDataFillActivity extends BaseActivity {
    public final static String MOBILE_KEY  = "RegisterDataFillActivity.MOBILE_KEY";

    private RegisterDataFillViewHolder viewHolder;

    public static void start(Context context, String mobile) {
        context.startActivity(new Intent(context, RegisterDataFillActivity.class).putExtra(MOBILE_KEY, mobile));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating from this Activity makes it the views' context, which the holder casts to
        // Activity so it can finish after registering.
        viewHolder = RegisterDataFillViewHolder.newInstance(this);
        setContentView(viewHolder.itemView);
        configForToolbar();
        viewHolder.setMobile(getIntent().getStringExtra(MOBILE_KEY));
        getSupportActionBar().setTitle(R.string.register_data_fil_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void finish() {
        // Because of the null check and the reset after super.finish(), a second finish() call
        // skips clear().
        if (viewHolder != null) viewHolder.clear();
        super.finish();
        viewHolder = null;
    }
}
