/*
 * Builds a JSONObject from a map that holds the clip-art path and its default placement.
 */
package com.fennolor.beauty.camera.plus.selfie.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the JSON descriptions of clip art.
 */
public class JSONResponse {

    /**
     * The clip art for an image path ("assets://folder/name"), centred on the photo ("x", "y" as
     * fractions of its width and height) and a third of its width wide ("size").
     */
    public static JSONObject getDefaultClipArt(String path) {
        Map<String, Object> clipArt = new HashMap<String, Object>();
        clipArt.put("path", path);
        clipArt.put("x", 0.5);
        clipArt.put("y", 0.5);
        // Written as 1.0 / 3 so the division is done in double and gives about 0.333; 1 / 3 in int
        // would give 0.
        clipArt.put("size", 1.0 / 3);
        return new JSONObject(clipArt);
    }
}
