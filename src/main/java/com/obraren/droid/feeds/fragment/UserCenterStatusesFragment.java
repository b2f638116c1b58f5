/*
 * Shows one user's statuses, fetched in a single request for the inherited mUser, in a
 * StatusRecycleAdapter. The request runs on an IO thread and its result replaces the adapter's
 * list on the main thread. loadMoreRequest is empty, so this list never pages.
 */
package com.obraren.droid.feeds.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obraren.droid.R;
import com.obraren.droid.feeds.adapter.StatusRecycleAdapter;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.api.response.StatusListResponse;
import com.obraren.droid.model.User;
import com.obraren.droid.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterStatusesFragment extends UserBaseFragment<StatusRecycleAdapter> {

    public static UserCenterStatusesFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);

        UserCenterStatusesFragment fragment = new UserCenterStatusesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void sendRequest() {
        // Takes only the user id; no cursor or page size is sent, unlike StatusListFragment.
        FeedsRequest.getDefault().getUserStatusList(mUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatusListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopRefresh(mSwipeRefreshLayout);
                        mLoadingView.showRetryView();
                        ToastUtils.showShort(getContext(), R.string.msg_net_error);
                        // On failure the retry view covers the list and the adapter goes into its
                        // error state.
                        mAdapter.setError();
                    }

                    @Override
                    public void onNext(StatusListResponse response) {
                        stopRefresh(mSwipeRefreshLayout);
                        mLoadingView.setVisibility(View.GONE);
                        // Only replaces the list; the adapter is never set to end or waiting here,
                        // unlike the category list.
                        mAdapter.setList(response.statuses);
                    }
                });
    }

    /**
     * Left empty, so no further pages are requested.
     */
    @Override
    public void loadMoreRequest() {

    }

    @Override
    public StatusRecycleAdapter getAdapter(RecyclerView recyclerView) {
        return new StatusRecycleAdapter(getContext(), recyclerView);
    }
}
