/*
 * Hosts the product search screen. onCreate builds a SearchViewHolder and sets its itemView as the
 * whole content with the base toolbar off, and finish clears the holder before releasing it.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.markets.activity.SearchViewHolder;

public class SearchProductActivity extends BaseActivity {

    private SearchViewHolder viewHolder;
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchProductActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar = false;
        viewHolder = SearchViewHolder.newInstance(this);
        setContentView(viewHolder.itemView);
    }

    @Override
    public void finish() {
        // The guard lets a second finish pass once viewHolder is null.
        if (viewHolder != null) viewHolder.clear();
        super.finish();
        viewHolder = null;
    }
}
