/*
 * Hosts a Turbolinks web view that opens the data home page, or a URL passed as an intent extra.
 * Each link the page proposes opens in a new instance of this activity, except product links,
 * which go to the native product detail screen. Every instance uses the one default
 * TurbolinksSession, so each binds itself as the session's activity, adapter and view before a
 * visit, both in onCreate and again in onRestart. After each completed visit the page title is
 * copied into the toolbar. Leaving the root page resets the session to a cold boot.
 */
package com.obraren.droid.home.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.basecamp.turbolinks.TurbolinksAdapter;
import com.basecamp.turbolinks.TurbolinksSession;
import com.basecamp.turbolinks.TurbolinksView;
import com.obraren.droid.R;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.activity.BaseActivity;

import java.util.List;

public class DataCenterActivity extends BaseActivity implements TurbolinksAdapter {
	private static final String TAG = "DataCenterActivity";
	private static final String BASE_URL = "https://api.tradeapp.example/mobile/data/home";
	/**
	 * Intent extra key for the page to open; start and visitProposedToLocationWithAction set it,
	 * onCreate reads it.
	 */
	private static final String INTENT_URL = "intentUrl";

	private TurbolinksView turbolinksView;
	private String location;

	public static void start(Context context) {
		Intent intent = new Intent(context, DataCenterActivity.class);
		context.startActivity(intent);
	}

	public static void start(Context context, String url) {
		Intent intent = new Intent(context, DataCenterActivity.class);
		intent.putExtra(INTENT_URL, url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_data_center_activity);
		configForToolbar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		turbolinksView = (TurbolinksView) findViewById(R.id.turbolinks_view);
		// Without the extra, as with start(Context), the activity opens BASE_URL.
		location = getIntent().getStringExtra(INTENT_URL) != null ? getIntent().getStringExtra(INTENT_URL) : BASE_URL;

		// The default session is shared by every instance, so activity, adapter and view must be
		// set on it before visit.
		TurbolinksSession.getDefault(this)
				.activity(this)
				.adapter(this)
				.view(turbolinksView)
				.visit(location);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// A newer instance of this activity may have rebound the shared session, so returning here
		// binds it back and revisits, restoring from the cached snapshot.
		TurbolinksSession.getDefault(this)
				.activity(this)
				.adapter(this)
				.restoreWithCachedSnapshot(true)
				.view(turbolinksView)
				.visit(location);
	}

	@Override
	public void onBackPressed() {
		// Only leaving the root page resets the session; backing out of a nested page keeps it for
		// the instance underneath.
		if (location.equals(BASE_URL)) {
			TurbolinksSession.getDefault(this).resetToColdBoot();
		}

		super.onBackPressed();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/* TurbolinksAdapter delegate methods */

	@Override
	public void onPageFinished() {
	}

	@Override
	public void onReceivedError(int errorCode) {
		handleError(errorCode);
	}

	@Override
	public void pageInvalidated() {
	}

	@Override
	public void requestFailedWithStatusCode(int statusCode) {
		handleError(statusCode);
	}

	@Override
	public void visitCompleted() {
		// The title comes from the shared session's WebView, which is bound to this instance at
		// this point.
		WebView webview = TurbolinksSession.getDefault(this).getWebView();
		getSupportActionBar().setTitle(webview.getTitle());
	}

	@Override
	public void visitProposedToLocationWithAction(String location, String action) {
		// Prepared up front but used only when the link is not a product.
		Intent intent = new Intent(this, DataCenterActivity.class);
		intent.putExtra(INTENT_URL, location);

		Uri uri = Uri.parse(location);
		List<String> segments = uri.getPathSegments();
		// Product links carry "slug:code" as the last path segment; a link without the colon opens
		// as a page.
		if (segments.size() == 3 && segments.get(1).equals("products") && segments.get(2).contains(":")) {
			// Example: a path "/x/products/apple:AAPL" gives segments [x, products, apple:AAPL],
			// so the slug is "apple" and the code is "AAPL"; parts after a second colon are
			// ignored, and a segment such as "apple:" splits to one element, so identity[1]
			// throws.
			String[] identity = uri.getLastPathSegment().split(":");
			ProductQuote productQuote = new ProductQuote();
			productQuote.setUrlSlug(identity[0]);
			productQuote.setCode(identity[1]);
			ActivityJumper.jumpProductDetail(this, productQuote);
		} else {
			startActivity(intent);
		}
	}

	private void handleError(int code) {
	}
}
