/*
 * Shows a market home screen with a segment tab header: tab 0 lists exchanges fetched over the
 * network, and any other tab lists product quotes stored through Hawk under "FAV_PRODUCT_KEY".
 * onCreateView binds the views, sets up the tabs and pull-to-refresh, and starts the exchange
 * request. currentPosition, updated on each tab selection, decides which loader a pull-to-refresh
 * runs. Each loader builds a fresh adapter and clears the refresh spinner, and taps on either list
 * open the matching exchange or product screen.
 */
package com.obraren.droid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;
import com.obraren.droid.R;
import com.obraren.droid.markets.adapter.HqHomeAdapter;
import com.obraren.droid.markets.adapter.HqSavedProductListAdapter;
import com.obraren.droid.markets.api.HqHomeRequest;
import com.obraren.droid.markets.api.HqHomeResponse;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Logger;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.widget.BaseFragment;
import com.obraren.droid.ui.widget.HqScrollableListener;
import com.obraren.droid.ui.widget.ITabClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HqHomeFragment extends BaseFragment implements ITabClickListener, AdapterView.OnItemClickListener {
    private final static String TAG = "HqHomeFragment";

    @Bind(R.id.markets_home_srl)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.markets_home_exchanges_list)
    ListView exchangeListView;
    @Bind(R.id.markets_home_header_tab)
    SegmentTabLayout headerTab;

    private HqHomeAdapter adapter;

    private HqSavedProductListAdapter hqSavedAdapter;
    @Bind(R.id.markets_home_saved_list)
    ListView hqSavedList;

    /**
     * Index of the selected header tab, where 0 means exchanges and anything else means saved
     * products; starting at 0 makes a refresh before any tab change reload exchanges.
     */
    private int currentPosition = 0;

    public HqHomeFragment() {
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab_markets, container, false);
        // Binding has to happen before the two config calls, which use headerTab and swipeRefresh.
        ButterKnife.bind(this, root);
        configForToolbar();
        configHqRefreshLayout();

        // Starts with the exchange list, matching the initial value of currentPosition.
        fetchHqHomeData();

        // The lambda reads the adapter field, which is assigned only when a response with a body
        // arrives; until then the list has no rows to tap.
        exchangeListView.setOnItemClickListener((parent, view, position, id) -> {
            HqExchange exchangeItem = adapter.getItem(position);
            ActivityJumper.jumpExchangeShow(getContext(), exchangeItem);
        });

        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Shows the tapped row index in a short toast, e.g. "Item: 3" for the fourth row.
        Toast.makeText(getActivity(), "Item: " + i, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.main_search_img)
    public void jumpSearch() {
        ActivityJumper.jumpSearch(getContext());
    }

    @Override
    public void onMenuItemClick() {
    }

    /**
     * Turns the spinner on, then asks for the exchange list asynchronously. A response with a body
     * replaces the adapter and the scroll listener, and a response without one keeps the previous
     * adapter. The spinner is turned off on both success and failure.
     */
    private void fetchHqHomeData() {
        setRefreshing(true);

        HqHomeRequest request = new HqHomeRequest();
        request.getExchangesList(new Callback<HqHomeResponse>() {
            @Override
            public void onResponse(Call<HqHomeResponse> call, Response<HqHomeResponse> response) {
                if (response.body() != null) {
                    adapter = new HqHomeAdapter(getActivity(), response.body().exchanges);
                    exchangeListView.setAdapter(adapter);
                    exchangeListView.setOnScrollListener(new HqScrollableListener(swipeRefresh, exchangeListView));
                }
                setRefreshing(false);
            }

            @Override
            public void onFailure(Call<HqHomeResponse> call, Throwable t) {
                setRefreshing(false);

                // String.valueOf turns a null message into the text "null".
                Log.d(TAG, String.valueOf(t.getMessage()));
                Log.d(TAG, Log.getStackTraceString(t));
            }
        });
    }

    /**
     * Reads synchronously, so the spinner is cleared right after the list is rebuilt. Unlike
     * fetchHqHomeData it never turns the spinner on itself.
     */
    private void fetchSavedProducts() {
        // Falls back to an empty list when nothing has been saved yet.
        List<ProductQuote> productsList = Hawk.get("FAV_PRODUCT_KEY", new ArrayList());

        showSavedProductList(getActivity(), productsList);
        setRefreshing(false);
    }

    private void configForToolbar() {
        // The listener below treats position 0 as the exchange tab, so the first entry of this
        // array must be that tab's title.
        headerTab.setTabData(getActivity().getResources().getStringArray(R.array.hangqing_title));

        headerTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before switching so that a later pull-to-refresh reloads the data for the
                // tab now shown.
                currentPosition = position;
                if (position == 0) {
                    switchToAll();
                } else {
                    switchToSaved();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Refetches from the network on every selection instead of reusing the current adapter.
     */
    private void switchToAll() {
        fetchHqHomeData();
        exchangeListView.setVisibility(View.VISIBLE);
        hqSavedList.setVisibility(View.GONE);
    }

    private void switchToSaved() {
        fetchSavedProducts();
        exchangeListView.setVisibility(View.GONE);
        hqSavedList.setVisibility(View.VISIBLE);
    }

    /**
     * A pull-to-refresh picks its loader from currentPosition, so it reloads only the visible
     * list.
     */
    private void configHqRefreshLayout() {
        Utils.formatSrl(swipeRefresh);

        swipeRefresh.setOnRefreshListener(() -> {
            if (currentPosition == 0) {
                fetchHqHomeData();
            } else {
                fetchSavedProducts();
            }
        });
    }

    /**
     * A new adapter is made on each call. The click lambda reads the hqSavedAdapter field, so taps
     * resolve against the most recent list.
     */
    private void showSavedProductList(Context context, List<ProductQuote> savedProducts) {
        hqSavedAdapter = new HqSavedProductListAdapter(context, savedProducts);
        hqSavedList.setAdapter(hqSavedAdapter);
        hqSavedList.setOnItemClickListener((parent, view, position, id) -> {
            ProductQuote product = hqSavedAdapter.getItem(position);
            ActivityJumper.jumpProductDetail(getContext(), product);
        });

        hqSavedList.setOnScrollListener(new HqScrollableListener(swipeRefresh, hqSavedList));
    }

    /**
     * Callbacks from both loaders and the fetch start all go through this one spinner.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }
}
