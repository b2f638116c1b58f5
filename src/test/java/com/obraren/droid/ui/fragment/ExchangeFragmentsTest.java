/*
 * Robolectric tests that host ExchangesFragment and ExchangeRankFragment, each inside a bare
 * FragmentActivity. The ranking test fetches api/data/exchanges itself and compares every row with
 * the JSON, field by field and in order. The last test detaches and re-attaches the fragment, and
 * checks that the second answer replaces the rows rather than adding to them.
 */
package com.obraren.droid.ui.fragment;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.fragment.data.ExchangesFragment;
import com.obraren.droid.ui.fragment.dataanalysis.ExchangeRankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The two list fragments that nothing in the app hosts, each hosted in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentsTest {

    /**
     * commitNow adds the fragment synchronously into android.R.id.content, so its view and list
     * exist as soon as this returns.
     */
    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void exchangesFragmentShowsItsList() {
        assertNotNull(host(new ExchangesFragment()).getListView());
    }

    @Test
    public void exchangeRankListsWhatTheServerRanked() throws Exception {
        ExchangeRankFragment fragment = host(new ExchangeRankFragment());
        // Waits past a count of 1, since the header row alone already gives one.
        Host.waitFor(() -> fragment.getListAdapter().getCount() > 1);
        // Reads the ranking straight from the host as the expected data, keeping the server's
        // order.
        JsonArray ranked = new JsonParser().parse(new InputStreamReader(
                new URL(Constant.Urls.host + "api/data/exchanges").openStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("exchanges");

        ListView list = fragment.getListView();
        // Row 0 is the header; the rows follow in the server's order.
        assertEquals(ranked.size() + 1, list.getAdapter().getCount());
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject exchange = ranked.get(i).getAsJsonObject();
            // getView(i + 1, null, list) inflates a fresh row for item i, shifted past the header,
            // so the check does not depend on which rows are on screen.
            android.view.View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(exchange.get("short_title").getAsString(), text(row, R.id.title));
            // The tm value is expected in the form Utils.localizeBigNumeric gives it, not as the
            // raw number.
            assertEquals(Utils.localizeBigNumeric(exchange.get("tm").getAsDouble()), text(row, R.id.tm));
            assertEquals(exchange.get("products_count").getAsString(), text(row, R.id.product_count));
        }
    }

    @Test
    public void aNewViewListsTheRankingOnce() {
        ExchangeRankFragment fragment = host(new ExchangeRankFragment());
        Host.waitFor(() -> fragment.getListAdapter().getCount() > 1);
        // Row count before the view is recreated, used to prove the reload does not append.
        int rows = fragment.getListView().getAdapter().getCount();
        AtomicBoolean answered = new AtomicBoolean();
        // Any notifyDataSetChanged after this point sets the flag, which tells the test the second
        // answer has arrived.
        fragment.getListAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered.set(true);
            }
        });

        // The view goes and comes back, as from the back stack, and asks for the ranking again.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detach then attach recreates the fragment's view, and commitNow runs both steps
        // synchronously.
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        Host.waitFor(answered::get);
        // The same count shows the new answer replaced the rows rather than adding a second copy.
        assertEquals(rows, fragment.getListView().getAdapter().getCount());
    }

    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
