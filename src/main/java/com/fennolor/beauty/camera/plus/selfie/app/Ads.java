/*
 * Wraps one InterstitialAd that is created and starts loading in the constructor. It shows that ad
 * from several entry points, most of which then finish an Activity or start another screen. Each
 * entry point checks that the ad is loaded. When it shows, an AdListener set just before show()
 * reloads the ad on close and then runs the follow-up, so navigation happens after the ad. When no
 * ad is ready, the follow-up runs at once. A static click counter, shared by all instances, gates
 * only the Context overload.
 */
package com.fennolor.beauty.camera.plus.selfie.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    private InterstitialAd mInterstitialAd;
    private int MaxInterstitial = 4;
    /**
     * Static, so the count carries across Ads instances and is shared by every overload that
     * increments it.
     */
    private static int countClickInterstitial = 1;
    private Context mContext;

    public Ads(@NonNull Context context) {
        this.mContext = context;
        // The decoded bytes become the ad unit id set below.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi0xMTA2NjU5NDUzNzkyOTQ1Lzk4MjY2ODYwMzc=", Base64.DEFAULT);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(new String(data));
        // Loading starts here so the ad may already be ready by the first show call.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Context context){
        // The count restarts at 1 after each shown ad. With MaxInterstitial at 4, calls raise it to
        // 2, 3 and 4, so the third call after a reset can show an ad. While no ad is loaded, the
        // count keeps rising.
        countClickInterstitial += 1;
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded() && countClickInterstitial >= MaxInterstitial) {
            showWithFollowUp(context);
            countClickInterstitial = 1;
        }
        else {
            if(context instanceof Activity){
                ((Activity)context).finish();
            }
        }
    }

    /**
     * Shows whenever an ad is loaded, with no counter check and no follow-up action. It raises the
     * shared count but never resets it.
     */
    public void showInterstitial(){
        countClickInterstitial += 1;
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    public void showInterstitial(Class<?> cls){
        countClickInterstitial += 1;
        // The Class and Intent overloads ignore MaxInterstitial, but they still reset the shared
        // count.
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            showWithFollowUp(cls);
            countClickInterstitial = 1;
        }
        else
            mContext.startActivity(new Intent(mContext, cls));
    }

    public void showInterstitial(Intent intent){
        countClickInterstitial += 1;
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            showWithFollowUp(intent);
            countClickInterstitial = 1;
        }
        else
            mContext.startActivity(intent);
    }

    /**
     * Shows a loaded ad without touching the counter and starts no activity; when nothing is
     * loaded it does nothing.
     */
    public void selfInterstitial(Intent intent){
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    private void selfInvokerInter(){
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    private void showWithFollowUp(final Context context) {
        // The listener is replaced on each show, so only the follow-up of the latest call runs
        // when the ad closes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An InterstitialAd is shown once per load, so reloading here readies the next one
                // before the follow-up runs.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                if(context instanceof Activity){
                ((Activity)context).finish();
                }
            }
        });
        mInterstitialAd.show();
    }

    private void showWithFollowUp(final Class<?> cls) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Starts the activity from the constructor's context, not from one passed by the
                // caller.
                mContext.startActivity(new Intent(mContext, cls));
            }
        });
        mInterstitialAd.show();
    }

    private void showWithFollowUp(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }
}
