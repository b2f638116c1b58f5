/*
 * Checks where a tap on a push notification leads. `tap` sends the push library's
 * notification-opened broadcast and idles the main looper. It then returns the screen that was
 * started, which must carry `FLAG_ACTIVITY_NEW_TASK`. A payload with an article slug opens that
 * article. An empty payload, an empty object or an empty slug falls back to the main screen with
 * no extras.
 */
package com.obraren.droid.service;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /** Taps a notification whose extra payload is the given JSON; gives the screen it opens. */
    private static Intent tap(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The package and category are both set to the app's own package, so only this app's
        // receiver gets the broadcast.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // The receiver runs on the main looper, so it has to be idled before the started screen
        // can be read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Only the `NEW_TASK` bit is masked and checked, because a screen started from a
        // receiver's context needs it; other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return next;
    }

    @Test
    public void aTapOnAnArticlePushOpensTheArticle() {
        Intent next = tap("{\"title\":\"如何看懂分时图与K线图\",\"url_slug\":\"read-charts\"}");
        assertEquals(".ui.activity.ArticleActivity", next.getComponent().getShortClassName());
        assertEquals("read-charts", next.getStringExtra("article_url_slug"));
    }

    @Test
    public void aTapWithNoOrAnEmptyArticleOpensTheMainScreen() {
        for (String extra : new String[]{"", "{}", "{\"title\":\"行情快报\",\"url_slug\":\"\"}"}) {
            Intent next = tap(extra);
            // The payload doubles as the assertion message, so a failure names which of the three
            // payloads took the wrong path.
            assertEquals(extra, ".ui.activity.MainActivity", next.getComponent().getShortClassName());
            assertNull(extra, next.getExtras());
        }
    }
}
