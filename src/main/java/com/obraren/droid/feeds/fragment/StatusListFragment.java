/*
 * Shows a paged list of statuses for one category, fetched through FeedsRequest on an IO thread
 * and handled on the main thread by a StatusRecycleAdapter. sendRequest loads the first page and
 * replaces the adapter's list, while loadMoreRequest appends the page that starts at the last
 * shown item's id. Both set the adapter to error, end or waiting from each result. The category
 * comes from the arguments set by newInstance, and is read in onCreate, so that must run before
 * any request. Between onCreate and onDestroy the fragment is an EventBus subscriber: login and
 * posted comments trigger a refresh, and logout shows the login container for restricted
 * categories.
 */
package com.obraren.droid.feeds.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obraren.droid.R;
import com.obraren.droid.event.UserLoggedInEvent;
import com.obraren.droid.event.UserLoggedOutEvent;
import com.obraren.droid.feeds.adapter.StatusRecycleAdapter;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.api.response.StatusListResponse;
import com.obraren.droid.feeds.event.CommentPostedEvent;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.ui.fragment.RecyclerLoadingBaseFragment;
import com.obraren.droid.utils.CollectionUtils;
import com.obraren.droid.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatusListFragment extends RecyclerLoadingBaseFragment<StatusRecycleAdapter> {

    private static final String TAG = "StatusListFragment";

    /**
     * Argument key that newInstance writes and onCreate reads back.
     */
    private static final String EXTRA_CATEGORY = "CATEGORY";

    /**
     * Page size, sent as a string with both the first-page and the load-more request.
     */
    private static final String DEFAULT_PAGE_LIMIT = "25";

    /**
     * Set only in onCreate; isRestrictedResource calls equals on it, so it must be non-null before
     * that method runs.
     */
    private String mCategory;

    /**
     * The category goes into the arguments bundle rather than a field, so Android restores it when
     * it recreates the fragment.
     */
    public static StatusListFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CATEGORY, category);

        StatusListFragment fragment = new StatusListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCategory = getArguments().getString(EXTRA_CATEGORY);

        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void sendRequest() {
        // First page: the second argument, the starting id, is null here, and loadMoreRequest
        // fills it with the last item's id; callbacks run on the main thread because they touch
        // views.
        FeedsRequest.getDefault()
                .getStatusList(mCategory, null, null, DEFAULT_PAGE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatusListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first load has nothing to show, so the retry view replaces the
                        // list area as well as the adapter going into its error state.
                        ToastUtils.showShort(getContext(), R.string.msg_net_error);
                        mLoadingView.showRetryView();
                        stopRefresh(mSwipeRefreshLayout);
                        mAdapter.setError();
                    }

                    @Override
                    public void onNext(StatusListResponse statusListResponse) {
                        mLoadingView.setVisibility(View.GONE);
                        List<Status> items = statusListResponse.statuses;
                        // setList replaces the whole list, so a refresh drops any pages appended
                        // by loadMoreRequest.
                        mAdapter.setList(items);
                        toggleEmptyView(items);

                        // Only an empty page calls setEnd; a page shorter than DEFAULT_PAGE_LIMIT
                        // still counts as non-empty and leaves the adapter waiting, so the end is
                        // reached only once a request returns no items.
                        if (CollectionUtils.isEmpty(items)) {
                            mAdapter.setEnd();
                        } else {
                            mAdapter.setWaiting();
                        }

                        stopRefresh(mSwipeRefreshLayout);
                    }
                });
    }

    /**
     * Loads the next page, using the last item's id as the starting point
     */
    @Override
    public void loadMoreRequest() {
        // lastItem.id is read without a null check, so this needs at least one item in the
        // adapter; its id becomes the cursor for the next page.
        Status lastItem = mAdapter.getLastItem();

        FeedsRequest.getDefault()
                .getStatusList(mCategory, lastItem.id, null, DEFAULT_PAGE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatusListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(getContext(), R.string.msg_net_error);
                        // Unlike sendRequest, a failed page load keeps the items already shown and
                        // does not bring up the retry view; only the adapter's error state is set.
                        stopRefresh(mSwipeRefreshLayout);
                        mAdapter.setError();
                    }

                    @Override
                    public void onNext(StatusListResponse statusListResponse) {
                        mLoadingView.setVisibility(View.GONE);
                        List<Status> items = statusListResponse.statuses;
                        // Appends to the existing items instead of replacing them, then uses the
                        // same end or waiting rule as the first page.
                        mAdapter.addList(items);

                        if (CollectionUtils.isEmpty(items)) {
                            mAdapter.setEnd();
                        } else {
                            mAdapter.setWaiting();
                        }

                        stopRefresh(mSwipeRefreshLayout);
                    }
                });
    }

    @Override
    public StatusRecycleAdapter getAdapter(RecyclerView recyclerView) {
        return new StatusRecycleAdapter(getContext(), recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedIn(UserLoggedInEvent event) {
        // The list container is shown again before the refresh, undoing a login container shown on
        // logout.
        showListContainer();
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedOut(UserLoggedOutEvent event) {
        // Re-checks the login state when the event arrives; for "home", which is not restricted,
        // the list stays visible.
        if (isRestrictedResource() && !AuthUtils.isUserLoggedIn()) {
            showLoginContainer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPosted(CommentPostedEvent event) {
        // A posted comment reloads from the first page, so the list is replaced rather than
        // updated in place.
        onRefresh();
    }

    @Override
    public boolean isRestrictedResource() {
        // Any category other than exactly "home" is restricted: "home" gives false, and "Home" or
        // any other value gives true.
        return !mCategory.equals("home");
    }
}
