/*
 * Drives the comment flow end to end: a fresh logged-in user posts a status, finds it as the top
 * row of the Community home list, taps the row's comment button and fills the PostCommentActivity
 * that the tap started.
 */
package com.obraren.droid.feeds.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.feeds.Feeds;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.fragment.StatusListFragment;
import com.obraren.droid.feeds.model.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostCommentActivityTest {

    @After
    public void close() {
        Feeds.closeAll();
    }

    @Test
    public void rowCommentIsPostedAndTheListsRefresh() {
        Feeds.login();
        // Posted before the list opens, so the new status is the newest and sits at position 0,
        // which the id check below relies on.
        Status status = FeedsRequest.getDefault().postStatus("求评论", Collections.emptyList(), null).toBlocking().first();
        StatusListFragment home = Feeds.community(0);
        RecyclerView rows = Feeds.rows(home);
        assertEquals(status.id, Feeds.status(rows, 0).id);
        Feeds.row(rows, 0).findViewById(R.id.status_item_comment).performClick();
        PostCommentActivity comment = Feeds.open(PostCommentActivity.class, shadowOf(home.getActivity()).getNextStartedActivity());
        assertEquals("发表评论", comment.getSupportActionBar().getTitle());
        ((EditText) comment.findViewById(R.id.post_comment_content)).setText("沙发");
        shadowOf(comment).clickMenuItem(R.id.action_send);
        Host.waitFor(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The row is read again until its counters show one comment, so the open list has picked
        // up the comment without a manual refresh.
        Host.waitFor(() -> Host.texts(Feeds.row(rows, 0)).endsWith("转发\n评论 1\n赞\n"));
    }
}
