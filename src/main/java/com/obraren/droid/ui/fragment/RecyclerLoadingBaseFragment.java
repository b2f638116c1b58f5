/*
 * Base for list screens. onCreateView builds the list, pull-to-refresh, loading cover, empty view
 * and login prompt from one layout, and registers this fragment as the subclass adapter's
 * load-more listener. onViewCreated then either shows the login prompt or calls sendRequest.
 * Pulls, retry taps and a failed empty list end in sendRequest, and the adapter's load-more
 * callback ends in loadMoreRequest. Subclasses report results back through stopRefresh,
 * toggleEmptyView and the two container methods.
 */
package com.obraren.droid.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.R;
import com.obraren.droid.common.adapter.BaseRecycleLoadMoreAdapter;
import com.obraren.droid.common.adapter.LoadMoreListener;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.ui.widget.LoadingView;

import java.util.List;

/**
 * A pull-to-refresh list that loads its first page with sendRequest and further pages with
 * loadMoreRequest. A restricted list shows a login prompt instead while nobody is logged in.
 */
public abstract class RecyclerLoadingBaseFragment<A extends BaseRecycleLoadMoreAdapter<?>> extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    /**
     * Null until onCreateView has run; the first sendRequest comes after that, from onViewCreated.
     */
    protected A mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected LoadingView mLoadingView;
    private View mEmptyView;
    private View mListContainer;
    private View mLoginContainer;

    public abstract void sendRequest();

    public abstract void loadMoreRequest();

    public abstract A getAdapter(RecyclerView recyclerView);

    /**
     * Subclasses return true to put the list behind a login; this is checked only once, in
     * onViewCreated.
     */
    public boolean isRestrictedResource() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_loading, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets its listener before it is attached, so load-more callbacks reach this
        // fragment from the first bind.
        mAdapter = getAdapter(recyclerView);
        mAdapter.setLoadMoreListener(this);
        recyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // A retry swaps the retry text back to the spinner before reloading, so the cover never
        // shows a stale error while the request runs.
        mLoadingView.setOnRetryListener(v -> {
            mLoadingView.showLoading();
            onRefresh();
        });
        mEmptyView = view.findViewById(R.id.empty_view);
        mListContainer = view.findViewById(R.id.list_container);
        mLoginContainer = view.findViewById(R.id.login_container);
        view.findViewById(R.id.login_button).setOnClickListener(v -> AppUtils.jumpLogin(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restricted list with nobody logged in sends no request at all. Only showListContainer
        // brings the list back into view.
        if (isRestrictedResource() && !AuthUtils.isUserLoggedIn()) {
            showLoginContainer();
        } else {
            sendRequest();
        }
    }

    @Override
    public void onRefresh() {
        sendRequest();
    }

    @Override
    public void onLoadMore() {
        loadMoreRequest();
    }

    /**
     * A failed first page reloads from the start; a failed later page asks for it again.
     */
    @Override
    public void onClickError() {
        // A null last item is taken to mean no item has loaded yet, so the whole first page is
        // requested again.
        if (mAdapter.getLastItem() == null) {
            onRefresh();
        } else {
            mAdapter.setWaiting();
        }
    }

    @Override
    public void onClickEnd() {
    }

    /**
     * The layout is passed in rather than read from mSwipeRefreshLayout, so a subclass may stop
     * any refresh layout it holds.
     */
    public void stopRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void toggleEmptyView(List list) {
        // A null list counts as empty, so a subclass can pass null and the empty view still shows.
        mEmptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showListContainer() {
        mListContainer.setVisibility(View.VISIBLE);
        mLoginContainer.setVisibility(View.GONE);
    }

    public void showLoginContainer() {
        mListContainer.setVisibility(View.GONE);
        mLoginContainer.setVisibility(View.VISIBLE);
    }
}
