/*
 * Shows one category's articles in a list under a swipe-to-refresh spinner, with a headline banner
 * as the first row. Requests go out through ArticlesIndexApi for the "home" code and CategoryApi
 * for any other, and results come back as EventBus events handled on the main thread, where each
 * instance takes only those meant for its own code. Refreshes ask relative to the first held
 * article and put results on top, while a drag at the end of the list asks relative to the last
 * one. The fragment has to stay registered with the bus from onCreate to onDestroy for any result
 * to reach it.
 */
package com.obraren.droid.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.event.ArticleItemClickedEvent;
import com.obraren.droid.event.ArticlesIndexLoadedEvent;
import com.obraren.droid.event.ArticlesLoadedEvent;
import com.obraren.droid.event.MoreArticlesLoadedEvent;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.Headline;
import com.obraren.droid.network.ArticlesIndexApi;
import com.obraren.droid.network.CategoryApi;
import com.obraren.droid.support.Logger;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.widget.HomeBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleListFragment extends
    ListFragment implements
    SwipeRefreshLayout.OnRefreshListener,
    AbsListView.OnScrollListener {

  /**
   * Argument keys for the display title and for the code that picks which API and category this
   * instance loads.
   */
  private static final String KEY_CATEGORY = "category";
  private static final String KEY_CODE = "code";
  /**
   * The adapter is built on this same list, so adding to it and then calling updateList is how
   * rows change.
   */
  private List<Article> list = null;
  /**
   * Banner headlines from the latest index event; they stay null for any instance whose code is
   * not "home", so its banner is never filled.
   */
  private List<Headline> headlines = null;
  private ArticlesAdapter articlesAdapter = null;
  private String categoryTitle;
  private String categoryCode;
  private SwipeRefreshLayout swipeRefreshLayout = null;
  private ProgressBar progressBar = null;
  /**
   * True from a load-more request until its results arrive; it keeps a second request from
   * starting in between.
   */
  private boolean loadingMore = false;

  public ArticleListFragment() {
  }

  /**
   * Values go in a Bundle rather than in fields so the platform can restore them when it recreates
   * the fragment through the empty constructor.
   */
  public static ArticleListFragment newInstance(String category, String code) {
    final Bundle args = new Bundle();
    args.putString(KEY_CATEGORY, category);
    args.putString(KEY_CODE, code);
    final ArticleListFragment articleListFragment = new ArticleListFragment();
    articleListFragment.setArguments(args);
    return articleListFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before the first request in onStart, so no result event is missed; paired with
    // the unregister in onDestroy.
    EventBus.getDefault().register(this);

    categoryTitle = getArguments().getString(KEY_CATEGORY);
    categoryCode = getArguments().getString(KEY_CODE);

    Logger.d(getClass().getSimpleName(), categoryCode + " onCreate");

    list = new ArrayList<>();
    // The adapter's constructor calls getActivity(), which is available by onCreate.
    setListAdapter(new ArticlesAdapter(list));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger.d(getClass().getSimpleName(), categoryCode + " onCreateView");
    View view = inflater.inflate(R.layout.view_article_list, container, false);
    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    swipeRefreshLayout.setOnRefreshListener(this);
    // The spinner shows from the start and is cleared by the first load event for this code.
    swipeRefreshLayout.setRefreshing(true);

    return view;
  }

  @Override
  public void onStart() {
	  super.onStart();

    Logger.d(getClass().getSimpleName(), categoryCode + " onStart");
    getListView().setOnScrollListener(this);
    // Runs on every start, so coming back to the fragment also requests anything relative to the
    // current top article.
    makeRequest();
  }

  @Override
  public void onResume() {
    super.onResume();

    Logger.d(getClass().getSimpleName(), categoryCode + " onResume");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    Logger.d(getClass().getSimpleName(), categoryCode + " onDestroy");
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    Logger.d(getClass().getSimpleName(), "onListItemClick");
    ArticlesAdapter adapter = (ArticlesAdapter) getListAdapter();
    // position counts the banner row and the adapter's getItem shifts it by one, so tapping row 3
    // posts article 2.
    Article article = adapter.getItem(position);
    EventBus.getDefault().post(new ArticleItemClickedEvent(article));
  }

  /* Event Handler */

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ArticlesLoadedEvent event) {
    // Every instance receives every event, so only the one with the same category code takes the
    // articles. They are newer than those it holds, so they go on top.
    if (Objects.equals(categoryCode, event.category)) {
      Logger.d(getClass().getSimpleName(), event.category + " articles loaded");
      list.addAll(0, event.articles.articles);
      updateList();

      // Only clears the spinner if a refresh or the first load had it showing.
      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ArticlesIndexLoadedEvent event) {
    // Only the home instance takes index results.
    if (categoryCode.equals("home")) {
      Logger.d(getClass().getSimpleName(), "home loaded");

      // Newer than the articles held, so they go on top in their own order.
      list.addAll(0, event.home.articles);
      // Replaces the headlines rather than merging them; the banner row is rebuilt by the
      // updateList below.
      headlines = event.home.covers;
      updateList();

      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(
    MoreArticlesLoadedEvent event) {
    if (Objects.equals(event.category, categoryCode)) {
      Logger.d(getClass().getSimpleName(), "more article loaded");
      // These articles are appended after all those already held.
      for (Article article : event.articles.articles) {
        list.add(article);
      }
      updateList();
      // Clears loadingMore so the next drag at the end can ask for another page.
      finishLoadMore();
    }
  }

  @Override
  public void onRefresh() {
    makeRequest();
  }

  /**
   * With a non-empty list, the first held article's timestamp is sent as the after bound; an empty
   * list sends no timestamp at all.
   */
  private void makeRequest() {
    if (Objects.equals(categoryCode, "home")) {
      ArticlesIndexApi homeApi = new ArticlesIndexApi();

      if (list.size() > 0) {
        homeApi.setAfterTimestamp(list.get(0).getTimestamp());
      }

      homeApi.start();
    } else {
      CategoryApi api = new CategoryApi();
      api.setUrlSlug(categoryCode);

      if (list.size() > 0) {
        api.setAfterTimestamp(list.get(0).getTimestamp());
      }

      api.start();
    }
  }

  private void loadMore() {
    // A last article is needed to take a timestamp from, so an empty list never loads more.
    if (!loadingMore && !list.isEmpty()) {
      Logger.d(getClass().getSimpleName(), "Load More");
      loadingMore = true;

      // The footer count check keeps the spinner from being added twice.
      if (progressBar != null && getListView().getFooterViewsCount() == 0) {
        getListView().addFooterView(progressBar);
      }

      if (Objects.equals(categoryCode, "home")) {
        ArticlesIndexApi home = new ArticlesIndexApi();
        // Takes the timestamp from the last held article, the opposite end from makeRequest.
        home.setBeforeTimestamp(list.get(list.size() - 1).getTimestamp());
        home.start();
      } else {
        CategoryApi categoryApi = new CategoryApi();
        categoryApi.setUrlSlug(categoryCode);
        categoryApi.setBeforeTimestamp(list.get(list.size() - 1).getTimestamp());
        categoryApi.start();
      }
    }
  }

  private void finishLoadMore() {
    Logger.d(getClass().getSimpleName(), "finish load more");

    if (loadingMore) {
      loadingMore = false;
    }

    // Removes the footer only when one is present.
    if (progressBar != null && getListView().getFooterViewsCount() > 0) {
      getListView().removeFooterView(progressBar);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Loads more only when a touch drag begins while the last row is already visible, not on
    // flings or during an ongoing scroll.
    if (scrollState == SCROLL_STATE_TOUCH_SCROLL && touchLastItem) {
      Logger.i(getClass().getSimpleName(), "Drap in the end");
      loadMore();
    }
  }

  /**
   * Written by onScroll and read by onScrollStateChanged.
   */
  private boolean touchLastItem;

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    // Only the list with the platform list id updates the flag.
    switch (view.getId()) {
      case android.R.id.list:
        // With 10 articles the adapter has 11 rows, so showing 6 rows from row 5 gives 5 + 6 == 11
        // and the end counts as reached.
        touchLastItem = firstVisibleItem + visibleItemCount == totalItemCount;
        break;
    }
  }

  /**
   * Makes the list rebuild every row, banner included, from the shared list and headlines.
   */
  private void updateList() {
    ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
  }

  /**
   * Row 0 is always the banner, and row n shows article n - 1. Every other row inflates a new view
   * and ignores convertView.
   */
  class ArticlesAdapter extends
      ArrayAdapter<Article> {

    /**
     * These fields are rebound to each newly inflated row in renderArticleItem, so they only point
     * at the row being rendered.
     */
    @Bind(R.id.article_item_title)
    TextView titleTextView;
    @Bind(R.id.article_item_source)
    TextView sourceTextView;
    @Bind(R.id.article_item_timestamp)
    TextView timestampTextView;
    @Bind(R.id.article_item_image)
    SimpleDraweeView imageView;

    ArticlesAdapter(List<Article> articles) {
      // The title id tells ArrayAdapter where to place text, but getView is overridden, so that
      // default rendering is not used.
      super(getActivity(), R.layout.article_item, R.id.article_item_title, articles);
    }

    public View renderTopBanner(View convertView) {
      LayoutInflater mInflater = LayoutInflater.from(getContext());
      View view = mInflater.inflate(R.layout.article_top_banner, null);

      HomeBanner banner =
          (HomeBanner) view.findViewById(R.id.home_banner);

      // Without headlines the banner's visibility stays as the layout sets it.
      if (headlines != null) {
        banner.setVisibility(View.VISIBLE);
        banner.setHeadlines(headlines);
      }

      return view;
    }

    public View renderArticleItem(int position, View convertView) {
      LayoutInflater mInflater = LayoutInflater.from(getContext());
      View view = mInflater.inflate(R.layout.article_item, null);

      // Points the adapter's four fields at this new row's views before they are filled.
      ButterKnife.bind(this, view);

      if (list != null) {
        // getItem shifts by one, so row position 1 reads article 0.
        Article article = getItem(position);
        if (article != null) {
          titleTextView.setText(article.getTitle());
          sourceTextView.setText(article.getSource());
          timestampTextView.setText(Utils.formatTimestamp(article.getTimestamp()));

          if (article.getCoverUrl() != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(Uri.parse(article.getCoverUrl()));
          } else {
            // Without a cover the title drops its right and bottom padding and keeps its left and
            // top.
            int l = titleTextView.getPaddingLeft();
            int t = titleTextView.getPaddingTop();
            titleTextView.setPadding(l, t, 0, 0);
          }

          // The minimum height is given in pixels.
          titleTextView.setMinHeight(150);
        }
      }

      return view;
    }

    @Override
    public int getCount() {
      // One extra row for the banner, so an empty list still shows the banner row.
      return super.getCount() + 1;
    }

    @Override
    public Article getItem(int position) {
      // Only meaningful for rows 1 and up, since row 0 is the banner.
      return super.getItem(position - 1);
    }

    @Override
    public boolean isEnabled(int position) {
      // The banner row takes no taps; its pages open their own headlines.
      return position > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      View view = null;
      if (position == 0) {
        view = renderTopBanner(convertView);
      } else {
        view = renderArticleItem(position, convertView);
      }

      return view;
    }
  }
}
