/*
 * Shows the shared cropped bitmap as the first child of a frame. It then builds a horizontal
 * category menu and a pager with one sticker page per asset folder under "sticker", both indexed
 * the same way. A sticker page calls AddClipArt, which loads the image and adds it to the frame at
 * a spot that place computes from fractions in the clip-art JSON. save draws each sticker again
 * onto a copy of the photo with the same place math at the photo's own pixel size, writes a PNG
 * and passes its path to SaveActivity.
 */
package com.fennolor.beauty.camera.plus.selfie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennolor.beauty.camera.plus.selfie.Interface.stickersMenuItemClickListener;
import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.activity.fragment.stickersFragment;
import com.fennolor.beauty.camera.plus.selfie.adapter.StickersMenuAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the cropped photo, puts stickers from the assets on it, and saves the result as a
 * picture file that SaveActivity opens.
 */
public class EditActivity extends BaseActivity {
    public ViewPager viewPager;
    FrameLayout photo_frame;
    ImageView iv_photo;
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        photo = getFinalCropedImage();
        photo_frame = findViewById(R.id.photo_frame);
        iv_photo = findViewById(R.id.iv_photo);
        iv_photo.setImageBitmap(photo);
        viewPager = findViewById(R.id.viewPager);

        final List<String> categories;
        try {
            // The folder names under "sticker" fix the number of pages and menu items. If they
            // cannot be listed, an unchecked exception ends the start of the activity.
            categories = Arrays.asList(getAssets().list("sticker"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The adapter also sets up the image loader that the sticker pages use.
        RecyclerView stickersMenu = findViewById(R.id.stickers_menu);
        stickersMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickersMenu.setAdapter(new StickersMenuAdapter(this, categories, new stickersMenuItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Menu item N selects pager page N, because both are built from the same list.
                viewPager.setCurrentItem(position);
            }
        }));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new page is made for each position the pager asks for, and the fragment picks
                // its category from that position.
                return new stickersFragment(position);
            }

            @Override
            public int getCount() {
                return categories.size();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Puts the sticker that the clip art names on the photo, at its place and size.
     */
    public void AddClipArt(JSONObject clipArt) {
        // Loads on the calling thread. An image that cannot be loaded comes back null, and nothing
        // is added.
        Bitmap art = ImageLoader.getInstance().loadImageSync(clipArt.optString("path"));
        if (art == null)
            return;
        // Measured against the frame's current size, so the frame must already be laid out.
        RectF place = place(clipArt, art, photo_frame.getWidth(), photo_frame.getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) place.width(), (int) place.height());
        params.leftMargin = (int) place.left;
        params.topMargin = (int) place.top;
        ImageView sticker = new ImageView(this);
        sticker.setImageBitmap(art);
        // The JSON is kept on the view so that save can place the sticker again at the photo's
        // size.
        sticker.setTag(clipArt);
        photo_frame.addView(sticker, params);
    }

    /**
     * "size", "x" and "y" are fractions of the given width and height, with x and y marking the
     * centre. The height follows the art's own aspect ratio. Example: size 0.25, x 0.5 and y 0.5
     * on an 800 by 600 area with 100 by 50 art give w 200, h 100 and centre (400, 300), so the
     * rectangle runs from (300, 250) to (500, 350).
     */
    private static RectF place(JSONObject clipArt, Bitmap art, int width, int height) {
        float w = (float) (clipArt.optDouble("size") * width);
        float h = w * art.getHeight() / art.getWidth();
        float x = (float) (clipArt.optDouble("x") * width);
        float y = (float) (clipArt.optDouble("y") * height);
        return new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
    }

    /**
     * Draws the stickers on the photo at its own size, writes it as a PNG file and opens it on
     * the save screen.
     */
    private void save() {
        // A mutable copy, so the canvas can draw on it while the shown photo stays unchanged.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Child 0 is the photo; the stickers follow.
        for (int i = 1; i < photo_frame.getChildCount(); i++) {
            ImageView sticker = (ImageView) photo_frame.getChildAt(i);
            Bitmap art = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
            // A null source rectangle takes the whole art bitmap, which is scaled into the
            // computed destination.
            canvas.drawBitmap(art, null, place((JSONObject) sticker.getTag(), art, result.getWidth(), result.getHeight()), null);
        }
        // App-specific pictures folder, with the file named by the current time in milliseconds,
        // so each save makes a new file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // On a write failure the message is shown and SaveActivity is not opened.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("picture_path", file.getAbsolutePath());
        startActivity(intent);
    }
}
