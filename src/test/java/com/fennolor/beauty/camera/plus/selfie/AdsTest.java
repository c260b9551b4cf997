/*
 * Drives the three showInterstitial overloads of Ads, which take an Activity to finish, a Class to
 * start or an Intent to start, with and without a loaded interstitial. Each follow-up is started
 * from the host activity that Ads was built with, so nextStarted reads that host's started
 * intents. fill pulls the private InterstitialAd out of Ads by reflection and marks it loaded.
 */
package com.fennolor.beauty.camera.plus.selfie;

import android.app.Activity;
import android.content.Intent;

import com.fennolor.beauty.camera.plus.selfie.activity.MainActivity;
import com.fennolor.beauty.camera.plus.selfie.app.Ads;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity host;
    private Ads ads;

    @Before
    public void setUp() {
        // The click counter is static and outlives each test, so it is reset to 1 here; from that
        // start the Activity overload shows a filled ad only on its third call.
        ReflectionHelpers.setStaticField(Ads.class, "countClickInterstitial", 1);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new Ads(host);
    }

    private InterstitialAd fill() {
        InterstitialAd ad = ReflectionHelpers.getField(ads, "mInterstitialAd");
        ad.fill();
        return ad;
    }

    private String nextStarted() {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withNoAdLoadedEachFollowUpRunsAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.showInterstitial(activity);
        assertTrue(activity.isFinishing());

        ads.showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted());

        ads.showInterstitial(new Intent(host, MainActivity.class));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void aFilledAdRunsTheFollowUpWhenItCloses() {
        InterstitialAd ad = fill();
        ads.showInterstitial(new Intent(host, MainActivity.class));
        assertFalse(ad.isLoaded());
        assertEquals(MainActivity.class.getName(), nextStarted());
        // The follow-up starts exactly once: after it is read, nothing else was started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theActivityOverloadShowsAFilledAdOnlyOnTheThirdCall() {
        InterstitialAd ad = fill();
        for (int call = 1; call <= 2; call++) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ads.showInterstitial(activity);
            assertTrue(activity.isFinishing());
            // An ad that is still loaded after each of the first two calls proves it was not
            // shown, while the activity still finishes.
            assertTrue(ad.isLoaded());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.showInterstitial(activity);
        assertFalse(ad.isLoaded());
        assertTrue(activity.isFinishing());
    }
}
