/*
 * Displays the details of one product supplied by the caller. start() stores the ProductDetail as
 * a Serializable extra; onCreate hides the toolbar, reads the extra back and lets
 * ProductDetailViewHolder build the whole content view. finish() clears the holder and releases
 * it.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.ui.activity.productdetail.ProductDetailViewHolder;

public class ShowProductActivity extends BaseActivity{
    public static final String PRODUCT_DETAIL = "ShowProductActivity.PRODUCT_DETAIL";
    private ProductDetailViewHolder tabProductViewHolder;

    /**
     * Passed through putExtra(String, Serializable) and cast back in onCreate, so ProductDetail
     * must be serializable.
     */
    public static void start(Context context, ProductDetail productDetail){
        Intent intent = new Intent(context, ShowProductActivity.class).putExtra(PRODUCT_DETAIL, productDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar = false;

        // Null when the activity was launched without the extra; the holder receives whatever is
        // found.
        ProductDetail productDetail = (ProductDetail) getIntent().getSerializableExtra(PRODUCT_DETAIL);
        tabProductViewHolder = ProductDetailViewHolder.newInstance(this, productDetail);
        setContentView(tabProductViewHolder.itemView);
    }

    @Override
    public void finish() {
        // Cleared before super.finish(). The holder is nulled afterwards, so a second finish()
        // finds no holder to clear.
        if (tabProductViewHolder != null) tabProductViewHolder.clear();
        super.finish();
        tabProductViewHolder = null;
    }
}
