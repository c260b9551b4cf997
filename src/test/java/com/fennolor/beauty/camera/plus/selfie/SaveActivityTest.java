/*
 * Tests the save screen that EditActivityTest.editAndSave leads to, built with that real intent so
 * its "picture_path" names a saved 300x200 picture. It covers showing, saving and sharing the
 * picture, the home and back buttons, when the rate dialog shows, sending to one named package
 * only when a launcher entry resolves for it, and the storage-permission request. A full setup
 * resumes the screen, and resuming finishes it, as the first test shows.
 */
package com.fennolor.beauty.camera.plus.selfie;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.fennolor.beauty.camera.plus.selfie.activity.MainActivity;
import com.fennolor.beauty.camera.plus.selfie.activity.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private SaveActivity open() throws Exception {
        return Robolectric.buildActivity(SaveActivity.class, EditActivityTest.editAndSave()).setup().get();
    }

    @Test
    public void cameraScFinishesTheScreenWhenItResumes() throws Exception {
        ActivityController<SaveActivity> controller = Robolectric.buildActivity(SaveActivity.class, EditActivityTest.editAndSave());
        assertFalse(controller.create().start().get().isFinishing());
        // Create and start alone leave it running, which is also why the missing-file test stops
        // after create.
        assertTrue(controller.resume().get().isFinishing());
    }

    @Test
    public void showsThePictureSavesAndShares() throws Exception {
        SaveActivity activity = open();
        ImageView picture = (ImageView) activity.findViewById(R.id.picture);
        // The shown bitmap is 300 wide, the width that editAndSave's photo had.
        assertEquals(300, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.activity_save_save_content_imageV).performClick();
        assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.activity_save_share_content_imageV).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT and carries the picture as
        // EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeOpensTheStartScreenAndBackFinishes() throws Exception {
        SaveActivity activity = open();
        activity.findViewById(R.id.activity_save_home_img).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = open();
        // open() resumes the screen and so already marks it finishing; clearing that first makes
        // the finish seen below come from the back button.
        shadowOf(activity).resetIsFinishing();
        activity.findViewById(R.id.activity_save_back_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndTheBackPressShowTheRateDialog() throws Exception {
        SaveActivity activity = open();
        activity.findViewById(R.id.activity_save_rate_app_imageV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("custom-dialog"));

        activity = open();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("custom-dialog"));

        // With rate_type at 1, after a share and a pause and resume, the back press goes to
        // MainActivity instead of showing the dialog.
        SaveActivity.rate_type = 1;
        ActivityController<SaveActivity> controller = Robolectric.buildActivity(SaveActivity.class, EditActivityTest.editAndSave()).setup();
        activity = controller.get();
        activity.findViewById(R.id.activity_save_share_content_imageV).performClick();
        controller.pause().resume();
        // This pops the share chooser, so the next read is what the back press started.
        shadowOf(activity).getNextStartedActivity();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instagramGetsThePictureOnlyWhenItIsInstalled() throws Exception {
        SaveActivity activity = open();
        activity.findViewById(R.id.instagram_btn).performClick();
        // With no launcher activity resolving for the package, the button shows a toast.
        assertEquals("you must install instagram app!", ShadowToast.getTextOfLatestToast());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.instagram.android");
        ResolveInfo instagram = new ResolveInfo();
        instagram.activityInfo = new ActivityInfo();
        instagram.activityInfo.packageName = "com.instagram.android";
        instagram.activityInfo.name = "MainActivity";
        // Registering a launcher ResolveInfo for that package is what makes the screen treat it as
        // installed.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, instagram);
        activity.findViewById(R.id.instagram_btn).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aPathThatNamesNoFileLeavesThePictureEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("picture_path", "/no/such/file.png");
        // Only create runs here; a missing file leaves the ImageView with no drawable rather than
        // crashing or closing the screen.
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).create().get();
        assertNull(((ImageView) activity.findViewById(R.id.picture)).getDrawable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void asksOnlyForTheStoragePermissionsThatAreMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SaveActivity activity = open();
        // Robolectric keeps grants on the application, so granting READ first leaves WRITE as the
        // only permission asked for.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = open();
        // With both permissions granted, no request is made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
