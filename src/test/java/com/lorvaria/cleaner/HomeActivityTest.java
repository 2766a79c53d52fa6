/*
 * Checks that HomeActivity shows the clean tab in its scanning state with six cards and one tool
 * row, goes through the full lifecycle, and picks the tab class from the style extra.
 */
package com.lorvaria.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;
import com.lorvaria.cleaner.module.home.index.style3.HomeFragmentStyle3;
import com.lorvaria.cleaner.module.home.index.style4.HomeFragmentStyle4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launchShowsTheCleanTabAndClosesCleanly() {
        ActivityController<HomeActivity> controller = Tab.launch(null);
        View tab = controller.get().findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lottie_view).getVisibility());
        assertEquals("正在扫描", Tab.text(tab, R.id.tv_cleaning_app));
        assertEquals(6, Tab.rows(tab, R.id.rv_feature, R.id.tv_title).size());
        assertEquals(1, Tab.rows(tab, R.id.rv_bottom_feature, R.id.tv_title).size());
        // Driving pause, stop and destroy checks that the tab tears down without throwing.
        controller.pause().stop().destroy();
    }

    @Test
    public void styleExtraChoosesTheTabClass() {
        // Paired by index with tabs: style3 and style5 give style 3, style4 gives style 4, and
        // null or an unknown name gives the plain HomeFragmentEx.
        String[] styles = {"style3", "style5", "style4", null, "other"};
        Class<?>[] tabs = {HomeFragmentStyle3.class, HomeFragmentStyle3.class, HomeFragmentStyle4.class,
                HomeFragmentEx.class, HomeFragmentEx.class};
        for (int i = 0; i < styles.length; i++) {
            HomeActivity activity = Tab.launch(styles[i]).get();
            // The style doubles as the failure message, so a failing case names its input.
            assertSame(styles[i], tabs[i], activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        }
    }
}
