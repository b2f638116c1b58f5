/*
 * Covers the exchange page HqExchangeShowActivity, opened by tapping a row of the Markets tab in
 * MainActivity. openExchange waits until the expandable list has an adapter and rows, then keeps
 * that HqBoardExpandableListAdapter in boards. codes(board) reads from that adapter, and
 * detailCode() reads the page's next started Intent. The boards are an index grid, gainers, losers
 * and turnover. The tests check their contents, caps and order, the stats header, navigation to
 * product detail and to the full product list, refreshing, a failing request and cell reuse in the
 * grid.
 */
package com.obraren.droid.markets.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.obraren.droid.Detour;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.markets.adapter.HqBoardExpandableListAdapter;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.ProductShowActivity;
import com.obraren.droid.ui.fragment.HqHomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen height lets the list lay out enough rows for getChildAt and findViewById to
 * reach the grid, the first product row and the more link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HqExchangeShowActivityTest {

    private HqExchangeShowActivity page;
    /**
     * The adapter seen at the last openExchange. The refresh test compares against it to see that
     * reloading puts in a new adapter.
     */
    private HqBoardExpandableListAdapter boards;

    /** Taps the exchange in the given row of the Markets tab and starts the page it asks for. */
    private ExpandableListView tapExchange(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.routeToTab(1);
        ListView exchanges = main.findViewById(R.id.markets_home_exchanges_list);
        Host.waitFor(() -> exchanges.getChildCount() == 3);
        // A real row click, so the Markets list's own click handler chooses which page to start.
        exchanges.performItemClick(exchanges.getChildAt(row), row, row);
        page = Robolectric.buildActivity(HqExchangeShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return page.findViewById(R.id.markets_exchange_show_list);
    }

    /** Taps the exchange in the given row of the Markets tab and opens the page it asks for. */
    private ExpandableListView openExchange(int row) {
        ExpandableListView list = tapExchange(row);
        // Both conditions are needed: the adapter is set only after the page data arrives, and
        // rows appear only after a layout pass.
        Host.waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        boards = (HqBoardExpandableListAdapter) list.getExpandableListAdapter();
        return list;
    }

    private List<String> codes(int board) {
        // Codes of one group in adapter order: group 0 is the index grid, 1 the gainers, 2 the
        // losers and 3 turnover.
        return Stream.of(boards.getGroup(board).getProducts()).map(ProductQuote::getCode).collect(Collectors.toList());
    }

    private String detailCode() {
        Intent next = shadowOf(page).getNextStartedActivity();
        // Consumes the next started Intent, so each call checks the most recent tap once.
        assertEquals(ProductShowActivity.class.getName(), next.getComponent().getClassName());
        return ((ProductQuote) next.getSerializableExtra(ProductShowActivity.PRODUCT_DETAIL)).getCode();
    }

    @Test
    public void exchangePageShowsStatsAndBoardsThatOpenProducts() throws Exception {
        ExpandableListView list = openExchange(0);
        assertEquals("南方文化产权交易所", page.getSupportActionBar().getTitle());
        TextView suggested = page.findViewById(R.id.suggested_title);
        assertEquals("建议加仓", suggested.getText().toString());
        assertEquals(page.getResources().getColor(R.color.customMain), suggested.getCurrentTextColor());
        String header = Host.texts(page.findViewById(R.id.raise_products_count).getRootView());
        // Each value is matched with a trailing newline, so that "上涨: 2" cannot also match a
        // longer count that starts with 2.
        for (String s : new String[]{"上涨: 2", "平盘: 1", "下跌: 2", "成交量: 352.00万", "成交额: 0.49亿", "资金流入: 0.26亿",
                "资金流出: 0.24亿", "市值: 1.97亿", "净流入: +219.90万"}) {
            assertTrue(s, header.contains(s + "\n"));
        }
        assertEquals(Arrays.asList("综合指数", "涨幅榜", "跌幅榜", "换手率"),
                Stream.range(0, 4).map(g -> boards.getGroup(g).getName()).collect(Collectors.toList()));
        // The index grid; gainers include the flat product and losers don't; no turnover for zero or none.
        assertEquals(Collections.singletonList("900001"), codes(0));
        assertEquals(Arrays.asList("600101", "600103", "900001", "600104"), codes(1));
        assertEquals(Arrays.asList("600105", "600102"), codes(2));
        assertEquals(Arrays.asList("600101", "600105", "600102", "600103"), codes(3));

        GridView grid = list.findViewById(R.id.hq_grid_view);
        assertEquals("南方文交南方文交指数\n1256.38\n+16.26\n+1.31%\n", Host.texts(grid));
        // A tap on a grid cell opens that index's detail.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("900001", detailCode());
        // Flat positions: board 0's header and grid, then board 1's header and its first row.
        list.performItemClick(list.getChildAt(3), 3, 0);
        assertEquals("600101", detailCode());

        list.findViewById(R.id.more_tv).performClick();
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(HqExchangeProductsActivity.class.getName(), more.getComponent().getClassName());
        // The more link opens the full product list for the same exchange, carried in the
        // KEY_HQ_EXCHANGE_ITEM extra.
        assertEquals("nfwj", ((HqExchange) more.getSerializableExtra("KEY_HQ_EXCHANGE_ITEM")).getUrlSlug());

        SwipeRefreshLayout srl = page.findViewById(R.id.markets_exchange_show_srl);
        HqHomeFragmentTest.refresh(srl);
        // The spinner is on at once, before the reload answers.
        assertTrue(srl.isRefreshing());
        // Waiting for a different adapter shows that the reload built a new one rather than
        // leaving the old data in place.
        Host.waitFor(() -> !srl.isRefreshing() && list.getExpandableListAdapter() != boards);
    }

    @Test
    public void boardsKeepTenAtMostAndLosersStayEmptyWhenNothingFell() throws Exception {
        // The app's server is reached through a proxy whose exchange page has products that all
        // rose or stayed flat.
        StringBuilder products = new StringBuilder("{'code':'I2','stock_type':1},{'code':'I1','stock_type':1}");
        for (int i = 0; i < 12; i++) {
            // C00 to C11 get change_ratio equal to i. turnover_ratio is left out for C00, equals i
            // for odd i, and is 0 for even i above 0.
            products.append(String.format(",{'code':'C%02d','stock_type':0,'change_ratio':%d%s}", i, i,
                    i == 0 ? "" : ",'turnover_ratio':" + (i % 2 == 1 ? i : 0)));
        }
        try (Detour detour = new Detour("page201608", 200, "{'exchange':{'title':'T'},'products':[" + products + "]}")) {
            openExchange(0);
        }
        // The grid lists I1 before I2, although the feed sent I2 first.
        assertEquals(Arrays.asList("I1", "I2"), codes(0));
        // All twelve products are at zero or above. Gainers keep the ten highest, 11 down to 2,
        // and drop C01 and C00.
        assertEquals(Arrays.asList("C11", "C10", "C09", "C08", "C07", "C06", "C05", "C04", "C03", "C02"), codes(1));
        // No change_ratio is below zero, so the losers group has no children.
        assertEquals(0, boards.getChildrenCount(2));
        // Only the six odd codes have a turnover above zero. C00 (missing) and the even codes (0)
        // are left out, and the rest are ordered by falling turnover.
        assertEquals(Arrays.asList("C11", "C09", "C07", "C05", "C03", "C01"), codes(3));
    }

    @Test
    public void anErrorStatusStopsTheSpinnerAndShowsNoBoards() throws Exception {
        ExpandableListView list;
        try (Detour detour = new Detour("page201608", 500, "{'error':'busy'}")) {
            // Uses tapExchange rather than openExchange: with the page request failing, no adapter
            // ever appears, and openExchange would keep waiting for one.
            list = tapExchange(0);
            SwipeRefreshLayout srl = page.findViewById(R.id.markets_exchange_show_srl);
            Host.waitFor(() -> detour.asked.get() == 1 && !srl.isRefreshing());
        }
        // The title still shows, because it comes from the exchange handed over by the Markets
        // list and not from the failed request.
        assertEquals("南方文化产权交易所", page.getSupportActionBar().getTitle());
        // No adapter was set, so the page shows no boards.
        assertNull(list.getExpandableListAdapter());
    }

    @Test
    public void aGridCellHandedBackForAnotherIndexShowsThatIndex() throws Exception {
        ExpandableListView list;
        try (Detour detour = new Detour("page201608", 200, "{'exchange':{'title':'T'},'products':["
                + "{'code':'I1','exchange_short_title':'T','title':'甲','stock_type':1,'price':100,'prev_close':99,'change_ratio':1.01},"
                + "{'code':'I2','exchange_short_title':'T','title':'乙','stock_type':1,'price':200,'prev_close':202,'change_ratio':-0.99}]}")) {
            list = openExchange(0);
        }
        GridView grid = list.findViewById(R.id.hq_grid_view);
        // Change is price minus prev_close: 100 - 99 gives +1.00 and 200 - 202 gives -2.00. The
        // percentages are shown as sent.
        assertEquals("T甲\n100.00\n+1.00\n+1.01%\nT乙\n200.00\n-2.00\n-0.99%\n", Host.texts(grid));
        // As a grid does when it scrolls: the first cell, handed back for the second index.
        assertEquals("T乙\n200.00\n-2.00\n-0.99%\n", Host.texts(grid.getAdapter().getView(1, grid.getChildAt(0), grid)));
    }
}
