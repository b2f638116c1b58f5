/*
 * Shows one product's order book in a list. onStart fetches the ticks each time the fragment
 * starts. The callback reverses the asks and appends the bids. It uses five placeholder rows when
 * the status is missing, SUSP or START, or when the book is empty. It stamps every row with the
 * previous close before building the adapter. Failures are only logged.
 */
package com.obraren.droid.markets.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obraren.droid.R;
import com.obraren.droid.markets.adapter.AsksAndBidsAdapter;
import com.obraren.droid.markets.api.HqProductShowTicksRequest;
import com.obraren.droid.markets.api.HqProductShowTicksResponse;
import com.obraren.droid.markets.model.QuoteAskAndBid;
import com.obraren.droid.model.ProductQuote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one product's asks (highest first) above its bids, reloaded on every start.
 */
public class AsksAndBidsFragment extends Fragment {

    final static String TAG = "AsksAndBidsFragment";

    private ListView mList;
    private ProductQuote quote;

    public static Fragment newInstance(ProductQuote quote) {
        AsksAndBidsFragment f = new AsksAndBidsFragment();
        Bundle args = new Bundle();
        args.putSerializable("quote", quote);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.markets_product_show_transactions_fragment, container, false);
        mList = (ListView) v.findViewById(R.id.transaction_list);
        // Read in onCreateView, so fetchData, called later from onStart, finds quote and mList
        // already set.
        quote = (ProductQuote) getArguments().getSerializable("quote");
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        fetchData();
    }

    private void fetchData() {
        new HqProductShowTicksRequest(quote.getUrlSlug(), quote.getCode())
        .getTicks(new Callback<HqProductShowTicksResponse>() {
            @Override
            public void onResponse(Call<HqProductShowTicksResponse> call, Response<HqProductShowTicksResponse> response) {
                HqProductShowTicksResponse ticks = response.body();
                // Stops when there is no body, as with an HTTP error, or when the fragment has
                // been detached before the answer arrived.
                if (ticks == null || getContext() == null) return;
                List<QuoteAskAndBid> asksAndBids = new ArrayList<>();
                if (ticks.asks != null) asksAndBids.addAll(ticks.asks);
                // Only the asks are reversed, before the bids are added: asks 10.01, 10.02, 10.03
                // become 10.03, 10.02, 10.01, and the bids follow in the order received.
                Collections.reverse(asksAndBids);
                if (ticks.bids != null) asksAndBids.addAll(ticks.bids);
                String status = ticks.product_status;

                // suspended, not yet started or empty books get the placeholder rows instead
                if (status == null || status.equals("SUSP") || status.equals("START") || asksAndBids.isEmpty()) {
                    asksAndBids = QuoteAskAndBid.mockAskAndBidList(5);
                }
                for (QuoteAskAndBid item : asksAndBids) {
                    // Every row, placeholders included, gets the same prev_close from the
                    // response.
                    item.prevClose = ticks.prev_close;
                }
                // A new adapter replaces whatever the list showed before.
                mList.setAdapter(new AsksAndBidsAdapter(getContext(), asksAndBids));
            }

            @Override
            public void onFailure(Call<HqProductShowTicksResponse> call, Throwable t) {
                // Nothing changes on screen; the list keeps its previous adapter until the next
                // onStart.
                Log.d(TAG, String.valueOf(t.getMessage()));
            }
        });
    }
}
