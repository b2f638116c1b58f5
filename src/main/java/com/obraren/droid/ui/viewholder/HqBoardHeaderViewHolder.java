/*
 * Collapsible group header row for a RecyclerView of HqBoard groups. newInstance inflates
 * hq_group_header, and the constructor binds the views and installs a click handler. render stores
 * the board, shows its name and animates the arrow to its shown or collapsed angle. A click posts
 * an HqBoardHeaderClickEvent with the last rendered board on the default EventBus, leaving the
 * expand or collapse decision to subscribers.
 */
package com.obraren.droid.ui.viewholder;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.event.HqBoardHeaderClickEvent;
import com.obraren.droid.ui.activity.main.tab.products.data.HqBoard;

import de.greenrobot.event.EventBus;

public class HqBoardHeaderViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.group_title)
    TextView mSpretorTv;
    @Bind(R.id.index_separetor_img)
    ImageView mSpretorImg;
    @Bind(R.id.index_bottom_ll)
    View mShownV;
    /**
     * The last board passed to render; it stays null until the first render, and clicks are
     * ignored until then.
     */
    HqBoard mData;

    public static HqBoardHeaderViewHolder newInstance(ViewGroup parent) {
        return new HqBoardHeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hq_group_header, parent, false));
    }

    private HqBoardHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) {
                    return;
                }
                EventBus.getDefault().post(new HqBoardHeaderClickEvent(mData));
            }
        });
    }

    public void render(HqBoard board) {
        mData = board;
        mSpretorTv.setText(board.getName());
        // The animation starts from the arrow's current rotation, so a recycled holder turns from
        // where its previous board left it: a collapsed board at -90 rebound to a shown board
        // rotates back to 0.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(mSpretorImg, "rotation",
                mSpretorImg.getRotation(), board.isShown() ? 0 : -90);
        // While the board is shown, the bottom view is hidden but keeps its space; while
        // collapsed, it is visible.
        mShownV.setVisibility(board.isShown() ? View.INVISIBLE : View.VISIBLE);
        rotate.start();
    }
}
