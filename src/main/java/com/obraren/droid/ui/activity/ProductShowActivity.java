/*
 * Shows the details of one product quote in a full-screen view built by ProductDetailViewHolder,
 * with the base toolbar turned off. start stores the ProductQuote in the intent as a Serializable
 * extra, and onCreate reads it back and hands it to the view holder, whose itemView becomes the
 * content. Analytics page tracking is paired across onResume and onPause. finish clears the holder
 * before dropping it.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.markets.activity.ProductDetailViewHolder;
import com.obraren.droid.model.ProductQuote;
import com.umeng.analytics.MobclickAgent;

public class ProductShowActivity extends BaseActivity {

    /**
     * Prefixed with the class name so the key cannot clash with other extras.
     */
    public static final String PRODUCT_DETAIL = "ProductShowActivity.PRODUCT_DETAIL";
    private static final String SCREEN_TITLE = "ProductShow";
    private ProductDetailViewHolder tabProductViewHolder;

    public static void start(Context context, ProductQuote productDetail) {
        Intent intent = new Intent(context, ProductShowActivity.class);
        intent.putExtra(ProductShowActivity.PRODUCT_DETAIL, productDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar = false;
        ProductQuote productDetail = (ProductQuote) getIntent().getSerializableExtra(PRODUCT_DETAIL);
        tabProductViewHolder = ProductDetailViewHolder.newInstance(this, productDetail);
        setContentView(tabProductViewHolder.itemView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SCREEN_TITLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SCREEN_TITLE);
    }

    @Override
    public void finish() {
        // The null check lets a repeated finish pass after the field has been nulled.
        if (tabProductViewHolder != null) tabProductViewHolder.clear();
        super.finish();
        tabProductViewHolder = null;
    }
}
