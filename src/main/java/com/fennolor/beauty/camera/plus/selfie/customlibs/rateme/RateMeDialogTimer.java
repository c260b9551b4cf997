/*
 * Keeps four values in the private "rate_me" preferences: the first launch time, the launch count,
 * a rated flag and an opt-out flag. onStart updates the first two at each launch, RateMeDialog
 * sets the flags, and shouldShowRateDialog combines all four.
 */
package com.fennolor.beauty.camera.plus.selfie.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Decides when to ask for a rating, from the first launch, the number of launches and what the
 * user already did, all kept in the app's SharedPreferences.
 */
public class RateMeDialogTimer {
    private static final String PREFS = "rate_me";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String LAUNCHES = "launches";
    private static final String RATED = "rated";
    private static final String OPT_OUT = "opt_out";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Called at each launch: counts it, and keeps the time of the first one.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Written only once, so later launches keep the original time.
        if (!prefs.contains(FIRST_LAUNCH))
            editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        // apply writes to disk asynchronously, but the next read in this process already sees the
        // new count.
        editor.putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1).apply();
    }

    /**
     * True once both the days since the first launch and the launches have reached their counts,
     * unless the app was rated or the user opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(RATED, false) || prefs.getBoolean(OPT_OUT, false))
            return false;
        // With no first launch stored, passed is 0, so the day check fails unless days is 0. For
        // days 3 the check needs 259,200,000 ms.
        long passed = System.currentTimeMillis() - prefs.getLong(FIRST_LAUNCH, System.currentTimeMillis());
        return passed >= TimeUnit.DAYS.toMillis(days) && prefs.getInt(LAUNCHES, 0) >= launches;
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }

    /**
     * Package-private, so only code in this package, such as RateMeDialog, can mark the app as
     * rated.
     */
    static void setRated(Context context) {
        prefs(context).edit().putBoolean(RATED, true).apply();
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }
}
