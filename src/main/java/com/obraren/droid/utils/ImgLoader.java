/*
 * A single-instance enum that fetches and decodes an image through Fresco's pipeline and sets the
 * result on an ImageView. The callback runs on the UI thread. A failure or a null bitmap leaves
 * the view as it was.
 */
package com.obraren.droid.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads an image into a plain ImageView through Fresco's pipeline.
 */
public enum ImgLoader {
    INSTANCE;

    public void displayImage(String url, final ImageView imageView) {
        // The view's context is passed as the caller context of the fetch.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), imageView.getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // Copied because Fresco's bitmap belongs to its closeable reference, which is
                    // released after this callback returns.
                    imageView.setImageBitmap(Bitmap.createBitmap(bitmap));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
