/*
 * Gathers static helpers that open screens from any Context, most by forwarding their arguments to
 * the target activity's own start method. Web pages open in WebViewActivity with a title taken
 * from a string resource and a URL from Constant.Urls. The login and register helpers share
 * SessionActivity and differ only in its boolean flag. jumpScore, jumpConnact and
 * jumpSimulatedTrade add their own logic: a store intent with a fallback toast, a confirmation
 * dialog before dialling, and an authorisation header.
 */
package com.obraren.droid.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.discovery.activity.StrategyActivity;
import com.obraren.droid.home.activity.DataCenterActivity;
import com.obraren.droid.markets.activity.HqExchangeProductsActivity;
import com.obraren.droid.markets.activity.HqExchangeShowActivity;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.model.ShengouItem;
import com.obraren.droid.profile.activity.EditUserActivity;
import com.obraren.droid.profile.activity.ForgetPasswordActivity;
import com.obraren.droid.profile.activity.ProfileActivity;
import com.obraren.droid.profile.activity.RegisterDataFillActivity;
import com.obraren.droid.profile.activity.SessionActivity;
import com.obraren.droid.profile.activity.SettingActivity;
import com.obraren.droid.ui.activity.ArticleActivity;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.ProductShowActivity;
import com.obraren.droid.ui.activity.SearchProductActivity;
import com.obraren.droid.ui.activity.ShengouActivity;
import com.obraren.droid.ui.activity.ShengouItemActivity;
import com.obraren.droid.ui.activity.WebViewActivity;

import java.util.HashMap;

/**
 * Provides concise ways of jumping between activities.
 */
public class ActivityJumper {

	/**
	 * Builds the intent directly without FLAG_ACTIVITY_NEW_TASK, so it expects an activity
	 * context.
	 */
	public static void jumpTab(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	public static void jumpSearch(Context context) {
		SearchProductActivity.start(context);
	}

	public static void jumpSetting(Context context) {
		SettingActivity.start(context);
	}

	public static void jumpAbout(Context context) {
		// ABOUT_URL is built from Constant.Urls.host, so this page follows whatever host the
		// api.host property selects.
		WebViewActivity.start(context, context.getString(R.string.about_us), Constant.Urls.ABOUT_URL);
	}

	public static void jumpFeedback(Context context) {

	}

	public static void jumpArticle(Context context, Article article) {
		ArticleActivity.start(context, article);
	}

	public static void jumpScore(Context context) {
		// The market: scheme opens this package's store page; if no app handles it, a toast says so.
		Uri uri = Uri.parse("market://details?id=" + Application.getInstance().getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_TASK lets the store open even when context is not an activity, and
		// puts it in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Only the no-handler case is caught; any other failure from startActivity reaches the
			// caller.
			Utils.startToast(R.string.no_market_app);
		}
	}

	public static void jumpConnact(final Context context) {
		// Asks for confirmation first: the phone string resource is formatted into the
		// going_to_call template, and dialling happens only in the one non-null listener passed to
		// the dialog.
		Utils.dialogBuilder(context, context.getString(R.string.going_to_call_append_string, context.getString(R.string.phone)), "", context.getString(R.string.cancel), context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// ACTION_DIAL opens the dialer with the number filled in; it needs no permission.
				Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.phone)));
				// Uses the captured context with no new-task flag, unlike jumpScore.
				context.startActivity(phoneIntent);
			}
		});
	}

	public static void jumpAgreement(Context context) {
		WebViewActivity.start(context, context.getString(R.string.agreement_hint), Constant.Urls.AGREEMENT_URL);
	}

	public static void jumpUserProfile(Context context) {
		EditUserActivity.start(context);
	}

	public static void jumpProfile(Context context) {
		ProfileActivity.start(context);
	}

	public static void jumpLogin(Context context) {
		// SessionActivity serves both login and register; the flag is false here and true in
		// jumpRegister.
		SessionActivity.start(context, false);
	}

	public static void jumpRegister(Context context) {
		SessionActivity.start(context, true);
	}

	public static void jumpRegisterDataFill(Context context, String mobile) {
		// Forwards the mobile string unchanged to the data-fill screen.
		RegisterDataFillActivity.start(context, mobile);
	}

	public static void jumpToForgetPasswordPage(Context context) {
		ForgetPasswordActivity.start(context);
	}

	public static void jumpProductDetail(Context context, ProductQuote productQuote) {
		ProductShowActivity.start(context, productQuote);
	}

	public static void jumpMinLineActivity(Context context) {

	}

	public static void jumpKLineActivity(Context context) {

	}

	public static void jumpShengou(Context context) {
		ShengouActivity.start(context);
	}

	public static void jumpKaihu(Context context) {
		WebViewActivity.start(context, context.getString(R.string.kaihu), Constant.Urls.URL_NEW_ACCOUNT);
	}

	public static void jumpSimulatedTrade(Context context) {
		HashMap<String, String> headers = new HashMap<>();
		// Sends the same Token token= form that AuthUtils.getAuthorisationHeader builds. With no
		// stored token, getAccessToken returns null and the value becomes Token token=null rather
		// than being left out.
		headers.put("Authorization", "Token token=" + AuthUtils.getAccessToken());
		// startWithCustomHeaders is used instead of start so the header travels with the page
		// request.
		WebViewActivity.startWithCustomHeaders(context, context.getString(R.string.simulated_trade), Constant.Urls.URL_SIMULATED_TRADE, headers);
	}

	public static void jumpAllBrokers(Context context) {
		WebViewActivity.start(context, context.getString(R.string.all_brokers), Constant.Urls.URL_ALL_BROKERS);
	}

	public static void jumpShengouItem(Context context, ShengouItem shengouItem) {
		ShengouItemActivity.start(context, shengouItem);
	}

	public static void jumpExchangeShow(Context context, HqExchange exchangeItem) {
		HqExchangeShowActivity.start(context, exchangeItem);
	}

	public static void jumpExchangeProducts(Context context, HqExchange exchangeItem) {
		// Takes the same HqExchange as jumpExchangeShow but sends it to a different activity.
		HqExchangeProductsActivity.start(context, exchangeItem);
	}

	public static void jumpStrategy(Context context) {
		StrategyActivity.start(context);
	}

    public static void jumpDataCenter(Context context) {
        DataCenterActivity.start(context);
    }

	public static void jumpDataItem(Context context, String url) {
		// Same activity as jumpDataCenter, started with a url argument as well.
		DataCenterActivity.start(context, url);
	}
}
