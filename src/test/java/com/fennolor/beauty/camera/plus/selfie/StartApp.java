/*
 * Launches MainActivity with the launcher's MAIN/LAUNCHER intent, waits for queued main-thread
 * work, then draws its whole window into a bitmap the size of the decor view and writes it as a
 * PNG. The test has no assertions; it passes unless a step throws.
 */
package com.fennolor.beauty.camera.plus.selfie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fennolor.beauty.camera.plus.selfie.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric, as the launcher does, and writes a picture of
 * the start screen to target/start-screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist there.
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
