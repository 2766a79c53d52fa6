/*
 * Checks, without asking the user, whether both external-storage permissions are already granted,
 * and reports the answer through the callback on the calling thread.
 */
package com.lorvaria.cleaner.module.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionManagement {

    public interface PermissionCallBack {
        void askPermissionResult(int resultCode);

        default void test03(String s) {
        }
    }

    /**
     * Answers 1 when the app may read and write external storage, 2 when it may not.
     */
    public static void checkExternalStoragePermission(Fragment fragment, PermissionCallBack callBack) {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        Context context = fragment.requireContext();
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // The result is 1 only when both permissions are granted; if either one is missing, it is
        // 2.
        callBack.askPermissionResult(granted ? 1 : 2);
    }
}
