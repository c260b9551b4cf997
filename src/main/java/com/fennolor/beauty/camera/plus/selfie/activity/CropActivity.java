/*
 * Shows an image given by URI in a crop view and lets the user pick a free or fixed aspect ratio
 * from a horizontal bottom menu. onCreate wires the views and the menu through initCrop, then
 * configures Universal Image Loader and loads the image synchronously. setCropLayout scales the
 * image to fit the main layout once that layout has been measured. Saving hands the crop to
 * BaseActivity.setFinalCropedImage and passes an EditActivity intent to the Ads helper's
 * showInterstitial. Closing, or getting a null crop, just finishes.
 */
package com.fennolor.beauty.camera.plus.selfie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennolor.beauty.camera.plus.selfie.Interface.bottomMenuItemClickListener;
import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.adapter.BottomMenuAdapter;
import com.fennolor.beauty.camera.plus.selfie.app.Ads;
import com.fennolor.beauty.camera.plus.selfie.constants.Constants;
import com.fennolor.beauty.camera.plus.selfie.model.BottomMenuModel;
import com.fennolor.beauty.camera.plus.selfie.model.MenuLoad;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {
    private ImageLoader imageLoader;

    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    RelativeLayout rl_cropper_layout;
    Bitmap origBitmap;
    RelativeLayout rl_cropresize;
    ImageView btnClose, btnSave;
    private RelativeLayout ratio_free, ratio_1_1, ratio_3_2, ratio_9_16, ratio_16_9;
    /**
     * Display options are shared from Constants and passed to every loadImageSync call.
     */
    public DisplayImageOptions options = Constants.options;
    private Ads ads;
    private BottomMenuAdapter mbottomMenuAdapter;
    private RecyclerView BottomMenuRecyclerView;
    /**
     * Backs the bottom menu adapter; it is filled in loadMenu and read by the click listener
     * through the item id.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<BottomMenuModel>();
    /**
     * Kept as a field so the click listener can scroll the tapped item to the centre.
     */
    LinearLayoutManager horizontalLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // initCrop must run first because it assigns imageLoader and the buttons used on the lines
        // below.
        initCrop();
        ads = new Ads(getApplicationContext());
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        // The loader must be configured before the loadImageSync calls further down.
        imageLoader.init(config);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop view holds the scaled copy set in setCropLayout, so the crop comes from
                // that copy.
                Bitmap croppedImage = iv_cropimage.getCroppedImage();
                if (croppedImage == null) {
                    finish();
                    return;
                }
                BaseActivity.setFinalCropedImage(croppedImage);
                Intent intent = new Intent(CropActivity.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ads.showInterstitial(intent);
                // Finishing removes this screen from the back stack after the edit step is
                // requested.
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The "imageuri" extra is required, because its value is used right away.
        String data = getIntent().getStringExtra("imageuri");
        if (data.contains("content")) {
            origBitmap = imageLoader.loadImageSync(data, options);
        } else {
            origBitmap = imageLoader.loadImageSync(("file://" + data), options);
        }
        // If loading failed, origBitmap is null and setCropLayout does nothing.
        setCropLayout(origBitmap);
    }

    private void setCropLayout(final Bitmap origBitmap) {
        if (origBitmap != null) {
            // post defers the sizing until main_layout has been laid out, so its width and height
            // hold measured values.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap resizedBitmap;
                    float desire_ratio = 1.0f * main_layout.getWidth() / main_layout.getHeight();
                    float bitmap_ratio = 1.0f * origBitmap.getWidth() / origBitmap.getHeight();
                    int resize_width;
                    int resize_height;
                    // Fits the image inside the layout while keeping its ratio: if the layout is
                    // relatively wider it fills the height, otherwise it fills the width. For
                    // example, with a 1080x1500 layout (0.72) and a 2000x1000 image (2.0), the
                    // width is 1080 and the height is 1080*1000/2000 = 540.
                    if (desire_ratio > bitmap_ratio) {
                        resize_height = main_layout.getHeight();
                        // Multiplying before dividing keeps integer precision, and the result is
                        // truncated.
                        resize_width = resize_height * origBitmap.getWidth() / origBitmap.getHeight();
                    } else {
                        resize_width = main_layout.getWidth();
                        resize_height = resize_width * origBitmap.getHeight() / origBitmap.getWidth();
                    }
                    // With filtering set to false, the scaling skips bilinear filtering.
                    resizedBitmap = Bitmap.createScaledBitmap(origBitmap, resize_width, resize_height, false);
                    // The crop container is sized exactly to the scaled bitmap and centred, so the
                    // crop area matches the image.
                    RelativeLayout.LayoutParams cropresizeparam = new RelativeLayout.LayoutParams(resize_width, resize_height);
                    cropresizeparam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(cropresizeparam);
                    iv_cropimage.setImageBitmap(resizedBitmap);
                    // The cropper is shown and raised only after its bitmap is set.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });
        }
    }

    public void initCrop() {
        // loadMenu runs before the other lookups; it only needs the content view set in onCreate.
        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }
    private void loadMenu() {
        MenuLoad menuItemLoad = new MenuLoad(this);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        // The adapter shares BottomMenuList, so the items added below appear after
        // notifyDataSetChanged.
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager
                = new LinearLayoutManager(CropActivity.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(menuItemLoad.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();

    }
    /**
     * Saves the bitmap to the shared image collection through MediaStore with the title "Title"
     * and parses the returned string as a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    bottomMenuItemClickListener listener  = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Centres the tapped item, using an offset of half the list width minus half the item
            // width; for example, a 1080 wide list and a 200 wide item give 540 - 100 = 440.
            int index = BottomMenuRecyclerView.getChildPosition(v);
            int half_screen_width = BottomMenuRecyclerView.getWidth() / 2;
            int half_item_width = v.getWidth() / 2;
            int pos_offset = half_screen_width - half_item_width;
            horizontalLayoutManager.scrollToPositionWithOffset(index, pos_offset);
            // The case is chosen by the item's id, not its position. Id 1 frees the ratio, ids 2
            // to 12 fix it to a width:height pair, and any other id leaves the cropper unchanged.
            switch (BottomMenuList.get(position).getItemId()) {
                case 1:
                    // Free mode lets the crop window be dragged to any shape.
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                case 2:
                    // Fixed mode is switched on before each ratio is set, and every case below
                    // uses the same pair of calls.
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;
                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;
                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;
                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;
                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;
                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    // This is the portrait mirror of case 9's 7:5.
                    iv_cropimage.setAspectRatio(5, 7);
                    break;
                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    // This is the portrait mirror of case 11's 16:9.
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }
        }
    };
}
