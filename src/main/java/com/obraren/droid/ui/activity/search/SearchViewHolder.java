/*
 * Runs a paged product search. A query typed in the edit text is submitted from the keyboard or by
 * pull-to-refresh and goes to searchPage, which fetches results off the main thread and fills the
 * HqBoardAdapter. The page and term of the last applied reply are kept, so the adapter's load-more
 * callback can ask for the next page. currentRequestHash marks the request in flight, so repeats
 * are skipped and stale replies are dropped. The holder registers with the default EventBus when
 * it is built, redraws the list on a ProductLikedEvent, and unregisters in clear, which its owner
 * must call.
 */
package com.obraren.droid.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.data.DataServer;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.activity.main.tab.products.HqBoardAdapter;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.ILoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchViewHolder extends BaseViewHolder {

    public static final String TAG = "SearchViewHolder";

    @Bind(R.id.search_content_et)
    EditText searchContentEt;
    @Bind(R.id.search_cancel_v)
    TextView searchCancelV;
    @Bind(R.id.search_toolbar)
    Toolbar searchToolbar;
    @Bind(R.id.search_content_rcv)
    RecyclerView searchContentRcv;
    @Bind(R.id.search_content_srl)
    SwipeRefreshLayout searchContentSrl;

    private int requestPage = DataServer.SEARCH_START_PAGE;
    private String requestTerm;

    /**
     * Holds the hash of "term|page" for the request in flight. It is reset to 0 once a reply has
     * been applied, so the starting 0 means nothing is pending.
     */
    private int currentRequestHash;

    HqBoardAdapter hqBoardAdapter;

    public static SearchViewHolder newInstance(ViewGroup parent) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_view, parent, false));
    }

    public static SearchViewHolder newInstance(Context context) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.app_search_view, null));
    }

    public SearchViewHolder(View itemView) {
        super(itemView);

        init();

        EventBus.getDefault().register(this);
    }

    public void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        searchContentRcv.setLayoutManager(layoutManager);
        // The listener fields passed here are instance initializers. Those run after super()
        // returns and before this constructor body, so they are already non-null when init uses
        // them.
        searchContentRcv.setAdapter(hqBoardAdapter = new HqBoardAdapter(onClickListener,onMoreClickListener));
        hqBoardAdapter.setEnableLoadMore(mILoadMoreListener);
        searchContentRcv.setItemAnimator(new DefaultItemAnimator());

        searchContentSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search(searchContentEt.getText().toString());
            }
        });
        Utils.formatSrl(searchContentSrl);

        searchContentEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts either the IME search action or a hardware Enter key. event is null for
                // plain IME actions, hence the null check before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //HANDLE search event here
                    search(searchContentEt.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void clearSearchContent() {
        hqBoardAdapter.clear();
    }

    public void appendSearchResult(List<ProductDetail> items) {
        hqBoardAdapter.append(items);
    }

    public void search(String term) {
        searchPage(term, DataServer.SEARCH_START_PAGE);
    }

    public void disableLoadmore() {
        hqBoardAdapter.setShowLoadMore(false);
    }

    public void searchPage(final String term, final int page) {
        // Identifies a request by its term and page joined with "|". For example, term "shoe" with
        // page 2 hashes the string "shoe|2".
        final int requestHash = Joiner.on("|").join(term, page).hashCode();

        // A repeat of the request already in flight is ignored. For example, pressing Enter again
        // while "shoe|1" loads starts nothing new.
        if (requestHash == currentRequestHash) {
            return;
        }

        searchContentSrl.setRefreshing(true);

        // The hash is set before the task starts, so any later call overwrites it and makes this
        // task's reply stale.
        currentRequestHash = requestHash;
        AsyncHelper.start(new AsyncTask<Object, Object, List<ProductDetail>>() {
            @Override
            protected List<ProductDetail> doInBackground(Object... params) {
                return DataBus.genDataServer().searchProduct(term, page);
            }

            @Override
            protected void onPostExecute(List<ProductDetail> productDetails) {
                super.onPostExecute(productDetails);

                // Only the newest request applies its results. A reply whose hash was replaced is
                // discarded, but the spinner is still stopped below.
                if (requestHash == currentRequestHash) {
                    // The first page replaces the list, and later pages are appended to it.
                    if (page == DataServer.SEARCH_START_PAGE) {
                        clearSearchContent();
                    }
                    appendSearchResult(productDetails);
                    // Page and term are stored only when a reply is applied, so load-more
                    // continues from the last page actually shown.
                    requestPage = page;
                    requestTerm = term;
                    // Resetting to 0 lets the same term and page be requested again, for example
                    // through pull-to-refresh.
                    currentRequestHash = 0;

                    // A null or empty page is treated as the end of the results and hides the
                    // load-more row.
                    if (productDetails == null || productDetails.isEmpty()) {
                        disableLoadmore();
                    } else {
                        hqBoardAdapter.notifyDataSetChanged();
                    }
                }

                searchContentSrl.setRefreshing(false);
            }
        });
    }

    /**
     * Requests the page after the last applied one, using that same term. For example, page 1 of
     * "shoe" leads to "shoe|2".
     */
    ILoadMoreListener mILoadMoreListener = new ILoadMoreListener() {
        @Override
        public void loadMore() {
            searchPage(requestTerm, requestPage + 1);
        }
    };

    /**
     * EventBus calls this on the main thread after revertLikeClick posts its result, so the rows
     * rebind with the new like state.
     */
    public void onEventMainThread(ProductLikedEvent event) {
        hqBoardAdapter.notifyDataSetChanged();
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows carry their ProductDetail as the view tag, and a click on a view without one
            // does nothing.
            if (v.getTag() != null && v.getTag() instanceof ProductDetail) {
                ActivityJumper.jumpProductDetail(itemView.getContext(), (ProductDetail) v.getTag());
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
     * Toggles the favorite through the data server off the main thread, then posts the outcome as
     * a ProductLikedEvent. Subscribers such as onEventMainThread receive it on the main thread.
     */
    public void revertLikeClick(final ProductDetail productDetail) {
        if (productDetail != null) {
            AsyncHelper.start(new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    EventBus.getDefault().post(new ProductLikedEvent(productDetail, DataBus.genDataServer().revertFavProduct(productDetail)));
                    return null;
                }
            });
        }
    }

    /**
     * Closes the hosting screen. The cast requires itemView's context to be an Activity.
     */
    @OnClick(R.id.search_cancel_v)
    public void exit() {
        ((Activity) itemView.getContext()).finish();
    }

    /**
     * The owner must call this when discarding the holder, or it stays registered and keeps
     * receiving events.
     */
    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
    }
}
