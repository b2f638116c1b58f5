/*
 * Robolectric tests of the markets tab, reached through routeToTab(1) on MainActivity. The first
 * test checks the text and colours of the exchange rows, and that tapping a row opens
 * HqExchangeShowActivity with that exchange and the search button opens SearchProductActivity. The
 * second test switches to the saved segment and likes a product on its detail screen. It then
 * refreshes and expects one saved row, unlikes the product from that row's detail screen, and
 * refreshes again to find the list empty.
 */
package com.obraren.droid.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.markets.activity.HqExchangeShowActivity;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.ProductShowActivity;
import com.obraren.droid.ui.activity.SearchProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HqHomeFragmentTest {

    private MainActivity main;

    private ListView openMarketsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.routeToTab(1);
        ListView exchanges = main.findViewById(R.id.markets_home_exchanges_list);
        // Waits until exactly three exchange rows are laid out as children, so getChildAt can read
        // each row.
        Host.waitFor(() -> exchanges.getChildCount() == 3);
        return exchanges;
    }

    /** Pulls to refresh: runs the layout's refresh listener as the gesture would. */
    public static void refresh(SwipeRefreshLayout srl) throws Exception {
        // Reads SwipeRefreshLayout's private mListener and calls it directly. If no listener was
        // set the value is null and the call throws NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    private int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void exchangesShowTheirQuotesAndOpenTheExchangeOrSearch() {
        ListView exchanges = openMarketsTab();
        assertEquals("南方文交\n开盘\n1256.38\n+1.31%\n额: 0.49亿\n量: 352.00万\n", Host.texts(exchanges.getChildAt(0)));
        assertEquals("东海商品\n1502.44\n+0.97%\n额: 0.21亿\n量: 228.00万\n", Host.texts(exchanges.getChildAt(2)));
        // Row 0 shows +1.31% and its change ratio is drawn in customMain; row 1's price is drawn
        // in colorGreen.
        int red = main.getResources().getColor(R.color.customMain), green = main.getResources().getColor(R.color.colorGreen);
        assertEquals(red, color(exchanges.getChildAt(0), R.id.exchange_item_change_ratio));
        assertEquals(green, color(exchanges.getChildAt(1), R.id.exchange_item_price));

        exchanges.performItemClick(exchanges.getChildAt(1), 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HqExchangeShowActivity.class.getName(), next.getComponent().getClassName());
        // The tapped exchange travels as a Serializable under "KEY_HQ_EXCHANGE_ITEM", and row 1 is
        // the one with slug "bfyb".
        assertEquals("bfyb", ((HqExchange) next.getSerializableExtra("KEY_HQ_EXCHANGE_ITEM")).getUrlSlug());

        main.findViewById(R.id.main_search_img).performClick();
        Host.waitFor(() -> true); // the loop that lets ButterKnife take clicks again (a static flag)
        assertEquals(SearchProductActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedSegmentListsWhatTheDetailScreenLikesAndUnlikes() throws Exception {
        ListView exchanges = openMarketsTab();
        ListView saved = main.findViewById(R.id.markets_home_saved_list);
        SwipeRefreshLayout srl = main.findViewById(R.id.markets_home_srl);
        ((ViewGroup) main.findViewById(R.id.markets_home_header_tab)).getChildAt(1).performClick();
        assertEquals(View.GONE, exchanges.getVisibility());
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(0, saved.getAdapter().getCount());

        // Gson builds the product from lenient JSON, and the detail screen is opened with it as a
        // real jump would.
        ActivityJumper.jumpProductDetail(main, new Gson().fromJson("{title:'山水长卷',code:'600101',url_slug:'nfwj',stock_type:0}", ProductQuote.class));
        ProductShowActivity detail = Robolectric.buildActivity(ProductShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView like = detail.findViewById(R.id.product_liked_tv);
        // Waits until the timestamp is filled, so the product has loaded before like is tapped.
        Host.waitFor(() -> ((TextView) detail.findViewById(R.id.timestamp_tv)).length() > 0);
        assertEquals("加自选", like.getText().toString());
        like.performClick();
        assertEquals("删自选", like.getText().toString());

        // The saved list changes only when refreshed, so the new like shows up after this call.
        refresh(srl);
        Host.waitFor(() -> saved.getChildCount() == 1);
        assertEquals("山水长卷\n南方文交\n600101\n12.68\n+6.55%\n", Host.texts(saved.getChildAt(0)));
        saved.performItemClick(saved.getChildAt(0), 0, 0);
        Intent again = shadowOf(main).getNextStartedActivity();
        // The detail screen opened from the saved row starts as already liked, so the button reads
        // "删自选".
        ProductShowActivity second = Robolectric.buildActivity(ProductShowActivity.class, again).setup().get();
        TextView unlike = second.findViewById(R.id.product_liked_tv);
        assertEquals("删自选", unlike.getText().toString());
        unlike.performClick();
        assertEquals("加自选", unlike.getText().toString());

        refresh(srl);
        // After unliking and refreshing, the saved list has no rows and no items.
        Host.waitFor(() -> saved.getChildCount() == 0);
        assertEquals(0, saved.getAdapter().getCount());
    }
}
