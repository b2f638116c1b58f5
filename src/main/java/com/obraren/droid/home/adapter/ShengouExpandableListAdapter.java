/*
 * Backs an ExpandableListView with a list of boards. Each board is a group that shows its date,
 * and the board's items are its children, drawn through a view holder. Counts and lookups index
 * straight into the list, so neither the list nor any board's items may be null.
 */
package com.obraren.droid.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.model.ShengouBoard;
import com.obraren.droid.model.ShengouFutureListItemViewHolder;
import com.obraren.droid.model.ShengouItem;

import java.util.List;

/**
 * Upcoming subscriptions: one group per date (ShengouBoard), its items as children.
 */
public class ShengouExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show once the view is notified.
     */
    private List<ShengouBoard> boards;

    public ShengouExpandableListAdapter(Context context, List<ShengouBoard> boards) {
        this.context = context;
        this.boards = boards;
    }

    @Override
    public int getGroupCount() {
        return boards.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return boards.get(groupPosition).items.size();
    }

    @Override
    public ShengouBoard getGroup(int groupPosition) {
        return boards.get(groupPosition);
    }

    @Override
    public ShengouItem getChild(int groupPosition, int childPosition) {
        return boards.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, which is why hasStableIds returns false: after the list
        // changes, the same id can point at a different board.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shengou_future_list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.shengou_group_date)).setText(getGroup(groupPosition).date);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Unlike getGroupView, this ignores convertView and inflates a new row and holder on every
        // call.
        View view = LayoutInflater.from(context).inflate(R.layout.shengou_future_list_item, parent, false);
        new ShengouFutureListItemViewHolder(view).render(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so child clicks reach the list's click listener.
        return true;
    }
}
