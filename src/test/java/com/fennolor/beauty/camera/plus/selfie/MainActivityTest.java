/*
 * Follows the start screen's photo pick from a launcher-style start: the pick button asks for an
 * image through ACTION_GET_CONTENT, and a returned content Uri is handed on to CropActivity.
 */
package com.fennolor.beauty.camera.plus.selfie;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennolor.beauty.camera.plus.selfie.activity.CropActivity;
import com.fennolor.beauty.camera.plus.selfie.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void picksAPhotoAndHandsItToTheCropScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View pick = activity.findViewById(R.id.btn_pick);
        // isShown requires the button and all its parents to be visible, not just the button
        // itself.
        assertTrue(pick.isShown());

        pick.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        String photo = "content://media/external/images/media/7";
        // receiveResult feeds the picked Uri back as if the picker had answered; MainActivity must
        // pass the Uri's string form unchanged in the "imageuri" extra.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getStringExtra("imageuri"));
    }
}
