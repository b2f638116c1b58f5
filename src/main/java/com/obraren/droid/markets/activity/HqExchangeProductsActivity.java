/*
 * Shows the products of the exchange passed in the launching intent, fetched over Retrofit into a
 * list with a sortable header. onCreate reads the exchange, wires the toolbar, pull-to-refresh,
 * header sort taps and item taps, then starts the first fetch. Each response is sorted using the
 * shared sortingColumn and sortingDir fields as they stand when it arrives, then replaces the
 * adapter rows. products keeps that sorted list so item taps map to the right product. The refresh
 * spinner goes on when a fetch starts and off when it answers or fails.
 */
package com.obraren.droid.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obraren.droid.R;
import com.obraren.droid.markets.adapter.HqExchangeProductsAdapter;
import com.obraren.droid.markets.api.HqExchangeProductsRequest;
import com.obraren.droid.markets.api.HqExchangeProductsResponse;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HqExchangeProductsActivity extends BaseActivity {

    private static final String KEY_HQ_EXCHANGE_ITEM = "KEY_HQ_EXCHANGE_ITEM";
    private static final String TAG = "HqExchangeProducts";

    /**
     * Puts the exchange in a serializable extra under KEY_HQ_EXCHANGE_ITEM, the key onCreate reads
     * back; onCreate uses exchange with no null check, so launch through here.
     */
    public static void start(Context ctx, HqExchange item) {
        Intent intent = new Intent(ctx, HqExchangeProductsActivity.class);
        intent.putExtra(KEY_HQ_EXCHANGE_ITEM, item);
        ctx.startActivity(intent);
    }

    ListView listView;
    SwipeRefreshLayout swipeRefresh;
    HqExchange exchange;

    /**
     * Sort state shared by the header taps, updateIndicator and the response comparator, starting
     * as change ratio descending.
     */
    String sortingColumn = "changeRatio";
    String sortingDir = "desc";

    View priceView, changeRatioView;
    ImageView priceIndicatorUp, priceIndicatorDown;
    ImageView changeRatioIndicatorUp, changeRatioIndicatorDown;

    /**
     * Latest sorted list from the server, null until the first response with a body; item taps
     * index into it.
     */
    List<ProductQuote> products;
    HqExchangeProductsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else because the toolbar title and every fetch use it.
        exchange = (HqExchange) getIntent().getSerializableExtra(KEY_HQ_EXCHANGE_ITEM);

        setContentView(R.layout.markets_exchange_products_activity);

        listView = (ListView) findViewById(R.id.markets_exchange_products_list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.markets_exchange_products_srl);

        {
            configForToolbar();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(exchange.getTitle());
        }

        Utils.formatSrl(swipeRefresh);
        // A pull refetches with the current sort state.
        swipeRefresh.setOnRefreshListener(() -> {
            fetchHqExchangeProducts(exchange.getUrlSlug());
        });

        adapter = new HqExchangeProductsAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);

        {

            View headerView = getLayoutInflater().inflate(R.layout.markets_exchange_products_list_header, null, false);

            priceView = headerView.findViewById(R.id.price_tv);
            changeRatioView = headerView.findViewById(R.id.change_ratio_tv);

            priceIndicatorUp = (ImageView) headerView.findViewById(R.id.price_sorting_indicator_up);
            priceIndicatorDown = (ImageView) headerView.findViewById(R.id.price_sorting_indicator_down);
            changeRatioIndicatorUp = (ImageView) headerView.findViewById(R.id.change_ratio_sorting_indicator_up);
            changeRatioIndicatorDown = (ImageView) headerView.findViewById(R.id.change_ratio_sorting_indicator_down);

            priceView.setOnClickListener(v -> {
                sortingColumn = "price";
                // Either header flips the direction even when the column changes: from change
                // ratio "desc", tapping price gives price "asc".
                sortingDir = sortingDir.equals("desc") ? "asc" : "desc";
                updateIndicator();
                fetchHqExchangeProducts(exchange.getUrlSlug());
            });

            changeRatioView.setOnClickListener(v -> {
                sortingColumn = "changeRatio";
                sortingDir = sortingDir.equals("desc") ? "asc" : "desc";
                updateIndicator();
                fetchHqExchangeProducts(exchange.getUrlSlug());
            });

            // The header takes list position 0, which the item listener subtracts.
            listView.addHeaderView(headerView);
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // list positions include the header row
            int index = position - listView.getHeaderViewsCount();
            // With one header, position 3 maps to products index 2; a tap on the header gives -1
            // and is ignored, as is any tap before data arrives.
            if (products == null || index < 0 || index >= products.size()) {
                return;
            }
            ProductQuote product = products.get(index);
            ActivityJumper.jumpProductDetail(this, product);
        });

        // Initial load, using change ratio descending.
        fetchHqExchangeProducts(exchange.getUrlSlug());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void fetchHqExchangeProducts(String urlSlug) {
        setRefreshing(true);
        new HqExchangeProductsRequest(urlSlug).getHqExchangeProducts(new Callback<HqExchangeProductsResponse>() {
            @Override
            public void onResponse(Call<HqExchangeProductsResponse> call, Response<HqExchangeProductsResponse> res) {
                setRefreshing(false);
                // Retrofit gives no body for error status codes, so the old rows stay and only the
                // spinner stops.
                if (res.body() == null) return;
                products = res.body().products;

                // ascending by the sorting column; a missing price sorts lower, and two are equal
                Collections.sort(products, (p1, p2) -> {
                    int result = -1;

                    Double cr1 = p1.getChangeRatio();
                    Double cr2 = p2.getChangeRatio();
                    Double price1 = p1.getPrice();
                    Double price2 = p2.getPrice();

                    // A null change ratio on p1 returns -1 whatever p2 holds, and a null only on
                    // p2 returns 1; 0.5 against 1.2 gives -1.
                    if (sortingColumn.equals("changeRatio")) {
                        if (cr1 == null) {
                            result = -1;
                        } else if (cr2 == null) {
                            result = 1;
                        } else {
                            result = cr1.compareTo(cr2);
                        }
                    } else {
                        // Prices 3.0, null, 1.5 sort to null, 1.5, 3.0.
                        if (price1 == null) {
                            result = price2 == null ? 0 : -1;
                        } else if (price2 == null) {
                            result = 1;
                        } else {
                            result = price1.compareTo(price2);
                        }
                    }
                    return result;
                });

                // Descending comes from reversing the ascending result, so the price example
                // becomes 3.0, 1.5, null, with missing values last.
                if (sortingDir.equals("desc")) {
                    Collections.reverse(products);
                }

                // Rows are replaced, not appended, so the list shows only the latest response.
                adapter.clear();
                adapter.addAll(products);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<HqExchangeProductsResponse> call, Throwable t) {
                setRefreshing(false);
                // Failures are only logged and the old rows stay; String.valueOf turns a null
                // message into the text "null".
                Log.d(TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Hides all four arrows, then shows one for the active column: "desc" shows its up arrow and
     * "asc" its down arrow. Only header taps call this, so the arrows keep their layout state
     * until the first tap.
     */
    public void updateIndicator() {
        priceIndicatorUp.setVisibility(View.GONE);
        priceIndicatorDown.setVisibility(View.GONE);
        changeRatioIndicatorUp.setVisibility(View.GONE);
        changeRatioIndicatorDown.setVisibility(View.GONE);

        if (sortingColumn.equals("changeRatio")) {
            if (sortingDir.equals("desc")) {
                changeRatioIndicatorUp.setVisibility(View.VISIBLE);
            } else {
                changeRatioIndicatorDown.setVisibility(View.VISIBLE);
            }
        } else {
            if (sortingDir.equals("desc")) {
                priceIndicatorUp.setVisibility(View.VISIBLE);
            } else {
                priceIndicatorDown.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drives the pull-to-refresh spinner for fetch start, response and failure.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }
}
