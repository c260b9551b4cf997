/*
 * Static helpers that build and show the rate dialog. RateUs gates it on RateMeDialogTimer, and
 * showRateMe shows it directly. The dialog's listener logs each action. For some actions it also
 * resets SaveActivity.rate_type and turns the stored opt-out back off.
 */
package com.fennolor.beauty.camera.plus.selfie.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.activity.SaveActivity;
import com.fennolor.beauty.camera.plus.selfie.customlibs.rateme.DefaultOnRatingListener;
import com.fennolor.beauty.camera.plus.selfie.customlibs.rateme.OnRatingListener;
import com.fennolor.beauty.camera.plus.selfie.customlibs.rateme.RateMeDialog;
import com.fennolor.beauty.camera.plus.selfie.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

/**
 * Static entry points for the rate dialog.
 */
public class RateMe {

    /**
     * RateUs Dialog
     */
    public static void RateUs(Context mContext) {
        // Shows only when RateMeDialogTimer allows it and the app was not yet rated. showRateMe
        // skips both checks.
        if (RateMeDialogTimer.shouldShowRateDialog(mContext, 3, 6) && !RateMeDialogTimer.wasRated(mContext)){
            // Here days is 3 and launches is 6. After 4 days but only 5 launches nothing shows;
            // the sixth launch past day 3 shows the dialog.
            showCustomRateMeDialog(mContext);
        }
    }

    public static void showRateMe(Context mContext) {
        // Same dialog, colors and listener as RateUs, with no timer or rated check.
        showCustomRateMeDialog(mContext);
    }

    /**
     * mContext must be an Activity, because the cast at show throws otherwise.
     */
    private static void showCustomRateMeDialog(final Context mContext){

        // showing the dialog
        new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction ratingAction, float rating) {
                        // Only the action name is logged, not the rating.
                        Log.d("Rate",ratingAction.name());

                        // these actions opt the user back in to future rate prompts
                        List<String> mList = Arrays.asList(
                                "LOW_RATING_REFUSED_TO_GIVE_FEEDBACK",
                                "SHARED_APP",
                                "DISMISSED_WITH_BACK_OR_CLICK",
                                "DISMISSED_WITH_CROSS",
                                "SHARED_APP");

                        // Only these actions reset SaveActivity.rate_type and clear the opt-out
                        // flag; other actions leave both as they are.
                        if(mList.contains(ratingAction.name())) {
                            // RateMeDialog's report sets opt-out to true before calling this
                            // listener, so the later write of false here is the one that stays.
                            // That lets RateUs prompt again after these actions, while going to
                            // the store or sending feedback keeps the opt-out.
                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    // These Parcelable methods write nothing, so a parcelled listener carries no
                    // state.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                })
                // set the rate "OK" button pressed background color
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build()
                .show(((Activity)mContext).getFragmentManager(), "custom-dialog");
    }
}
