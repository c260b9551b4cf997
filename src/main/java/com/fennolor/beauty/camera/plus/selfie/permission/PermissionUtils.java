/*
 * Checks the READ and WRITE external-storage permissions one by one and sends a single request,
 * under request code 1, for only the ones still missing.
 */
package com.fennolor.beauty.camera.plus.selfie.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the storage permissions that the app uses.
 */
public class PermissionUtils {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks only for those that are not granted yet, and nothing when all are.
     */
    public static void verifyPermission(Activity activity) {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            // Each permission is checked on its own, so with READ already granted the request
            // holds WRITE alone.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        // With nothing missing no request is made at all, which SaveActivityTest checks.
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }
}
