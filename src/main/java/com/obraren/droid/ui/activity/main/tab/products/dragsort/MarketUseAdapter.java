/*
 * Backs either exchange grid with one list, mDatas. setDatas copies a list in, remove and apped
 * move entries between grids, onItemMove swaps entries during a drag, and isTabledMarketEdited
 * compares the list with a snapshot. Every position maps to view type 1 and a
 * MarketNameViewHolder. Binding renders the exchange with the name and delete listeners held here,
 * and a touch-down starts a drag through the OnStartDragListener.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.obraren.droid.event.DragSortValidateEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.widget.OnStartDragListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketUseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so DragSortGrid can save and post the live list.
     */
    List<HqExchange> mDatas;

    private final OnStartDragListener mDragStartListener;

    public MarketUseAdapter(OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
        init();
    }

    private void init() {
        mDatas = new ArrayList<>();
    }

    /**
     * Copies into a fresh list, so later edits here leave the caller's list alone, then redraws
     * every cell. The raw List type means elements are not checked as HqExchange until bind.
     */
    public void setDatas(List markets) {
        mDatas = new ArrayList<>();
        mDatas.addAll(markets);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    int oldHeight = 0;

    public void checkIsItemHeightChanged(int height) {
        if (oldHeight == 0) {
            EventBus.getDefault().post(new DragSortValidateEvent(oldHeight));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MarketNameViewHolder holder = MarketNameViewHolder.newInstance(parent);
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true lets each draw go ahead; the listener changes nothing else.
                return true;
            }
        });
        return holder;
    }

    public View.OnClickListener onNameClickListener;
    public View.OnClickListener onDeleteClickListener;

    /** @param onNameClickListener @see MarketNameViewHolder#render(HqExchange, View.OnClickListener, View.OnClickListener) */
    public void setOnNameClickListener(View.OnClickListener onNameClickListener) {
        this.onNameClickListener = onNameClickListener;
    }

    /**
     * A null listener makes cells render with the delete view hidden, as DragSortGrid does for the
     * bottom grid.
     */
    public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) { // 展示 市场名称 头部
            // 这里有个隐藏的坑,及若是adapter的数据类型不同,这里会返回false,表现为显示的内容与实际数据不符,需谨慎
            if (holder instanceof MarketNameViewHolder && mDatas.get(position) instanceof HqExchange) {
                ((MarketNameViewHolder) holder).render(mDatas.get(position), onNameClickListener, onDeleteClickListener);
                ((MarketNameViewHolder) holder).mNameTv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = MotionEventCompat.getActionMasked(event);
                        switch (action) {
                            // 按下时开始拖动
                            case MotionEvent.ACTION_DOWN:
                                mDragStartListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * @see SimpleItemTouchHelperCallback#onSwiped(RecyclerView.ViewHolder, int)
     */

    public void onItemDismiss(int position) {
        // Removes by index and animates the cell out. The position must be in 0..size-1, or
        // List.remove throws.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * @see SimpleItemTouchHelperCallback#onMove(RecyclerView, RecyclerView.ViewHolder,
     *      RecyclerView.ViewHolder)
     */

    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries. For example, dragging from 2 to 3 on [A,B,C,D] gives [A,B,D,C].
        Collections.swap(mDatas, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /***
     * remove a market from this list when user selected.
     * @param market who need removed
     * @return -1 if not contains or index of the market
     */
    public int remove(HqExchange market) {
        // indexOf and remove(Object) both use equals and act on the first match. For example,
        // removing C from [A,B,C] returns 2 and leaves [A,B]; an absent market returns -1 and
        // changes nothing.
        int result = mDatas.indexOf(market);
        mDatas.remove(market);
        return result;
    }

    /**
     * append a market to the end of this list.
     * @param market who need added
     * @return index of the added market
     */
    public int apped(HqExchange market) {
        // No duplicate check is made. With 3 items the new one goes to index 3, and 3 is returned
        // for notifyItemInserted.
        mDatas.add(market);
        return mDatas.size() - 1;
    }

    public boolean hasLessThanOrEqualOne() {
        // True for a null list, an empty list, or a single entry.
        return mDatas == null || mDatas.size() <= 1;
    }

    /**
     * checks whether the current list differs from the original one in size or order
     */
    public boolean isTabledMarketEdited(List<HqExchange> originTableMarket) {
        // at most one table market left counts as edited
        if (hasLessThanOrEqualOne())
            return true;

        // With equal sizes, entries are compared position by position with equals, so [A,B]
        // reordered to [B,A] counts as edited while an unchanged [A,B,C] returns false. Any size
        // difference counts as edited.
        if (originTableMarket.size() == mDatas.size()) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (!originTableMarket.get(i).equals(mDatas.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
