/*
 * Uploads one local image file as a Tape task. execute first reports the stored index through
 * onStart, then runs FeedsRequest.getParamsAndUploadImage on an IO thread. It hands the returned
 * URL, or a failure, to the caller's callback on the main thread. The callback is the only way
 * results reach whoever runs the task; the task keeps no result of its own.
 */
package com.obraren.droid.upload;

import android.content.Context;
import android.util.Log;

import com.squareup.tape.Task;
import com.obraren.droid.feeds.api.FeedsRequest;
import com.obraren.droid.profile.api.response.UpYunUploadResponse;

import java.io.File;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageUploadTask implements Task<ImageUploadTask.ImageUploadCallback> {
    private static final String TAG = "ImageUploadTask";
    private Context mContext;
    private int mIndex;
    private File mFile;

    /**
     * The path is only wrapped in a File here; nothing checks that it exists until the upload
     * runs.
     */
    public ImageUploadTask(Context context, int index, String path) {
        mContext = context;
        mIndex = index;
        mFile = new File(path);
    }

    @Override
    public void execute(final ImageUploadCallback callback) {
        Log.d(TAG, "execute");
        // onStart fires before the request is built, so a caller sees onStart even when the upload
        // later fails.
        callback.onStart(mIndex);
        FeedsRequest request = new FeedsRequest();
        request.getParamsAndUploadImage(mFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpYunUploadResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, e.toString());
                        callback.onImageUploadFailure();
                    }

                    @Override
                    public void onNext(UpYunUploadResponse upYunUploadResponse) {
                        // Only the url field of each emitted response is passed on, so the
                        // callback gets one success call per emission.
                        callback.onImageUploadSuccess(upYunUploadResponse.url);
                    }
                });
    }

    public interface ImageUploadCallback {
        void onStart(int index);
        void onRequestProgress(long progress, long total);
        void onImageUploadSuccess(String images_url);
        void onImageUploadFailure();
    }
}
