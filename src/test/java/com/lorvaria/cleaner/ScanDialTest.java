/*
 * Robolectric tests of the clean tab's scan dial. They cover the count-up while scanning, the
 * result and button texts afterwards, and the cleaned state after a recent junk clean. They also
 * check what the clean button does in each state, the size formatting, and the view model's
 * ten-minute dirty rule. Last-use times are seeded in preferences before each launch.
 */
package com.lorvaria.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorvaria.base.cache.PageVisitRecordCache;
import com.lorvaria.base.utils.FileUtil;
import com.lorvaria.base.utils.SharedPreferencesUtils;
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel;
import com.lorvaria.cleaner.utils.GotoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScanDialTest {

    private static void recordJunkClean(long millisAgo) {
        // Stores a junk-clean time millisAgo before now; later launches read it as the last clean.
        Tab.put(PageVisitRecordCache.KEY_LAST_JUNK_CLEAN_TIME, System.currentTimeMillis() - millisAgo);
    }

    private static String cleanFromPage() {
        return SharedPreferencesUtils.get(RuntimeEnvironment.getApplication()).getString("clean_from_page", null);
    }

    @Test
    public void dialCountsUpThenSuggestsCleaning() throws InterruptedException {
        // Records the threads alive before the launch, so that only timer threads started
        // afterwards are checked at the end.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        View tab = Tab.launch(null).get().findViewById(android.R.id.content);
        List<Double> sizes = new ArrayList<>();
        // Polls every 50 ms while the button still reads scanning, capped at 200 rounds, which is
        // about ten seconds of sleep.
        while (Tab.text(tab, R.id.tv_clean).equals("正在扫描") && sizes.size() < 200) {
            assertEquals("正在扫描", Tab.text(tab, R.id.tv_cleaning_app));
            String size = Tab.text(tab, R.id.tv_clean_title);
            if (!size.isEmpty()) {
                sizes.add(Double.valueOf(size));
            }
            Thread.sleep(50);
            Tab.settle();
        }
        // More than five distinct values, with no value ever lower than the one before, show that
        // the number counted up instead of jumping.
        assertTrue(sizes.toString(), sizes.stream().distinct().count() > 5);
        for (int i = 1; i < sizes.size(); i++) {
            assertTrue(sizes.toString(), sizes.get(i) >= sizes.get(i - 1));
        }
        assertEquals("一键清理", Tab.text(tab, R.id.tv_clean));
        assertEquals("建议清理垃圾", Tab.text(tab, R.id.tv_cleaning_app));
        assertEquals("M", Tab.text(tab, R.id.tv_clean_title_tip));
        double found = Double.parseDouble(Tab.text(tab, R.id.tv_clean_title));
        // The final number, in M, must lie between 85 and 258.
        assertTrue(found + " M", found >= 85 && found <= 258);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-N; each one started since the launch must
            // end within a second once the scan is done.
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(1000);
                assertFalse("the finished scan's timer thread lives on", thread.isAlive());
            }
        }
    }

    @Test
    public void junkCleanedWithinTenMinutesShowsTheCleanedState() {
        // Nine minutes ago is inside the ten-minute window, so the tab opens in the cleaned state
        // without scanning.
        recordJunkClean(9 * 60_000);
        View tab = Tab.launch(null).get().findViewById(android.R.id.content);
        assertEquals("重新扫描", Tab.text(tab, R.id.tv_clean));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_clean_finish).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_clean_title).getVisibility());
    }

    @Test
    public void cleanButtonOpensJunkCleanWhenJunkWasFound() throws InterruptedException {
        View tab = Tab.launch(null).get().findViewById(android.R.id.content);
        Tab.awaitScan(tab);
        tab.findViewById(R.id.tv_clean).performClick();
        // The click records its source under clean_from_page before routing to junk clean; the
        // rescan case below records the same value.
        assertEquals("一键清理", cleanFromPage());
        assertTrue(Tab.lastToast(), Tab.lastToast().contains(GotoUtils.PATH_JUNK_CLEAN));
    }

    @Test
    public void cleanButtonRescansInTheCleanedState() throws InterruptedException {
        // With a clean one minute ago the button offers a rescan; tapping it restarts the dial
        // from 0 and does not route to junk clean.
        recordJunkClean(60_000);
        View tab = Tab.launch(null).get().findViewById(android.R.id.content);
        tab.findViewById(R.id.tv_clean).performClick();
        assertEquals("一键清理", cleanFromPage());
        // Waits up to 40 rounds of 50 ms, two seconds in all, for the scan to restart.
        for (int i = 0; i < 40 && !Tab.text(tab, R.id.tv_clean).equals("正在扫描"); i++) {
            Thread.sleep(50);
            Tab.settle();
        }
        assertEquals("正在扫描", Tab.text(tab, R.id.tv_cleaning_app));
        assertEquals("0", Tab.text(tab, R.id.tv_clean_title));
        assertTrue(Tab.lastToast(), !Tab.lastToast().contains(GotoUtils.PATH_JUNK_CLEAN));
    }

    @Test
    public void sizesSplitIntoTheDialNumberAndUnit() {
        assertArrayEquals(new String[]{"0", "B"}, FileUtil.computeFileSizeAndUnit(0));
        assertArrayEquals(new String[]{"1023", "B"}, FileUtil.computeFileSizeAndUnit(1023));
        assertArrayEquals(new String[]{"1.00", "KB"}, FileUtil.computeFileSizeAndUnit(1024));
        // 90,000,000 / 1024 / 1024 = 85.83, so the loop stops at M; 2L << 30 is 2 × 1024³, exactly
        // "2.00" G.
        assertArrayEquals(new String[]{"85.83", "M"}, FileUtil.computeFileSizeAndUnit(90_000_000));
        assertArrayEquals(new String[]{"2.00", "G"}, FileUtil.computeFileSizeAndUnit(2L << 30));
    }

    @Test
    public void visitsAreDirtyWhenNeverMadeOrPastTheInterval() {
        HomeFragmentViewModel model = new HomeFragmentViewModel();
        long now = System.currentTimeMillis();
        // A time of 0 means never visited and is always dirty; 11 minutes ago is past MINUTE_10
        // and dirty, while 9 minutes ago is not.
        assertTrue(model.isDirty(0, HomeFragmentViewModel.MINUTE_10));
        assertTrue(model.isDirty(now - 11 * 60_000, HomeFragmentViewModel.MINUTE_10));
        assertFalse(model.isDirty(now - 9 * 60_000, HomeFragmentViewModel.MINUTE_10));
    }
}
