/*
 * Product table row in a RecyclerView with two click targets. The constructor binds the views and
 * attaches caller-supplied listeners to the detail container and the action label. render tags
 * both views with the product, so those shared listeners can read it back from the clicked view's
 * tag. The action label reads delete or like depending on isMine, and the row picks its background
 * from isWhite and colors the percent by trend.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.Utils;

public class ProductHorizontalViewHolder extends RecyclerView.ViewHolder {
    // Header
    @Bind(R.id.market_item_name_tv)
    TextView mNameTv;
    @Bind(R.id.market_item_code_tv)
    TextView mCodeTv;
    @Bind(R.id.market_item_com_tv)
    TextView mComTv;
    @Bind(R.id.market_item_price_tv)
    TextView mPriceTv;
    @Bind(R.id.market_item_percent_tv)
    TextView mPrecentTv;
    // More
    @Bind(R.id.product_item_more_tv)
    TextView productItemMoreTv;
    @Bind(R.id.product_detail_v)
    LinearLayout productDetailV;

    /**
     * parent supplies the inflation context and layout params only; the row is not attached, since
     * RecyclerView adds it itself.
     */
    public static ProductHorizontalViewHolder newInstance(ViewGroup parent, View.OnClickListener onClickListener,
                                                          View.OnClickListener onMoreClickListener) {
        return new ProductHorizontalViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_table_row, parent, false), onClickListener, onMoreClickListener);
    }

    private ProductHorizontalViewHolder(View itemView, View.OnClickListener onClickListener,
                                        View.OnClickListener onMoreClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Set Listener to view
        productDetailV.setOnClickListener(onClickListener);
        productItemMoreTv.setOnClickListener(onMoreClickListener);
    }

    public void render(ProductDetail product, boolean isWhite, boolean isMine) {
        // More
        productItemMoreTv.setTag(product);
        // When isMine is true, the label reads delete on a red background; otherwise it reads the
        // like hint on a yellow one.
        productItemMoreTv.setText(isMine ?
                Application.genString(R.string.delete) : Application.genString(R.string.product_action_like_hint));
        productItemMoreTv.setBackgroundResource(isMine ?
                R.drawable.select_lightdark_red : R.drawable.select_lightdark_yellow);
        // Header
        productDetailV.setTag(product);
        mNameTv.setText(product.getName());
        mCodeTv.setText(product.getCode());
        mComTv.setText(product.getExchangeShortTitle());
        // Price and percent are formatted by Utils, not here; the true argument is passed on to
        // formatDoublePercent as given.
        mPriceTv.setText(Utils.formatDouble(product.getPrice()));
        mPrecentTv.setText(Utils.formatDoublePercent(product.getPrecent(), true));
        // Background
        productDetailV.setBackgroundResource(isWhite ? R.drawable.select_lightdark_white : R.drawable.select_lightdark_light);
        // The badge is red when isIncreasing() is true and green in every other case.
        mPrecentTv.setBackgroundResource(product.isIncreasing() ? R.drawable.shape_corner_red : R.drawable.shape_corner_green);
    }
}
