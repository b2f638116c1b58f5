/*
 * Row of three index cells in a RecyclerView. The constructor binds the three container views,
 * then wraps each one in a ProductIndexCellViewHolder, all sharing one click listener. render fans
 * a group's three IndexProduct values out to those cells in order, so product 0 always lands in
 * mView0, product 1 in mView1 and product 2 in mView2.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.model.IndexProduct;
import com.obraren.droid.ui.activity.main.tab.products.data.IndexGroupData;

public class IndexGroupViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.index_0)
    View mView0;
    @Bind(R.id.index_1)
    View mView1;
    @Bind(R.id.index_2)
    View mView2;
    /**
     * One cell holder per container; they are created once in the constructor and reused on every
     * render.
     */
    ProductIndexCellViewHolder productIndexCellViewHolder0;
    ProductIndexCellViewHolder productIndexCellViewHolder1;
    ProductIndexCellViewHolder productIndexCellViewHolder2;

    public static IndexGroupViewHolder newInstance(ViewGroup parent, View.OnClickListener onClickListener) {
        return new IndexGroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.index_group_item, parent, false), onClickListener);
    }

    private IndexGroupViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        // Binding must come first, because the cell holders below are built from mView0 to mView2,
        // which stay null until bound.
        ButterKnife.bind(this, itemView);
        productIndexCellViewHolder0 = new ProductIndexCellViewHolder(mView0, onClickListener);
        productIndexCellViewHolder1 = new ProductIndexCellViewHolder(mView1, onClickListener);
        productIndexCellViewHolder2 = new ProductIndexCellViewHolder(mView2, onClickListener);
    }

    /**
     * Unpacks the group into its three products and delegates to the three-argument render.
     */
    public void render(IndexGroupData groupData) {
        render(groupData.getIndexProduct0(), groupData.getIndexProduct1(), groupData.getIndexProduct2());
    }

    /**
     * Each cell renders exactly the product it is given, with no null check at this level.
     */
    public void render(IndexProduct index0, IndexProduct index1, IndexProduct index2) {
        productIndexCellViewHolder0.render(index0);
        productIndexCellViewHolder1.render(index1);
        productIndexCellViewHolder2.render(index2);
    }
}
