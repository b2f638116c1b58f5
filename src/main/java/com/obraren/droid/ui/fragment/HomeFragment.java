/*
 * Builds the home tab: onCreateView inflates the layout, binds views, fills the product grid with
 * three placeholder tiles, sets up the entry, data and article lists, and starts a home request
 * whose response refills them through onHomeDataLoaded. Pull-to-refresh repeats the request, and
 * both response paths stop the refresh spinner. Taps go either to MainActivity tabs or to
 * ActivityJumper screens, with the article list and product grid sharing one onItemClick that
 * tells them apart by parent. onResume and onPause report page start and end for analytics under
 * the same title.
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
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obraren.droid.R;
import com.obraren.droid.home.adapter.DataGridAdapter;
import com.obraren.droid.home.adapter.HomeGridAdapter;
import com.obraren.droid.home.adapter.MenuGridAdapter;
import com.obraren.droid.home.model.DataItem;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.IndexProduct;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.network.request.HomeRequest;
import com.obraren.droid.network.response.HomeResponse;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.widget.BaseFragment;
import com.obraren.droid.ui.widget.HomeBanner;
import com.obraren.droid.ui.widget.ITabClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements ITabClickListener,
                                                          AdapterView.OnItemClickListener,
                                                          SwipeRefreshLayout.OnRefreshListener {


	@Bind(R.id.recent_articles)
	ListView recentArticlesListView;

	private ArrayList<Article> recentArticleList = null;

	@Bind(R.id.home_banner)
	HomeBanner banner;

	@Bind(R.id.index_product_grid)
	GridView  productGridView;

	@Bind(R.id.home_swipe_refresh_layout)
	SwipeRefreshLayout homeSwipeRefresh;

	@Bind(R.id.home_entry_grid)
	GridView entryGridView;

	@Bind(R.id.home_data_grid)
	GridView dataGridView;

	private HomeGridAdapter   productsGridAdapter;
	private DataGridAdapter   dataGridAdapter;
	/**
	 * Holds the product tiles shown by productsGridAdapter; onHomeDataLoaded clears and refills it
	 * in place rather than replacing it.
	 */
	private List<ProductQuote> indexProducts   = new ArrayList<>();
	private static final String TAG          = HomeFragment.class.getSimpleName();
	private static final String SCREEN_TITLE = "Home";

	public HomeFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_tab_home, container, false);
		ButterKnife.bind(this, rootView);
		((MainActivity) getActivity()).configForToolbar();
		// The response handler uses the adapters and article list created below, so they have to
		// be in place by the time the response is handled.
		requestHome();

		// Product
		indexProducts = new ArrayList<>();
		// Three placeholder tiles with the same label keep the grid populated until real exchange
		// indexes arrive.
		for (int i = 0; i < 3; i++) {
			indexProducts.add(new IndexProduct("交易所指数", "", null, null));
		}
		productsGridAdapter = new HomeGridAdapter(getActivity(), indexProducts);
		productGridView.setAdapter(productsGridAdapter);
		productGridView.setOnItemClickListener(this);

		// Entry
		entryGridView.setAdapter(new MenuGridAdapter(getActivity()));
		entryGridView.setOnItemClickListener((parent, view, position, id) -> {
			Context context = HomeFragment.this.getActivity();

			// Positions beyond 2 match no case and do nothing; position 1 goes to the same tab as
			// the market link.
			switch (position) {
				case 0:
					ActivityJumper.jumpShengou(context);
					break;
				case 1:
					((MainActivity) getActivity()).routeToTab(1);
					break;
				case 2:
					ActivityJumper.jumpKaihu(context);
					break;
			}
		});

		// Data
		dataGridAdapter = new DataGridAdapter(getActivity(), DataGridAdapter.mockDataItems());
		dataGridView.setAdapter(dataGridAdapter);
		dataGridView.setOnItemClickListener((parent, view, position, id) -> {
			// A null item is skipped rather than passing a missing link to ActivityJumper.
			DataItem dataItem = dataGridAdapter.getItem(position);
			if (dataItem != null) {
				ActivityJumper.jumpDataItem(HomeFragment.this.getActivity(), dataItem.link);
			}
		});

		// News
		recentArticleList = new ArrayList<>();
		// ArrayAdapter keeps the list it is given, so later changes to recentArticleList show up
		// once the adapter is notified.
		recentArticlesListView.setAdapter(new ArticlesAdapter(getActivity(), recentArticleList));
		recentArticlesListView.deferNotifyDataSetChanged();
		AppUtils.fixListViewHeightBasedOnChildren(recentArticlesListView);
		recentArticlesListView.setOnItemClickListener(this);

		//下拉刷新
		homeSwipeRefresh.setOnRefreshListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same title, so the analytics page spans the
		// time the fragment is resumed.
		MobclickAgent.onPageStart(SCREEN_TITLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SCREEN_TITLE);
	}

	@OnClick(R.id.link_to_market)
	void routeToMarket() {
		((MainActivity) getActivity()).routeToTab(1);
	}

	@OnClick(R.id.link_to_data_center)
	void jumpDataCenter() {
		ActivityJumper.jumpDataCenter(getActivity());
	}

	@OnClick(R.id.link_to_news)
	void routeToNews() {
		((MainActivity) getActivity()).routeToTab(3);
	}

	@OnClick(R.id.link_to_new_account)
	public void jumpKaihu() {
		ActivityJumper.jumpKaihu(getActivity());
	}

	@OnClick(R.id.main_self_img)
	public void jumpSelf() {
		ActivityJumper.jumpProfile(getActivity());
	}

	@Override
	public BaseFragment getFragment() {
		return this;
	}

	@Override
	public void onMenuItemClick() {

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Sets the spinner explicitly before requesting; both callbacks in requestHome clear it
		// again.
		setSwipeRefreshing(true);
		requestHome();
	}

	public void setSwipeRefreshing(boolean refreshing) {
		homeSwipeRefresh.setRefreshing(refreshing);
	}

	private class ArticlesAdapter extends ArrayAdapter<Article> {

		public ArticlesAdapter(Context context, ArrayList<Article> articles) {
			// Resource 0 is passed because getView inflates its own row layout and never uses the
			// default one.
			super(context, 0, articles);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Get the data item for this position
			Article article = getItem(position);
			// Check if an existing view is being reused, otherwise inflate the view
			if (convertView == null) {
				// Inflating only when convertView is null reuses recycled rows; the title is
				// rebound every time so a reused row never shows a stale article.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_recent_article_item, parent, false);
			}

			TextView titleView = (TextView) convertView.findViewById(R.id.recent_article_title);
			titleView.setText(article.getTitle());
			return convertView;
		}
	}

	@Override
	public void fetchData() {
	}

	public void requestHome() {
		HomeRequest homeRequest = new HomeRequest();
		homeRequest.getHome(new Callback<HomeResponse>() {
			@Override
			public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
				// body() is null for an unsuccessful HTTP status, which onHomeDataLoaded treats as
				// nothing to show.
				onHomeDataLoaded(response.body());
				setSwipeRefreshing(false);
			}

			@Override
			public void onFailure(Call<HomeResponse> call, Throwable t) {
				Log.d(this.getClass().getSimpleName(), Log.getStackTraceString(t));
				setSwipeRefreshing(false);
			}
		});
	}

	private void onHomeDataLoaded(HomeResponse data) {
		// A missing response or an empty headline list is taken as nothing to show: no view is
		// updated, and whatever is already displayed, such as the placeholder tiles, stays.
		if (data != null && data.headlines.size() != 0) {
			banner.setHeadlines(data.headlines);

			indexProducts.clear();
			indexProducts.addAll(data.exchange_indexes);
			productsGridAdapter.notifyDataSetChanged();

			dataGridAdapter.clear();
			dataGridAdapter.addAll(data.data_items);
			dataGridAdapter.notifyDataSetChanged();

			// The articles are copied into recentArticleList rather than swapping in a new list,
			// because the ArticlesAdapter was built around that list object.
			ArrayList<Article> subList = new ArrayList<>(data.articles);
			recentArticleList.clear();
			for (Article article : subList) {
				recentArticleList.add(article);
			}
			((ArticlesAdapter) recentArticlesListView.getAdapter()).notifyDataSetChanged();
			// Called again after the refill so it runs against the new set of rows.
			AppUtils.fixListViewHeightBasedOnChildren(recentArticlesListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The article list and the product grid share this listener, so the source is told apart
		// by comparing parent with each bound view; taps from any other view fall through.
		if (parent == recentArticlesListView) {
			final Article article = recentArticleList.get(position);
			if (article != null) {
				ActivityJumper.jumpArticle(getContext(), article);
			}
		} else if (parent == productGridView) {
			final ProductQuote product = indexProducts.get(position);
			// Only products with a code open a detail screen; for example, tapping the third tile
			// passes position 2, and indexProducts.get(2) is checked first.
			if (product != null && product.getCode() != null) {
				ActivityJumper.jumpProductDetail(getContext(), indexProducts.get(position));
			}
		}
	}
}
