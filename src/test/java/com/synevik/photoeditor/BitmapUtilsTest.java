/*
 * Checks that BitmapUtils.loadBitmap returns a large image sampled down and turned by the given
 * angle, and returns a small one at its own size.
 */
package com.synevik.photoeditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void largeImageIsSampledAndRotatedSmallIsNot() throws Exception {
        String large = CreationsTest.saveImage(new File(folder.getRoot(), "large.png"), 4000, 3000).getPath();
        Bitmap bitmap = BitmapUtils.loadBitmap(large, 0);
        // A 4000x3000 image comes back at 1000x750, a quarter per side, which keeps the 4:3 ratio.
        assertEquals(1000, bitmap.getWidth());
        assertEquals(750, bitmap.getHeight());
        bitmap = BitmapUtils.loadBitmap(large, 90);
        // A 90 degree turn swaps the sides, giving 750x1000.
        assertEquals(750, bitmap.getWidth());
        assertEquals(1000, bitmap.getHeight());

        String small = CreationsTest.saveImage(new File(folder.getRoot(), "small.png"), 200, 100).getPath();
        bitmap = BitmapUtils.loadBitmap(small, 0);
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }
}
