/*
 * Static helpers that read strings, colours and display metrics from the Application instance, so
 * they need no Context argument, plus a login jump and a ListView height fix.
 */
package com.obraren.droid.support;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obraren.droid.Application;

/**
 * Resource, size and navigation helpers over the running Application.
 */
public class AppUtils {

    public static String genString(int resId) {
        return Application.getInstance().getString(resId);
    }

    public static int genColor(int colorRes) {
        return ContextCompat.getColor(Application.getInstance(), colorRes);
    }

    public static int dp2pixel(int dp) {
        // Scales by density and adds 0.5 before truncating, which rounds positive values to the
        // nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * Application.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pixel2dp(float pixel) {
        return pixel / Application.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int getPageWidthPix() {
        return Application.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static void jumpLogin(Context context) {
        ActivityJumper.jumpLogin(context);
    }

    /**
     * Gives a list inside a scrolling container the height of all its rows and dividers, so it
     * shows every row.
     */
    public static void fixListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured up to the list's width with unbounded height, so each takes its
        // natural height; every row view is built fresh, since null is passed as the convertView.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, hence count - 1, floored at 0 for an empty list: 3 rows of 48
        // px with 2 px dividers give 144 + 4 = 148 px.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
