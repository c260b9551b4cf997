/*
 * Turns a fixed list of crop titles into BottomMenuModel rows for a screen's bottom menu.
 */
package com.fennolor.beauty.camera.plus.selfie.model;

import android.content.Context;

import com.fennolor.beauty.camera.plus.selfie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom menus of the screens.
 */
public class MenuLoad {
    Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop modes: item id 1 is free-form, 2 to 12 the fixed ratios in CropActivity's order.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        String[] titles = {"Free", "1:1", "2:1", "3:2", "2:3", "4:3", "5:4", "4:5", "7:5", "5:7", "16:9", "9:16"};
        List<BottomMenuModel> list = new ArrayList<BottomMenuModel>();
        for (int i = 0; i < titles.length; i++) {
            // Ids are one-based, so "Free" at index 0 gets id 1 and "16:9" at index 10 gets id 11;
            // every row shares the ic_crop icon.
            list.add(new BottomMenuModel(i + 1, R.drawable.ic_crop, titles[i]));
        }
        return list;
    }
}
