/*
 * Posts one status as a Tape task. The stored Status supplies its content, image URLs and parent
 * id to FeedsRequest.postStatus on an IO thread. The server's Status, or a failure, goes to the
 * callback on the main thread. The image URLs are sent as given, so this task does no image
 * uploading itself.
 */
package com.obraren.droid.upload;

import android.util.Log;

import com.squareup.tape.Task;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.feeds.model.Status;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatusUploadTask implements Task<StatusUploadTask.StatusUploadCallback> {
    private static final String TAG = "StatusUploadTask";
    private Status mStatus;

    /**
     * The Status is kept by reference and read only when execute runs, so later changes to it are
     * what get posted.
     */
    public StatusUploadTask(Status status) {
        mStatus = status;
    }

    @Override
    public void execute(final StatusUploadCallback callback) {
        FeedsRequest request = new FeedsRequest();
        request.postStatus(mStatus.content, mStatus.images_urls, mStatus.parent_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Status>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "failed post status:" + e.toString());
                        callback.onStatusUploadFailure();
                    }

                    @Override
                    public void onNext(Status status) {
                        // The status passed on is the one the server returned, not mStatus.
                        callback.onStatusUploadSuccess(status);
                    }
                });
    }

    public interface StatusUploadCallback {
        void onStatusUploadSuccess(Status status);
        void onStatusUploadFailure();
    }
}
