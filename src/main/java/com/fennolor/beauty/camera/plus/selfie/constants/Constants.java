package com.fennolor.beauty.camera.plus.selfie.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options shared by the screens and adapters.
 */
public class Constants {
    /**
     * The full photo: read once and kept upright by its EXIF data, not cached in memory.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .build();

    /**
     * Sticker thumbnails: the same few assets are shown again and again, so they are cached.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}
