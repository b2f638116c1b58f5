/*
 * Shows a list of exchanges in a RecyclerView that the user can reorder and trim in an editing
 * mode. setData copies the items in, and onItemMove and onItemDismiss change order and count with
 * matching notifications. Pressing an item's name asks the drag listener to start a drag. Hawk
 * stores the selected exchange and, when editing stops, the ordered list, so both outlast the
 * adapter.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.orhanobut.hawk.Hawk;
import com.obraren.droid.event.DragSortValidateEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.widget.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExchangeDragSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HqExchange> exchanges = new ArrayList<>();

    private View.OnClickListener onExchangeClickInNormalMode;
    private View.OnClickListener onExchangeClickInEditingMode;

    private final OnStartDragListener mDragStartListener;

    private boolean inEditingMode = false;

    public ExchangeDragSortAdapter(OnStartDragListener dragListener) {
        mDragStartListener = dragListener;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to data do not show; data
     * must not be null.
     */
    public void setData(List data) {
        exchanges.clear();
        exchanges.addAll(data);
        notifyDataSetChanged();
    }

    public HqExchange getSelectedExchange() {
        // With nothing stored, this returns HqExchange.getDefault(), so a selection comes back
        // even before any has been saved.
        return Hawk.get("key_selected_exchange", HqExchange.getDefault());
    }

    public void setSelectedExchange(HqExchange exchange) {
        Hawk.put("key_selected_exchange", exchange);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has view type 1, which onBindViewHolder requires before it renders a row.
        return 1;
    }

    int oldHeight = 0;
    /**
     * Posts a DragSortValidateEvent carrying oldHeight on the default EventBus while oldHeight is
     * 0.
     */
    public void checkIsItemHeightChanged(int height){
        if(oldHeight == 0){
            EventBus.getDefault().post(new DragSortValidateEvent(oldHeight));
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MarketNameViewHolder holder = MarketNameViewHolder.newInstance(parent);

        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                return true;
            }
        });

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        int itemType = getItemViewType(position);

        if (itemType == 1
                && viewHolder instanceof MarketNameViewHolder
                && exchanges.get(position) instanceof HqExchange) {
            MarketNameViewHolder holder = (MarketNameViewHolder) viewHolder;

            HqExchange hqExchange = exchanges.get(position);

            boolean isTickedExchage = hqExchange.equals(getSelectedExchange());

            // In normal mode the holder gets the name listener and null for delete; in editing
            // mode it gets the reverse, so after startEditingMode every rebind passes (null,
            // delete listener).
            holder.render(hqExchange, inEditingMode ? null : onExchangeClickInNormalMode,
                    inEditingMode ? onExchangeClickInEditingMode : null);
            // Returning false leaves the touch to the view's own handling, so ACTION_DOWN starts a
            // drag and the tap can still reach click handling.
            holder.mNameTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(viewHolder);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return exchanges == null ? 0 : exchanges.size();
    }

    public void startEditingMode() {
        inEditingMode = true;
        notifyDataSetChanged();
    }

    public void stopEditingMode() {
        inEditingMode = false;
        notifyDataSetChanged();

        // Saves the list in its current order, so reorders and removals made while editing persist
        // under key_active_exchanges.
        Hawk.put("key_active_exchanges", exchanges);
    }

    public void onItemDismiss(int position) {
        exchanges.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes the item, then inserts it at toPosition, so moving 0 to 2 in [A,B,C] gives [B,C,A].
     */
    public void onItemMove(int fromPosition, int toPosition) {
        HqExchange moved = exchanges.get(fromPosition);
        exchanges.remove(fromPosition);
        exchanges.add(toPosition, moved);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Returns the index of the first match before removal, or -1 when the exchange is absent.
     * Unlike onItemDismiss, this sends no notification, so the caller must notify the adapter.
     */
    public int remove(HqExchange exchange) {
        int index = exchanges.indexOf(exchange);
        exchanges.remove(exchange);
        return index;
    }

    /**
     * Returns the new item's index, for example 3 when the list held three items. No notification
     * is sent.
     */
    public int append(HqExchange exchange) {
        exchanges.add(exchange);
        return exchanges.size() - 1;
    }

    /**
     * Each bind hands a holder the listener of the current mode: the name's in normal mode, the
     * delete button's in editing mode.
     */
    public void setItemClickedInNormalMode(View.OnClickListener onNameClickListener) {
        this.onExchangeClickInNormalMode = onNameClickListener;
    }

    public void setItemClickedInEditingMode(View.OnClickListener onDeleteClickListener) {
        this.onExchangeClickInEditingMode = onDeleteClickListener;
    }

}
