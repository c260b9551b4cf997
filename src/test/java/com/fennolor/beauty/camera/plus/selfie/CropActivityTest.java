/*
 * Runs CropActivity on real files written to a temporary folder. A 400x200 PNG is loaded, cropped
 * at the 1:1 ratio chosen from the bottom menu and saved, and a text file shows that an unreadable
 * image keeps the cropper hidden. The crop is handed on through BaseActivity's static final-crop
 * image, which EditActivity reads.
 */
package com.fennolor.beauty.camera.plus.selfie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.fennolor.beauty.camera.plus.selfie.activity.BaseActivity;
import com.fennolor.beauty.camera.plus.selfie.activity.CropActivity;
import com.fennolor.beauty.camera.plus.selfie.activity.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CropActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        // The image is passed as a plain file path in the "imageuri" extra, the same key that
        // MainActivity fills with a content Uri.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent.putExtra("imageuri", file.getPath())).setup().get();
        // Idling the main looper lets any work queued during setup finish before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cropsAtTheChosenRatioAndHandsTheCropToTheEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = folder.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        CropActivity activity = open(file);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        CropImageView cropper = (CropImageView) activity.findViewById(R.id.iv_cropview);
        Bitmap shown = cropper.getCroppedImage();
        // Before any ratio is picked, the crop has a 2:1 shape, 400 / 200 = 2.0, within 0.05.
        assertEquals(2.0, (double) shown.getWidth() / shown.getHeight(), 0.05);

        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.BottomMenuRecycleView);
        assertEquals(12, menu.getAdapter().getItemCount());
        // Position 1 is "1:1", item id 2, in MenuLoad's order.
        View square = menu.findViewHolderForAdapterPosition(1).itemView;
        square.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up again after the click because the bound view can change once the
        // list redraws; the fresh one shows the selected black_02 background.
        square = menu.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(activity.getResources().getColor(R.color.black_02), ((ColorDrawable) square.findViewById(R.id.iv_bg).getBackground()).getColor());
        Bitmap cropped = cropper.getCroppedImage();
        // Width and height may differ by one pixel from rounding.
        assertEquals(cropped.getWidth(), cropped.getHeight(), 1);

        activity.findViewById(R.id.saveBtn).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap handed = BaseActivity.getFinalCropedImage();
        assertEquals(handed.getWidth(), handed.getHeight(), 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileThatIsNoImageLeavesTheCropperHidden() throws Exception {
        CropActivity activity = open(folder.newFile("notes.txt"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
    }
}
