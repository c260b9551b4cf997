/*
 * Builder fills a Bundle, and build attaches it as the fragment's arguments. onCreateDialog reads
 * the colors, icon, texts and flags back from it by key. Every exit goes through report, which
 * sets the stored opt-out and passes the action and the current rating to the listener kept in the
 * arguments; done also dismisses the dialog. On OK, the rating chooses the path: the app's store
 * page or an e-mail feedback question.
 */
package com.fennolor.beauty.camera.plus.selfie.customlibs.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennolor.beauty.camera.plus.selfie.R;

/**
 * Asks the user to rate the app. A high rating goes to the app's store page, a low one offers
 * feedback by e-mail; every action reaches the OnRatingListener and opts out of later prompts.
 */
public class RateMeDialog extends DialogFragment {
    /**
     * Ratings from this one up go to the store; lower ones are asked for feedback.
     */
    static final float HIGH_RATING = 4;
    /**
     * Base store address; the package name from the arguments is appended to it.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Kept as a field so report can read the rating at any exit, including onCancel.
     */
    private RatingBar ratingBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments come from Builder.build. A key that was never set reads as 0, false or
        // null.
        final Bundle args = getArguments();
        View view = getActivity().getLayoutInflater().inflate(R.layout.rate_me_dialog, null);
        // "headerColor" also colors the OK button's normal state below.
        view.findViewById(R.id.rate_header).setBackgroundColor(args.getInt("headerColor"));
        view.findViewById(R.id.rate_body).setBackgroundColor(args.getInt("bodyColor"));
        ((TextView) view.findViewById(R.id.rate_text)).setTextColor(args.getInt("textColor"));
        ((ImageView) view.findViewById(R.id.rate_icon)).setImageResource(args.getInt("icon"));
        ((TextView) view.findViewById(R.id.rate_app_name)).setText(args.getString("appName"));
        ratingBar = view.findViewById(R.id.rate_bar);

        final View ok = view.findViewById(R.id.rate_ok);
        StateListDrawable okBackground = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first entry that
        // matches, and the empty state array matches every state.
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("pressedColor")));
        okBackground.addState(new int[0], new ColorDrawable(args.getInt("headerColor")));
        ok.setBackgroundDrawable(okBackground);
        // With showOK false, the button appears only once the rating changes.
        ok.setVisibility(args.getBoolean("showOK") ? View.VISIBLE : View.GONE);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Any rating change, whether by the user or by code, shows OK.
                ok.setVisibility(View.VISIBLE);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: 4.0 or 5.0 goes to the store, while 3.5 leads to the feedback question.
                if (ratingBar.getRating() >= HIGH_RATING) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + args.getString("packageName"))));
                    // Marked as rated before reporting, so the timer stops offering the dialog
                    // whatever the opt-out later becomes.
                    RateMeDialogTimer.setRated(getActivity());
                    done(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_STORE);
                } else {
                    askFeedback(args.getString("email"), args.getString("appName"));
                }
            }
        });

        View share = view.findViewById(R.id.rate_share);
        share.setVisibility(args.getBoolean("showShare") ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + args.getString("packageName"));
                // SHARED_APP is reported as soon as the chooser starts, whether or not anything is
                // shared.
                startActivity(Intent.createChooser(intent, null));
                done(OnRatingListener.RatingAction.SHARED_APP);
            }
        });
        view.findViewById(R.id.rate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS);
            }
        });

        // A plain Dialog without a title bar holds the inflated view.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * The rate dialog stays open behind the question until the user answers it.
     */
    private void askFeedback(final String email, final String appName) {
        // If this question is dismissed with back or a touch outside, neither button runs, so
        // nothing is reported and the rate dialog stays open.
        new AlertDialog.Builder(getActivity())
                .setMessage("Would you tell us by e-mail what we can do better?")
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                        // The mail subject is the app name.
                        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                        startActivity(intent);
                        done(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        done(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
                    }
                })
                .show();
    }

    /**
     * The back key or a touch outside.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only on cancel. The dismiss in done does not call it, so an action is not reported
        // twice.
        super.onCancel(dialog);
        report(OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    private void done(OnRatingListener.RatingAction action) {
        report(action);
        // Reports before dismissing, so report still has the activity and the arguments.
        dismiss();
    }

    private void report(OnRatingListener.RatingAction action) {
        // Opt-out is written before the listener runs, so a listener can turn it back off.
        RateMeDialogTimer.setOptOut(getActivity(), true);
        OnRatingListener listener = getArguments().getParcelable("listener");
        // The rating is read at the moment of the action. For a share or a close before any tap,
        // it is the bar's starting value.
        listener.onRating(action, ratingBar.getRating());
    }

    public static class Builder {
        /**
         * One Bundle per builder. Each setter writes one key and returns this for chaining, and
         * calling a setter again overwrites the earlier value.
         */
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerColor", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("textColor", color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("showShare", show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean("showOK", show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("pressedColor", color);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
