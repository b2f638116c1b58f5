/*
 * Shows a quotes screen: a segmented tab picks between all products of one exchange and the user's
 * own products, above an exchange strip and a pull-to-refresh product list. onCreateView binds the
 * views, sets up both lists and starts the first load. After that, EventBus events drive the
 * screen, and load results are accepted only when their tag matches the current fetcher. The
 * hqProductFetcher field is the shared data source: the switch methods replace or reconfigure it,
 * and callForData shows the spinner and asks it for data. Like toggles run in a background task
 * and come back as ProductLikedEvent.
 */
package com.obraren.droid.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.HqBoardHeaderClickEvent;
import com.obraren.droid.event.HqExchangeHeaderClickEvent;
import com.obraren.droid.event.MarkedHeaderFetchedEvent;
import com.obraren.droid.event.ProductClickEvent;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.activity.main.tab.HqAllProductFetcher;
import com.obraren.droid.ui.activity.main.tab.HqBoardListLoadEvent;
import com.obraren.droid.ui.activity.main.tab.HqMyProductFetcher;
import com.obraren.droid.ui.activity.main.tab.HqProductFetcher;
import com.obraren.droid.ui.activity.main.tab.products.HqBoardAdapter;
import com.obraren.droid.ui.activity.main.tab.products.HqExchangeAdapter;
import com.obraren.droid.ui.activity.main.tab.products.dragsort.DragSortGrid;
import com.obraren.droid.ui.widget.RecyclerHorizontalLinearManager;

import de.greenrobot.event.EventBus;

/**
 * Implements OnRefreshListener so that a pull gesture re-runs whichever fetcher is current.
 */
public class HqFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.main_header_tab)
    SegmentTabLayout mHeaderTl;

    @Bind(R.id.market_header_ll)
    View hqHeader;

    @Bind(R.id.market_header_rcv)
    RecyclerView mHeaderRcv;

    @Bind(R.id.market_content_v)
    ViewGroup mMarketContentV;

    @Bind(R.id.market_edit_v)
    View mMarketEditV;

    @Bind(R.id.market_content_srl)
    SwipeRefreshLayout mContentSrl;

    @Bind(R.id.market_content_rcv)
    RecyclerView mContentRcv;

    /**
     * Kept so the undo Snackbar has a view to anchor to.
     */
    View rootView;

    /**
     * Null until the first switchToAll. Its concrete type decides how ProductLikedEvent is handled
     * and which tab's data a load produces.
     */
    HqProductFetcher hqProductFetcher;

    HqBoardAdapter hqBoardAdapter;

    HqExchangeAdapter hqExchangeAdapter;

    /**
     * Built on the first edit click and then reused.
     */
    DragSortGrid mDragSortGrid;

    @OnClick(R.id.main_search_img)
    public void jumpSearch() {
        ActivityJumper.jumpSearch(getContext());
    }

    @OnClick(R.id.market_edit_v)
    public void editMarkets() {
        // The grid is sized with the strip's height, which is read at click time, after layout has
        // run.
        if (mDragSortGrid == null && mHeaderRcv != null) {
            mDragSortGrid = new DragSortGrid(mMarketContentV, mHeaderRcv.getHeight());
        }
        // The grid is added only when it is not already shown, so repeated clicks do not add it
        // twice.
        if (!mDragSortGrid.isShown()) {
            mDragSortGrid.animationAdd(mMarketContentV);
        }
    }

    @OnClick(R.id.main_self_img)
    public void jumpSelf() {
        ActivityJumper.jumpProfile(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(this.getClass().getSimpleName(), "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_market, container, false);
        Log.d(this.getClass().getSimpleName(), "onCreateView");
        // Binding has to run before the config calls below, because they use the bound fields.
        ButterKnife.bind(this, rootView);
        configForToolbar();
        configForExchangeSelector(getActivity());
        configForContent(getActivity());
        Utils.formatSrl(mContentSrl);
        mContentSrl.setOnRefreshListener(this);
        // Starts a load with whatever exchange the freshly built adapter reports as first. When
        // MarkedHeaderFetchedEvent later supplies the exchange list, the screen switches again to
        // that list's first entry.
        refreshHeader();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here and removal in onDetach bound event delivery to the attached period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the tapped exchange as checked in the strip, then loads that exchange's products.
     */
    public void onEventMainThread(HqExchangeHeaderClickEvent hqExchangeHeaderClickEvent) {
        hqExchangeAdapter.check(hqExchangeHeaderClickEvent.getExchange());
        switchToAll(hqExchangeHeaderClickEvent.getExchange());
    }

    public void onEventMainThread(ProductClickEvent productClickEvent) {
        ActivityJumper.jumpProductDetail(getContext(), productClickEvent.getProductDetail());
    }

    /**
     * Toggles one product list: a shown list is hidden and a hidden one is shown.
     */
    public void onEventMainThread(HqBoardHeaderClickEvent event) {
        if (event.getProductList().isShown()) {
            hqBoardAdapter.hide(event.getProductList());
        } else {
            hqBoardAdapter.show(event.getProductList());
        }
    }

    /**
     * On the My tab, an unlike removes the row and offers undo. A like, such as the one that undo
     * produces, reloads the whole list because that row is gone. On the All tab the rows are only
     * redrawn. A null fetcher or product is ignored.
     */
    public void onEventMainThread(ProductLikedEvent event) {
        if (hqProductFetcher != null && event.getProductDetail() != null) {
            if (hqProductFetcher instanceof HqMyProductFetcher) {
                if (!event.isLiked()) {
                    hqBoardAdapter.removeItem(event.getProductDetail());
                    hqBoardAdapter.notifyDataSetChanged();
                    showDeletedSnackBar(event.getProductDetail());
                } else {
                    callForData();
                }
            } else if (hqProductFetcher instanceof HqAllProductFetcher) {
                hqBoardAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(HqBoardListLoadEvent boardListLoadEvent) {
        // Drops stale results. For example, if the user moves from one exchange to another, a late
        // result whose tag no longer equals the current code is ignored and the spinner keeps
        // running.
        if (hqProductFetcher.getCurrentCode() != null && hqProductFetcher.getCurrentCode().equals(boardListLoadEvent.getRefreshTag())) {
            hqBoardAdapter.setDatas(boardListLoadEvent.getDatas());
            hqBoardAdapter.notifyDataSetChanged();
            setRefreshing(false);
            // When the result carries exchanges and the strip reports it needs a redraw, the
            // screen reloads for the strip's first exchange.
            if (boardListLoadEvent.getExchanges() != null && !boardListLoadEvent.getExchanges().isEmpty() && hqExchangeAdapter.needRedraw()) {
                switchToAll(hqExchangeAdapter.getFirst());
            }
        }
    }

    /**
     * A null or empty list leaves the strip and the current selection unchanged.
     */
    public void onEventMainThread(MarkedHeaderFetchedEvent markedHeaderFetchedEvent) {
        if (markedHeaderFetchedEvent.getMarketList() != null && markedHeaderFetchedEvent.getMarketList().size() > 0) {
            hqExchangeAdapter.setDatas(markedHeaderFetchedEvent.getMarketList());
            switchToAll(markedHeaderFetchedEvent.getMarketList().get(0));
        }
    }

    public void showDeletedSnackBar(final ProductDetail productDetail) {
        // The bar is made with LENGTH_SHORT, but the duration is raised to LENGTH_LONG before show
        // so there is time to undo.
        final Snackbar snackbar = Snackbar.make(
                rootView,
                Application.getInstance().getString(
                        R.string.delete_fav_product_with_two_string,
                        productDetail.getExchangeShortTitle(),
                        productDetail.getName()),
                Snackbar.LENGTH_SHORT);
        // Undo toggles the favourite back through revertLikeClick. Its event then takes the like
        // branch in the ProductLikedEvent handler.
        snackbar.setAction(R.string.revert_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                revertLikeClick(productDetail);
            }
        });
        snackbar.setDuration(Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    public void configForToolbar() {
        // Titles come from a string array. Position 0 means All, and any other position means
        // Mine.
        mHeaderTl.setTabData(getActivity().getResources().getStringArray(R.array.hangqing_title));
        mHeaderTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    switchToAll();
                } else {
                    switchToMine();
                    // An open edit grid is closed with animation when the user leaves for the Mine
                    // tab.
                    if (mDragSortGrid != null && mDragSortGrid.isShown()) {
                        mDragSortGrid.animationCancel(true);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Does nothing while no exchange is selected, so no load starts.
     */
    public void switchToAll() {
        if (hqExchangeAdapter.getSelectedExchange() != null) {
            switchToAll(hqExchangeAdapter.getSelectedExchange());
        }
    }

    public void switchToAll(HqExchange hqExchange) {
        hqHeader.setVisibility(View.VISIBLE);
        // An existing all-products fetcher is reused and only its exchange changes. A My fetcher,
        // or no fetcher, is replaced with a new one.
        if (hqProductFetcher == null || !(hqProductFetcher instanceof HqAllProductFetcher)) {
            hqProductFetcher = new HqAllProductFetcher();
        }
        ((HqAllProductFetcher)hqProductFetcher).setExchange(hqExchange);
        callForData();
    }

    public void switchToMine() {
        hqHeader.setVisibility(View.GONE);
        // A new fetcher is created on every switch to Mine, so the last fetcher's state is not
        // carried over.
        hqProductFetcher = new HqMyProductFetcher();
        callForData();
    }

    public void configForExchangeSelector(Context context) {
        // The exchange strip scrolls horizontally.
        LinearLayoutManager layoutManager = new RecyclerHorizontalLinearManager(context, LinearLayoutManager.HORIZONTAL, false);
        mHeaderRcv.setLayoutManager(layoutManager);
        hqExchangeAdapter = new HqExchangeAdapter();
        mHeaderRcv.setAdapter(hqExchangeAdapter);
        mHeaderRcv.setItemAnimator(new DefaultItemAnimator());
    }

    public void refreshHeader() {
        switchToAll(hqExchangeAdapter.getFirst());
    }

    public void configForContent(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mContentRcv.setLayoutManager(layoutManager);
        // Two listeners are passed to the adapter: a row click opens the product detail, and a
        // more click toggles the favourite.
        hqBoardAdapter = new HqBoardAdapter(onClickListener, onMoreClickListener);
        mContentRcv.setAdapter(hqBoardAdapter);
        mContentRcv.setItemAnimator(new DefaultItemAnimator());
    }

    public void setRefreshing(boolean refresh) {
        mContentSrl.setRefreshing(refresh);
    }

    @Override
    public void onRefresh() {
        callForData();
    }

    public void callForData() {
        // The spinner is turned off only by the HqBoardListLoadEvent handler, and only when the
        // tags match.
        setRefreshing(true);
        // Results arrive asynchronously as events, not as a return value.
        hqProductFetcher.getData();
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views whose tag holds a ProductDetail react. The instanceof test is already
            // false for a null tag.
            if (v.getTag() != null && v.getTag() instanceof ProductDetail) {
                ActivityJumper.jumpProductDetail(getContext(), (ProductDetail) v.getTag());
            }
        }
    };

    public View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof ProductDetail) {
                revertLikeClick((ProductDetail) v.getTag());
            }
        }
    };

    /**
     * A null product is ignored. The server call runs off the main thread, and its result is
     * posted with the product as a ProductLikedEvent, which the main-thread handlers above pick
     * up.
     */
    public void revertLikeClick(final ProductDetail productDetail) {
        if (productDetail != null) {
            AsyncHelper.start(new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    EventBus.getDefault().post(
                            new ProductLikedEvent(
                                    productDetail,
                                    DataBus.genDataServer().revertFavProduct(productDetail)
                            )
                    );
                    return null;
                }
            });
        }
    }
}
