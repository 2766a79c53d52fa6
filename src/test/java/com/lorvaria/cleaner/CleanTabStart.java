package com.lorvaria.cleaner;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches HomeActivity as the host would, with the style given by -Dstyle, lets the
 * junk scan finish and prints what the clean tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanTabStart {

    @Test
    public void show() throws InterruptedException {
        Activity activity = Tab.launch(System.getProperty("style")).get();
        View tab = activity.findViewById(android.R.id.content);
        Tab.awaitScan(tab);
        boolean cleaned = tab.findViewById(R.id.tv_clean_finish).getVisibility() == View.VISIBLE;
        System.out.println("Dial: " + (cleaned ? Tab.text(tab, R.id.tv_clean_finish)
                : Tab.text(tab, R.id.tv_clean_title) + " " + Tab.text(tab, R.id.tv_clean_title_tip)));
        System.out.println("Status: " + Tab.text(tab, R.id.tv_cleaning_app));
        System.out.println("Button: " + Tab.text(tab, R.id.tv_clean));
        for (Object card : Tab.rows(tab, R.id.rv_feature, R.id.tv_title, R.id.tv_msg)) {
            System.out.println("Card: " + card);
        }
        for (Object tool : Tab.rows(tab, R.id.rv_bottom_feature, R.id.tv_title, R.id.tv_btn_state)) {
            System.out.println("Tool: " + tool);
        }
    }
}
