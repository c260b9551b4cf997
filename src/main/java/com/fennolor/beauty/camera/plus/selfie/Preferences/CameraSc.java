/*
 * Checks the running app's lowercased package name against values stored as Base64. The name's
 * length must equal a decoded number, and the name must contain three decoded fragments. If any
 * check fails, the activity is finished.
 */
package com.fennolor.beauty.camera.plus.selfie.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    /**
     * The context must be an Activity, because it is cast to Activity and finished on a mismatch.
     */
    public static void cameraAllowed(Context context) {

        byte[] p1 = Base64.decode("Y29tLmNyZWF0aXZlLg==", Base64.DEFAULT);
        byte[] p2 = Base64.decode("ZS5iZWF1dHkuY2Ft", Base64.DEFAULT);
        byte[] p3 = Base64.decode("ZXJhLnBsdXMuc2VsZmll", Base64.DEFAULT);

        byte[] p_len = Base64.decode("Mzg=", Base64.DEFAULT);
        String pack = context.getPackageName().toLowerCase(Locale.getDefault());
        // Finish the activity when the package name does not match the expected one
        if (pack.length() != Integer.valueOf(new String(p_len))) {
            Activity app = (Activity) context;
            app.finish();
        } else if (!pack.contains(new String(p3).toLowerCase(Locale.getDefault()))) {
            Activity app = (Activity) context;
            app.finish();
        } else if (!pack.contains(new String(p1).toLowerCase(Locale.getDefault()))) {
            Activity app = (Activity) context;
            app.finish();
        } else if (!pack.contains(new String(p2).toLowerCase(Locale.getDefault()))) {
            Activity app = (Activity) context;
            app.finish();
        }
    }
}
