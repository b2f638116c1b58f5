package com.obraren.droid.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.droid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over mList with a footer row after the items once a state is set: waiting
 * (asks the LoadMoreListener for more when the footer shows), error (tap to retry) or end.
 */
public abstract class BaseRecycleLoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = -1;
    private static final int STATE_NONE = 0;
    private static final int STATE_WAITING = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_END = 4;

    protected List<T> mList = new ArrayList<>();
    protected LayoutInflater mLayoutInflater;

    private Context mContext;
    private RecyclerView mRecyclerView;
    private LoadMoreListener mLoadMoreListener;
    private int mState = STATE_NONE;

    public BaseRecycleLoadMoreAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public abstract RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setList(List<T> list) {
        mList.clear();
        addList(list);
    }

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getLastItem() {
        return mList.isEmpty() ? null : mList.get(mList.size() - 1);
    }

    public void setWaiting() {
        setState(STATE_WAITING);
    }

    public void setError() {
        setState(STATE_ERROR);
    }

    public void setEnd() {
        setState(STATE_END);
    }

    private void setState(int state) {
        mState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size() + (mState == STATE_NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return onCreateBasicViewHolder(parent, viewType);
        }
        TextView footer = new TextView(mContext);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(v -> {
            if (mLoadMoreListener == null) {
                return;
            }
            if (mState == STATE_ERROR) {
                mLoadMoreListener.onClickError();
            } else if (mState == STATE_END) {
                mLoadMoreListener.onClickEnd();
            }
        });
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindBasicViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (mState == STATE_ERROR) {
            footer.setText(R.string.load_more_error);
        } else if (mState == STATE_END) {
            footer.setText(R.string.load_more_end);
        } else {
            footer.setText(R.string.load_more_waiting);
            // Asks once per waiting state, after the layout pass, for the page after the last item.
            if (mState == STATE_WAITING && mLoadMoreListener != null && !mList.isEmpty()) {
                mState = STATE_LOADING;
                mRecyclerView.post(mLoadMoreListener::onLoadMore);
            }
        }
    }
}
