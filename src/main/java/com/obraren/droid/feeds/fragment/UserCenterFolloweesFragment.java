/*
 * Lists the users a given user follows, fetched in one request into a
 * UserCenterUserListRecyclerAdapter, and can double as a picker for SelectAtUserActivity. The
 * picker flag travels in the arguments: onCreate reads it, and onViewCreated uses it to decide
 * whether item taps go back to the host activity. sendRequest fetches the followees of the
 * inherited mUser on an IO thread, handles the result on the main thread and replaces the
 * adapter's list. loadMoreRequest is empty, so the first response is the whole list.
 */
package com.obraren.droid.feeds.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obraren.droid.feeds.activity.SelectAtUserActivity;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.adapter.UserCenterUserListRecyclerAdapter;
import com.obraren.droid.profile.api.response.FollowingUsersResponse;
import com.obraren.droid.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterFolloweesFragment extends UserBaseFragment<UserCenterUserListRecyclerAdapter> {

    private boolean mIsSelectAtUser;

    /**
     * Plain list mode: same as passing false, so taps are not forwarded.
     */
    public static UserCenterFolloweesFragment newInstance(User user) {
        return newInstance(user, false);
    }

    /**
     * Both values go into the arguments bundle; onCreate reads "isSelectAtUser" back.
     */
    public static UserCenterFolloweesFragment newInstance(User user, boolean isAtUser) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        bundle.putBoolean("isSelectAtUser", isAtUser);

        UserCenterFolloweesFragment fragment = new UserCenterFolloweesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // If the arguments or the key are missing, the flag stays false and the fragment acts as a
        // plain list.
        if (args != null && args.containsKey("isSelectAtUser")) {
            mIsSelectAtUser = args.getBoolean("isSelectAtUser");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Picker mode casts the host to SelectAtUserActivity on each tap, so it works only when
        // the fragment sits in that activity; any other host throws ClassCastException on the
        // first tap.
        if (mIsSelectAtUser) {
            mAdapter.setOnItemClickedListener(new UserCenterUserListRecyclerAdapter.OnItemClickedListener() {
                @Override
                public void onClick(User user) {
                    ((SelectAtUserActivity) getActivity()).onUserSelected(user);
                }
            });
        }
    }

    @Override
    public void sendRequest() {
        // One request with only the user id and no paging arguments; the response holds all
        // followees.
        FeedsRequest.getDefault().getFollowees(mUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowingUsersResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopRefresh(mSwipeRefreshLayout);
                        mLoadingView.showRetryView();
                        // Unlike the status lists, the toast shows the exception's own text and
                        // the adapter is not put into an error state.
                        ToastUtils.showShort(UserCenterFolloweesFragment.this.getContext(), e.toString());
                    }

                    @Override
                    public void onNext(FollowingUsersResponse response) {
                        stopRefresh(mSwipeRefreshLayout);
                        mLoadingView.setVisibility(View.GONE);
                        // Replaces the list, so a refresh shows the latest response and drops
                        // nothing else, because there is no paging.
                        mAdapter.setList(response.users);
                    }
                });
    }

    /**
     * Left empty, so scrolling never fetches more users.
     */
    @Override
    public void loadMoreRequest() {

    }

    @Override
    public UserCenterUserListRecyclerAdapter getAdapter(RecyclerView recyclerView) {
        return new UserCenterUserListRecyclerAdapter(getContext(), recyclerView);
    }
}
