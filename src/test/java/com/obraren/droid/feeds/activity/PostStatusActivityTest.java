/*
 * Covers PostStatusActivity: a guest is sent to SessionActivity, and a logged-in user posts plain
 * and forwarded statuses, attaches a picked image that must upload before sending, loses an image
 * whose read fails, and inserts an @-mention picked from the followees. Every post is checked on
 * the server through latest, which reads the author's newest status. The helpers newPost, file,
 * pick and send act on the screen as a user would, with picker results handed back through the
 * activity's shadow.
 */
package com.obraren.droid.feeds.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.common.io.Files;
import com.google.common.io.Resources;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.feeds.Feeds;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.fragment.StatusListFragment;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.model.User;
import com.obraren.droid.profile.activity.SessionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostStatusActivityTest {

    @After
    public void close() {
        Feeds.closeAll();
    }

    @Test
    public void communityMenuAsksForLoginThenPostsANewStatus() {
        Activity main = Feeds.community(0).getActivity();
        shadowOf(main).clickMenuItem(R.id.action_send);
        // The same intent is opened again once logged in, so both runs start the screen
        // identically.
        Intent intent = shadowOf(main).getNextStartedActivity();
        PostStatusActivity guest = Feeds.open(PostStatusActivity.class, intent);
        // With no one logged in the screen finishes at once and starts the login screen instead of
        // showing the form.
        assertTrue(guest.isFinishing());
        assertEquals(SessionActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        User me = Feeds.login();
        PostStatusActivity post = Feeds.open(PostStatusActivity.class, intent);
        assertEquals("发布动态", post.getSupportActionBar().getTitle());
        send(post, "第一次发帖");
        Host.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("第一次发帖", latest(me).content);
    }

    @Test
    public void rowForwardPostsAStatusWithItsParent() {
        User me = Feeds.login();
        StatusListFragment home = Feeds.community(0);
        RecyclerView rows = Feeds.rows(home);
        Status parent = Feeds.status(rows, 0);
        Feeds.row(rows, 0).findViewById(R.id.status_item_forward).performClick();
        PostStatusActivity post = Feeds.open(PostStatusActivity.class, shadowOf(home.getActivity()).getNextStartedActivity());
        assertEquals("转发动态", post.getSupportActionBar().getTitle());
        // The forward form quotes the parent as nickname, colon, content.
        assertTrue(Host.texts(post.getWindow().getDecorView()).contains(parent.user.nickname + ":" + parent.content));
        send(post, "转发理由");
        Host.waitFor(post::isFinishing);
        Status forward = latest(me);
        assertEquals("转发理由", forward.content);
        assertEquals(parent.id, forward.parent.id);
    }

    @Test
    public void pickedImageIsUploadedAndItsUrlSentWithTheStatus() throws Exception {
        User me = Feeds.login();
        PostStatusActivity post = newPost();
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        pick(post, Uri.fromFile(file(picture)));
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_status_image).getVisibility());
        send(post, "带图");
        // While the upload runs, send is refused with this toast and the status is not posted.
        assertEquals("图片上传中，请稍候", ShadowToast.getTextOfLatestToast());
        // Once the upload has ended, no toast answers a tap on send and the status goes.
        Host.waitFor(() -> {
            int toasts = ShadowToast.shownToastCount();
            send(post, "带图");
            return ShadowToast.shownToastCount() == toasts;
        });
        Host.waitFor(post::isFinishing);
        Status status = latest(me);
        assertEquals(1, status.images_urls.size());
        // Compared byte for byte with what the returned url serves, so the upload carried the
        // picked file unchanged.
        assertArrayEquals(picture, Resources.toByteArray(new URL(status.images_urls.get(0))));
    }

    @Test
    public void imageThatFailsIsDroppedAndTheStatusGoesWithoutIt() throws Exception {
        User me = Feeds.login();
        PostStatusActivity post = newPost();
        // A first image uploads, then a second pick cannot be read. The screen shows nothing when an
        // upload ends; its flag tells.
        pick(post, Uri.fromFile(file(new byte[]{1, 2, 3})));
        // Waiting on the private flag keeps the second pick from starting while the first upload
        // still runs.
        Field uploading = PostStatusActivity.class.getDeclaredField("mUploading");
        uploading.setAccessible(true);
        Host.waitFor(() -> !uploading.getBoolean(post));
        // The content uri resolves to nothing, so the read fails and the toast and hidden preview
        // below follow.
        pick(post, Uri.parse("content://gallery/gone"));
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, post.findViewById(R.id.post_status_image).getVisibility());
        send(post, "没有图");
        Host.waitFor(post::isFinishing);
        assertEquals("没有图", latest(me).content);
        // The first, uploaded image is dropped as well: the status leaves with no urls at all.
        assertTrue(latest(me).images_urls.isEmpty());
    }

    @Test
    public void atUserIsPickedFromTheFollowees() {
        Feeds.login();
        // Following user 2 makes that user the only followee the picker can list.
        FeedsRequest.getDefault().postFollow("2").toBlocking().first();
        PostStatusActivity post = newPost();
        post.findViewById(R.id.post_status_at_user).performClick();
        Intent request = shadowOf(post).getNextStartedActivity();
        SelectAtUserActivity select = Feeds.open(SelectAtUserActivity.class, request);
        RecyclerView users = (RecyclerView) select.findViewById(R.id.recycler_view);
        Host.waitFor(() -> users.getChildCount() > 0);
        // The whole screen text is the title plus one row, so no other followee is listed.
        assertEquals("选择要@的人\n小李邮币\n", Host.texts(select.getWindow().getDecorView()));
        users.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        // The picker's result intent is delivered to the post screen through its shadow, paired
        // with the request intent that started the picker.
        shadowOf(post).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The mention is written as @ plus the nickname and a trailing space.
        assertEquals("@小李邮币 ", ((EditText) post.findViewById(R.id.post_status_content)).getText().toString());
    }

    private static PostStatusActivity newPost() {
        return Feeds.open(PostStatusActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostStatusActivity.class));
    }

    private static File file(byte[] bytes) throws Exception {
        // A real temp file, so the picker result can carry a file uri the screen reads; it is
        // removed when the JVM exits.
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        Files.write(bytes, file);
        return file;
    }

    private static void pick(PostStatusActivity post, Uri picked) {
        post.findViewById(R.id.post_status_pick_image).performClick();
        // The click starts a picker intent, which is answered with RESULT_OK and the uri as its
        // data, as if the user chose that image.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static void send(PostStatusActivity post, String content) {
        ((EditText) post.findViewById(R.id.post_status_content)).setText(content);
        shadowOf(post).clickMenuItem(R.id.action_send);
    }

    private static Status latest(User user) {
        // Index 0 is taken as the newest status, the one the screen just sent.
        return FeedsRequest.getDefault().getUserStatusList(user.id).toBlocking().first().statuses.get(0);
    }
}
