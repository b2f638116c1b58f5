/*
 * An auto-rotating image carousel with a title and one dot per headline. setHeadlines installs a
 * BannerAdapter that reports Integer.MAX_VALUE pages and maps each page to a headline by modulo,
 * then starts a timer thread. Every INTERVAL the thread posts MSG_GETMESSAGE to a Handler, which
 * moves the ViewPager forward on the UI thread. onPageSelected updates the title and the lit dot.
 * Detaching sets isStopped so the thread ends, and reattaching restarts it once headlines exist.
 * Tapping a page opens the headline's article or its URL in a web view.
 */
package com.obraren.droid.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.Headline;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Written on the UI thread by attach and detach and read by the timer thread, hence volatile.
     */
    private volatile boolean isStopped = false;
    /**
     * The running timer. One that a later startLoop has replaced ends at its next wake.
     */
    private volatile Thread loopThread;
    /**
     * 定义一个轮播间隔
     */
    private static final int INTERVAL = 5000;

    /**
     * 一个发送通知消息标识
     */
    private static final int MSG_GETMESSAGE = 1;
    /**
     * viewPager对象
     */
    private ViewPager viewPager;
    /**
     * 下方的小板子
     */
    private LinearLayout pointLayout;
    /**
     * 承载数据的界面
     */
    private TextView bannerTitle;
    /**
     * 轮播对象
     */
    private Handler handler;
    /**
     * adapter
     */
    private BannerAdapter adapter;
    private Context context;
    /**
     * 标记上个位置
     */
    private int preEnabledPosition = 0;

    public HomeBanner(Context context) {
        super(context);
        initBannerViewPager(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBannerViewPager(context);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBannerViewPager(context);
    }

    /**
     * 初始化界面和轮播
     */
    private void initBannerViewPager(Context context) {
        this.context = context;
        initViews(context);
        initLoopHandler();
    }

    private void initLoopHandler() {
        // A Handler built with no arguments binds to the looper of the constructing thread, so
        // handleMessage runs on the UI thread and may touch the ViewPager.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_GETMESSAGE:
                        // With 3 headlines, moving from page 2 to page 3 shows headline 3 % 3 = 0,
                        // so the rotation wraps without a jump.
                        int index = viewPager.getCurrentItem() + 1;
                        viewPager.setCurrentItem(index);
                        break;
                }
            }
        };
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_banner, this, true);
        viewPager = (ViewPager) findViewById(R.id.home_viewpager);
        pointLayout = (LinearLayout) findViewById(R.id.home_banner_point_layout);
        bannerTitle = (TextView) findViewById(R.id.home_banner_title);
    }

    /**
     * 提供给外界的调用方法
     */
    public void setHeadlines(List<Headline> headlines) {
        adapter = new BannerAdapter(context, headlines);
        // 绑定数据
        viewPager.setAdapter(adapter);
        // 设置默认展示的位置
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        // 设置底部控件
        setupPointsLayout(headlines.size());
        // headlines must be non-empty: get(0) here, getChildAt(0) in setupPointsLayout and the
        // modulo by size all fail on an empty list.
        bannerTitle.setText(headlines.get(0).getTitle());
        // 开启轮播
        startLoop();
    }

    private void startLoop() {
        loopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps INTERVAL (5000 ms) off the UI thread, then posts MSG_GETMESSAGE so the
                // handler moves the pager. Ends once the banner is detached or a newer timer runs.
                while (!isStopped && loopThread == Thread.currentThread()) {
                    // A timer that is stopped or replaced during this sleep still posts one more
                    // message before the loop check ends it.
                    SystemClock.sleep(INTERVAL);
                    // 发送轮播消息
                    handler.obtainMessage(MSG_GETMESSAGE).sendToTarget();
                }
            }
        });
        // loopThread is assigned before start(), so the new thread sees itself as the current
        // timer on its first check.
        loopThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A banner that comes back after a detach starts its timer again.
        if (isStopped && adapter != null) {
            isStopped = false;
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the flag is set; the thread ends after its current sleep.
        isStopped = true;
    }

    private void setupPointsLayout(int size) {
        // A new headline list replaces the dots of the previous one.
        pointLayout.removeAllViews();
        preEnabledPosition = 0;
        for (int i = 0; i < size; i++) {
            View point = new View(context);
            point.setBackgroundResource(R.drawable.point_background);
            // LayoutParams sizes are raw pixels, so each dot is 12 by 12 px with a 5 px left
            // margin whatever the screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.leftMargin = 5;
            // Every dot starts disabled; the enabled state marks the dot of the shown headline.
            point.setEnabled(false);
            point.setLayoutParams(params);
            pointLayout.addView(point);
        }
        pointLayout.getChildAt(0).setEnabled(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 重新设置位置小点的位置，数据的位置，底部框的的position
     *
     * @param position 当前viewpager指定的position
     */
    @Override
    public void onPageSelected(int position) {
        // Reduces the virtual page to a headline index; for example, page 7 with 3 headlines gives
        // 7 % 3 = 1.
        int realPosition = position % adapter.headlines.size();
        Headline headline = adapter.headlines.get(realPosition);
        //重置文字
        bannerTitle.setText(headline.getTitle());
        //重置index
        pointLayout.getChildAt(preEnabledPosition).setEnabled(false);
        pointLayout.getChildAt(realPosition).setEnabled(true);
        preEnabledPosition = realPosition;
    }

    /**
     * private inner BannerAdapter class
     */
    private class BannerAdapter extends PagerAdapter {
        /**
         * The one-argument constructor leaves this list empty, and modulo by its zero size would
         * throw in instantiateItem.
         */
        private List<Headline> headlines = new ArrayList<>();
        private Context context;

        public BannerAdapter(Context context) {
            this.context = context;
        }

        public BannerAdapter(Context context, List<Headline> headlines) {
            this.context = context;
            this.headlines = headlines;
        }

        /**
         * 需要注意的是，我们点击进入viewpager以后 viewpager认为有两个维度的
         * 即数据位置position和界面索引位置.这二者不等价
         *
         * @param position  界面索引位置
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //数据位置
            final int realPosition = position % headlines.size();
            // imageView applies the modulo again, which does nothing to an index already below
            // size.
            View view = imageView(realPosition);
            container.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The headline is read at click time, and an attached article takes precedence
                    // over the plain URL.
                    Headline headline = headlines.get(realPosition);
                    if (headline != null) {
                        Article article = headline.article;
                        if (article != null) {
                            ActivityJumper.jumpArticle(context, article);
                        } else {
                            WebViewActivity.start(context, headline.getTitle(), headline.getUrl());
                        }
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A near-endless page count lets the pager keep moving forward; positions are mapped
            // back to headlines by modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison matches a page
            // to its view.
            return view == object;
        }

        public void setHeadlines(List<Headline> headlines) {
            this.headlines = headlines;
        }

        /**
         * 通过索引position获取imageview
         */
        private View imageView(int position) {
            int realPosition = position % headlines.size();
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            Headline headline = headlines.get(realPosition);
            // Each page builds a new SimpleDraweeView and loads the headline's cover URL into it.
            Uri uri = Uri.parse(headline.getCoverUrl());
            imageView.setImageURI(uri);
            return imageView;
        }
    }
}
