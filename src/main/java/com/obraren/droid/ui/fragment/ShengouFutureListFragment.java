/*
 * Shows items grouped into date boards in an expandable list that has a header row. Each onStart
 * and each onRefresh requests the item list again. When a response has a body, groupedByDate folds
 * the items into boards, a new adapter replaces the old one and the first group is expanded.
 * Tapping a child opens that item's screen.
 */
package com.obraren.droid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.home.adapter.ShengouExpandableListAdapter;
import com.obraren.droid.model.ShengouBoard;
import com.obraren.droid.model.ShengouItem;
import com.obraren.droid.network.request.ShengouRequest;
import com.obraren.droid.network.response.ShengouFutureListResponse;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShengouFutureListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private final static String TAG = "ShengouFutureListFragment";

    @Bind(R.id.shengou_future_expandable_list)
    ExpandableListView shengouFutureExpandableList;
    private ShengouExpandableListAdapter adapter;

    public static ShengouFutureListFragment newInstance() {
        return new ShengouFutureListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shengou_future_list, container, false);
        ButterKnife.bind(this, rootView);

        // Inflated without a parent because addHeaderView attaches it. It is added before any
        // adapter is set, which older ListView versions require.
        View headerView = inflater.inflate(R.layout.shengou_future_list_header, null, false);
        shengouFutureExpandableList.addHeaderView(headerView);

        shengouFutureExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Children exist only once fetchData has set an adapter, so the adapter field is
                // assigned before any child can be tapped.
                ShengouItem shengouItem = adapter.getChild(groupPosition, childPosition);
                ActivityJumper.jumpShengouItem(getContext(), shengouItem);
                // Returning true marks the click as handled.
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");
        // Fetching in onStart reloads the list each time the fragment becomes visible again, not
        // only when it is first created.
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

    @Override
    public void onRefresh() {
        fetchData();
    }

    private void fetchData() {
        ShengouRequest request = new ShengouRequest();
        request.getFutureItems(new Callback<ShengouFutureListResponse>() {
            @Override
            public void onResponse(Call<ShengouFutureListResponse> call, Response<ShengouFutureListResponse> response) {
                // A response without a body leaves the current list and adapter unchanged.
                if (response.body() == null) {
                    return;
                }
                List<ShengouBoard> shengouBoards = groupedByDate(response.body().data);
                adapter = new ShengouExpandableListAdapter(getActivity(), shengouBoards);
                shengouFutureExpandableList.setAdapter(adapter);
                // Only the first board is expanded, which is the date that first appears in the
                // response.
                shengouFutureExpandableList.expandGroup(0);
            }

            @Override
            public void onFailure(Call<ShengouFutureListResponse> call, Throwable t) {
                Log.d(getClass().getSimpleName(), String.valueOf(t.getMessage()));
                Log.d(getClass().getSimpleName(), Log.getStackTraceString(t));
            }
        });
    }

    /**
     * Groups items into boards by their shengou_date string, and shengouItems must not be null.
     * Boards keep the order in which their dates first appear, and items keep their response
     * order. For example, items dated A, B, A give [A: first and third, B: second]. Each item
     * scans the boards found so far, so the work grows with items times boards.
     */
    private List<ShengouBoard> groupedByDate(List<ShengouItem> shengouItems) {
        String date;
        List<ShengouBoard> shengouBoards = new ArrayList<>();
        for (ShengouItem shengouItem : shengouItems) {
            date = shengouItem.shengou_date;
            ShengouBoard shengouBoard = findShengouBoardByDate(shengouBoards, date);
            if (shengouBoard == null) {
                // A board is created on the first occurrence of its date and starts with that
                // item.
                shengouBoard = new ShengouBoard(date);
                shengouBoard.items.add(shengouItem);
                shengouBoards.add(shengouBoard);
            } else {
                shengouBoard.items.add(shengouItem);
            }
        }

        return shengouBoards;
    }

    /**
     * Returns the first board whose date equals dateStr, or null when none matches; null tells
     * groupedByDate to open a new board.
     */
    private ShengouBoard findShengouBoardByDate(List<ShengouBoard> shengouBoards, String dateStr) {
        for (ShengouBoard shengouBoard : shengouBoards) {
            if (shengouBoard.date.equals(dateStr))
                return shengouBoard;
        }

        return null;
    }
}
