/*
 * Robolectric test of the Shengou screen, driving it from the ActivityJumper jump through both of
 * its lists. The first test waits for the coming-items adapter and checks how items are grouped by
 * date and which groups start expanded. It then taps rows on the coming list and on the passed
 * list, and renders the item detail screen from the intent the last tap started. The second test
 * opens a Detour that makes the products request fail, then checks that the passed list keeps its
 * adapter until a later reload succeeds.
 */
package com.obraren.droid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obraren.droid.Detour;
import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.model.ShengouBoard;
import com.obraren.droid.model.ShengouItem;
import com.obraren.droid.support.ActivityJumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShengouActivityTest {

    /**
     * Reads the parcelable the screen puts under "shengou_item" on the intent it starts. Each
     * assertion below goes through this key, so renaming the extra breaks all of them.
     */
    private static ShengouItem item(Intent opened) {
        return opened.getParcelableExtra("shengou_item");
    }

    @Test
    public void ipoHelperGroupsComingItemsByDateListsPassedOnesAndOpensTheTappedOne() {
        Activity from = Robolectric.setupActivity(Activity.class);
        ActivityJumper.jumpShengou(from);
        // The screen is built from the intent jumpShengou started, so it gets the same extras a
        // real jump would give it.
        ShengouActivity ipo = Robolectric.buildActivity(ShengouActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        ExpandableListView future = ipo.findViewById(R.id.shengou_future_expandable_list);
        // The list loads asynchronously, so the test polls until an adapter is set and only then
        // reads it.
        Host.waitFor(() -> future.getExpandableListAdapter() != null);
        ExpandableListAdapter days = future.getExpandableListAdapter();
        StringBuilder groups = new StringBuilder();
        // Builds one "date:count " entry per group, for example "2016-08-15:2 " for a group with
        // two children. It also checks that every child's shengou_date equals its group's date.
        for (int g = 0; g < days.getGroupCount(); g++) {
            String date = ((ShengouBoard) days.getGroup(g)).date;
            groups.append(date).append(':').append(days.getChildrenCount(g)).append(' ');
            for (int c = 0; c < days.getChildrenCount(g); c++) {
                assertEquals(date, ((ShengouItem) days.getChild(g, c)).shengou_date);
            }
        }
        assertEquals("2016-08-15:2 2016-08-16:2 2016-08-17:1 ", groups.toString());
        assertTrue(future.isGroupExpanded(0));
        assertFalse(future.isGroupExpanded(1));
        assertTrue(Host.texts(future).contains("2016-08-15\n寒江独钓\n600106\n南方文交\n3.80\n1000000\n2016-08-22\n鸡年生肖版"));
        // Packs child 1 of group 0 and converts it to a flat row. Group 0 is expanded, so the rows
        // are header 0, child 0 at 1 and child 1 at 2, and flat is 2. getChildAt(flat) gives that
        // row only while the list is scrolled to the top.
        int flat = future.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        future.performItemClick(future.getChildAt(flat), flat, flat);
        assertEquals("鸡年生肖版", item(shadowOf(ipo).getNextStartedActivity()).title);

        ((ViewPager) ipo.findViewById(R.id.pager)).setCurrentItem(1);
        // setCurrentItem posts work; idling the main looper lets the passed page build its view
        // before the list is looked up.
        ShadowLooper.idleMainLooper();
        ListView passed = ipo.findViewById(R.id.shengou_passed_list);
        Host.waitFor(() -> passed.getAdapter() != null && passed.getCount() > 1);
        // One extra row comes ahead of the seven items, and the taps below start at position 1, so
        // position 0 holds no item.
        assertEquals(1 + 7, passed.getCount());
        passed.performItemClick(passed.getChildAt(1), 1, 1);
        ShengouItem first = item(shadowOf(ipo).getNextStartedActivity());
        assertEquals("京剧脸谱卡 2016-04-05", first.title + " " + first.shengou_date);
        passed.performItemClick(passed.getChildAt(2), 2, 2);
        Intent opened = shadowOf(ipo).getNextStartedActivity();
        // Taps position 2 and compares ids, so the started intent carries the very item shown on
        // that row.
        assertEquals(((ShengouItem) passed.getItemAtPosition(2)).id, item(opened).id);

        // Renders the detail screen from the intent the tap started, so its text comes from the
        // passed item at position 2.
        ShengouItemActivity shown = Robolectric.buildActivity(ShengouItemActivity.class, opened).setup().get();
        String texts = Host.texts(shown.getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("航天邮票\n代码：700204\n交易所：北方邮币\n申购价：12.00\n申购日期：2016-03-01\n上市日期：2016-03-08\n中签日期：2016-03-03"));
    }

    @Test
    public void anErrorAnswerLeavesThePassedListAsItWas() throws Exception {
        // Built without an intent; the passed list loads on its own once setup runs.
        ActivityController<ShengouActivity> controller = Robolectric.buildActivity(ShengouActivity.class).setup();
        ListView passed = controller.get().findViewById(R.id.shengou_passed_list);
        Host.waitFor(() -> passed.getAdapter() != null && passed.getCount() > 1);
        ListAdapter shown = passed.getAdapter();

        // The Detour is opened with the products path, status 500 and an empty body.
        // try-with-resources closes it before the next reload, so only the reload inside the block
        // sees it.
        try (Detour detour = new Detour("shengou_items/products", 500, "")) {
            // Coming back to the screen reloads the list, and the server answers with an error.
            controller.pause().stop().restart().start().resume();
            // Waits until the detour has been asked at least once and Detour.callsDone() holds, so
            // the error answer has been handled before the adapter is compared.
            Host.waitFor(() -> detour.asked.get() > 0 && Detour.callsDone());
        }
        // Checks the adapter is the same instance as before, which shows the error answer did not
        // replace the list.
        assertEquals(shown, passed.getAdapter());

        // The next return loads the list again; its answer comes after the error's.
        controller.pause().stop().restart().start().resume();
        // Compares by identity; a new adapter object shows that the successful reload arrived
        // after the error.
        Host.waitFor(() -> passed.getAdapter() != shown);
        assertEquals(1 + 7, passed.getCount());
    }
}
