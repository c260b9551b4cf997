/*
 * Drives the rate dialog that RateMe shows in a DialogFragment tagged "custom-dialog", and the
 * RateMeDialogTimer rules for when it appears. Each outcome (closing, a back press, a high or low
 * rating, sharing) is read from the last message logged under the tag "Rate".
 * SaveActivity.rate_type is static and shared between screens, so the tests set it before use; the
 * timer test also moves the clock forward by three days.
 */
package com.fennolor.beauty.camera.plus.selfie;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennolor.beauty.camera.plus.selfie.activity.MainActivity;
import com.fennolor.beauty.camera.plus.selfie.activity.SaveActivity;
import com.fennolor.beauty.camera.plus.selfie.app.RateMe;
import com.fennolor.beauty.camera.plus.selfie.customlibs.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateMeDialogTest {

    private Dialog showRateMe(MainActivity activity) {
        RateMe.showRateMe(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The framework FragmentManager, not the support one, holds the dialog.
        Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog")).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String lastAction() {
        // Only the newest entry counts, since earlier dialogs in the same test log under the same
        // tag.
        return ShadowLog.getLogsForTag("Rate").get(ShadowLog.getLogsForTag("Rate").size() - 1).msg;
    }

    @Test
    public void theCrossAndTheBackKeyDismissAndLetTheBackPressLeave() throws Exception {
        SaveActivity.rate_type = 1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = showRateMe(activity);
        assertEquals(activity.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.rate_app_name)).getText().toString());

        dialog.findViewById(R.id.rate_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("DISMISSED_WITH_CROSS", lastAction());
        // The cross also sets the shared rate_type from 1 to -1, which the save screen's back
        // press reads later in this test.
        assertEquals(-1, SaveActivity.rate_type);

        showRateMe(activity).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DISMISSED_WITH_BACK_OR_CLICK", lastAction());

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, EditActivityTest.editAndSave()).setup().get();
        save.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        // With rate_type at -1, the save screen's back press goes straight to MainActivity, and
        // rate_type reads 1 afterwards.
        assertEquals(1, SaveActivity.rate_type);
    }

    @Test
    public void aHighRatingOpensTheStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = showRateMe(activity);
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setRating(4);
        dialog.findViewById(R.id.rate_ok).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A rating of 4 counts as high: the store page opens with a link ending in ?id= and the
        // app's package, and the app is marked rated.
        assertTrue(store.getDataString().endsWith("?id=" + activity.getPackageName()));
        assertTrue(RateMeDialogTimer.wasRated(activity));
        assertEquals("HIGH_RATING_WENT_TO_STORE", lastAction());
    }

    @Test
    public void aLowRatingOffersFeedbackByEmail() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = showRateMe(activity);
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setRating(3);
        dialog.findViewById(R.id.rate_ok).performClick();
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A rating of 3 counts as low and first asks in an AlertDialog; the positive button opens
        // a mailto: intent and does not mark the app rated.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mailto:feedback@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("LOW_RATING_GAVE_FEEDBACK", lastAction());
        assertFalse(RateMeDialogTimer.wasRated(activity));

        dialog = showRateMe(activity);
        // The rating bar is left untouched in this fresh dialog, and that default also takes the
        // low path, since the question dialog appears again.
        dialog.findViewById(R.id.rate_ok).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", lastAction());
    }

    @Test
    @Config(instrumentedPackages = "com.fennolor.beauty.camera.plus.selfie.customlibs") // its clock is the test's
    public void theTimerWaitsForItsDaysAndLaunchesAndStopsOnceRatedOrOptedOut() {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 6; i++)
            RateMeDialogTimer.onStart(context);
        // After six onStart calls with no time passed, three days are not yet up, so the dialog is
        // not due.
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 3, 6));
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 3, 7));
        // With three days gone, 6 launches against a need of 7 gives false and against a need of 6
        // gives true: the second argument is the days to wait, the third the launches needed.
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(context, 3, 6));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // There is no showRateMe call here: with the timer due, MainActivity shows the dialog by
        // itself at start.
        Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog")).getDialog();
        dialog.findViewById(R.id.rate_share).performClick();
        assertEquals("SHARED_APP", lastAction());
        // Sharing neither rates nor opts out, so the dialog stays due.
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(context, 3, 6));

        RateMeDialogTimer.setOptOut(context, true);
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 3, 6));

        dialog = showRateMe(activity);
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setRating(5);
        dialog.findViewById(R.id.rate_ok).performClick();
        RateMeDialogTimer.setOptOut(context, false);
        // After a 5-star rating, lifting the opt-out does not bring the dialog back: being rated
        // stops it on its own.
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 3, 6));
    }
}
