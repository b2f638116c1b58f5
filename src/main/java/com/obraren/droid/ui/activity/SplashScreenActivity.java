/*
 * Shows a splash screen, optionally with a cached image, then moves on to MainActivity after a
 * fixed delay. The stored splash URL only decides whether to look for the image; what gets
 * displayed is the file splash.jpg in the cache directory. If the preference or the file is
 * missing, the layout's default content stays in place.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SplashScreenActivity extends BaseActivity {
    SimpleDraweeView draweeView;
    /**
     * Kept so that onDestroy can cancel the pending switch to MainActivity.
     */
    Subscription timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar = false;
        setContentView(R.layout.activity_splash_screen);
        draweeView = (SimpleDraweeView) findViewById(R.id.splash_image);
        SharedPreferences sharedPreferences = getSharedPreferences("com.obraren",Context.MODE_PRIVATE);
        String splashImageUrl = sharedPreferences.getString("splashImage", null);
        // Both checks must pass: a stored URL without a file on disk shows no image.
        if (splashImageUrl != null) {
            File cacheFile = new File(getCacheDir(), "splash.jpg");
            if (cacheFile.exists()) {
                draweeView.setImageURI(Uri.fromFile(cacheFile));
                draweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            }
        }

        // After three seconds on the main thread, opens MainActivity and closes the splash.
        // overridePendingTransition follows startActivity and finish so it applies to this switch.
        // Leaving the splash before then cancels it in onDestroy.
        timer = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(
                aLong -> {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.stand, R.anim.splash);
                    return null;
                }).subscribe();
        
    }

    @Override
    protected void onDestroy() {
        // The timer field is always set in onCreate; unsubscribing after the timer has already
        // fired does nothing.
        timer.unsubscribe();
        super.onDestroy();
    }
}
