/*
 * Runs a product search screen: a term from the text field goes out through
 * HqRequest.searchProducts, and each accepted reply replaces the ListView's contents, whose rows
 * open a product detail on tap. searchPage keys each request by term and page and keeps only the
 * newest key in currentRequestHash; the refresh spinner and the dropping of outdated replies
 * follow from that key. The holder registers on the default EventBus when built, and only clear()
 * unregisters it.
 */
package com.obraren.droid.markets.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.obraren.droid.R;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.markets.adapter.HqSavedProductListAdapter;
import com.obraren.droid.markets.api.HqRequest;
import com.obraren.droid.markets.api.SearchedProductsResponse;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.ILoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class SearchViewHolder extends BaseViewHolder {

    public static final String TAG = "SearchViewHolder";

    @Bind(R.id.search_content_et)
    EditText searchContentEt;
    @Bind(R.id.search_cancel_v)
    TextView searchCancelV;
    @Bind(R.id.search_toolbar)
    Toolbar searchToolbar;
    @Bind(R.id.search_content_rcv)
    ListView lvSearchContent;
    @Bind(R.id.search_content_srl)
    SwipeRefreshLayout searchContentSrl;

    /**
     * Starts empty in init and is refilled from onNext; the item click listener reads rows from it
     * by position.
     */
    private HqSavedProductListAdapter hqSearchProductAdapter;

    /**
     * requestPage and requestTerm record the last search that succeeded, not the one in flight;
     * loadMore asks for requestPage + 1 of requestTerm.
     */
    private int requestPage = Constant.SEARCH_START_PAGE;
    /**
     * Key of the request whose reply will be accepted; 0 means none is pending.
     */
    private int currentRequestHash;
    private String requestTerm;

    ILoadMoreListener mILoadMoreListener = new ILoadMoreListener() {
        @Override
        public void loadMore() {
            searchPage(requestTerm, requestPage + 1);
        }
    };

    /**
     * Acts only on views whose tag is a ProductQuote; any other tag, or none, is ignored.
     */
    public View.OnClickListener onMoreClickListener = (v -> {
        if (v.getTag() != null && v.getTag() instanceof ProductQuote) {
            ProductQuote productDetail = (ProductQuote) v.getTag();
            revertLikeClick(productDetail);
        }
    });

    public void revertLikeClick(ProductQuote productDetail) {

    }


    /**
     * init runs before registering, so the adapter exists before any ProductLikedEvent can reach
     * onProductLiked.
     */
    public SearchViewHolder(View itemView) {
        super(itemView);
        init();
        EventBus.getDefault().register(this);
    }

    public static SearchViewHolder newInstance(ViewGroup parent) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_view, parent, false));
    }
    public static SearchViewHolder newInstance(Context context) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.app_search_view, null));
    }

    public void init() {
        List<ProductQuote> initProducts = new ArrayList<>();
        hqSearchProductAdapter = new HqSavedProductListAdapter(itemView.getContext(), initProducts);
        lvSearchContent.setAdapter(hqSearchProductAdapter);
        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                ActivityJumper.jumpProductDetail(itemView.getContext(), hqSearchProductAdapter.getItem(position));
            }
        });

        // A pull-to-refresh reruns the search for whatever text the field holds now, starting
        // again from the first page.
        searchContentSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search(searchContentEt.getText().toString());
            }
        });

        Utils.formatSrl(searchContentSrl);

        searchContentEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search action or an Enter key event starts a search and returns true;
        // other actions return false for default handling. A second trigger for the same press
        // repeats the term and page, so searchPage skips it while the first is pending.
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consume = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    search(searchContentEt.getText().toString());
                    consume = true;
                }

                return consume;
            }
        });
    }

    public void clearSearchContent() {
        hqSearchProductAdapter.clear();
    }

    public void appendSearchResult(List<ProductQuote> morePageSearchResult) {
    }

    public void search(String term) {
        searchPage(term, Constant.SEARCH_START_PAGE);
    }

    public void disableLoadmore() {

    }

    /**
     * Example: searchPage("gold", 2) hashes "gold|2", starts the spinner and subscribes; an
     * identical call before the reply matches currentRequestHash and is skipped, while
     * searchPage("silver", 2) replaces the key, so the gold reply is dropped. term must not be
     * null, as Guava's Joiner throws on a null part.
     */
    public void searchPage(String term, int page) {
        // the hash identifies the running request so stale responses are dropped
        final int requestHash = Joiner.on("|").join(term, page).hashCode();
        if (requestHash != currentRequestHash) {

            searchContentSrl.setRefreshing(true);
            currentRequestHash = requestHash;

            HqRequest.getDefault()
                .searchProducts(term, page)
                .subscribe(new Observer<SearchedProductsResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request frees its key, so the same search can be sent again.
                        if (requestHash == currentRequestHash) {
                            currentRequestHash = 0;
                            searchContentSrl.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(SearchedProductsResponse searchedProductsResponse) {
                        List<ProductQuote> quoteList = searchedProductsResponse.products;

                        if (requestHash == currentRequestHash) {
                            // The list is cleared before the new items are added, so every
                            // accepted page replaces the shown results rather than extending them.
                            clearSearchContent();
                            hqSearchProductAdapter.addAll(quoteList);
                            requestPage = page;
                            requestTerm = term;
                            // Resetting the key lets the same term and page be requested again,
                            // and makes any later reply from an older request fail the check
                            // above.
                            currentRequestHash = 0;
                            if (quoteList == null || quoteList.isEmpty()) {
                                disableLoadmore();
                            } else {
                                hqSearchProductAdapter.notifyDataSetChanged();
                            }

                            searchContentSrl.setRefreshing(false);
                        }
                    }
                });
        }
    }

    /**
     * Runs on the main thread, so the adapter can be told to redraw directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductLiked(ProductLikedEvent event) {
        hqSearchProductAdapter.notifyDataSetChanged();
    }

    /**
     * Casts the view's Context to Activity, so the holder must be inflated with an Activity
     * context; any other context throws ClassCastException here.
     */
    @OnClick(R.id.search_cancel_v)
    public void exit() {
        ((Activity)itemView.getContext()).finish();
    }

    /**
     * Without this call the default EventBus keeps referencing the holder.
     */
    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
    }
}
