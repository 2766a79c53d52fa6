package com.lorvaria.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launchShowsTheCleanTab() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertSame(HomeFragmentEx.class, tab.getClass());
        RecyclerView cards = activity.findViewById(R.id.rv_feature);
        assertEquals(6, cards.getAdapter().getItemCount());
        RecyclerView tools = activity.findViewById(R.id.rv_bottom_feature);
        assertEquals(1, tools.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }
}
