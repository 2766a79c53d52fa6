package com.lorvaria.cleaner.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose lazyInit() runs once, the first time it resumes.
 */
public abstract class LazyAndroidXFragment extends Fragment {

    private boolean lazyInitDone;

    public abstract void lazyInit();

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone) {
            lazyInitDone = true;
            lazyInit();
        }
    }
}
