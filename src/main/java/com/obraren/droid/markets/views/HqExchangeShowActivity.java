/*
 * Shows one exchange's market summary: a header of counts, volumes and fund flows, and an
 * expandable list of four quote boards. start passes the exchange's slug and title as intent
 * extras, and onCreate reads them, binds the views, sets up the toolbar and pull-to-refresh, then
 * fetches. Each fetch, whether from onCreate or from a pull, sends a HangqingExchangeRequest for
 * the slug. A response with a body fills the boards and the header and then stops the spinner,
 * while a failure or an empty body only stops the spinner. Clicking a board row opens that
 * product's detail page.
 */
package com.obraren.droid.markets.views;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.network.request.HangqingExchangeRequest;
import com.obraren.droid.network.response.HangqingExchangeResponse;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.BaseActivity;
import com.obraren.droid.ui.activity.main.tab.products.data.HqBoard;
import com.obraren.droid.ui.adapter.HqBoardExpandableListAdapter;
import com.obraren.droid.ui.widget.HqScrollableListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

// 行情 - 交易所
public class HqExchangeShowActivity extends BaseActivity {

    private static final String TAG = "HqExchangeShowActivity";

    /**
     * Identifies the exchange to the request; it is set once in onCreate from the start extras and
     * reused by every refresh.
     */
    private String urlSlug;

    /**
     * Replaced by a new adapter on each successful fetch; the child-click listener reads rows from
     * whichever adapter is current.
     */
    private HqBoardExpandableListAdapter hqBoardAdapter;

    @Bind(R.id.portfolio_image)
    SimpleDraweeView portfolioImage;

    @Bind(R.id.suggested_title)
    TextView tvSuggestedTitle;
    @Bind(R.id.raise_products_count)
    TextView tvRaiseProductsCount;
    @Bind(R.id.volume)
    TextView tvVolume;
    @Bind(R.id.in_fundflow)
    TextView tvInFundflow;

    @Bind(R.id.draw_products_count)
    TextView tvDrawProductsCount;
    @Bind(R.id.balance)
    TextView tvBalance;
    @Bind(R.id.out_fundflow)
    TextView tvOutFundflow;

    @Bind(R.id.reduce_products_count)
    TextView tvReduceProductsCount;
    @Bind(R.id.market_value)
    TextView tvMarketValue;
    @Bind(R.id.fundflow)
    TextView tvFundflow;

    @Bind(R.id.markets_exchange_show_srl)
    SwipeRefreshLayout mContentSrl;
    @Bind(R.id.markets_exchange_show_list)
    ExpandableListView hqExpandableList;

    /**
     * These two extra keys must match the ones onCreate reads; the slug drives every fetch and the
     * title becomes the action bar title.
     */
    public static void start (Context context, HqExchange exchangeItem) {
        Intent intent = new Intent(context, HqExchangeShowActivity.class);
        intent.putExtra("exchange_url_slug", exchangeItem.getUrlSlug());
        intent.putExtra("exchange_title", exchangeItem.getTitle());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        urlSlug = extras.getString("exchange_url_slug");

        setContentView(R.layout.markets_exchange_show);
        // Binding must come before configHqRefreshLayout and fetchHqExchangeData, because both use
        // mContentSrl.
        ButterKnife.bind(this);

        // The flag is set before configForToolbar is called, and the action bar is configured only
        // after that call.
        isShowToolbar = true;
        configForToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(extras.getString("exchange_title"));

        // The refresh listener is attached before the first fetch, whose setRefreshing(true) shows
        // the spinner immediately.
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
        // The spinner stays on for the whole request; each path in the callbacks below turns it
        // off, including the empty-body return.
        setRefreshing(true);

        new HangqingExchangeRequest(urlSlug)
                .getHangqingExchange(new retrofit2.Callback<HangqingExchangeResponse>() {
                    @Override
                    public void onResponse(Call<HangqingExchangeResponse> call, Response<HangqingExchangeResponse> response) {
                        HangqingExchangeResponse data = response.body();
                        // Error responses carry no body
                        if (data == null) {
                            setRefreshing(false);
                            return;
                        }

                        // The boards are filled before the header, and each of the four response
                        // lists is passed on unchanged.
                        showHqBoardList(data.exchange_indexes, data.asc_rank_list,
                                data.desc_rank_list, data.turnover_rank_list);
                        showHqExchangeHeader(data.exchange);

                        setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<HangqingExchangeResponse> call, Throwable t) {
                        // Failures are only logged at debug level, and the screen keeps whatever
                        // it showed before.
                        Log.d(TAG, Log.getStackTraceString(t));
                        setRefreshing(false);
                    }
                });
    }

    /**
     * Fills the header from one exchange. Apart from the title, each field is written only when it
     * is non-null, so a missing value leaves that view's earlier text.
     */
    private void showHqExchangeHeader(HqExchange exchange) {
        tvSuggestedTitle.setText(exchange.suggestedTitle);

        if (exchange.suggestedType != null) {
            // The type number is appended to a fixed image path, so type 2 loads the tip image
            // numbered 2.
            portfolioImage.setImageURI("http://resources.example/images/app/portfolio_tip" + exchange.suggestedType + ".png");
            // Types above 3 get the main color and the rest get green, so type 4 is main and type
            // 3 is green. With no type, the title keeps its current color.
            if (exchange.suggestedType > 3) {
                tvSuggestedTitle.setTextColor(getResources().getColor(R.color.customMain));
            } else {
                tvSuggestedTitle.setTextColor(getResources().getColor(R.color.colorGreen));
            }
        }

        if (exchange.raiseProductsCount != null) {
            tvRaiseProductsCount.setText("上涨: " + exchange.raiseProductsCount);
        }
        if (exchange.drawProductsCount != null) {
            tvDrawProductsCount.setText("平盘: " + exchange.drawProductsCount);
        }
        if (exchange.reduceProductsCount != null) {
            tvReduceProductsCount.setText("下跌: " + exchange.reduceProductsCount);
        }
        if (exchange.volume != null) {
            // Volume is turned into a double first, while the other amounts go to
            // localizeBigNumeric directly.
            tvVolume.setText("成交量: " + Utils.localizeBigNumeric(exchange.volume.doubleValue()));
        }
        if (exchange.inFundflow != null) {
            tvInFundflow.setText("资金流入: " + Utils.localizeBigNumeric(exchange.inFundflow));
        }
        if (exchange.balance != null) {
            tvBalance.setText("成交额: " + Utils.localizeBigNumeric(exchange.balance));
        }
        if (exchange.outFundflow != null) {
            tvOutFundflow.setText("资金流出: " + Utils.localizeBigNumeric(exchange.outFundflow));
        }
        if (exchange.marketValue != null) {
            // Market value is shown as it is, without localizeBigNumeric.
            tvMarketValue.setText("市值: " + exchange.marketValue);
        }
        if (exchange.fundflow != null) {
            // The sign is kept: an outflow of 1.5 shows as -1.50, an inflow as +1.50.
            tvFundflow.setText("净流入: " + Utils.localizeSignedBigNumeric(exchange.fundflow));
        }
    }

    /**
     * Builds the four boards in display order with indices 0 to 3 and hands them to the list.
     */
    private void showHqBoardList(
            List<ProductQuote> exchange_indexes,
            List<ProductQuote> asc_rank_list,
            List<ProductQuote> desc_rank_list,
            List<ProductQuote> turnover_rank_list)
    {
        List<HqBoard> hqBoardList = new ArrayList<>();

        hqBoardList.add(HqBoard.newInstance("综合指数", 0, exchange_indexes));
        // The gainers board takes desc_rank_list and the losers board takes asc_rank_list.
        hqBoardList.add(HqBoard.newInstance("涨幅榜", 1, desc_rank_list));
        hqBoardList.add(HqBoard.newInstance("跌幅榜", 2, asc_rank_list));
        hqBoardList.add(HqBoard.newInstance("换手率", 3, turnover_rank_list));

        showHqBoardListData(this, hqBoardList);
    }

    private void showHqBoardListData(Context context, List<HqBoard> hqBoardList) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new adapter replaces the old one on every successful fetch, and only group 0, the
        // composite index board, is expanded afterward.
        hqBoardAdapter = new HqBoardExpandableListAdapter(inflater, hqBoardList);
        hqExpandableList.setAdapter(hqBoardAdapter);
        hqExpandableList.expandGroup(0);

        // A row click looks the product up in the current adapter by group and child position and
        // opens its detail page; returning true marks the click as handled.
        hqExpandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            ProductQuote product = hqBoardAdapter.getChild(groupPosition, childPosition);
            ActivityJumper.jumpProductDetail(this, product);
            return true;
        });

        // The scroll listener is given both the refresh layout and the list it scrolls.
        hqExpandableList.setOnScrollListener(new HqScrollableListener(mContentSrl, hqExpandableList));
    }

    private void configHqRefreshLayout() {
        Utils.formatSrl(mContentSrl);
        // A pull repeats the whole fetch with the same slug.
        mContentSrl.setOnRefreshListener(() -> {
            fetchHqExchangeData();
        });
    }

    public void setRefreshing(boolean refreshing) {
        mContentSrl.setRefreshing(refreshing);
    }
}
