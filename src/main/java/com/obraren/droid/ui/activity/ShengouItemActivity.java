/*
 * Shows the details of one IPO subscription passed in the starting Intent: its title becomes the
 * screen title, and its fields are formatted into one string resource shown in a single TextView.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.model.ShengouItem;
import com.obraren.droid.support.Utils;

/**
 * One IPO subscription item with all its fields.
 */
public class ShengouItemActivity extends BaseActivity {
    private static final String KEY_ITEM = "shengou_item";

    public static void start(Context context, ShengouItem item) {
        Intent intent = new Intent(context, ShengouItemActivity.class);
        intent.putExtra(KEY_ITEM, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengou_item);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives null here and the next line fails, so the screen must be opened
        // through start().
        ShengouItem item = getIntent().getParcelableExtra(KEY_ITEM);
        // The title goes to the action bar set up by configForToolbar; the detail string below
        // takes its arguments by position, so their order must match the resource's placeholders.
        setTitle(item.title);
        // Dates and figures an item does not have yet show as "--".
        ((TextView) findViewById(R.id.shengou_item_detail)).setText(getString(R.string.shengou_item_detail,
                item.code, item.exchange_short_title, Utils.formatDouble(item.price), item.shengou_date,
                Utils.defaultText(item.trade_date, "--"), Utils.defaultText(item.win_date, "--"),
                Utils.defaultText(item.return_date, "--"), item.shengou_quantity, item.ruku_quantity,
                Utils.defaultText(item.coefficient, "--"), Utils.formatDouble(item.win_money),
                Utils.formatDoublePercent(item.cached_total_gains, "--", true)));
    }
}
