/*
 * Shows a registration form built by RegisterDataFillViewHolder, seeded with a mobile number
 * passed in the starting Intent. The holder is released when the activity finishes.
 */
package com.obraren.droid.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.R;
import com.obraren.droid.ui.activity.BaseActivity;

public class RegisterDataFillActivity extends BaseActivity {
    private static final String MOBILE_KEY = "RegisterDataFillActivity.MOBILE_KEY";

    private RegisterDataFillViewHolder viewHolder;

    /**
     * The mobile number travels as an extra under MOBILE_KEY. onCreate reads it back, and gets
     * null if the activity was started without it.
     */
    public static void start(Context context, String mobile) {
        context.startActivity(new Intent(context, RegisterDataFillActivity.class)
                .putExtra(MOBILE_KEY, mobile));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The null check covers a repeated finish call after the holder has already been released
        // below.
        if (viewHolder != null) viewHolder.clear();
        super.finish();
        viewHolder = null;
    }
}
