/*
 * Robolectric tests of the clean tab's settings entry, its refresh on return, and the analytics
 * events it sends. Events are awaited in the Tab helper's recorded list by name and by a fragment
 * of their JSON properties.
 */
package com.lorvaria.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.base.cache.PageVisitRecordCache;
import com.lorvaria.base.utils.PreferenceUtil;
import com.lorvaria.cleaner.module.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsAnalyticsTest {

    @Test
    public void settingsOpensAndTracksTheStepOnlyOnTheFirstDay() throws InterruptedException {
        View tab = Tab.launch(null).get().findViewById(android.R.id.content);
        // A first start two days ago puts the user past the first day, so the settings tap must
        // not track the new-user step.
        Tab.put(PreferenceUtil.KEY_FIRST_OPEN_APP_TIME, System.currentTimeMillis() - 2 * 86_400_000L);
        tab.findViewById(R.id.tv_setting).performClick();
        assertTrue(Tab.lastToast(), Tab.lastToast().contains("/main/SettingActivity"));
        ((ViewGroup) tab.findViewById(R.id.rv_feature)).getChildAt(3).performClick();
        // A later tap's AppClick event is awaited before checking that no settings step was
        // tracked.
        assertTrue(Tab.awaitEvent("AppClick", "\"element_name\":\"手机降温\""));
        assertFalse(Tab.EVENTS.toString(), Tab.EVENTS.toString().contains("点击设置"));

        // A first start now makes ConfigManager.isFirstProgress true, so the iv_setting tap tracks
        // the step.
        Tab.put(PreferenceUtil.KEY_FIRST_OPEN_APP_TIME, System.currentTimeMillis());
        tab.findViewById(R.id.iv_setting).performClick();
        assertTrue(Tab.awaitEvent("NewUserProcess", "\"step\":\"点击设置\""));
    }

    @Test
    public void returningToTheTabRefreshesTheCards() {
        ActivityController<HomeActivity> controller = Tab.launch(null);
        View tab = controller.get().findViewById(android.R.id.content);
        // Before any WeChat clean the second card shows a nonzero size; a clean stored while
        // paused turns it to 0M once the tab resumes.
        assertTrue(Tab.rows(tab, R.id.rv_feature, R.id.tv_msg).get(1).get(0).matches("[1-9]\\d*M可清理"));
        controller.pause();
        Tab.put(PageVisitRecordCache.KEY_LAST_WECHAT_CLEAN_TIME, System.currentTimeMillis());
        controller.resume();
        Tab.settle();
        assertEquals("0M可清理", Tab.rows(tab, R.id.rv_feature, R.id.tv_msg).get(1).get(0));
    }

    @Test
    public void pageViewsAndTapsReachTheAnalyticsSdk() throws InterruptedException {
        View tab = Tab.launch(null).get().findViewById(android.R.id.content);
        // Opening the tab sends both page-view events with the tab's page names.
        assertTrue(Tab.awaitEvent("EventPageView", "\"page_name\":\"清理\""));
        assertTrue(Tab.awaitEvent("PageViewEvent", "\"page_name\":\"清理TAB\""));
        ((ViewGroup) tab.findViewById(R.id.rv_feature)).getChildAt(0).performClick();
        assertTrue(Tab.EVENTS.toString(), Tab.awaitEvent("AppClick", "\"element_name\":\"手机清理\""));
    }
}
