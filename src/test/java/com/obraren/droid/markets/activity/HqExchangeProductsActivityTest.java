/*
 * Drives the exchange products screen in Robolectric, reaching it the way a user does: the Markets
 * tab of MainActivity lists exchanges, and the first one is handed to HqExchangeProductsActivity.
 * openFirstExchange fills the shared page and list fields, so every test calls it before codes()
 * or tap() read them. The tests check the opening order, how taps on the price and change-ratio
 * headers re-sort the rows and which arrow shows, where products without a price go, and that a
 * failing request ends the refresh with only the list's header left.
 */
package com.obraren.droid.markets.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.obraren.droid.Detour;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.ProductShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HqExchangeProductsActivityTest {

    /**
     * Set by openFirstExchange and null until it runs.
     */
    private HqExchangeProductsActivity page;
    private ListView list;

    /**
     * Product codes in list order. The range starts at the header count because header rows are
     * not ProductQuote items; with one header and five products, positions 1 to 5 are read.
     */
    private List<String> codes() {
        return Stream.range(list.getHeaderViewsCount(), list.getCount())
                .map(i -> ((ProductQuote) list.getItemAtPosition(i)).getCode()).collect(Collectors.toList());
    }

    /** Taps a header column and waits for the list fetched again; gives the arrows shown. */
    private String tap(int column) {
        page.findViewById(column).performClick();
        SwipeRefreshLayout srl = page.findViewById(R.id.markets_exchange_products_srl);
        // Sorting fetches the list again, so the order is read only after the spinner stops;
        // reading earlier could see the previous order.
        Host.waitFor(() -> !srl.isRefreshing());
        StringBuilder arrows = new StringBuilder();
        for (int id : new int[]{R.id.price_sorting_indicator_up, R.id.price_sorting_indicator_down,
                R.id.change_ratio_sorting_indicator_up, R.id.change_ratio_sorting_indicator_down}) {
            // One digit per arrow, in the order price up, price down, change up, change down, so
            // "0100" means only the price-down arrow is showing.
            arrows.append(page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return arrows.toString();
    }

    /** Opens the products of the Markets tab's first exchange; gives the page's spinner. */
    private SwipeRefreshLayout openFirstExchange() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.routeToTab(1);
        ListView exchanges = main.findViewById(R.id.markets_home_exchanges_list);
        // The Markets list fills asynchronously and shows three rows once loaded; reading item 0
        // earlier would find nothing.
        Host.waitFor(() -> exchanges.getChildCount() == 3);
        ActivityJumper.jumpExchangeProducts(main, (HqExchange) exchanges.getItemAtPosition(0));
        // The activity is built from the Intent that MainActivity started, so it gets the exchange
        // extra the app itself put there.
        page = Robolectric.buildActivity(HqExchangeProductsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = page.findViewById(R.id.markets_exchange_products_list);
        return page.findViewById(R.id.markets_exchange_products_srl);
    }

    @Test
    public void productsComeByChangeDescendingAndHeaderTapsSortAndFlip() {
        openFirstExchange();
        // Six is the header plus five products.
        Host.waitFor(() -> list.getCount() == 6);
        assertEquals("南方文化产权交易所", page.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("600101", "600103", "600104", "600102", "600105"), codes());

        // The direction flips on every tap, also when the column changes.
        assertEquals("0100", tap(R.id.price_tv));
        assertEquals(Arrays.asList("600104", "600102", "600101", "600105", "600103"), codes());
        assertEquals("1000", tap(R.id.price_tv));
        // A second tap on the same column gives the exact reverse of the first.
        assertEquals(Arrays.asList("600103", "600105", "600101", "600102", "600104"), codes());
        assertEquals("0001", tap(R.id.change_ratio_tv));
        assertEquals(Arrays.asList("600105", "600102", "600104", "600103", "600101"), codes());
        assertEquals("0010", tap(R.id.change_ratio_tv));
        // The fourth tap brings back the opening order.
        assertEquals(Arrays.asList("600101", "600103", "600104", "600102", "600105"), codes());

        Host.waitFor(() -> list.getChildCount() > 2);
        // Child 2 is position 2 because child 0 is the header, so it holds the second product in
        // the current order, 600103.
        assertEquals("竹林七贤\n南方文交\n600103\n25.10\n+3.72%\n", Host.texts(list.getChildAt(2)));
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductShowActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600103", ((ProductQuote) detail.getSerializableExtra(ProductShowActivity.PRODUCT_DETAIL)).getCode());
    }

    @Test
    public void productsWithoutAPriceSortFirstAmongManyByPrice() throws Exception {
        // 33 products, every other one without a price, the others' prices falling.
        StringBuilder products = new StringBuilder();
        List<String> expected = new ArrayList<>(), priced = new ArrayList<>();
        for (int i = 0; i < 33; i++) {
            // Every product gets change_ratio 1, so only price can tell them apart. Odd i adds a
            // price of 33 - i: i = 1 gives 32 and i = 31 gives 2.
            products.append(String.format("%s{'code':'C%02d','title':'C%02d','change_ratio':1%s}", i == 0 ? "" : ",", i, i,
                    i % 2 == 0 ? "" : ",'price':" + (33 - i)));
            // Unpriced codes keep their feed order. Priced ones are prepended, so priced ends as
            // C31, C29 ... C01, which is prices 2, 4 ... 32 rising.
            if (i % 2 == 0) expected.add(String.format("C%02d", i));
            else priced.add(0, String.format("C%02d", i));
        }
        try (Detour detour = new Detour("/products", 200, "{'products':[" + products + "]}")) {
            openFirstExchange();
            // 34 is the header plus the 33 products.
            Host.waitFor(() -> list.getCount() == 34);
            assertEquals("0100", tap(R.id.price_tv));
        }
        // The expected order after one price tap is all 17 unpriced codes first, in feed order,
        // then the 16 priced ones by rising price.
        expected.addAll(priced);
        assertEquals(expected, codes());
    }

    @Test
    public void anErrorStatusStopsTheSpinnerAndListsNothing() throws Exception {
        try (Detour detour = new Detour("/products", 500, "{'error':'busy'}")) {
            SwipeRefreshLayout srl = openFirstExchange();
            // Waiting for exactly one request, as well as for the spinner, keeps the check from
            // passing before the request has been made.
            Host.waitFor(() -> detour.asked.get() == 1 && !srl.isRefreshing());
        }
        // Only the header row is left, so no product was added.
        assertEquals(1, list.getCount());
    }
}
