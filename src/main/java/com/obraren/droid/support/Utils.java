/*
 * Static helpers for the app: JSON conversion through one shared Gson, number, date and file-size
 * formatting, toasts, input and confirm dialogs, nickname and password checks, an update check,
 * and a share board. The shared state is the Gson, a Handler bound to the main looper, the static
 * DecimalFormat patterns, and a per-thread date formatter. Each formatting overload passes its
 * defaults to the widest overload of the same name. The input dialogs are shown first and only
 * then get their positive-button listener, so a failed validation leaves the dialog open.
 */
package com.obraren.droid.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * All members are static, so callers use the class directly and never create an instance.
 */
public class Utils {

    public static final String TAG = "Utils";

    /**
     * Always two decimals, e.g. 3.14159 becomes "3.14" and 2 becomes "2.00".
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
    /**
     * The explicit positive subpattern puts a "+" in front of values that are not negative: 1.5
     * becomes "+1.50", -1.5 becomes "-1.50" and 0 becomes "+0.00".
     */
    static final DecimalFormat DECIMAL_FORMAT_POSITIVE = new DecimalFormat("+0.00;-0.00");
    /**
     * The % suffix makes DecimalFormat multiply by 100, so 0.1234 becomes "12.34%".
     */
    static final DecimalFormat DECIMAL_FORMAT_PERCENT = new DecimalFormat("0.00%");
    static final DecimalFormat DECIMAL_FORMAT_PERCENT_POSITIVE = new DecimalFormat("+0.00%;-0.00%");

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance rather than
     * sharing one.
     */
    static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT_THREAD_LOCAL = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The zone is fixed, so a given millisecond value formats to the same calendar day
            // whatever zone the device uses.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return simpleDateFormat;
        }
    };

    private static Gson gson = new Gson();

    /**
     * Bound to the main looper, so a runnable posted here runs on the UI thread even when the
     * caller is on a worker thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The TypeToken carries the full generic type, such as a List of some element type, which a
     * plain Class cannot. Any parse failure is logged together with the input and returns null, so
     * callers must handle a null result.
     */
    public static <T> T gsonString2Object(String gsonString, TypeToken<T> type) {
        T t = null;
        try {
            t = gson.fromJson(gsonString, type.getType());
        } catch (Exception e) {
            Logger.d(TAG, "gson error " + gsonString, e);
        }
        return t;
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * A null or empty URL leaves the view's current image as it is.
     */
    public static void showImage(String imgUrl, SimpleDraweeView sdv) {
        if (!TextUtils.isEmpty(imgUrl)) {
            sdv.setImageURI(Uri.parse(imgUrl));
        }
    }

    /**
     * Allowing unregistered parameters keeps every query parameter of the URL, so callers can read
     * any of them by name without registering it first.
     */
    public static UrlQuerySanitizer sanitizerUrl(final String url) {
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(url);
        return sanitizer;
    }

    /**
     * Input that does not match the pattern returns an empty string after the stack trace is
     * printed. A parsed value is shown in the default locale's date-time style and the device time
     * zone.
     */
    public static String formatTimestamp(final String str) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        String output;
        try {
            Date date = sdf.parse(str);
            output = DateFormat.getDateTimeInstance().format(date.getTime());
        } catch (ParseException e) {
            output = "";
            e.printStackTrace();
        }
        return output;
    }

    public static String unixtime2Mins(final int unixtime) {
        // Converting to long before multiplying by 1000 keeps the millisecond value from
        // overflowing int. The result is hours and minutes in the device's default zone.
        Date date = new Date(Long.valueOf(unixtime) * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * The viewport tag sizes the page to the device width, and the img rule scales images down to
     * fit the screen without distorting them.
     */
    public static String wrapHTML(final String innerHtml) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=2, minimum-scale=1\"><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head></head><body>"
                + innerHtml + "</body></html>";
    }

    public static void formatSrl(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.customMain);
        // 24 dp is converted to pixels with the application's display metrics, so the spinner sits
        // at the same visual offset on any screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, Application.getInstance().getResources().getDisplayMetrics()));
    }

    public static String defaultText(final String value, final String defaultValue) {
        // Both null and "" fall back to the default.
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    /**
     * A null time, or any exception while formatting, yields the default. Dates use the fixed zone
     * of the thread-local formatter, so 0L gives "1970-01-01".
     */
    public static String defaultDate(final Long time, final String defaultValue) {
        String result = null;
        try {
            result = time == null ? result : SIMPLE_DATE_FORMAT_THREAD_LOCAL.get().format(new Date(time));
        } catch (Exception e) {
            return defaultValue;
        }

        return TextUtils.isEmpty(result) ? defaultValue : result;
    }

    /**
     * A null number gives "--".
     */
    public static String formatDouble(@Nullable final Double num) {
        return formatDouble(num, "--");
    }

    public static String formatDouble(@Nullable final Double num, boolean positiveValidate) {
        return formatDouble(num, "--", positiveValidate);
    }

    public static String formatDouble(@Nullable final Double num, @NonNull final String defaultValue) {
        return formatDouble(num, defaultValue, false);
    }

    /**
     * All formatDouble overloads end here. Null returns the fallback, otherwise the signed or
     * plain two-decimal pattern is applied.
     */
    public static String formatDouble(@Nullable final Double num, @NonNull final String defaultValue,
                                      boolean positiveValidate) {
        return num == null ? defaultValue : positiveValidate ? DECIMAL_FORMAT_POSITIVE.format(num)
                : DECIMAL_FORMAT.format(num);
    }

    /**
     * Unlike formatDouble, a null here shows as "0.00%" by default, not "--".
     */
    public static String formatDoublePercent(final Double num) {
        return formatDoublePercent(num, "0.00%", false);
    }

    public static String formatDoublePercent(final Double num, final String defaultValue) {
        return formatDoublePercent(num, defaultValue, false);
    }

    public static String formatDoublePercent(final Double num, boolean positiveValidate) {
        return formatDoublePercent(num, "0.00%", positiveValidate);
    }

    /**
     * All formatDoublePercent overloads end here. The value is a fraction, so 0.05 becomes
     * "5.00%", or "+5.00%" when isPositive is true.
     */
    public static String formatDoublePercent(@Nullable final Double num, @NonNull final String fallback,
                                             boolean isPositive) {
        return num == null ? fallback : isPositive ? DECIMAL_FORMAT_PERCENT_POSITIVE.format(num)
                : DECIMAL_FORMAT_PERCENT.format(
                        num);
    }

    /**
     * Values from 10000 upward are divided by 10000 and get the 万 suffix, so 12345 becomes
     * "1.23万". Larger values are divided by 100000000 and get the 亿 suffix, so 250000000 becomes
     * "2.50亿". Smaller values keep two decimals, and null gives "--".
     */
    public static String localizeBigNumeric(final Double num) {
        return num == null ? "--"
                : (num >= 10000000) ? DECIMAL_FORMAT.format(num / 100000000) + "亿"
                : (num >= 10000) ? DECIMAL_FORMAT.format(num / 10000) + "万" : DECIMAL_FORMAT.format(num);
    }

    /**
     * The sign is written by hand and the absolute value is formatted, so -25000 becomes "-2.50万".
     * Zero gives "--".
     */
    public static String localizeSignedBigNumeric(final Double num) {
        return num > 0 ? "+" + localizeBigNumeric(num)
                : (num < 0) ? "-" + localizeBigNumeric(Math.abs(num)) : "--";
    }

    /**
     * The resource is resolved through the application context, so callers need no Context of
     * their own.
     */
    public static void startToast(final int resourceId) {
        startToast(Application.getInstance().getString(resourceId));
    }

    /**
     * Empty text shows nothing. Posting to the main-thread handler makes this callable from any
     * thread, and the application context keeps the toast from holding on to an Activity.
     */
    public static void startToast(final String words) {
        if (!TextUtils.isEmpty(words)) {
            handler.post(() -> Toast.makeText(Application.getInstance(), words, Toast.LENGTH_SHORT).show());
        }
    }

    public static String buildPathToUri(final String path) {
        return "file://" + path;
    }

    /**
     * Division rounds away from zero at two decimals. 1572864 bytes is 1.50 MB and prints
     * "1.50MB". Anything not strictly above 1 MB falls back to KB, so exactly 1048576 bytes prints
     * "1024.00KB" and 1000 bytes prints "0.98KB".
     */
    public static String byteToMB(final long length) {
        BigDecimal filesize = new BigDecimal(length);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        double returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).doubleValue();
        String suffix = "MB";
        if (returnValue > 1) {
            return formatDouble(returnValue) + suffix;
        }
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP).doubleValue();
        suffix = "KB";
        return formatDouble(returnValue) + suffix;
    }

    /**
     * Sums the lengths of regular files and recurses into every other entry, so the total covers
     * the whole tree.
     */
    public static long folderSize(final File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        // listFiles() returns null for missing or unreadable directories
        if (files == null) {
            return length;
        }
        for (File file : files) {
            if (file.isFile()) {
                length += file.length();
            } else {
                length += folderSize(file);
            }
        }
        return length;
    }

    public static String getGenderString(boolean gender) {
        return gender ? AppUtils.genString(R.string.male) : AppUtils.genString(R.string.female);
    }

    /**
     * The positive button is labelled completeString, or the default finished text when that is
     * empty. The listener must not be null, because the click handler calls it directly.
     */
    public static void dialogBuilderForInput(final Context context, final String title, final String content,
            @Nullable final String completeString, IInputCompletedListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        builder.setView(view);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        final EditText editText = (EditText) view.findViewById(R.id.input_et);
        builder.setPositiveButton(TextUtils.isEmpty(completeString) ? context.getString(R.string.finished_hint)
                : completeString, null);
        // Back or a touch outside closes the dialog unchanged; a rejected input keeps it open.
        builder.setCancelable(true);
        // getButton only returns the button once the dialog has been shown, so the dialog must be
        // shown before the listener is attached.
        AlertDialog alertDialog = builder.show();
        // Set on the button itself, since the builder's listener would close the dialog on any tap.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    String input;
                    // onInput runs after dismiss and only when validateInput accepts the text. A
                    // rejected value leaves the dialog on screen so the user can correct it.
                    if (listener.validateInput(input = editText.getEditableText().toString())) {
                        alertDialog.dismiss();
                        listener.onInput(input);
                    }
                });
        alertDialog.show();
    }

    /**
     * Works like dialogBuilderForInput, but with a second field that must repeat the first before
     * validation runs.
     */
    public static void dialogForPassword(final Context context, final String title, final String content,
            @Nullable final String completeString, IInputCompletedListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_password_view, null);
        builder.setView(view);
        // Back or a touch outside closes the dialog unchanged; a rejected input keeps it open.
        builder.setCancelable(true);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        final EditText editText = (EditText) view.findViewById(R.id.input_et);
        final EditText repeatText = (EditText) view.findViewById(R.id.input_repeat_et);
        builder.setPositiveButton(TextUtils.isEmpty(completeString) ? context.getString(R.string.finished_hint)
                : completeString, null);
        AlertDialog alertDialog = builder.show();
        // Set on the button itself, since the builder's listener would close the dialog on any tap.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    String input = editText.getEditableText().toString();
                    String repeat = repeatText.getEditableText().toString();
                    // A mismatch shows a toast and keeps the dialog open without asking the
                    // listener. Only matching entries reach validateInput, and then onInput.
                    if (!input.equals(repeat)) {
                        startToast(AppUtils.genString(R.string.password_repeat_error));
                    } else if (listener.validateInput(input)) {
                        alertDialog.dismiss();
                        listener.onInput(input);
                    }
                });
        alertDialog.show();
    }

    /**
     * Each button is added only when its label is non-empty, the left one in the neutral slot and
     * the right one as positive. Callbacks may be null, and the dialog is dismissed after the
     * callback runs.
     */
    public static void dialogBuilder(final Context context, final String title, final String content,
            final String leftStr, final String rightStr, final DialogInterface.OnClickListener left,
            final DialogInterface.OnClickListener right) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(leftStr)) {
            builder.setNeutralButton(leftStr, (dialog, which) -> {
                if (left != null) {
                    left.onClick(dialog, which);
                }
                dialog.dismiss();
            });
        }
        builder.setTitle(title);
        // Reuses the input dialog layout as a message view with the input field hidden. With empty
        // content, no custom view is set.
        if (!TextUtils.isEmpty(content)) {
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
            builder.setView(view);
            ((TextView) view.findViewById(R.id.content)).setText(content);
            view.findViewById(R.id.input_et).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            builder.setPositiveButton(rightStr, (dialog, which) -> {
                if (right != null) {
                    right.onClick(dialog, which);
                }
                dialog.dismiss();
            });
        }
        AlertDialog alertDialog = builder.show();
        alertDialog.show();
    }

    /**
     * Both length bounds are inclusive and come from Constant. A null or empty nickname fails.
     */
    public static boolean validateNick(final String nick) {
        return !TextUtils.isEmpty(nick) && nick.length() >= Constant.MIN_NICK_LENGTH && nick.length() <= Constant.MAX_NICK_LENGTH;
    }

    /**
     * Only a minimum length is checked, with no upper bound.
     */
    public static boolean validatePwd(final String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.length() >= Constant.MIN_PWD_LENGTH;
    }

    /**
     * Updates are checked only on Wi-Fi, with the library's debug output turned off.
     */
    public static void checkUpdate(final Context context) {
        UpdateConfig.setDebug(false);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.update(context);
    }

    /**
     * validateInput returning false keeps the dialog open. onInput receives the accepted text
     * after the dialog has closed.
     */
    public interface IInputCompletedListener {

        boolean validateInput(String input);

        void onInput(String input);
    }

    /**
     * Uses a default listener that shows a toast and writes a log line for success, failure and
     * cancel.
     */
    public static void share(Activity activity, final String title, final String url) {
        share(activity, title, url, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Utils.startToast("分享成功");
                Logger.d(TAG, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Utils.startToast("分享失败");
                Logger.d(TAG, "分享失败", throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Utils.startToast("分享取消");
                Logger.d(TAG, "分享取消");
            }
        });

    }

    /**
     * Opens a board listing four platforms. Tapping one starts a second ShareAction set up for
     * that platform, and a platform with no branch below shares nothing.
     */
    private static void share(Activity activity, final String title, final String url, UMShareListener umShareListener) {
        Logger.d("Share url ", url);
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SMS,
                SHARE_MEDIA.EMAIL)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media != null) {
                            // WEIXIN gets the title as both heading and text, the share icon and
                            // the link as target URL.
                            if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                                new ShareAction(activity).setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .withTitle(title)
                                        .withText(title)
                                        .withMedia(new UMImage(activity,
                                                "https://cdn.example/images/share_icon.png"))
                                        .withTargetUrl(url)
                                        .setCallback(umShareListener)
                                        .share();
                            } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
                                // For WEIXIN_CIRCLE the title is also put on the image itself, and
                                // it is sent as the follow text as well.
                                UMImage image = new UMImage(activity,
                                        "https://cdn.example/images/share_icon.png");
                                image.setTitle(title);
                                new ShareAction(activity).setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .withMedia(image)
                                        .withTitle(title)
                                        .withText(title)
                                        .withFollow(title)
                                        .withTargetUrl(url)
                                        .setCallback(umShareListener)
                                        .share();
                            } else if (SHARE_MEDIA.QZONE.equals(share_media)) {
                                // The heading here is the app name, with the share title as body
                                // text.
                                new ShareAction(activity).setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .withTitle(activity.getString(R.string.app_name))
                                        .withText(title)
                                        .withMedia(new UMImage(activity,
                                                "https://cdn.example/images/share_icon.png"))
                                        .withTargetUrl(url)
                                        .setCallback(umShareListener)
                                        .share();
                            } else if (SHARE_MEDIA.SINA.equals(share_media) || SHARE_MEDIA.SMS.equals(share_media)
                                    || SHARE_MEDIA.EMAIL.equals(share_media)) {
                                // The link goes into the text.
                                new ShareAction(activity).setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .withTitle(activity.getString(R.string.app_name))
                                        .withText(title + " " + url)
                                        .withMedia(new UMImage(activity,
                                                "https://cdn.example/images/share_icon.png"))
                                        .setCallback(umShareListener)
                                        .share();
                            }
                        }
                    }
                })
                .setCallback(umShareListener)
                .open();
    }

}
