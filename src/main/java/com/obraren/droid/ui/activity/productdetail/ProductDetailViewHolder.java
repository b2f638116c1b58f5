/*
 * Runs the product detail screen for one product. The constructor shows the given product at once,
 * then fetches a fresh copy on a background task and renders it when it returns; pull-to-refresh
 * repeats that fetch. renderValue fills the header, the detail grid, the chart tabs and up to
 * three chart web views, and it is the only place that replaces the cached productDetail the other
 * methods read. Liking toggles the favourite off the main thread, and the result comes back as a
 * ProductLikedEvent through EventBus, to which the holder stays subscribed until clear is called.
 */
package com.obraren.droid.ui.activity.productdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.IMotion;
import com.obraren.droid.ui.widget.LongPressedWebView;
import com.obraren.droid.ui.widget.MotionEventScrollView;
import com.obraren.droid.ui.widget.PhotoLayoutManage;
import com.obraren.droid.ui.widget.SpaceItemDecoration;

import de.greenrobot.event.EventBus;

public class ProductDetailViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Column count given to SpaceItemDecoration along with 4dp spacing; the layout manager
     * receives that same decoration.
     */
    public static final int GRID_COLUMNS = 4;
    @Bind(R.id.market_item_com_tv) TextView mExchangeShortTitle;
    @Bind(R.id.market_item_name_tv) TextView mNameTv;
    @Bind(R.id.market_item_code_tv) TextView mCodeTv;
    @Bind(R.id.product_detail_srl) SwipeRefreshLayout mProductDetailSrl;
    @Bind(R.id.product_detail_price_tv) TextView mPriceTv;
    @Bind(R.id.product_detail_increase_num_tv) TextView mIncreaseNumTv;
    @Bind(R.id.product_detail_increase_percent_tv) TextView mIncreasePercentTv;
    @Bind(R.id.product_liked_tv) TextView mLikeTv;
    @Bind(R.id.product_detail_rcl) RecyclerView mProductDetailRcl;
    @Bind(R.id.product_detail_graph_title_stl) SegmentTabLayout mProductDetailGraphTitleStl;
    @Bind(R.id.product_detail_graph_wv) LongPressedWebView mGraphWv;
    @Bind(R.id.product_detail_fundflow_wv) LongPressedWebView productDetailFundflowWv;
    @Bind(R.id.product_detail_volumns_wv) LongPressedWebView productDetailVolumnsWv;
    @Bind(R.id.toolbar_back_img) View mBackV;
    @Bind(R.id.product_detail_sv) MotionEventScrollView productDetailSv;

    ProductDetailItemAdapter mProductDetailItemAdapter;
    /**
     * Last product rendered. like, jumpDesc, callForData and the chart loaders read it, so they
     * act on the newest data renderValue accepted.
     */
    ProductDetail productDetail;

    /**
     * The layout is inflated without a parent, so the caller must attach itemView itself. The
     * product must be non-null because the constructor renders it straight away.
     */
    public static ProductDetailViewHolder newInstance(Context context, ProductDetail productDetail) {
        return new ProductDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_show_product, null), productDetail);
    }

    /**
     * Order matters here. Views are bound before initCompoment touches them, initCompoment creates
     * the adapter that renderValue fills, and renderValue stores the product before callForData
     * reads its slug and code in the background.
     */
    public ProductDetailViewHolder(View itemView, ProductDetail productDetail) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        initCompoment();
        EventBus.getDefault().register(this);
        renderValue(productDetail);
        callForData();
    }

    /**
     * Must be called when the screen goes away. EventBus keeps registered subscribers, so without
     * this call the holder and its views stay reachable and keep receiving like events.
     */
    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The inflating context has to be an Activity; the cast fails for any other context.
     */
    @OnClick(R.id.toolbar_back_img)
    public void exit() {
        ((Activity) itemView.getContext()).finish();
    }

    @OnClick(R.id.product_liked_tv)
    public void like() {

        //防误点
        mLikeTv.setEnabled(false);
        // The view stays disabled and shows the requesting text until onEventMainThread receives
        // the result for this product.
        mLikeTv.setText(R.string.validate_requesting_hint);

        // revertFavProduct runs off the main thread, and its result is posted as an event together
        // with the product, so it reaches the UI only through onEventMainThread.
        AsyncHelper.start(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                EventBus.getDefault().post(new ProductLikedEvent(productDetail, DataBus.genDataServer().revertFavProduct(productDetail)));
                return null;
            }
        });


    }

    /**
     * The MainThread suffix makes EventBus deliver this on the UI thread even though the event was
     * posted from a background task. Every registered holder receives every event, so the id check
     * stops one open detail screen from reacting to another product's like.
     */
    public void onEventMainThread(ProductLikedEvent event) {
        if (productDetail != null && event.getProductDetail() != null && event.getProductDetail().getId() == productDetail.getId()) {

            mLikeTv.setEnabled(true);
            refreshLike(event.isLiked());
        }
    }

    @OnClick(R.id.product_detail_desc_v)
    public void jumpDesc() {
        ActivityJumper.jumpProductDetailDesc(itemView.getContext(), productDetail);
    }

    public void initCompoment() {

        // 初始化数据列表
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(Application.dp2pixel(4), GRID_COLUMNS);
        PhotoLayoutManage layoutManager = new PhotoLayoutManage(itemView.getContext(), spaceItemDecoration);
        mProductDetailRcl.setLayoutManager(layoutManager);
        // A null product leaves the adapter's list null, so the grid shows nothing until
        // renderValue injects data.
        mProductDetailRcl.setAdapter(mProductDetailItemAdapter = new ProductDetailItemAdapter(null));
        mProductDetailRcl.addItemDecoration(spaceItemDecoration);
        mProductDetailRcl.setItemAnimator(new DefaultItemAnimator());

        // 初始化刷新组件
        Utils.formatSrl(mProductDetailSrl);
        mProductDetailSrl.setOnRefreshListener(this);

        // Tab 0 loads the timeline chart and tab 1 the kline chart into the same web view. Any
        // other position does nothing, and reselecting a tab does not reload it.
        mProductDetailGraphTitleStl.setTabData(Application.getInstance().getResources().getStringArray(R.array.product_graph_titles));
        mProductDetailGraphTitleStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        showTimeline();
                        break;
                    case 1:
                        showKline();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 初始化web组件

        initWebView(mGraphWv);

        initWebView(productDetailFundflowWv);

        initWebView(productDetailVolumnsWv);

    }


    /**
     * Prepares one chart web view. The IMotion callbacks let the web view switch the enclosing
     * scroll view's parent movement off and back on, so a gesture inside a chart is not taken over
     * by page scrolling.
     */
    public void initWebView(LongPressedWebView webView) {
        webView.setiMotion(new IMotion() {
            @Override
            public void closeParentMove() {
                productDetailSv.setParentMove(false);
            }

            @Override
            public void openParentMove() {
                productDetailSv.setParentMove(true);
            }
        });

        // 配置web组件

        int height = (int) (Application.getInstance().getPageWidthPix() * 1);
        // Height equals the page width, making each chart square, e.g. 1080 px wide gives 1080 px
        // high. When the view has no params yet, new ones with match-parent width are created;
        // otherwise only the height changes.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        webView.setLayoutParams(layoutParams);

        // 支持javascript

        webView.getSettings().setJavaScriptEnabled(true);

        // Links followed inside a chart load in the same web view; returning true tells WebView
        // the navigation was handled here.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // 讲滚动条那块白条去掉
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    /**
     * Does nothing until a product that has links has been rendered.
     */
    public void showTimeline() {
        if (productDetail != null && productDetail.getLinks() != null) {
            mGraphWv.loadUrl(productDetail.getLinks().getTimeline());
        }
    }

    public void showKline() {
        if (productDetail != null && productDetail.getLinks() != null) {
            mGraphWv.loadUrl(productDetail.getLinks().getKline());
        }
    }


    /**
     * Shows the spinner, then fetches the product by the cached slug and code on a background
     * task. The cached product must already be set, which the constructor ensures by rendering
     * first.
     */
    public void callForData() {

        startRefresh();

        AsyncHelper.start(new AsyncTask<Object, Object, ProductDetail>() {
            @Override
            protected ProductDetail doInBackground(Object... params) {
                return DataBus.genDataServer().getProduct(productDetail.getUrlSlug(), productDetail.getCode());
            }

            @Override
            protected void onPostExecute(ProductDetail productDetail) {
                super.onPostExecute(productDetail);

                // The parameter shadows the field. The spinner stops whether or not the fetch
                // succeeded, and a null result leaves the previous data on screen.
                completeRefresh();

                if (productDetail != null) {
                    // 渲染为最新数据
                    renderValue(productDetail);
                }

            }
        });
    }

    /**
     * Liked shows the unlike text with no icon; not liked shows the like text with an icon on the
     * left.
     */
    public void refreshLike(boolean isLiked) {

        // 根据是否喜欢设置样式
        if (isLiked) {
            // Filled
            mLikeTv.setText(R.string.product_action_unlike_hint);
            mLikeTv.setCompoundDrawables(null, null, null, null);
        } else {
            // UnFilled
            mLikeTv.setText(R.string.product_action_like_hint);
            Drawable drawable = Application.getInstance().getResources().getDrawable(R.drawable.yellow_cross);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables draws using the drawable's own bounds, which is why the bounds
            // are set to its minimum size just before.
            mLikeTv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Stores the product first so later callbacks use it, then fills every view from it. It is
     * called with the initial product and again after each successful fetch.
     */
    private void renderValue(@NonNull ProductDetail productDetail) {
        // Update Buffer
        this.productDetail = productDetail;

        mNameTv.setText(productDetail.getName());
        mCodeTv.setText(productDetail.getCode());
        mExchangeShortTitle.setText(productDetail.getExchangeShortTitle());


        // The price is formatted once for the length test. At 9 or more characters, e.g.
        // "12345.678", all three values switch to the small sizes, while "1234.56" (7) keeps the
        // normal ones. Both branches set all three sizes, so a later refresh with a shorter price
        // restores them.
        String fontPrice = Utils.formatDouble(productDetail.getPrice());
        mPriceTv.setText(Utils.formatDouble(productDetail.getPrice()));
        mIncreaseNumTv.setText(Utils.formatDouble(productDetail.getIncreaseNum(), true));
        mIncreasePercentTv.setText(Utils.formatDoublePercent(productDetail.getPrecent(), true));

        // 如果超过9位数,价格改变小字体模式
        if (!TextUtils.isEmpty(fontPrice) && fontPrice.length() >= 9) {
            mPriceTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.little_price));
            mIncreaseNumTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.little_desc));
            mIncreasePercentTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.little_desc));
        } else {
            mPriceTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.normal_price));
            mIncreaseNumTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.normal_desc));
            mIncreasePercentTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.normal_desc));
        }

        // The liked state is read from DataBus on every render, so a refresh also corrects the
        // like button.
        refreshLike(isMine(productDetail));

        // 根据是否为上涨修改样式颜色
        int color = productDetail.isIncreasing() ? Application.genColor(R.color.customMain) : Application.genColor(R.color.colorGreen);
        mPriceTv.setTextColor(color);
        mIncreaseNumTv.setTextColor(color);
        mIncreasePercentTv.setTextColor(color);

        // 注入资料列表
        mProductDetailItemAdapter.injectProductDetail(productDetail);
        // injectProductDetail only rebuilds the list; this notify is what redraws the grid.
        mProductDetailItemAdapter.notifyDataSetChanged();

        // Resets the tab strip to the first tab, and the timeline chart is loaded at the end of
        // this method, so every render starts on the timeline even if kline was chosen before.
        mProductDetailGraphTitleStl.setCurrentTab(0);

        // 如果没有拿到url不显示
        if (productDetail != null && productDetail.getLinks() != null && !TextUtils.isEmpty(productDetail.getLinks().getFundflow())) {
            productDetailFundflowWv.setVisibility(View.VISIBLE);
            productDetailFundflowWv.loadUrl(productDetail.getLinks().getFundflow());
        } else {
            productDetailFundflowWv.setVisibility(View.GONE);
        }


        if (productDetail != null && productDetail.getLinks() != null && !TextUtils.isEmpty(productDetail.getLinks().getVolumns())) {
            productDetailVolumnsWv.setVisibility(View.VISIBLE);
            productDetailVolumnsWv.loadUrl(productDetail.getLinks().getVolumns());
        } else {
            productDetailVolumnsWv.setVisibility(View.GONE);
        }

        // 设置走势图优先加载
        showTimeline();
    }

    public boolean isMine(@NonNull ProductDetail productDetail) {
        return DataBus.genDataServer().isMine(productDetail);
    }


    public void startRefresh() {
        mProductDetailSrl.setRefreshing(true);
    }

    public void completeRefresh() {
        mProductDetailSrl.setRefreshing(false);
    }

    /**
     * Pull-to-refresh reruns the same fetch as construction, showing the spinner again until the
     * result arrives.
     */
    @Override
    public void onRefresh() {
        callForData();
    }

}
