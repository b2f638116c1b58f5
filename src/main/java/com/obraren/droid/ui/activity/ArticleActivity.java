/*
 * Shows one article in a WebView, loaded by URL from the slug passed in the launching intent, with
 * a toolbar menu for sharing and for choosing one of three text zoom levels. build packs the slug,
 * resource URL and title into the intent; onCreate reads the slug to load the page, and the share
 * action later reads the title and URL from the same extras. The text-size popup is built lazily
 * and highlights the button matching the WebView's current zoom. It holds the user's pick in
 * tempTextSize and applies it only when OK is pressed. EventBus registration and analytics page
 * tracking follow onResume and onPause.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.event.ArticleLoadedEvent;
import com.obraren.droid.model.Article;
import com.obraren.droid.support.Logger;
import com.obraren.droid.support.Utils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleActivity extends BaseActivity {
    public static final String TAG = "ArticleActivity";
    /**
     * Extra keys shared by build and the readers in onCreate and the share action.
     */
    private static final String KEY_URL_SLUG = "article_url_slug";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "article_title";
    private static final String SCREEN_TITLE = "ArticleShow";
    /**
     * Percentages for WebSettings.setTextZoom, where 100 is normal size; validateTextSize
     * recognizes only these three values.
     */
    public static final int TEXT_SIZE1 = 50;
    public static final int TEXT_SIZE2 = 75;
    public static final int TEXT_SIZE3 = 100;
    @Bind(R.id.article_body)
    WebView bodyWebView;
    @Bind(R.id.article_body_placeholder)
    ProgressBar progressBar;
    @Bind(R.id.article_v)
    ViewGroup rootV;
    /**
     * Null whenever no popup exists; the dismiss listener resets it, so a showing after a dismiss
     * builds a fresh popup.
     */
    PopupWindow mPopupWindow;
    int zoomSize = TEXT_SIZE1;
    /**
     * Zoom picked in the popup but not yet applied; reset from the WebView's zoom on every
     * showing, so pressing OK without a tap keeps the current zoom.
     */
    int tempTextSize;

    public static Intent build(Context context, Article article) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(KEY_URL_SLUG, article.urlSlug);
        intent.putExtra(KEY_URL, article.buildUrlRes());
        intent.putExtra(KEY_TITLE, article.title);
        // NEW_TASK lets a Context that is not an Activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger.d(ArticleActivity.TAG, " article " + article.toString());
        return intent;
    }

    public static void start(Context context, Article article) {
        context.startActivity(build(context, article));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.article_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_article_show);

        ButterKnife.bind(this);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setOnMenuItemClickListener(item -> {
            boolean result = false;
            switch (item.getItemId()) {
                case R.id.action_share:
                    result = true;
                    // Title and URL are the values build put into the intent.
                    Bundle extras = getIntent().getExtras();
                    String articleTitle = extras.getString(KEY_TITLE);
                    String articleUrl = extras.getString(KEY_URL);
                    Utils.share(ArticleActivity.this, articleTitle, articleUrl);
                    break;
                case R.id.action_textsize:
                    result = true;
                    showTextSizePop();
                    break;
            }

            return result;
        });

        // Without extras or a slug, the WebView loads nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String urlSlug = extras.getString(KEY_URL_SLUG);
            if (urlSlug != null) {
                // Settings are applied before loadUrl so they hold for the first page.
                bodyWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                bodyWebView.getSettings().setJavaScriptEnabled(true);
                bodyWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                bodyWebView.loadUrl("https://portal.example/mobile/articles/" + urlSlug + ".html");
            }
        }

        // Every article opens at zoom 100, whatever zoomSize holds.
        setTextSize(TEXT_SIZE3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, paired with the unregister in onPause.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart(SCREEN_TITLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd(SCREEN_TITLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleLoaded(ArticleLoadedEvent event) {
    }

    /**
     * Public with a single View parameter, the shape of a click handler; it acts like the back
     * key.
     */
    public void doBack(View v) {
        onBackPressed();
    }

    /**
     * dismiss also runs the dismiss listener, which sets mPopupWindow to null.
     */
    private void cancelTextSize(){
        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }
    public void showTextSizePop(){
        if(mPopupWindow==null){
            // Inflated against rootV without attaching, so the layout params in the XML are
            // resolved but the view is not added to rootV.
            View textSizeVg =LayoutInflater.from(this).inflate(R.layout.text_size_v,rootV,false);
            textSizeVg.findViewById(R.id.text_size_1).setOnClickListener(v->{
                selectText1(textSizeVg);
                tempTextSize = TEXT_SIZE1;
            });
            textSizeVg.findViewById(R.id.text_size_2).setOnClickListener(v->{
                selectText2(textSizeVg);
                tempTextSize = TEXT_SIZE2;
            });
            textSizeVg.findViewById(R.id.text_size_3).setOnClickListener(v->{
                selectText3(textSizeVg);
                tempTextSize = TEXT_SIZE3;
            });
            // The three size buttons change only the pending value and the highlight; OK applies
            // the value, then closes the popup.
            textSizeVg.findViewById(R.id.ok_v).setOnClickListener(v->{
                setTextSize(tempTextSize);
                cancelTextSize();
            });

            mPopupWindow=new PopupWindow(textSizeVg, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setAnimationStyle(R.style.image_menu_style);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // Dropping the reference makes the next showTextSizePop rebuild the popup.
            mPopupWindow.setOnDismissListener(() -> mPopupWindow = null);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.customGray));
        }
        // Runs for a new popup and for a reused one alike, syncing the highlight and tempTextSize
        // with the zoom in effect.
        validateTextSize();
        // Full width and anchored to the bottom of rootV.
        mPopupWindow.showAtLocation(rootV, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each selectText method leaves exactly one of the three buttons selected.
     */
    private void selectText1(View textSizeVg){
        textSizeVg.findViewById(R.id.text_size_1).setSelected(true);
        textSizeVg.findViewById(R.id.text_size_2).setSelected(false);
        textSizeVg.findViewById(R.id.text_size_3).setSelected(false);
    }

    private void selectText2(View textSizeVg){
        textSizeVg.findViewById(R.id.text_size_1).setSelected(false);
        textSizeVg.findViewById(R.id.text_size_2).setSelected(true);
        textSizeVg.findViewById(R.id.text_size_3).setSelected(false);
    }
    
    private void selectText3(View textSizeVg){
        textSizeVg.findViewById(R.id.text_size_1).setSelected(false);
        textSizeVg.findViewById(R.id.text_size_2).setSelected(false);
        textSizeVg.findViewById(R.id.text_size_3).setSelected(true);
    }

    /**
     * For a zoom outside the three, such as 120, no button gets selected but tempTextSize still
     * becomes 120, so OK keeps 120.
     */
    private void validateTextSize(){
        if(mPopupWindow!=null){
            View textSizeVg = mPopupWindow.getContentView();
            tempTextSize = bodyWebView.getSettings().getTextZoom();
            switch (bodyWebView.getSettings().getTextZoom()){
                case TEXT_SIZE1:
                    selectText1(textSizeVg);
                    break;
                case TEXT_SIZE2:
                    selectText2(textSizeVg);
                    break;
                case TEXT_SIZE3:
                    selectText3(textSizeVg);
                    break;
            }
        }
    }

    private void setTextSize(int size){
        bodyWebView.getSettings().setTextZoom(size);
    }
    
    private int getZoomSize(){
        return zoomSize;
    }
}
