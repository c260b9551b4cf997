/*
 * Exercises EditActivity, which reads its photo from BaseActivity's static cropped image, so each
 * test sets that image before building the screen. editAndSave adds a sticker, saves, and returns
 * the intent for SaveActivity; it is static so that RateMeDialogTest and SaveActivityTest can
 * reuse it to get a real saved picture. The second test checks that tapping a category turns the
 * pager and that the page survives recreation.
 */
package com.fennolor.beauty.camera.plus.selfie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fennolor.beauty.camera.plus.selfie.activity.BaseActivity;
import com.fennolor.beauty.camera.plus.selfie.activity.EditActivity;
import com.fennolor.beauty.camera.plus.selfie.activity.SaveActivity;
import com.fennolor.beauty.camera.plus.selfie.adapter.stickerItemsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Drives the edit screen: a blue 300x200 photo with the first sticker of the first category,
     * saved. Returns the intent that opens the save screen.
     */
    static Intent editAndSave() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        BaseActivity.setFinalCropedImage(photo);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the page for category 0.
        GridView grid = (GridView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView().findViewById(R.id.hl_stickers);
        // The grid lists one item per asset in the folder named by sticker_1.
        assertEquals(activity.getAssets().list(activity.getString(R.string.sticker_1)).length, grid.getAdapter().getCount());
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.photo_frame);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(2, frame.getChildCount());

        activity.findViewById(R.id.btn_save).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void addsAStickerAndSavesThePhotoWithIt() throws Exception {
        Intent save = editAndSave();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        Bitmap picture = BitmapFactory.decodeFile(save.getStringExtra("picture_path"));
        assertEquals(300, picture.getWidth());
        assertEquals(200, picture.getHeight());
        // (5, 5) lies near the corner, clear of the sticker, so it keeps the photo's blue, while
        // (150, 100) is the centre of the 300x200 photo, where the sticker was drawn over it.
        assertEquals(Color.BLUE, picture.getPixel(5, 5));
        assertNotEquals(Color.BLUE, picture.getPixel(150, 100));
    }

    @Test
    public void aCategoryTapTurnsThePager() {
        BaseActivity.setFinalCropedImage(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class).setup();
        EditActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.stickers_menu);
        assertEquals(13, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        // viewPager is read straight from the activity in another package, so it must stay public.
        assertEquals(2, activity.viewPager.getCurrentItem());

        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2").getView().findViewById(R.id.hl_stickers);
        // Page 2 is built for sticker_3, so page positions are zero-based and string names
        // one-based; the recreate shows that the adapter path is restored along with the page.
        assertEquals(activity.getString(R.string.sticker_3), ((stickerItemsAdapter) grid.getAdapter()).getPath());
    }
}
