/*
 * Shows a picture decoded from a file path passed in the launching Intent and offers actions to
 * share it, post it to one specific app, rate the app, return home or show interstitial ads. The
 * banner area or a no-ads panel is picked once in onCreate from network availability. Both the
 * system back key and the back handler route through showdialog, which reads the static rate_type
 * and the flag onPause sets to choose between the rate dialog and an ad followed by the main
 * screen.
 */
package com.fennolor.beauty.camera.plus.selfie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennolor.beauty.camera.plus.selfie.Preferences.CameraSc;
import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.app.Ads;
import com.fennolor.beauty.camera.plus.selfie.app.RateMe;
import com.fennolor.beauty.camera.plus.selfie.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class SaveActivity extends BaseActivity {

    Bitmap bitmap;
    ImageView picture;
    LinearLayout noAds;
    LinearLayout ads_banner;

    private InterstitialAd mInterstitialAd;
    private Ads ads;
    /**
     * Shared across all instances; another screen can set it to -1 so that the next back press
     * here skips the rate dialog.
     */
    public static int rate_type = 1;
    private Boolean is_return_to_activity = false;
    /**
     * Only read in onPause, where false lets a pause mark the activity as returned to.
     */
    private Boolean is_ads_loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        checkForConsent(this, 0, null);
        picture = findViewById(R.id.picture);
        Intent intent = getIntent();
        ads = new Ads(this);
        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);

        // Decided only at creation; a connection that changes later does not swap the panels until
        // the activity is recreated.
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }

        // If no file exists at the path, bitmap stays null, the view keeps its layout image, and
        // the share actions do nothing.
        bitmap = loadImage(intent.getStringExtra("picture_path"));
        if (bitmap != null)
            picture.setImageBitmap(bitmap);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports true whenever an active network entry exists.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }

    private void shareImage(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Opens the chosen target as its own document task in the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Reached only with a non-null uri, so a failed media-store insert silently shows no
            // chooser.
            startActivity(Intent.createChooser(intent, "Share Image Using"));
        }
    }

    public void showInterstitialAd() {
        // A new ad object is created on every call, and the listener shows it as soon as it loads.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            public void onAdFailedToLoad(int errorCode) {
                // A failed load immediately requests another, so retries continue from inside the
                // listener until one succeeds.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }
        });
    }


    private Uri getImageUri(Context inContext, Bitmap bitmap) {
        // Every call inserts another copy of the bitmap into the media store and returns its
        // content URI string, or null if the insert fails.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Image", null);
        if (path == null || path.isEmpty())
            return null;

        return Uri.parse(path);
    }

    private Bitmap loadImage(String path) {
        File imgFile = new File(path);
        if (imgFile.exists()) {
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }

        return null;
    }

    public void back(View view) {
        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        CameraSc.cameraAllowed(this);
        Log.e(this.getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;

    }

    /**
     * Once a pause happens while is_ads_loaded is false, the flag stays true for the life of this
     * instance, and later back presses skip the rate dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!is_ads_loaded)
            is_return_to_activity = true;
    }

    /**
     * rate_type is static, so a -1 set elsewhere applies here once and is then reset to 1.
     * After a qualifying pause the press goes home the same way; otherwise the rate dialog opens.
     */
    private void showdialog() {
        // An ad then the main screen follows when rate_type is -1 or after a qualifying pause;
        // only the -1 case is cleared here.
        if (rate_type == -1 || is_return_to_activity) {
            rate_type = 1;
            ads.showInterstitial(MainActivity.class);
        } else {
            try {
                RateMe.showRateMe(this);
            } catch (Exception e) {

                // If the rate dialog throws, the user goes straight to the main screen and this
                // activity closes.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    public void instagram(View view) {

        // The target app counts as installed when the package manager can build a launch intent
        // for its package.
        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            if (bitmap != null) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                // Inserts a fresh media-store copy for each press; if that insert fails, the
                // stream extra is null.
                intent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                intent.setType("image/jpeg");
                startActivity(intent);

            }

        } else {

            Toast.makeText(context, "you must install instagram app!", Toast.LENGTH_LONG).show();

        }
    }

    public void myActions(View view) {
        Uri uri;
        switch (view.getId()) {
            case R.id.activity_save_save_content_imageV:
                // Writes nothing itself: the button shows the saved message and starts an
                // interstitial load.
                Toast.makeText(this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                break;
            case R.id.activity_save_home_img:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                // The ad is requested after this activity has already called finish and started
                // the main screen.
                ads.showInterstitial();
                break;
            case R.id.activity_save_share_content_imageV:
                if (bitmap != null) {
                    uri = getImageUri(this, bitmap);
                    shareImage(uri);
                }

                break;
            case R.id.activity_save_rate_app_imageV:
                try {
                    // A failure here is ignored and the user stays on this screen.
                    RateMe.showRateMe(this);
                } catch (Exception e) {

                }
                break;
            case R.id.instagram_btn:
                instagram(view);
                break;
            case R.id.activity_save_back_img:
                // Closes immediately, bypassing showdialog, so neither the rate dialog nor an ad
                // is shown.
                finish();
                break;
            default:
                break;
        }
    }
}
