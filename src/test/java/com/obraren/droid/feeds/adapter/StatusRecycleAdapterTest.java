/*
 * Exercises the rows of StatusRecycleAdapter on the Community home list: a tap opens the status
 * page, the avatar opens the author's centre, and forward, vote and comment send a guest to login.
 * Voting is checked both on the row's counter and in the server's bookmarked list, and a hand-made
 * forwarded status checks the row when the parent has no user.
 */
package com.obraren.droid.feeds.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.feeds.Feeds;
import com.obraren.droid.feeds.activity.StatusContentActivity;
import com.obraren.droid.feeds.activity.UserCenterActivity;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.fragment.StatusListFragment;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.activity.SessionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusRecycleAdapterTest {

    @After
    public void close() {
        Feeds.closeAll();
    }

    @Test
    public void rowOpensStatusPageAndUserCentreAndAsksForLoginToAct() {
        StatusListFragment home = Feeds.community(0);
        RecyclerView rows = Feeds.rows(home);
        View row = Feeds.row(rows, 0);
        Status status = Feeds.status(rows, 0);
        // Every screen the row starts is read from the home activity's shadow, one intent per tap,
        // in order.
        ShadowActivity main = shadowOf(home.getActivity());

        row.performClick();
        StatusContentActivity page = Feeds.open(StatusContentActivity.class, main.getNextStartedActivity());
        assertEquals("动态", page.getSupportActionBar().getTitle());
        // The status page loads the status's mobile_link into its WebView.
        assertEquals(status.mobile_link, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        row.findViewById(R.id.status_item_user_avatar).performClick();
        Intent centre = main.getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), centre.getComponent().getClassName());
        // The author travels as a parcelable User extra; only its id is compared.
        assertEquals(status.user.id, ((User) centre.getParcelableExtra(UserCenterActivity.EXTRA_USER)).id);

        // No one is logged in, so each of the three actions starts SessionActivity.
        for (int action : new int[]{R.id.status_item_forward, R.id.status_item_vote, R.id.status_item_comment}) {
            row.findViewById(action).performClick();
            assertEquals(SessionActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void voteTogglesOnServerAndUpdatesTheCount() {
        Feeds.login();
        RecyclerView rows = Feeds.rows(Feeds.community(0));
        Status status = Feeds.status(rows, 0);
        TextView vote = (TextView) Feeds.row(rows, 0).findViewById(R.id.status_item_vote);
        // The label before voting is kept so that the second tap can be checked to restore it
        // exactly.
        String before = vote.getText().toString();
        int votes = status.status_votes_count;

        vote.performClick();
        // A vote shows as the label with the count raised by one, e.g. 3 votes become "赞 4".
        Host.waitFor(() -> vote.getText().toString().equals("赞 " + (votes + 1)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // On the server a vote puts the status into the bookmarked list.
        assertEquals(status.id, bookmarked().get(0).id);

        vote.performClick();
        Host.waitFor(() -> vote.getText().toString().equals(before));
        assertTrue(bookmarked().isEmpty());
    }

    @Test
    public void aForwardedStatusWhoseParentHasNoUserShowsWithoutItsName() {
        // The adapter is given one status built straight from JSON, replacing what the server
        // sent.
        RecyclerView rows = Feeds.rows(Feeds.community(0));
        ((StatusRecycleAdapter) rows.getAdapter()).setList(Collections.singletonList(new Gson().fromJson(
                "{id:'9001',user:{id:'1',nickname:'老张看盘'},content:'转一下',children_count:0,status_comments_count:0,"
                        + "status_votes_count:0,parent:{id:'9000',content:'原帖'}}", Status.class)));
        // The parent shows only its content, with no nickname line, and zero counts leave the
        // action labels bare.
        assertEquals("老张看盘\n转一下\n原帖\n转发\n评论\n赞\n", Host.texts(Feeds.row(rows, 0)));
    }

    private static List<Status> bookmarked() {
        // The bookmarked list of whoever is logged in, fetched as a blocking call.
        return FeedsRequest.getDefault().getStatusList("bookmarked", null, null, null).toBlocking().first().statuses;
    }
}
