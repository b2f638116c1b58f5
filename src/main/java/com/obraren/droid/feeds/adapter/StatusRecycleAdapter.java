/*
 * Feeds a RecyclerView with Status items through a load-more base adapter. The base class supplies
 * mList, mLayoutInflater and the create/bind hooks; this class inflates one row layout and passes
 * each Status to its ViewHolder. The ViewHolder binds its views and installs every click listener
 * once, in its constructor. Those listeners read the holder's status field, which setData replaces
 * each time the recycled row is rebound, so a click acts on the item currently shown. The forward,
 * vote and comment clicks check login first and otherwise open the login flow. Vote sends a toggle
 * request off the main thread and updates its label from the response.
 */
package com.obraren.droid.feeds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.common.adapter.BaseRecycleLoadMoreAdapter;
import com.obraren.droid.feeds.activity.PostCommentActivity;
import com.obraren.droid.feeds.activity.PostStatusActivity;
import com.obraren.droid.feeds.activity.StatusContentActivity;
import com.obraren.droid.feeds.activity.UserCenterActivity;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatusRecycleAdapter extends BaseRecycleLoadMoreAdapter<Status> {

    private static final String TAG = "StatusRecycleAdapter";

    public StatusRecycleAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Position indexes the base class's list directly, so it must be a data position and not
        // one of any extra rows the load-more base adapter shows.
        Status status = mList.get(position);
        vh.setData(status);
    }

    @Override
    public ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view itself; parent is
        // passed only so the row's layout params are resolved.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.feeds_status_list_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.status_item_user_nickname)
        TextView tvNickname;
        @Bind(R.id.status_item_user_avatar)
        SimpleDraweeView imgUserAvatar;
        @Bind(R.id.status_item_message)
        TextView tvMessage;
        @Bind(R.id.status_item_timestamp) TextView tvCreatedAt;
        @Bind(R.id.status_item_forward) TextView tvForward;
        @Bind(R.id.status_item_comment) TextView tvComment;
        @Bind(R.id.status_item_vote) TextView tvVote;

        @Bind(R.id.forward_item) LinearLayout forwardStatus;

        @Bind(R.id.forward_item_user_nickname)
        TextView fiNickname;
        @Bind(R.id.forward_item_message)
        TextView fiMessage;
        @Bind(R.id.forward_item_comment_count) TextView fiCommentsCount;

        /**
         * Assigned by setData and read by every click listener, which capture the holder rather
         * than a particular Status.
         */
        public Status status;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners are set, because the view fields are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v->{
                StatusContentActivity.startActivity(getContext(), status.mobile_link);
            });
            // Opens the forwarded (parent) status. It does nothing when the status has no parent
            // or the parent has no link.
            forwardStatus.setOnClickListener(v -> {
                if (status.parent == null || status.parent.mobile_link == null) {
                    return;
                }
                StatusContentActivity.startActivity(getContext(), status.parent.mobile_link);
            });


            imgUserAvatar.setOnClickListener(v -> {
                if (status.user != null) {
                    UserCenterActivity.startActivity(getContext(), status.user);
                }
            });

            // Forward, vote and comment share one gate: a logged-out user is sent to login, and
            // the action runs only after login.
            tvForward.setOnClickListener(v -> {
                if (!AuthUtils.isUserLoggedIn()) {
                    AppUtils.jumpLogin(getContext());
                } else {
                    PostStatusActivity.startActivity(getContext(), status);
                }
            });

            tvVote.setOnClickListener(v -> {
                if (!AuthUtils.isUserLoggedIn()) {
                    AppUtils.jumpLogin(getContext());
                } else {
                    // Passes the tapped view so the asynchronous response can update that exact
                    // label.
                    requestToggleVote(status, (TextView) v);
                }
            });

            tvComment.setOnClickListener(v -> {
                if (!AuthUtils.isUserLoggedIn()) {
                    AppUtils.jumpLogin(getContext());
                } else {
                    PostCommentActivity.startActivity(getContext(), status);
                }
            });
        }

        public void setData(Status status) {
            // A null status returns early, leaving the previous status and all view contents in
            // place.
            if (status == null) {
                return;
            }
            this.status = status;

            if (status.user != null) {
                tvNickname.setText(status.user.nickname);
            }

            imgUserAvatar.setImageURI("https://avatar.example/community/sample-avatar.jpg!100x100.png");


            tvMessage.setText(status.content);

            tvCreatedAt.setText(status.getCreatePrettyTime());

            // Each helper writes its label from a count; a null count leaves that label unchanged.
            setTvForward(status.children_count);
            setTvComment(status.status_comments_count);
            setTvVote(status.status_votes_count);

            // Rows are recycled, so both branches are needed. The else hides a forwarded block
            // that a previous item may have left visible.
            if (status.parent != null) {
                forwardStatus.setVisibility(View.VISIBLE);
                // Shows the parent author as "name:" before the forwarded text. With no parent
                // user it shows an empty string, which also clears text left by a recycled row.
                fiNickname.setText(status.parent.user != null ? status.parent.user.nickname + ":" : "");
                fiMessage.setText(status.parent.content);

                Integer parentCommentCount = status.parent.status_comments_count;
                // The parent comment count appears only when it is above zero. For example, 3 is
                // formatted through parent_comments_count, while 0 or null hides the view.
                if (parentCommentCount != null && parentCommentCount > 0) {
                    fiCommentsCount.setText(getContext().getString(R.string.parent_comments_count, parentCommentCount));
                    fiCommentsCount.setVisibility(View.VISIBLE);
                } else {
                    fiCommentsCount.setVisibility(View.GONE);
                }
            } else {
                forwardStatus.setVisibility(View.GONE);
            }
        }

        /**
         * 多次重复点赞将切换点赞状态;
         */
        private void requestToggleVote(Status status, TextView v) {
            // subscribeOn(io) runs the request off the main thread. observeOn(mainThread) delivers
            // the callbacks on the UI thread, so onNext and onError may touch views and show
            // toasts.
            FeedsRequest.getDefault().toggleVote(status.id).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new Observer<Status>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the label keeps its old text. The user sees a network-error toast
                    // and the exception is logged under TAG.
                    ToastUtils.showShort(getContext(), R.string.msg_net_error);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onNext(Status status) {
                    ToastUtils.showShort(getContext(), R.string.action_success);

                    // Only the label is updated from the returned Status; the holder's status
                    // field keeps its old count. A count of 0 shows the bare like text, and 5
                    // shows the like text followed by " 5".
                    if (status.status_votes_count != null) {
                        if (status.status_votes_count == 0) {
                            v.setText(getContext().getString(R.string.like));
                        } else {
                            v.setText(getContext().getString(R.string.like) + " " + status.status_votes_count);
                        }
                    }
                }
            });
        }

        /**
         * Labels a count: null leaves the text as is, 0 shows only the word, and any other value
         * appends a space and the number. For example, 12 gives the comment text plus " 12".
         */
        private void setTvComment(Integer status_comments_count) {
            if (status_comments_count == null) {
                return;
            }
            String comment = getContext().getString(R.string.comment);
            if (status_comments_count == 0) {
                tvComment.setText(comment);
            } else {
                tvComment.setText(comment + " " + status_comments_count);
            }
        }

        /**
         * Same labelling as setTvComment, applied to the forward label with the number of child
         * statuses.
         */
        private void setTvForward(Integer children_count) {
            if (children_count == null) {
                return;
            }
            String forward = getContext().getString(R.string.forward);
            if (children_count == 0) {
                tvForward.setText(forward);
            } else {
                tvForward.setText(forward + " " + children_count);
            }
        }

        /**
         * Same null, zero and count labelling for the vote label; setData calls it after assigning
         * the status field.
         */
        private void setTvVote(Integer status_votes_count) {
            if (status.status_votes_count == null) {
                return;
            }
            String like = getContext().getString(R.string.like);
            if (status_votes_count == 0) {
                tvVote.setText(like);
            } else {
                tvVote.setText(like + " " + status.status_votes_count);
            }
        }
    }
}
