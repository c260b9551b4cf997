/*
 * Logs each rating action with its rating under the "RateMeDialog" tag. It writes nothing to a
 * parcel, and its CREATOR returns a fresh instance each time.
 */
package com.fennolor.beauty.camera.plus.selfie.customlibs.rateme;

import android.os.Parcel;
import android.util.Log;

/**
 * Logs each action. Subclasses are rebuilt as this class from a parcel, through its CREATOR.
 */
public class DefaultOnRatingListener implements OnRatingListener {

    @Override
    public void onRating(RatingAction action, float rating) {
        Log.d("RateMeDialog", action.name() + " " + rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DefaultOnRatingListener> CREATOR = new Creator<DefaultOnRatingListener>() {
        @Override
        public DefaultOnRatingListener createFromParcel(Parcel source) {
            // The parcel is not read, because writeToParcel writes nothing.
            return new DefaultOnRatingListener();
        }

        @Override
        public DefaultOnRatingListener[] newArray(int size) {
            return new DefaultOnRatingListener[size];
        }
    };
}
