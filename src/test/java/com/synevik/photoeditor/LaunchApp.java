/*
 * Runs no assertions. It seeds the folder MainActivity reads, lets the activity lay out on the
 * configured 360x640dp xxhdpi screen, then draws the decor view into a bitmap the size of the
 * window and writes that bitmap as a PNG.
 */
package com.synevik.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the app in its host, Robolectric: `mvn test -Dtest=LaunchApp [-Dimages=folder]` copies the
 * folder's images into the creations folder, starts MainActivity and writes the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        String images = System.getProperty("images");
        File creations = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (images != null) {
            // A path that is not a readable folder makes listFiles return null and the loop throw.
            // A name already present makes Files.copy throw, as no replace option is given.
            for (File file : new File(images).listFiles()) {
                Files.copy(file.toPath(), new File(creations, file.getName()).toPath());
            }
        }
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // Idling before the capture lets the grid create its cells, so they appear in the image.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
