/*
 * Exercises the product detail screen. It covers the quote header and detail grid, the
 * asks-and-bids and transactions pages, the fund-flow page, and the minute and daily charts with
 * their touch handling and the landscape view. It also covers failing and late answers,
 * recreation, index and suspended products, favourites and price text sizes. The screen is opened
 * either by a search and tap (`tapProduct`) or by `ActivityJumper` with a fixed quote
 * (`openShanshui`). Both set `detail`, which `text`, `ticks` and `sp` then read. The fixed
 * 360×1200 dp configuration fixes the layout the chart touch coordinates are computed from.
 */
package com.obraren.droid.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.basecamp.turbolinks.TurbolinksSession;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.obraren.droid.Detour;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.charts.activity.LandscapeChartsActivity;
import com.obraren.droid.charts.view.MyLineChart;
import com.obraren.droid.home.activity.DataCenterActivity;
import com.obraren.droid.markets.activity.AsksAndBidsFragment;
import com.obraren.droid.markets.activity.FundflowFragment;
import com.obraren.droid.markets.activity.TransactionsFragment;
import com.obraren.droid.markets.model.QuoteAskAndBid;
import com.obraren.droid.markets.model.QuoteTransaction;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.ui.fragment.HqHomeFragmentTest;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.plugins.RxJavaHooks;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ProductShowActivityTest {

    /**
     * The screen under test, replaced by `open`, `openShanshui` and recreation; helpers that read
     * views must only run after one of these.
     */
    private ProductShowActivity detail;

    /** Finds the product on the search screen and taps it; waits for both charts' headers. */
    private void tapProduct(String name) {
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        EditText term = search.findViewById(R.id.search_content_et);
        term.setText(name);
        // Sending `IME_ACTION_SEARCH` runs the search as the keyboard's search key would.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.search_content_rcv);
        Host.waitFor(() -> results.getChildCount() > 0);
        results.performItemClick(results.getChildAt(0), 0, 0);
        open(shadowOf(search).getNextStartedActivity());
        // Both volume headers filled means both the minute and the daily chart answers have been
        // shown.
        Host.waitFor(() -> text(R.id.ml_volume).length() > 0 && text(R.id.kl_volume).length() > 0);
    }

    private void open(Intent intent) {
        detail = Robolectric.buildActivity(ProductShowActivity.class, intent).setup().get();
    }

    /** Opens the detail of 山水长卷 as a list passes it; gives the screen's controller. */
    private ActivityController<ProductShowActivity> openShanshui() {
        SearchProductActivity from = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        // The quote carries price 12.68 and previous close 11.9, as a list row would pass them, so
        // the screen has something to show before the server answers.
        ActivityJumper.jumpProductDetail(from, new Gson().fromJson(
                "{title:'山水长卷',code:'600101',url_slug:'nfwj',price:12.68,prev_close:11.9,stock_type:0}", ProductQuote.class));
        ActivityController<ProductShowActivity> screen =
                Robolectric.buildActivity(ProductShowActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        detail = screen.get();
        return screen;
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static ChartData<?> data(Chart<?> chart) throws Exception {
        // The chart's data is read straight from its `mData` field; a null here means no data was
        // ever set, which the unreadable-answer test relies on.
        Field data = Chart.class.getDeclaredField("mData");
        data.setAccessible(true);
        return (ChartData<?>) data.get(chart);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entry> List<T> entries(Chart<?> chart, int set) throws Exception {
        // Set 0 is the price series (line or candles); on the daily chart, sets 1 to 3 are the
        // averages.
        return ((DataSet<T>) data(chart).getDataSets().get(set)).mEntries;
    }

    /** The list of the ticks page that holds a fragment of the class, once its answer is shown. */
    private ListView ticks(Class<?> page) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                ListView list = f.getView().findViewById(R.id.transaction_list);
                // The adapter is set only once the page's answer is shown, so waiting on it also
                // waits for the request; a failed request leaves it null.
                Host.waitFor(() -> list.getAdapter() != null);
                return list;
            }
        }
        // The class name becomes the failure message when no such page exists, as happens for an
        // index product.
        throw new AssertionError(page);
    }

    private static void touch(View chart, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void productTapShowsQuoteGridAndTicks() throws Exception {
        tapProduct("山水长卷");
        // The change follows from the quote: 12.68 − 11.90 = +0.78, and 0.78 / 11.90 = 6.555 %,
        // shown as +6.55%.
        assertEquals("山水长卷 600101 南方文交 08-12 15:00:00(北京) 12.68 +0.78 +6.55% 加自选", String.join(" ",
                text(R.id.product_name_tv), text(R.id.exchange_code_tv), text(R.id.exchange_short_title_tv), text(R.id.timestamp_tv),
                text(R.id.quote_price_tv), text(R.id.quote_change_price_tv), text(R.id.quote_change_ratio_tv), text(R.id.product_liked_tv)));
        // A price above the previous close takes the `customMain` colour; the suspended-product
        // test expects gray instead.
        assertEquals(detail.getResources().getColor(R.color.customMain), ((TextView) detail.findViewById(R.id.quote_price_tv)).getCurrentTextColor());
        // The expected total value 3804.00 (in units of ten thousand) equals 12.68 × 3000000
        // listed units / 10000.
        assertEquals("今开\n11.95\n最高\n12.90\n成交量\n1250000\n昨收\n11.90\n最低\n11.88\n成交额\n0.15亿\n换手率\n4.20%\n上架量\n3000000\n总市值(万)\n3804.00\n",
                Host.texts(detail.findViewById(R.id.quote_detail_rcl)));

        assertEquals("五档\n明细\n", Host.texts(detail.findViewById(R.id.quote_ticks_tabs)));
        ListView asksAndBids = ticks(AsksAndBidsFragment.class);
        // Ten rows: five asks from 卖5 down to 卖1, then five bids from 买1, so row 5 is the best
        // bid.
        assertEquals(10, asksAndBids.getCount());
        assertEquals("卖5\n12.73\n1300\n", Host.texts(asksAndBids.getChildAt(0)));
        assertEquals("买1\n12.67\n1500\n", Host.texts(asksAndBids.getChildAt(5)));
        assertEquals(20, ticks(TransactionsFragment.class).getCount());
        assertEquals("盘口\n", Host.texts(detail.findViewById(R.id.info_tabs)));
        Fragment fundflow = detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FundflowFragment).findFirst().get();
        // The fund-flow page is addressed by slug and code joined with a colon, `nfwj:600101`.
        assertEquals(Constant.Urls.host + "mobile/products/nfwj:600101/fundflow", shadowOf((WebView) fundflow.getView()).getLastLoadedUrl());

        SwipeRefreshLayout srl = detail.findViewById(R.id.quote_srl);
        // After the refresh the spinner must show and later stop, so the test waits for the reload
        // to finish.
        HqHomeFragmentTest.refresh(srl);
        assertTrue(srl.isRefreshing());
        Host.waitFor(() -> !srl.isRefreshing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartsDrawTheServersSeriesAndOpenLandscape() throws Exception {
        tapProduct("山水长卷");
        MyLineChart minutes = detail.findViewById(R.id.ml_line_chart);
        // 242 minutes: 09:30–11:30 and 13:00–15:00 are 121 minutes each with both ends counted;
        // indexes 0, 121 and 241 are labelled below.
        assertEquals(242, data(minutes).getXVals().size());
        assertEquals(2, data(minutes).getDataSets().size());
        float spread = 0;
        for (Entry e : entries(minutes, 0)) spread = Math.max(spread, Math.abs(e.getVal() - 11.9f));
        // The left axis is symmetric about the previous close 11.9, using the largest distance of
        // any minute's price from it.
        assertEquals(11.9f - spread, minutes.getAxisLeft().mAxisMinimum, 1e-4f);
        assertEquals(11.9f + spread, minutes.getAxisLeft().mAxisMaximum, 1e-4f);
        // The right axis shows the same span as a fraction of 11.9, so both axes line up.
        assertEquals(-spread / 11.9f, minutes.getAxisRight().mAxisMinimum, 1e-6f);
        assertEquals(spread / 11.9f, minutes.getAxisRight().mAxisMaximum, 1e-6f);
        List<String> x = data(minutes).getXVals();
        // Index 121 is the first afternoon minute, so its label joins the morning close and the
        // afternoon open.
        assertEquals("09:30 11:30/13:00 15:00", String.join(" ", minutes.getXAxis().getLabel(x, 0, 1),
                minutes.getXAxis().getLabel(x, 121, 1), minutes.getXAxis().getLabel(x, 241, 1)));
        assertEquals("15:00 价 12.68", text(R.id.ml_time) + " " + text(R.id.ml_price));
        // Each minute's volume bar takes the colour of its rise or fall from the previous close.
        DataSet<?> bars = (DataSet<?>) data(detail.findViewById(R.id.ml_bar_chart)).getDataSets().get(0);
        for (Entry e : entries(minutes, 0)) {
            assertEquals(detail.getResources().getColor(e.getVal() >= 11.9f ? R.color.charts_increasing : R.color.charts_decreasing),
                    bars.getColor(e.getXIndex()));
        }

        // A tap on the 61st minute selects it, and opens the landscape charts.
        RectF area = minutes.getViewPortHandler().getContentRect();
        // 60.5/242 of the content width is the centre of slot 60, the 61st minute, which is 09:30
        // + 60 min = 10:30.
        touch(minutes, MotionEvent.ACTION_DOWN, area.left + area.width() * 60.5f / 242, area.centerY());
        touch(minutes, MotionEvent.ACTION_UP, area.left + area.width() * 60.5f / 242, area.centerY());
        Host.waitFor(() -> true);
        assertEquals("10:30", text(R.id.ml_time));
        Intent landscape = shadowOf(detail).getNextStartedActivity();
        assertEquals(LandscapeChartsActivity.class.getName(), landscape.getComponent().getClassName());
        // The landscape screen receives the whole quote as a serializable extra under `KEY_QUOTE`.
        assertEquals("600101", ((ProductQuote) landscape.getSerializableExtra("KEY_QUOTE")).getCode());

        ((ViewGroup) detail.findViewById(R.id.charts_tabs)).getChildAt(1).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.minline_charts).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.kline_charts).getVisibility());
        assertEquals("2016-08-12 收 12.68", text(R.id.kl_date) + " " + text(R.id.kl_close));
        Chart<?> candles = detail.findViewById(R.id.kl_combined_chart), volumes = detail.findViewById(R.id.kl_bar_chart);
        // Slot widths below come from the laid-out chart, so the test waits until the volume chart
        // has a width.
        Host.waitFor(() -> volumes.getWidth() > 0);
        List<CandleEntry> days = entries(candles, 0);
        assertEquals(90, days.size());
        int[] periods = {5, 10, 30};
        for (int m = 0; m < 3; m++) {
            List<Entry> average = entries(candles, m + 1);
            // A p-day average needs p closes, so MA5 over 90 days has 86 points, the first at day
            // index 4.
            assertEquals(90 - periods[m] + 1, average.size());
            for (Entry e : average) {
                float sum = 0;
                // Each average point must equal the mean of the p closes ending at its own day
                // index.
                for (int i = e.getXIndex() - periods[m] + 1; i <= e.getXIndex(); i++) sum += days.get(i).getClose();
                assertEquals(sum / periods[m], e.getVal(), 1e-3f);
            }
        }
        // A tap on the first candle in view selects its day.
        ViewPortHandler view = candles.getViewPortHandler();
        // `slot` is one day's on-screen width after zoom; `left` is the centre of the first slot
        // from the content's left edge.
        float slot = view.getContentRect().width() / 90 * view.getScaleX(), left = view.getContentRect().left + slot / 2;
        float y = candles.getHeight() / 2f, start = volumes.getViewPortHandler().getTransX();
        touch(candles, MotionEvent.ACTION_DOWN, left, y);
        touch(candles, MotionEvent.ACTION_UP, left, y);
        // The day tapped is (slot/2 − transX)/slot rounded down; with no pan (transX 0) that is
        // 0.5 → day 0.
        assertEquals(data(candles).getXVals().get((int) ((slot / 2 - view.getTransX()) / slot)), text(R.id.kl_date));
        // A drag on the candles pans the volumes along.
        touch(candles, MotionEvent.ACTION_DOWN, 100, y);
        touch(candles, MotionEvent.ACTION_MOVE, 160, y);
        touch(candles, MotionEvent.ACTION_MOVE, 200, y);
        touch(candles, MotionEvent.ACTION_UP, 200, y);
        // The drag moves from x 100 to x 200, so the volume chart must have panned 100 px from
        // where it started, the same as the candles.
        assertEquals(start + 100, volumes.getViewPortHandler().getTransX(), 0.01f);
        assertEquals(candles.getViewPortHandler().getTransX(), volumes.getViewPortHandler().getTransX(), 0.01f);

        // Saves a full-screen PNG under `target/` for viewing; no assertion reads it.
        View screen = detail.getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/product-detail.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        LandscapeChartsActivity both = Robolectric.buildActivity(LandscapeChartsActivity.class, landscape).setup().get();
        TextView minuteHeader = both.findViewById(R.id.ml_header), dayHeader = both.findViewById(R.id.kl_header);
        Host.waitFor(() -> minuteHeader.length() > 0 && dayHeader.length() > 0);
        // The landscape headers separate each label from its value with two spaces.
        assertTrue(minuteHeader.getText().toString().startsWith("15:00  价 12.68"));
        assertTrue(dayHeader.getText().toString().startsWith("2016-08-12  开 11.95"));
        assertEquals(2, data(both.findViewById(R.id.ml_line_chart)).getDataSets().size());
        assertEquals(4, data(both.findViewById(R.id.kl_combined_chart)).getDataSets().size());
    }

    /** Opens 山水长卷 with the body in place of the server's minute line (the first call the screen starts). */
    @SuppressWarnings("unchecked")
    private void openShanshuiWithMinutes(String body) {
        // A one-element array serves as a flag the lambda can change, so only the first observable
        // that starts is replaced.
        boolean[] replaced = {false};
        // The hook can swap the subscribe function of each observable as it starts; the
        // replacement emits the given body as a response with no media type, then completes.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> {
            if (replaced[0]) return onSubscribe;
            replaced[0] = true;
            return (Observable.OnSubscribe<ResponseBody>) subscriber -> {
                subscriber.onNext(ResponseBody.create(null, body));
                subscriber.onCompleted();
            };
        });
        try {
            openShanshui();
        } finally {
            // Cleared in `finally`, so later requests and tests reach the real calls even when
            // opening the screen throws.
            RxJavaHooks.setOnObservableStart(null);
        }
    }

    @Test
    public void aDayWithoutMinutesYetShowsAnEmptyChartAndAnUnreadableOneFails() throws Exception {
        // An answer with no minutes yet must give a chart with zero entries, an empty time header
        // and no error toast.
        openShanshuiWithMinutes("{quote:{preclose:10},mins:{fields:'ts|t|price|volume|balance',data:[]}}");
        Host.waitFor(() -> text(R.id.kl_volume).length() > 0);
        assertEquals(0, entries(detail.findViewById(R.id.ml_line_chart), 0).size());
        assertEquals("", text(R.id.ml_time));
        assertNull(ShadowToast.getLatestToast());

        // A non-JSON answer leaves the chart with no data, and the toast starts with 更新失败 followed
        // by the JSON exception's class name.
        openShanshuiWithMinutes("<html>busy</html>");
        Host.waitFor(() -> text(R.id.kl_volume).length() > 0);
        assertNull(data(detail.findViewById(R.id.ml_line_chart)));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("更新失败org.json.JSONException"));
    }

    @Test
    public void ticksPagesKeepTheirProductWhenTheScreenIsMadeAgain() {
        ActivityController<ProductShowActivity> screen = openShanshui();
        ticks(TransactionsFragment.class);
        // Recreation destroys and rebuilds the screen, so `detail` must point at the new instance;
        // its pages must still know the product and load again.
        detail = screen.recreate().get();
        assertEquals(20, ticks(TransactionsFragment.class).getCount());
        assertEquals(10, ticks(AsksAndBidsFragment.class).getCount());
    }

    @Test
    public void ticksThatFailLeaveTheirPagesEmpty() throws Exception {
        // Both ticks requests answer 500; the test waits until the detour has been asked twice,
        // once per page, and no calls remain.
        try (Detour detour = new Detour("/ticks", 500, "{'error':'busy'}")) {
            openShanshui();
            Host.waitFor(() -> detour.asked.get() == 2 && Detour.callsDone());
        }
        int pages = 0;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransactionsFragment || f instanceof AsksAndBidsFragment) {
                assertNull(((ListView) f.getView().findViewById(R.id.transaction_list)).getAdapter());
                pages++;
            }
        }
        // Both ticks pages must exist with null adapters, so the failure empties them without
        // removing them.
        assertEquals(2, pages);
    }

    @Test
    public void ticksThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        // The detour holding its answer is released only after the screen is destroyed, so the
        // ticks arrive at a left screen; the test passes when that late answer causes no failure.
        try (Detour detour = new Detour("/ticks", 200, "{'transactions':[],'product_status':'TRADE'}", true)) {
            ActivityController<ProductShowActivity> screen = openShanshui();
            Host.waitFor(() -> detour.asked.get() == 2);
            screen.pause().stop().destroy();
            detour.release();
            Host.waitFor(Detour::callsDone);
        }
    }

    @Test
    public void indexProductHasNoTicksNorAverageLine() throws Exception {
        tapProduct("南方文交指数");
        assertEquals("南方文交指数", text(R.id.product_name_tv));
        // An index has no ticks or info tabs, no fragments, and only one minute data set, against
        // two for a normal product.
        assertEquals(View.GONE, detail.findViewById(R.id.quote_ticks_container).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.info_tab_container).getVisibility());
        assertTrue(detail.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(1, data(detail.findViewById(R.id.ml_line_chart)).getDataSets().size());
    }

    @Test
    public void suspendedProductShowsBlankTicks() {
        tapProduct("江南春晓");
        assertEquals(detail.getResources().getColor(android.R.color.darker_gray),
                ((TextView) detail.findViewById(R.id.quote_price_tv)).getCurrentTextColor());
        ListView asksAndBids = ticks(AsksAndBidsFragment.class), deals = ticks(TransactionsFragment.class);
        QuoteAskAndBid top = (QuoteAskAndBid) asksAndBids.getItemAtPosition(0), bottom = (QuoteAskAndBid) asksAndBids.getItemAtPosition(9);
        // A suspended product still gets ten rows with 卖5 at the top and 买5 at the bottom, but
        // with null prices; the values are packed into one string so a failure shows all of them.
        assertEquals("10 卖 5 买 5 null", asksAndBids.getCount() + " " + top.title + " " + bottom.title + " " + top.price);
        assertEquals(10, deals.getCount());
        assertNull(((QuoteTransaction) deals.getItemAtPosition(0)).business_time);
    }

    @Test
    public void dataCentreLinkOpensTheDetailThatKnowsItsFavouriteByCodeAndSlug() {
        Gson gson = new Gson();
        // The stored favourites differ from the server's products: the first has the right code
        // and slug but an old title, the second has code 600102 with slug `bfyb`.
        Hawk.put("FAV_PRODUCT_KEY", new ArrayList<>(Arrays.asList(gson.fromJson("{title:'旧名',code:'600101',url_slug:'nfwj'}", ProductQuote.class),
                gson.fromJson("{code:'600102',url_slug:'bfyb'}", ProductQuote.class))));
        DataCenterActivity centre = Robolectric.buildActivity(DataCenterActivity.class).setup().get();
        WebView page = TurbolinksSession.getDefault(centre).getWebView();
        String[] liked = new String[2];
        for (int i = 0; i < 2; i++) {
            // Links go to `nfwj:600101` and `nfwj:600102`; only the first matches a favourite on
            // both code and slug, so the second shows 加自选 despite its code being stored.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Constant.Urls.host + "x/products/nfwj:60010" + (i + 1));
            Intent intent = shadowOf(centre).getNextStartedActivity();
            open(intent);
            Host.waitFor(() -> text(R.id.product_name_tv).length() > 0);
            liked[i] = text(R.id.product_name_tv) + " " + text(R.id.product_liked_tv);
        }
        assertEquals("山水长卷 删自选", liked[0]);
        assertEquals("青花瓷瓶 加自选", liked[1]);
    }

    @Test
    public void longPriceTakesTheLittleSizesUntilAShortOneArrives() {
        SearchProductActivity from = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        ActivityJumper.jumpProductDetail(from, new Gson().fromJson(
                "{title:'山水长卷',code:'600101',url_slug:'nfwj',price:123456.78,prev_close:11.9,change_ratio:1e6}", ProductQuote.class));
        // Created only: the quote carried by the intent shows until the server's answer is run.
        detail = Robolectric.buildActivity(ProductShowActivity.class, shadowOf(from).getNextStartedActivity()).create().get();
        TextView price = detail.findViewById(R.id.quote_price_tv), ratio = detail.findViewById(R.id.quote_change_ratio_tv);
        assertEquals("123456.78", price.getText().toString());
        // The long price 123456.78 takes the small sizes, 22 sp for the price and 12 sp for the
        // ratio; the short 12.68 restores 28 sp and 14 sp.
        assertEquals(sp(22), price.getTextSize(), 0.01f);
        assertEquals(sp(12), ratio.getTextSize(), 0.01f);
        Host.waitFor(() -> price.getText().toString().equals("12.68"));
        assertEquals(sp(28), price.getTextSize(), 0.01f);
        assertEquals(sp(14), ratio.getTextSize(), 0.01f);
    }

    @Test
    public void productDetailChangeFromGainsAloneIsAFractionOfThePrice() {
        ProductDetail gains = new Gson().fromJson("{price:10,gains:2.5}", ProductDetail.class);
        // Given only gains, the change is gains / price: 2.5 / 10 = 0.25.
        assertEquals(0.25, gains.getIncreaseNum(), 1e-9);
    }

    @Test
    public void detailAndSearchCloseOnATappedTwiceCloseButton() {
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        ActivityJumper.jumpProductDetail(search, new Gson().fromJson("{title:'山水长卷',code:'600101',url_slug:'nfwj'}", ProductQuote.class));
        open(shadowOf(search).getNextStartedActivity());
        // Each close button is clicked twice, the second time on a screen already finishing; both
        // screens must end finishing with no error from the repeat.
        for (View close : new View[]{detail.findViewById(R.id.toolbar_back_img), detail.findViewById(R.id.toolbar_back_img),
                search.findViewById(R.id.search_cancel_v), search.findViewById(R.id.search_cancel_v)}) {
            close.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(detail.isFinishing());
        assertTrue(search.isFinishing());
    }

    private float sp(float size) {
        // `getTextSize` returns pixels, so sp sizes are converted with the screen's display
        // metrics before comparing.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, detail.getResources().getDisplayMetrics());
    }
}
