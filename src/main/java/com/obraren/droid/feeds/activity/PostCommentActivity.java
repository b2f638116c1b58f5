package com.obraren.droid.feeds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.obraren.droid.R;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.event.CommentPostedEvent;
import com.obraren.droid.feeds.model.Comment;
import com.obraren.droid.feeds.model.Status;
import com.obraren.droid.ui.activity.RubyChinaBaseActivity;
import com.obraren.droid.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Writes a comment on the status passed to startActivity; once posted, the lists reload and the
 * screen closes.
 */
public class PostCommentActivity extends RubyChinaBaseActivity {

    private static final String EXTRA_STATUS_ID = "status_id";

    private EditText mContentView;

    public static void startActivity(Context context, Status status) {
        Intent intent = new Intent(context, PostCommentActivity.class);
        intent.putExtra(EXTRA_STATUS_ID, status.id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_post_comment_activity);
        initToolBar(R.string.title_post_comment);
        mContentView = (EditText) findViewById(R.id.post_comment_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_send) {
            return super.onOptionsItemSelected(item);
        }
        String content = mContentView.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showShort(this, R.string.hint_input_content);
            return true;
        }
        FeedsRequest.getDefault()
                .postComment(getIntent().getStringExtra(EXTRA_STATUS_ID), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Comment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(PostCommentActivity.this, R.string.msg_net_error);
                    }

                    @Override
                    public void onNext(Comment comment) {
                        ToastUtils.showShort(PostCommentActivity.this, R.string.msg_comment_success);
                        EventBus.getDefault().post(new CommentPostedEvent());
                        finish();
                    }
                });
        return true;
    }
}
