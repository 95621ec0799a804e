/*
 * Drives MainActivity's creations grid end to end. Setup writes two PNG files into the app's
 * external Pictures folder before the activity starts. Each test then taps a button inside a grid
 * cell and checks the outcome: the delete confirmation, file removal and media-scan broadcast; the
 * share chooser carrying a content URI; and the wallpaper being set while a SpotsDialog shows and
 * then closes once queued main-thread work runs.
 */
package com.synevik.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.synevik.dmax.dialog.SpotsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * Kept so the wallpaper test can destroy this first screen and start another.
     */
    private ActivityController<MainActivity> started;
    private MainActivity activity;
    private GridView grid;
    /**
     * a.png, 100x80; the tests take grid position 0 to be this file, so the share and wallpaper
     * checks depend on that order.
     */
    private File first;

    @Before
    public void startWithTwoImages() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        first = saveImage(new File(folder, "a.png"), 100, 80);
        saveImage(new File(folder, "b.png"), 60, 40);
        // setup() takes the activity through create, start and resume, so onCreate has already
        // listed both files.
        started = Robolectric.buildActivity(MainActivity.class).setup();
        activity = started.get();
        // Runs pending main-thread work so the grid has laid out its cells before the tests read
        // its children.
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.grid);
    }

    /**
     * Writes a solid blue PNG of the given pixel size and returns the same File; BitmapUtilsTest
     * uses it too.
     */
    static File saveImage(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * getChildAt counts only cells currently laid out; with two small images, both are.
     */
    private void click(int position, int id) {
        grid.getChildAt(position).findViewById(id).performClick();
    }

    @Test
    public void startShowsEachImageAndOpensMoreApps() {
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.imageview);
            assertNotNull(image.getDrawable());
        }
        activity.findViewById(R.id.more_apps).performClick();
        assertEquals(MoreApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksThenRemovesFileUntilNoneIsLeft() {
        click(0, R.id.delet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and leaves both paths in the shared list.
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, Glob.IMAGEALLARY.size());

        click(0, R.id.delet);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        // Yes deletes the file, drops its path from the list and broadcasts a scan request whose
        // data is the deleted file's URI.
        assertFalse(first.exists());
        assertEquals(1, Glob.IMAGEALLARY.size());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(first), scan.getData());
        // The grid drops the cell only after the queued update runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());

        click(0, R.id.delet);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        // Deleting the last image empties the list and shows the No Image Found.. toast.
        assertEquals(0, Glob.IMAGEALLARY.size());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsContentUriThroughChooser() {
        click(0, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real ACTION_SEND intent. That intent must carry a content URI from
        // the app's file provider ending in the file name, plus a read grant so the receiving app
        // can open it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getString(R.string.file_provider_authority), uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + first.getName()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void wallpaperIsSetThenAdDialogClosesOnAnswer() {
        click(0, R.id.sate);
        // A width of 100 shows the wallpaper was set from a.png.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(100, wallpaper.getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is up at once; idling runs the queued work, after which it must be closed.
        assertTrue(dialog instanceof SpotsDialog && dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A new start after the first screen is gone shows the dialog on the new screen.
        started.destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.grid);
        click(0, R.id.sate);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A dialog wraps its context in a theme wrapper, so getBaseContext is unwrapped to prove
        // the dialog belongs to the new activity and not the destroyed one.
        assertEquals(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }
}
