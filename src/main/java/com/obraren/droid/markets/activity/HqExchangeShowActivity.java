/*
 * Shows one exchange's market summary and four ranked product boards, and refreshes them on
 * pull-down. start packs the exchange into the launch intent, and onCreate reads it back, binds
 * the views, sets the toolbar title and calls fetchHqExchangeData. The request callback fills the
 * header from the returned exchange and splits the returned products into an index list and three
 * lists capped at ten. It hands those lists to showHqBoardList, which builds a fresh adapter for
 * the expandable list. The swipe layout's spinner is switched on before each request and off again
 * in the empty-body, success and failure paths.
 */
package com.obraren.droid.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.markets.adapter.HqBoardExpandableListAdapter;
import com.obraren.droid.markets.api.HqExchangeShowRequest;
import com.obraren.droid.markets.api.HqExchangeShowResponse;
import com.obraren.droid.markets.model.HqBoard;
import com.obraren.droid.markets.utils.MarketsUtils;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.BaseActivity;
import com.obraren.droid.ui.widget.HqScrollableListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HqExchangeShowActivity extends BaseActivity {
    private static final String TAG = "HqExchangeShowActivity";
    /**
     * Intent extra key shared by start and onCreate.
     */
    private static final String KEY_HQ_EXCHANGE_ITEM = "KEY_HQ_EXCHANGE_ITEM";

    /**
     * Exchange taken from the launch intent. Its slug drives the request, its title sets the
     * toolbar, and it is passed to each new adapter.
     */
    private HqExchange exchange;
    /**
     * Replaced on every successful fetch; the child-click listener reads products from whichever
     * adapter is current.
     */
    private HqBoardExpandableListAdapter hqBoardAdapter;

    @Bind(R.id.portfolio_image) SimpleDraweeView portfolioImage;
    @Bind(R.id.suggested_title) TextView tvSuggestedTitle;

    @Bind(R.id.raise_products_count) TextView tvRaiseProductsCount;
    @Bind(R.id.volume) TextView tvVolume;
    @Bind(R.id.in_fundflow) TextView tvInFundflow;

    @Bind(R.id.draw_products_count) TextView tvDrawProductsCount;
    @Bind(R.id.balance) TextView tvBalance;
    @Bind(R.id.out_fundflow) TextView tvOutFundflow;

    @Bind(R.id.reduce_products_count) TextView tvReduceProductsCount;
    @Bind(R.id.market_value) TextView tvMarketValue;
    @Bind(R.id.fundflow) TextView tvFundflow;

    @Bind(R.id.markets_exchange_show_srl) SwipeRefreshLayout mContentSrl;
    @Bind(R.id.markets_exchange_show_list) ExpandableListView hqExpandableList;

    /**
     * onCreate requires this extra to be present, since it dereferences exchange right away.
     */
    public static void start(Context context, HqExchange exchange) {
        Intent intent = new Intent(context, HqExchangeShowActivity.class);
        intent.putExtra(KEY_HQ_EXCHANGE_ITEM, exchange);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exchange = (HqExchange) getIntent().getSerializableExtra(KEY_HQ_EXCHANGE_ITEM);

        // setContentView must come before ButterKnife.bind, because binding looks up the fields'
        // views in the inflated layout.
        setContentView(R.layout.markets_exchange_show);
        ButterKnife.bind(this);

        isShowToolbar = true;
        configForToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(exchange.getTitle());

        // Both the refresh setup and the first fetch use the bound mContentSrl, so they run only
        // after binding.
        configHqRefreshLayout();
        fetchHqExchangeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void fetchHqExchangeData() {
        setRefreshing(true);

        HqExchangeShowRequest request = new HqExchangeShowRequest(exchange.getUrlSlug());
        request.getExchangePage201608(new Callback<HqExchangeShowResponse>() {
            @Override
            public void onResponse(Call<HqExchangeShowResponse> call, Response<HqExchangeShowResponse> response) {
                // With no body, the header and boards keep whatever they showed before and only
                // the spinner is stopped.
                if (response.body() == null) {
                    setRefreshing(false);
                    return;
                }
                showHqExchangeHeader(response.body().exchange);

                final List<ProductQuote> products = response.body().products;

                // Index products are those with a positive stockType, ordered by code; they fill
                // the first board.
                List<ProductQuote> indices = Stream.of(products)
                        .filter(p -> p.stockType > 0)
                        .sortBy(p -> p.getCode())
                        .collect(Collectors.toList());

                // Products without a turnover ratio are dropped, and the rest are sorted with
                // compareTurnoverRatio and passed through MarketsUtils.Reverse. limit(10) caps the
                // list before takeWhile, which stops at the first ratio not above zero. For
                // example, ratios in stream order 8, 5, 0, 0 give a two-item list.
                List<ProductQuote> turnover_rank_list = Stream.of(products)
                        .filter(p -> p.getTurnoverRatio() != null)
                        .sorted((a, b) -> ProductQuote.compareTurnoverRatio(a, b))
                        .custom(new MarketsUtils.Reverse<>())
                        .limit(10)
                        .takeWhile(p -> p.getTurnoverRatio() > .0)
                        .collect(Collectors.toList());

                // Sorted once so both change rankings below share the same order.
                List<ProductQuote> sorted_products = Stream.of(products)
                        .filter(p -> p.getChangeRatio() != null)
                        .sorted((a, b) -> ProductQuote.compareChangeRatio(a, b))
                        .collect(Collectors.toList());

                // Takes the first ten of the sorted list and cuts at the first change ratio that
                // is not negative. With ratios -4, -2, 0.5, only the first two remain.
                List<ProductQuote> asc_rank_list = Stream.of(sorted_products)
                        .limit(10)
                        .takeWhile(p -> p.getChangeRatio() < .0)
                        .collect(Collectors.toList());
                // Same sorted list passed through MarketsUtils.Reverse, capped at ten and cut at
                // the first ratio below zero. A ratio of exactly zero qualifies here and never in
                // the list above.
                List<ProductQuote> desc_rank_list = Stream.of(sorted_products)
                        .custom(new MarketsUtils.Reverse<>())
                        .limit(10)
                        .takeWhile(p -> p.getChangeRatio() >= .0)
                        .collect(Collectors.toList());

                showHqBoardList(indices, asc_rank_list, desc_rank_list, turnover_rank_list);
                setRefreshing(false);
            }

            @Override
            public void onFailure(Call<HqExchangeShowResponse> call, Throwable t) {
                setRefreshing(false);
                // String.valueOf turns a null message into the text "null" before logging.
                Log.d(TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Each count and amount label is set only when its value is non-null, so on a refresh a
     * missing value leaves the previous text in place.
     */
    final void showHqExchangeHeader(HqExchange exchange) {
        tvSuggestedTitle.setText(exchange.suggestedTitle);

        // suggestedType picks both the tip image, whose file name includes the type number, and
        // the title color. Types 4 and above use customMain, and 3 and below use colorGreen.
        if (exchange.suggestedType != null) {
            portfolioImage.setImageURI("http://cdn.example/images/app/portfolio_tip" + exchange.suggestedType + ".png");
            if (exchange.suggestedType > 3)
                tvSuggestedTitle.setTextColor(getResources().getColor(R.color.customMain));
            else
                tvSuggestedTitle.setTextColor(getResources().getColor(R.color.colorGreen));
        }

        if (exchange.raiseProductsCount != null)
            tvRaiseProductsCount.setText("上涨: " + exchange.raiseProductsCount);
        if (exchange.drawProductsCount != null)
            tvDrawProductsCount.setText("平盘: " + exchange.drawProductsCount);
        if (exchange.reduceProductsCount != null)
            tvReduceProductsCount.setText("下跌: " + exchange.reduceProductsCount);

        // volume is converted with doubleValue() before formatting, while the other amounts are
        // passed as they are. The net flow uses the signed formatter so its sign shows.
        if (exchange.volume != null)
            tvVolume.setText("成交量: " + Utils.localizeBigNumeric(exchange.volume.doubleValue()));
        if (exchange.inFundflow != null)
            tvInFundflow.setText("资金流入: " + Utils.localizeBigNumeric(exchange.inFundflow));
        if (exchange.balance != null)
            tvBalance.setText("成交额: " + Utils.localizeBigNumeric(exchange.balance));
        if (exchange.outFundflow != null)
            tvOutFundflow.setText("资金流出: " + Utils.localizeBigNumeric(exchange.outFundflow));
        if (exchange.marketValue != null)
            tvMarketValue.setText("市值: " + Utils.localizeBigNumeric(exchange.marketValue));
        if (exchange.fundflow != null)
            tvFundflow.setText("净流入: " + Utils.localizeSignedBigNumeric(exchange.fundflow));
    }

    /**
     * Groups are added in a fixed order with ids 0 to 3. The list built from the reversed change
     * order becomes group 1, and the ascending one becomes group 2.
     */
    final void showHqBoardList(List<ProductQuote> exchange_indexes,
                               List<ProductQuote> asc_rank_list,
                               List<ProductQuote> desc_rank_list,
                               List<ProductQuote> turnover_rank_list) {
        List<HqBoard> hqBoardList = new ArrayList<>();
        hqBoardList.add(HqBoard.newInstance("综合指数", 0, exchange_indexes));
        hqBoardList.add(HqBoard.newInstance("涨幅榜", 1, desc_rank_list));
        hqBoardList.add(HqBoard.newInstance("跌幅榜", 2, asc_rank_list));
        hqBoardList.add(HqBoard.newInstance("换手率", 3, turnover_rank_list));

        showHqBoardListData(this, hqBoardList);
    }

    /**
     * Each call builds a new adapter and sets new listeners, so a refresh replaces the whole list
     * content.
     */
    private void showHqBoardListData(final Context context, final List<HqBoard> hqBoardList) {
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        hqBoardAdapter = new HqBoardExpandableListAdapter(inflater, hqBoardList, exchange);
        hqExpandableList.setAdapter(hqBoardAdapter);

        // Opens all four groups built in showHqBoardList; these indexes assume that board count.
        hqExpandableList.expandGroup(0);
        hqExpandableList.expandGroup(1);
        hqExpandableList.expandGroup(2);
        hqExpandableList.expandGroup(3);

        // Returning true marks the click as handled after opening the product's detail screen.
        hqExpandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            ProductQuote product = hqBoardAdapter.getChild(groupPosition, childPosition);
            ActivityJumper.jumpProductDetail(HqExchangeShowActivity.this, product);
            return true;
        });

        // The scroll listener gets both the swipe layout and the list it coordinates with.
        hqExpandableList.setOnScrollListener(new HqScrollableListener(mContentSrl, hqExpandableList));
    }

    /**
     * The refresh listener reruns the full fetch, which rebuilds the header and all boards.
     */
    private void configHqRefreshLayout() {
        Utils.formatSrl(mContentSrl);
        mContentSrl.setOnRefreshListener(this::fetchHqExchangeData);
    }

    /**
     * Public so the request callback and other callers can toggle the spinner. It is set true
     * before a fetch and false when the fetch ends.
     */
    public void setRefreshing(boolean refreshing) {
        mContentSrl.setRefreshing(refreshing);
    }
}
