/*
 * Keeps one lazily created shared instance that stores entries as files named after a property
 * plus ".txt" in a folder under the app's external files directory. The context and the folder are
 * static, so each getInstance call rebinds them to the latest context and recreates the folder if
 * needed. It also turns bitmaps into PNG byte arrays and decodes them back.
 */
package com.fennolor.beauty.camera.plus.selfie.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    static File prefFile;
    static AISPreference aisPreference = null;
    private static Context context = null;

    public AISPreference(Context context) {
        AISPreference.context = context;
        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * The static context and folder are refreshed on every call, even when the instance already
     * exists.
     */
    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bitmapdata) {
        Bitmap bitmap = null;
        // Null input gives a null bitmap, and BitmapFactory also returns null for bytes it cannot
        // decode.
        if (bitmapdata != null)
            bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
        return bitmap;
    }

    public void remove(String... propertyname) {
        for (String str : propertyname) {
            // Each name maps to name.txt inside the folder, and names with no such file are
            // skipped.
            File file = new File(prefFile, str + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        // Deletes each direct entry of the folder but keeps the folder itself.
        File[] temp_file = prefFile.listFiles();
        for (File mFile : temp_file) {
            mFile.delete();
        }
    }
}
