/*
 * Follows the app from the splash screen to the main screen and its five tabs. The main screen is
 * built from the intent the splash screen started. The test reads the tab titles and the toolbar
 * title, then moves tabs both ways: in code through `routeToTab`, and by selecting a tab. Each
 * move must keep the pager, the tab strip and the toolbar title in step.
 */
package com.obraren.droid.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obraren.droid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashOpensTheMainScreenWithItsFiveTabs() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing has started after 2 s but the main screen has after 3 s, so the splash delay is
        // checked to lie between the two.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title is followed by a space, hence the trailing space in the expected string.
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        assertEquals("首页 行情 交易 资讯 社区 ", titles.toString());
        TextView title = (TextView) main.findViewById(R.id.toolbar_title);
        assertEquals("首页", title.getText().toString());

        // Moving in code must also move the pager and the tab selection; selecting tab 1 below
        // checks the reverse direction.
        main.routeToTab(3);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals("资讯", title.getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals("行情", title.getText().toString());
    }
}
