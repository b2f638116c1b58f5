/*
 * Shows a list of passed Shengou items fetched over the network, under a header row that takes no
 * taps, and opens an item's detail screen when a row is tapped. onCreateView binds the ListView,
 * adds the header and installs the click listener. onStart and onRefresh then call fetchData,
 * whose callback builds a new adapter from the response and sets it on the list. The adapter field
 * is shared between that callback and the click listener, which reads items from it.
 */
package com.obraren.droid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.home.adapter.ShengouPassedListAdapter;
import com.obraren.droid.model.Paginater;
import com.obraren.droid.model.ShengouItem;
import com.obraren.droid.network.request.ShengouRequest;
import com.obraren.droid.network.response.ShengouListResponse;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShengouPassedListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ShengouPassedListFragment";
    private ShengouPassedListAdapter adapter;

    protected Paginater paginater = new Paginater();

    @Bind(R.id.shengou_passed_list)
    ListView shengouPassedList;

    public static ShengouPassedListFragment newInstance() {
        return new ShengouPassedListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shengou_passed_list, container, false);
        ButterKnife.bind(this, view);

        // Inflated with no parent so the header is not attached twice. It is added here, before
        // any adapter is set in the fetch callback; it takes no taps.
        View headerView = inflater.inflate(R.layout.shengou_passed_list_header, null, false);
        shengouPassedList.addHeaderView(headerView, null, false);

        shengouPassedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header sits at list position 0, so the row at position 3 maps to adapter
                // item 2. The header was added as not selectable, so taps on it do not reach this
                // listener.
                ShengouItem shengouItem = adapter.getItem(position - 1);
                ActivityJumper.jumpShengouItem(ShengouPassedListFragment.this.getContext(), shengouItem);
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        fetchData();
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.d(TAG, "onStart");

        // Fetching here reloads the list each time the fragment starts again, not only when it is
        // first created.
        fetchData();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.d(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.d(TAG, "onDestroy");
    }

    private void fetchData() {
        // Asks for page 1 with 15 items on every call, so each response replaces the whole list
        // rather than adding to it.
        new ShengouRequest().getPassedItems(1, 15, new Callback<ShengouListResponse>() {
            @Override
            public void onResponse(Call<ShengouListResponse> call, Response<ShengouListResponse> response) {
                // A null body keeps whatever the list already shows.
                if (response.body() == null) {
                    return;
                }
                List<ShengouItem> items = response.body().data;

                // A new adapter is built for each response, so the click listener reads from the
                // most recently received items.
                adapter = new ShengouPassedListAdapter(ShengouPassedListFragment.this.getActivity(), items);

                shengouPassedList.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ShengouListResponse> call, Throwable t) {
                // Failures are only logged, and the list keeps what it showed before.
                Log.d(getClass().getSimpleName(), String.valueOf(t.getMessage()));
                Log.d(getClass().getSimpleName(), Log.getStackTraceString(t));
            }
        });
    }
}
