/*
 * Robolectric tests of the home tab's feature cards and bottom tools row. Most tests launch
 * HomeActivity through the Tab helpers and read each list item's text views as rows of strings.
 * Some click an item and check that the last toast names the route it opens. Others seed
 * preferences or a cache file before launching, to check that the card texts change, and one
 * drives HomeFragmentViewModel directly to check how unlock results update a row.
 */
package com.lorvaria.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.base.cache.PageVisitRecordCache;
import com.lorvaria.base.utils.PreferenceUtil;
import com.lorvaria.base.utils.SharedPreferencesUtils;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.module.home.index.data.HomeToolsItem;
import com.lorvaria.cleaner.module.home.index.data.HomeToolsItemKt;
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeatureCardsTest {

    /**
     * Each inner list is one feature card, title first and message second, in the order the list
     * shows them.
     */
    private static List<List<String>> cards(View tab) {
        return Tab.rows(tab, R.id.rv_feature, R.id.tv_title, R.id.tv_msg);
    }

    @Test
    public void cardsFollowTheLastUseTimesAndOpenTheirScreens() {
        View tab = Tab.launch(null).get().findViewById(android.R.id.content);
        List<List<String>> cards = cards(tab);
        assertEquals(Arrays.asList("手机清理", "微信专清", "短视频专清", "手机降温", "强力省电", "病毒查杀"),
                cards.stream().map(card -> card.get(0)).collect(java.util.stream.Collectors.toList()));
        // Percentages and sizes depend on the device state, so regexes check only the shape of
        // each message.
        assertTrue(cards.get(0).get(1).matches("可提速\\d+%"));
        assertTrue(cards.get(1).get(1).matches("\\d+M可清理"));
        assertTrue(cards.get(4).get(1).matches("减少损耗\\d+%"));

        ((ViewGroup) tab.findViewById(R.id.rv_feature)).getChildAt(0).performClick();
        // Clicking the first card stores "首页入口" under quicken_from_page, and the toast text
        // carries the route of the screen it opens.
        assertEquals("首页入口", SharedPreferencesUtils.get(RuntimeEnvironment.getApplication()).getString("quicken_from_page", null));
        assertTrue(Tab.lastToast(), Tab.lastToast().contains("/boost/BoostActivity"));

        // Power saving used 29 minutes ago and a boost finished 1 minute ago; after a relaunch the
        // first card reads "手机加速"/"已优化内存" and the fifth card's message switches to the "已减N%消耗"
        // form.
        Tab.put(PageVisitRecordCache.KEY_LAST_USER_POWER_SAVING_TIME, System.currentTimeMillis() - 29 * 60_000);
        Tab.put(PreferenceUtil.KEY_LAST_BOOST_FINISH_TIME, System.currentTimeMillis() - 60_000);
        cards = cards(Tab.launch(null).get().findViewById(android.R.id.content));
        assertEquals(Arrays.asList("手机加速", "已优化内存"), cards.get(0));
        assertTrue(cards.get(4).get(1).matches("已减\\d+%消耗"));
    }

    private static String shortVideoCardOnReturn(boolean granted) throws IOException {
        // The file lies one folder below a cache directory that ShortVideoManager scans, so its
        // recursive size walk has to descend to find it.
        File video = new File(Environment.getExternalStorageDirectory(), "Android/data/com.smile.gifmaker/cache/a/v.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[1536]);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityController<HomeActivity> controller = Tab.launch(null);
        // Pausing and resuming fires the refresh that runs when the user returns to the tab;
        // settle lets posted work finish before the cards are read.
        controller.pause().resume();
        Tab.settle();
        return cards(controller.get().findViewById(android.R.id.content)).get(2).get(1);
    }

    @Test
    public void shortVideoCardShowsTheCacheSizeWithPermission() throws IOException {
        // 1536 bytes / 1024 = 1.50, so the scanned size shows as "1.50KB" in front of the suffix.
        assertEquals("1.50KB可清理", shortVideoCardOnReturn(true));
    }

    @Test
    public void shortVideoCardShowsNothingWithoutPermission() throws IOException {
        // Without the storage permissions the card keeps "0M" although the 1536-byte file is on
        // disk.
        assertEquals("0M可清理", shortVideoCardOnReturn(false));
    }

    @Test
    public void toolsRowShowsItsStateAndOpensItsScreen() {
        View tab = Tab.launch(null).get().findViewById(android.R.id.content);
        assertEquals(Arrays.asList(Arrays.asList("相册瘦身", "删除无残留", "立即清理")),
                Tab.rows(tab, R.id.rv_bottom_feature, R.id.tv_title, R.id.tv_msg, R.id.tv_btn_state));
        ViewGroup row = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.rv_bottom_feature)).getChildAt(0);
        // The button text color and the hidden divider are checked for the single row.
        assertEquals(Color.parseColor("#2244E6"), ((TextView) row.findViewById(R.id.tv_btn_state)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_line).getVisibility());
        row.performClick();
        assertTrue(Tab.lastToast(), Tab.lastToast().contains("/boost/DuplicatePhotoActivity"));
    }

    @Test
    public void unlockResultSetsOnlyTheMatchingRow() {
        HomeFragmentViewModel model = new HomeFragmentViewModel();
        // Settling lets the model load its bottom tools list before the first row is read.
        Tab.settle();
        HomeToolsItem row = model.getBottomToolsList().getValue().get(0);
        row.setButtonState(HomeToolsItemKt.STATE_DISABLE);
        // A result for another route leaves this row disabled; only its own route
        // "/boost/DuplicatePhotoActivity" sets it to DIRTY with the text "立即清理".
        model.postUnlockResult("/virus/VirusScanActivity");
        assertEquals(HomeToolsItemKt.STATE_DISABLE, row.getButtonState());
        model.postUnlockResult("/boost/DuplicatePhotoActivity");
        assertEquals(HomeToolsItemKt.STATE_DIRTY, row.getButtonState());
        assertEquals("立即清理", row.getButtonText());
    }
}
