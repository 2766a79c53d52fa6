package com.lorvaria.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.base.utils.SharedPreferencesUtils;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.view.CleanRippleButtonView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Drives the clean tab under Robolectric, for the tests and the start. */
public final class Tab {

    /** Analytics events that reached the SDK, as "event {properties}". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static ActivityController<HomeActivity> launch(String style) {
        // In debug mode ARouter toasts every path it has no route for, which shows what was asked.
        ARouter.openDebug();
        EVENTS.clear();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((event, properties) -> EVENTS.add(event + " " + properties));
        Intent intent = new Intent().putExtra("style", style);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** Writes a time as the larger app's screens do. */
    public static void put(String key, long value) {
        SharedPreferencesUtils.get(RuntimeEnvironment.getApplication()).edit().putLong(key, value).commit();
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static String text(View root, int id) {
        View view = root.findViewById(id);
        return (view instanceof CleanRippleButtonView ? ((CleanRippleButtonView) view).getTvBtn() : (TextView) view)
                .getText().toString();
    }

    /** Waits, at most 10 s, for the junk scan's timer to finish. */
    public static void awaitScan(View root) throws InterruptedException {
        for (int i = 0; i < 200 && text(root, R.id.tv_clean).equals("正在扫描"); i++) {
            Thread.sleep(50);
            settle();
        }
    }

    /** Waits, at most 5 s, for the event with a property, given as JSON ("name":"value"). */
    public static boolean awaitEvent(String event, String property) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (EVENTS) {
                if (EVENTS.stream().anyMatch(e -> e.startsWith(event + " ") && e.contains(property))) {
                    return true;
                }
            }
            Thread.sleep(50);
            settle();
        }
        return false;
    }

    /** The list's rows, each as the texts of the given views. */
    public static List<List<String>> rows(View root, int listId, int... textIds) {
        ViewGroup list = root.findViewById(listId);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            for (int id : textIds) {
                row.add(text(list.getChildAt(i), id));
            }
            rows.add(row);
        }
        return rows;
    }

    public static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
