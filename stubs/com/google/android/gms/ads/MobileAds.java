/*
 * Stand-in for the ad service's MobileAds (the service is not served, nor rebuilt here):
 * there is no ad server to initialize.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
