/*
 * Exercises SearchProductActivity, whose results list is filled by a search submitted from the
 * keyboard's search action. Each test gets a fresh page from openSearch. Two tests use RxJavaHooks
 * to hold back or fail the search request. They restore the hook in a finally block so later tests
 * see normal Observables.
 */
package com.obraren.droid.markets.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.ui.activity.ProductShowActivity;
import com.obraren.droid.ui.activity.SearchProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchViewHolderTest {

    private SearchProductActivity page;
    private ListView results;

    @Before
    public void openSearch() {
        page = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        results = page.findViewById(R.id.search_content_rcv);
    }

    private void search(String term) {
        EditText et = page.findViewById(R.id.search_content_et);
        et.setText(term);
        // The search runs on the editor action, not on text changes, so both steps are needed.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void submittedTermListsMatchesThatOpenTheirDetail() {
        search("长");
        Host.waitFor(() -> results.getChildCount() == 2);
        // Host.texts joins each row's texts, one per line, in list order.
        assertEquals("山水长卷\n南方文交\n600101\n12.68\n+6.55%\n长城纪念币\n北方邮币\n700202\n18.22\n-3.85%\n", Host.texts(results));
        // Position 1 is the second result, whose code is 700202.
        results.performItemClick(results.getChildAt(1), 1, 1);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductShowActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("700202", ((ProductQuote) detail.getSerializableExtra(ProductShowActivity.PRODUCT_DETAIL)).getCode());

        page.findViewById(R.id.search_cancel_v).performClick();
        // Waiting also runs the loop that lets ButterKnife take clicks again (a static flag).
        Host.waitFor(page::isFinishing);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReplyToAnEarlierTermIsDropped() {
        // The first search's reply is held back until a later search has shown its own.
        Object[] held = new Object[2];
        // Only the first Observable started after the hook is set is captured. Once held[0] is
        // filled, every later one subscribes as usual.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> held[0] != null ? onSubscribe
                : (Observable.OnSubscribe) subscriber -> {
                    held[0] = onSubscribe;
                    held[1] = subscriber;
                });
        try {
            search("长");
            search("航天");
            // The later search's single result is shown while the earlier reply is still held
            // back.
            Host.waitFor(() -> results.getChildCount() == 1);
            ((Observable.OnSubscribe) held[0]).call(held[1]);
        } finally {
            // Resetting in finally keeps the hook from reaching other tests even when a wait above
            // fails.
            RxJavaHooks.setOnObservableStart(null);
        }
        // The held reply has now been delivered, yet the list must still hold only the later
        // term's result.
        Host.waitFor(() -> results.getChildCount() == 1);
        // The adapter count is checked too, so a stale item cannot hide outside the visible rows.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("航天邮票\n北方邮币\n700204\n42.00\n+3.70%\n", Host.texts(results));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedSearchStopsTheSpinnerAndCanBeSentAgain() {
        // Every Observable started under this hook fails at once with an IOException.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) ->
                (Observable.OnSubscribe) subscriber -> ((Subscriber) subscriber).onError(new IOException("no network")));
        try {
            search("长");
        } finally {
            RxJavaHooks.setOnObservableStart(null);
        }
        // The failure must end the refresh; a spinner left on would show a search that never
        // finishes.
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.search_content_srl)).isRefreshing());
        // With the hook cleared, the same term is sent again and its two results arrive, so one
        // failure does not block later searches.
        search("长");
        Host.waitFor(() -> results.getChildCount() == 2);
    }
}
