/*
 * Drives the article reader from `ActivityJumper.jumpArticle` through sharing and text sizing. The
 * reader is built from the very intent the jumper started, so the extras the jumper writes are
 * part of what is tested. The test then checks the loaded page URL and the default zoom. It walks
 * the share board for three of its four platforms. Finally it opens the text-size popup, where a
 * size takes effect only when OK is pressed.
 */
package com.obraren.droid.ui.activity;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.obraren.droid.R;
import com.obraren.droid.model.Article;
import com.obraren.droid.support.ActivityJumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Test
    public void readerShowsThePageSharesItAndChangesTheTextSize() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // Gson's `fromJson` reads leniently, which is why the unquoted keys and single quotes here
        // parse.
        ActivityJumper.jumpArticle(from, new Gson().fromJson("{title:'如何看懂分时图与K线图',url_slug:'read-charts'}", Article.class));
        ArticleActivity reader = Robolectric.buildActivity(ArticleActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView body = reader.findViewById(R.id.article_body);
        // The page address is built from the article's `url_slug` alone: `read-charts` becomes
        // `mobile/articles/read-charts.html` on the portal host.
        assertEquals("https://portal.example/mobile/articles/read-charts.html", shadowOf(body).getLastLoadedUrl());
        assertEquals(100, body.getSettings().getTextZoom());

        Menu menu = ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.action_share, 0));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[]{"WEIXIN", "WEIXIN_CIRCLE", "SMS", "EMAIL"}, board.getItems());
        // Item 0 is WEIXIN, per the list just asserted.
        board.clickOnItem(0);
        // The share result is posted to the main looper, so the toast exists only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // SMS and email share too
        for (int platform = 2; platform <= 3; platform++) {
            // Counting toasts proves each share shows a new toast, instead of passing on the
            // earlier toast's identical text.
            int toasts = ShadowToast.shownToastCount();
            assertTrue(menu.performIdentifierAction(R.id.action_share, 0));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform);
            ShadowLooper.idleMainLooper();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }

        assertTrue(menu.performIdentifierAction(R.id.action_textsize, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sizes = popup.getContentView();
        // The popup opens with the third size selected, the one matching the default zoom of 100.
        assertTrue(popup.isShowing() && sizes.findViewById(R.id.text_size_3).isSelected());
        sizes.findViewById(R.id.text_size_1).performClick();
        // Picking a size only marks it; the zoom still reads 100 until OK applies the choice, here
        // size 1 giving 50.
        assertEquals(100, body.getSettings().getTextZoom());
        sizes.findViewById(R.id.ok_v).performClick();
        assertEquals(50, body.getSettings().getTextZoom());
        assertFalse(popup.isShowing());
    }
}
