/*
 * Stand-in for the ad service's InterstitialAd (the service is not served, nor rebuilt here).
 * There is no ad server, so loadAd never fills an ad; only a test's own call to fill() does.
 * show() of a filled ad opens it and closes it at once through the listener, after which it is
 * no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * There is no server to ask with it, so the id is not kept.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Runs with or without an ad unit id set, unlike the library, which throws
     * IllegalStateException when none was set before loading.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * For tests only: the ad is filled as if the server had answered.
     */
    public void fill() {
        loaded = true;
        if (adListener != null)
            adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
