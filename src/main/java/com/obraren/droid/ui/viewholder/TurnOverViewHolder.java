/*
 * Renders a ProductDetail as a RecyclerView table row with two separate click targets. newInstance
 * inflates product_table_row and passes two listeners to the private constructor, which binds the
 * fields and gives the detail area and the more button one listener each. render tags both targets
 * with the product so each listener can tell which item was tapped. It also labels and colors the
 * more button by isMine and picks the row background by isWhite.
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

public class TurnOverViewHolder extends RecyclerView.ViewHolder {

    public static TurnOverViewHolder newInstance(ViewGroup parent, View.OnClickListener onClickListener,
                                                 View.OnClickListener onMoreClickListener) {
        return new TurnOverViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_table_row, parent, false), onClickListener, onMoreClickListener);
    }

    /**
     * The listeners are attached after ButterKnife.bind because productDetailV and
     * productItemMoreTv are null before it.
     */
    private TurnOverViewHolder(View view, View.OnClickListener onClickListener, View.OnClickListener onMoreClickListener) {
        super(view);
        ButterKnife.bind(this, view);
        productDetailV.setOnClickListener(onClickListener);
        productItemMoreTv.setOnClickListener(onMoreClickListener);
    }

    @Bind(R.id.market_item_name_tv) TextView mNameTv;
    @Bind(R.id.market_item_code_tv) TextView mCodeTv;
    @Bind(R.id.market_item_com_tv) TextView mComTv;
    @Bind(R.id.market_item_price_tv) TextView mPriceTv;

    @Bind(R.id.market_item_percent_tv) TextView mPrecentTv;
    @Bind(R.id.product_item_more_tv) TextView productItemMoreTv;
    @Bind(R.id.product_detail_v) LinearLayout productDetailV;

    public void render(ProductDetail product, boolean isWhite, boolean isMine) {
        productItemMoreTv.setTag(product);
        // For the user's own products the button reads delete on a red selector; for any other
        // product it shows the like hint on a yellow one.
        productItemMoreTv.setText(isMine ? Application.genString(R.string.delete) : Application
                .genString(R.string.product_action_like_hint));

        productItemMoreTv.setBackgroundResource(isMine ? R.drawable.select_lightdark_red : R.drawable
                .select_lightdark_yellow);

        productDetailV.setTag(product);
        // product must not be null: unlike ProductIndexCellViewHolder.render, there is no null
        // check before reading its fields.
        mNameTv.setText(product.getName());
        mCodeTv.setText(product.getCode());
        mComTv.setText(product.getExchangeShortTitle());
        mPriceTv.setText(Utils.formatDouble(product.getPrice()));

        mPrecentTv.setText(Utils.formatDoublePercent(product.getDecimalTurnover()));

        // isWhite chooses between the white and the light selector, so a caller can alternate it
        // by position to stripe rows.
        productDetailV.setBackgroundResource(isWhite ? R.drawable.select_lightdark_white : R.drawable
                .select_lightdark_light);
        mPrecentTv.setBackgroundResource(R.drawable.shape_corner_yellow);
    }
}
