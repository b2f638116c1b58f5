/*
 * Stacks a centred spinner and a centred retry text, with one of them visible after either show
 * method runs. Both methods also make the frame itself visible, so callers hide it when content
 * arrives. A reload is hooked up through the retry text's click listener.
 */
package com.obraren.droid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obraren.droid.R;

/**
 * Covers a list while its first page loads: a spinner, or after a failure a tap-to-retry text.
 */
public class LoadingView extends FrameLayout {

    private ProgressBar mProgressBar;
    private TextView mRetryView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        mRetryView = new TextView(context);
        mRetryView.setText(R.string.loading_retry);
        // Starts in the loading state: spinner shown, retry text hidden until showRetryView.
        mRetryView.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mRetryView.setVisibility(GONE);
    }

    public void showRetryView() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mRetryView.setVisibility(VISIBLE);
    }

    public void setOnRetryListener(OnClickListener listener) {
        mRetryView.setOnClickListener(listener);
    }
}
