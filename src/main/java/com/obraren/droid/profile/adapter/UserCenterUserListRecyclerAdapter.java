/*
 * Binds the load-more base adapter's list of User objects to rows showing avatar and nickname, and
 * reports a tapped row's user to an optional listener.
 */
package com.obraren.droid.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.common.adapter.BaseRecycleLoadMoreAdapter;
import com.obraren.droid.model.User;
import com.obraren.droid.support.Utils;

/**
 * Rows of users (avatar and nickname); a tap goes to the OnItemClickedListener when one is set.
 */
public class UserCenterUserListRecyclerAdapter extends BaseRecycleLoadMoreAdapter<User> {

    /**
     * Null until set; it is read at click time, so setting it after rows are bound still takes
     * effect.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public UserCenterUserListRecyclerAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's child
        // views are looked up by id on every bind.
        return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.profile_user_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind replaces the row's click listener, so a recycled row reports the user now at
        // its position, not the one it showed before.
        User user = mList.get(position);
        View row = holder.itemView;
        Utils.showImage(user.avatar_url, (SimpleDraweeView) row.findViewById(R.id.user_item_avatar));
        ((TextView) row.findViewById(R.id.user_item_nickname)).setText(user.nickname);
        row.setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onClick(user);
            }
        });
    }

    public interface OnItemClickedListener {
        void onClick(User user);
    }
}
