/*
 * Checks AISPreference, the app-wide instance from getInstance, in two ways: a bitmap must survive
 * serializeBitmap then deserializeBitmap, and remove and clear must delete files in its folder
 * under the external files directory.
 */
package com.fennolor.beauty.camera.plus.selfie;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fennolor.beauty.camera.plus.selfie.Preferences.AISPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {
    private final AISPreference preference = AISPreference.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void aBitmapKeepsItsSizeAndPixelsThroughPngBytes() {
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        bitmap.setPixel(3, 2, Color.MAGENTA);
        // Exact pixel matches hold because PNG is lossless; the magenta pixel at (3, 2) on a 7x5
        // image also proves that rows and columns are not swapped.
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        assertEquals(7, back.getWidth());
        assertEquals(5, back.getHeight());
        assertEquals(Color.MAGENTA, back.getPixel(3, 2));
        assertEquals(Color.GREEN, back.getPixel(0, 0));

        assertNull(preference.deserializeBitmap(null));
        // Neither null nor bytes that decode to no image throw; both give null.
        assertNull(preference.deserializeBitmap(new byte[]{1, 2, 3}));
    }

    @Test
    public void removeAndClearDeleteTheFilesTheyName() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "aisPreferece");
        File a = new File(folder, "a.txt"), b = new File(folder, "b.txt"), c = new File(folder, "c.png");
        assertTrue(a.createNewFile() && b.createNewFile() && c.createNewFile());
        // A key maps to a file by its base name, so "a" deletes a.txt; "missing" has no file and
        // must not throw.
        preference.remove("a", "missing");
        assertFalse(a.exists());
        assertTrue(b.exists() && c.exists());
        preference.clear();
        assertEquals(0, folder.listFiles().length);
    }
}
