/*
 * Shows exchange ranking rows fetched from the network under a fixed header row. onCreate sets an
 * empty adapter and onCreateView inflates the layout and adds the header. onViewCreated then calls
 * requestData, whose callback clears and refills the adapter. ExchangeRankAdapter.getView fills
 * each row's title, numbers and signed colors from one ExchangeRankItem.
 */
package com.obraren.droid.ui.fragment.dataanalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.model.ExchangeRankItem;
import com.obraren.droid.network.request.DataExchangeRankRequest;
import com.obraren.droid.network.response.DataExchangeRankResponse;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeRankFragment extends ListFragment {

    ListView listView;
    ExchangeRankAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts empty and outlives the view. Each response replaces the rows it
        // holds.
        mAdapter = new ExchangeRankAdapter(new ArrayList<ExchangeRankItem>());
        setListAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View whole = inflater.inflate(R.layout.fragment_exchanges_data, container, false);
        // ListFragment finds its list through the android.R.id.list id, so the custom layout must
        // hold a ListView with that id.
        listView = (ListView) whole.findViewById(android.R.id.list);

        View header = inflater.inflate(R.layout.view_exchange_rank_list_header, null, false);
        // The header takes list position 0, so list positions run one ahead of adapter positions;
        // getView still receives adapter positions.
        listView.addHeaderView(header);

        return whole;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, and each response refills the same adapter.
        requestData();
    }

    public void requestData() {
        new DataExchangeRankRequest().getExchangeRankItems(new Callback<DataExchangeRankResponse>() {
            @Override
            public void onResponse(Call<DataExchangeRankResponse> call, Response<DataExchangeRankResponse> response) {
                // Unsuccessful responses carry no body
                if (response.body() == null) {
                    return;
                }
                // The body's exchanges list must be non-null, since size() and addAll read it
                // directly.
                List<ExchangeRankItem> list = response.body().exchanges;
                Log.d(getClass().getSimpleName(), String.valueOf(list.size()));
                // Clearing before addAll makes the response replace the old rows rather than
                // append to them.
                mAdapter.clear();
                mAdapter.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<DataExchangeRankResponse> call, Throwable t) {
                // A failed call only logs, so the list keeps whatever rows the last successful
                // response left.
                Log.d(getClass().getSimpleName(), String.valueOf(t.getMessage()));
                Log.d(getClass().getSimpleName(), Log.getStackTraceString(t));
            }
        });
    }


    class ExchangeRankAdapter extends ArrayAdapter<ExchangeRankItem> {

        public ExchangeRankAdapter(List<ExchangeRankItem> list) {
            // ArrayAdapter inflates view_data_exchange_list_item and writes item.toString() into
            // R.id.title; getView then overwrites that text with the short title.
            super(getActivity(), R.layout.view_data_exchange_list_item, R.id.title, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base call reuses convertView when given, so a row can still carry text colors
            // set for an earlier item.
            View row = super.getView(position, convertView, parent);
            ExchangeRankItem item = getItem(position);
            Log.d(getClass().getSimpleName(), item.toString());

            TextView title = (TextView) row.findViewById(R.id.title);
            title.setText(item.getShortTitle());

            TextView tm = (TextView) row.findViewById(R.id.tm);
            tm.setText(Utils.localizeBigNumeric(Double.valueOf(item.getTm())));

            TextView fundflow = (TextView) row.findViewById(R.id.fundflow);
            fundflow.setText(Utils.localizeSignedBigNumeric(item.getFundflow()));
            // Positive flow gets customMain and negative gets colorGreen; zero sets no color and
            // leaves the row's current one.
            if (item.getFundflow() > 0) {
                fundflow.setTextColor(AppUtils.genColor(R.color.customMain));
            } else if (item.getFundflow() < 0) {
                fundflow.setTextColor(AppUtils.genColor(R.color.colorGreen));
            }

            TextView productCount = (TextView) row.findViewById(R.id.product_count);
            productCount.setText(String.valueOf(item.getProductCount()));

            TextView gains = (TextView) row.findViewById(R.id.gains);
            // A gain of 2.5 shows as "2.5%"; a gain of 0 is replaced by "---" and its color is
            // left unchanged.
            gains.setText(item.getGains() + "%");
            if (item.getGains() > 0) {
                gains.setTextColor(AppUtils.genColor(R.color.customMain));
            } else if (item.getGains() < 0) {
                gains.setTextColor(AppUtils.genColor(R.color.colorGreen));
            } else {
                gains.setText("---");
            }

            return row;
        }
    }
}
