/*
 * Base for the app's screens. A static field carries one cropped bitmap from screen to screen
 * within the process. Each instance keeps itself as its context and stores the banner type it was
 * given.
 */
package com.fennolor.beauty.camera.plus.selfie.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * Base of the app's screens: holds the cropped photo handed from the crop screen to the editor.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so every screen in the process sees the same bitmap. Each set replaces the previous
     * one, and the value stays null until the first set.
     */
    private static Bitmap finalCropedImage;
    public Context context;
    public int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here, so context is null until onCreate has run.
        context = this;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * The ad service, and so its consent form, is not part of this build: no consent is asked
     * and no banner is placed; only the banner type is kept.
     */
    public void checkForConsent(Activity activity, int typeBanner, ViewGroup bannerLayout) {
        mTypeBanner = typeBanner;
    }
}
