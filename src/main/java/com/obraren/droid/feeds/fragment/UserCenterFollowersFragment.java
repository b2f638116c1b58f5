/*
 * Loads the followers of the user from the arguments and shows them in a recycler list.
 * sendRequest fetches them on an IO thread and delivers the answer on the main thread. On success
 * it hides the loading view and fills the adapter. On failure it stops the refresh and offers
 * retry. loadMoreRequest does nothing, so the list has a single page.
 */
package com.obraren.droid.feeds.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.adapter.UserCenterUserListRecyclerAdapter;
import com.obraren.droid.profile.api.response.FollowerUsersResponse;
import com.obraren.droid.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the users that follow mUser, in one request.
 */
public class UserCenterFollowersFragment extends UserBaseFragment<UserCenterUserListRecyclerAdapter> {

    public static UserCenterFollowersFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        // The key must be "user", the one UserBaseFragment reads in onCreate.
        bundle.putParcelable("user", user);

        UserCenterFollowersFragment fragment = new UserCenterFollowersFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void sendRequest() {
        // mUser is set in onCreate, so a request sent before that point would find it null.
        FeedsRequest.getDefault().getFollowers(mUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowerUsersResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopRefresh(mSwipeRefreshLayout);
                        // The retry view stays visible, and the error text is also shown as a
                        // short toast.
                        mLoadingView.showRetryView();
                        ToastUtils.showShort(getContext(), e.toString());
                    }

                    @Override
                    public void onNext(FollowerUsersResponse response) {
                        stopRefresh(mSwipeRefreshLayout);
                        mLoadingView.setVisibility(View.GONE);
                        // The adapter receives the whole user list in one call.
                        mAdapter.setList(response.users);
                    }
                });
    }

    /**
     * Left empty because the followers arrive in one response, so there is no next page to fetch.
     */
    @Override
    public void loadMoreRequest() {
    }

    @Override
    public UserCenterUserListRecyclerAdapter getAdapter(RecyclerView recyclerView) {
        return new UserCenterUserListRecyclerAdapter(getContext(), recyclerView);
    }
}
