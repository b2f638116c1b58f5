/*
 * Tests StatusListFragment as it sits on the Community tab: the home list's row text with counters
 * and forwarded parents, the subscribed list's login gate and its reaction to login and logout,
 * loading further pages below the last id, and the retry view after a server error. Data is set up
 * first through FeedsRequest as a freshly logged-in user, then the list is opened and read through
 * Host.texts.
 */
package com.obraren.droid.feeds.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.feeds.Feeds;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.activity.SessionActivity;
import com.obraren.droid.profile.utils.ProfileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusListFragmentTest {

    @After
    public void close() {
        Feeds.closeAll();
    }

    @Test
    public void homeListShowsStatusesWithCountsAndTheForwardedOne() {
        User me = Feeds.login();
        FeedsRequest feeds = FeedsRequest.getDefault();
        Status first = feeds.postStatus("原帖", Collections.emptyList(), null).toBlocking().first();
        // One vote, one comment and one forward of the first status give it counters of 1 each,
        // checked on its row below.
        feeds.toggleVote(first.id).toBlocking().first();
        feeds.postComment(first.id, "沙发").toBlocking().first();
        feeds.postStatus("转一下", Collections.emptyList(), first.id).toBlocking().first();

        RecyclerView rows = Feeds.rows(Feeds.community(0));
        // The forward is newest, so it is row 0; its quoted parent shows author, content and a
        // comment count, while the forward's own counters are bare.
        assertEquals(me.nickname + "\n刚刚\n转一下\n" + me.nickname + ":\n原帖\n1条评论\n转发\n评论\n赞\n", Host.texts(Feeds.row(rows, 0)));
        assertEquals(me.nickname + "\n刚刚\n原帖\n转发 1\n评论 1\n赞 1\n", Host.texts(Feeds.row(rows, 1)));
    }

    @Test
    public void restrictedListsAskForLoginLoadAfterItAndCloseOnLogout() {
        StatusListFragment subscribed = Feeds.community(1);
        View view = subscribed.getView();
        // As a guest the subscribed list shows only the login prompt and button.
        assertEquals("登录后查看\n登录\n", Host.texts(view));
        view.findViewById(R.id.login_button).performClick();
        assertEquals(SessionActivity.class.getName(),
                shadowOf(subscribed.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // Logging in makes the already open list load without being reopened.
        Feeds.login();
        RecyclerView rows = Feeds.rows(subscribed);
        // A new user follows no one, so the list is empty and says so.
        assertEquals("没有更多了\n暂无内容\n", Host.texts(view));
        FeedsRequest.getDefault().postFollow("1").toBlocking().first();
        subscribed.onRefresh();
        Host.waitFor(() -> Host.texts(rows).startsWith("老张看盘\n"));
        assertEquals(View.GONE, view.findViewById(R.id.empty_view).getVisibility());

        ProfileUtils.logout();
        // Logout returns the list to the prompt at once, without a wait.
        assertEquals("登录后查看\n登录\n", Host.texts(view));
        // The feed's client sends the ended session's token no more.
        try {
            FeedsRequest.getDefault().getStatusList("subscribed", null, null, "1").toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            // The blocking call wraps the HttpException as the cause of a RuntimeException; 401
            // shows the request went without a valid token.
            assertEquals(401, ((HttpException) e.getCause()).code());
        }
    }

    @Test
    public void loadMoreAsksForTheStatusesBelowTheLastId() {
        User author = Feeds.login();
        // 27 statuses are more than a first page of 25 holds, so a second page is needed.
        for (int i = 1; i <= 27; i++) {
            FeedsRequest.getDefault().postStatus("第" + i + "条", Collections.emptyList(), null).toBlocking().first();
        }
        Feeds.login();
        FeedsRequest.getDefault().postFollow(author.id).toBlocking().first();
        RecyclerView rows = Feeds.rows(Feeds.community(1));
        RecyclerView.Adapter<?> adapter = rows.getAdapter();
        // The extra item is the footer row after the 25 statuses.
        assertEquals(25 + 1, adapter.getItemCount());
        rows.scrollToPosition(25);
        // Scrolling to the footer asks for the next page, which brings the remaining 2: 25 + 2 =
        // 27 statuses plus the footer.
        Host.waitFor(() -> adapter.getItemCount() == 27 + 1);
        rows.scrollToPosition(27);
        // Once the oldest status has come, the footer says there is no more and a further scroll
        // adds nothing.
        Host.waitFor(() -> Host.texts(rows).endsWith("第1条\n转发\n评论\n赞\n没有更多了\n"));
        assertEquals(27 + 1, adapter.getItemCount());
    }

    @Test
    public void serverErrorShowsTheRetryView() {
        User user = Feeds.newUser();
        // A token the server rejects makes the bookmarked list's request fail while the app still
        // counts as logged in.
        user.access_token = "revoked";
        ProfileUtils.login(user);
        StatusListFragment bookmarked = Feeds.community(2);
        ViewGroup loading = (ViewGroup) bookmarked.getView().findViewById(R.id.loading_view);
        Host.waitFor(() -> Host.texts(bookmarked.getView()).equals("加载失败，点击重试\n加载失败，点击重试\n"));
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Tapping the retry view, child 1, shows the spinner, child 0, again.
        loading.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, loading.getChildAt(0).getVisibility());
        // The other lists fail too and toast at their own pace: the retry view coming back tells
        // that this list asked again and failed again.
        Host.waitFor(() -> loading.getChildAt(1).getVisibility() == View.VISIBLE);
    }
}
