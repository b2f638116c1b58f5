/*
 * Fragment listing a product's recent transactions. The quote comes in through the arguments, and
 * each fetch sends the quote's URL slug and code through HqProductShowTicksRequest, then puts the
 * returned transactions in a new TransactionsAdapter on the ListView. A fetch runs on every
 * onStart and on each refresh callback.
 */
package com.obraren.droid.markets.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.markets.adapter.TransactionsAdapter;
import com.obraren.droid.markets.api.HqProductShowTicksRequest;
import com.obraren.droid.markets.api.HqProductShowTicksResponse;
import com.obraren.droid.markets.model.QuoteTransaction;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionsFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    final static String TAG = "TransationsFragment";

    @Bind(R.id.transaction_list)
    ListView transactionsList;

    private ProductQuote quote;

    /**
     * The quote travels in the arguments Bundle, so a fragment the system makes again still has
     * it; onCreate puts it in the field that fetchData reads.
     */
    public static TransactionsFragment newInstance(ProductQuote quote) {
        TransactionsFragment f = new TransactionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("quote", quote);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs newInstance: without arguments, getArguments() returns null and this line throws.
        quote = (ProductQuote) getArguments().getSerializable("quote");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.markets_product_show_transactions_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onStart() {
        // Fetching in onStart rather than onCreate reloads the list each time the fragment starts
        // again, for example after returning from another screen.
        super.onStart();
        Logger.d(TAG, "onStart");
        fetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls transactionsList, which is how a reply arriving after the view is gone
        // is recognised and ignored.
        ButterKnife.unbind(this);
    }

    /**
     * A refresh reloads everything; the fetch sets a new adapter rather than updating the old one.
     */
    @Override
    public void onRefresh() {
        fetchData();
    }

    private void fetchData() {
        new HqProductShowTicksRequest(quote.getUrlSlug(), quote.getCode())
        .getTicks(new Callback<HqProductShowTicksResponse>() {
            @Override
            public void onResponse(Call<HqProductShowTicksResponse> call, Response<HqProductShowTicksResponse> response) {
                // An error status has no body, and a view left meanwhile has no list to fill.
                if (response.body() == null || transactionsList == null) return;
                List<QuoteTransaction> quoteTransactions = response.body().transactions;
                String status = response.body().product_status;

                // suspended or not yet started products get placeholder rows
                if (status == null || status.equals("SUSP") || status.equals("START")) {
                    // The ten rows from QuoteTransaction.mockTransactionList are appended after
                    // whatever real transactions came back.
                    quoteTransactions.addAll(QuoteTransaction.mockTransactionList(10));
                }

                TransactionsAdapter transactionsAdapter = new TransactionsAdapter(getContext(), quoteTransactions);
                transactionsList.setAdapter(transactionsAdapter);
            }

            @Override
            public void onFailure(Call<HqProductShowTicksResponse> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of failing, and
                // the full stack trace follows on the next log line. A failure leaves the list as
                // it was.
                Log.d(TAG, String.valueOf(t.getMessage()));
                Log.d(TAG, Log.getStackTraceString(t));
            }
        });
    }

}
