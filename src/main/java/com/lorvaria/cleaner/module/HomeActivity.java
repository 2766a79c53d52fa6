package com.lorvaria.cleaner.module;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;

/**
 * The launcher: shows the home tab in the style named by the launching Intent's "style" extra.
 */
public class HomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, HomeFragmentEx.newInstance(getIntent().getStringExtra("style")))
                    .commit();
        }
    }

    public void showNewGuide(View target, boolean show) {
    }

    public void showNewGuideFinger() {
    }
}
