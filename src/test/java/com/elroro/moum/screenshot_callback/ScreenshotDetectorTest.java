/*
 * Drives ScreenshotDetector through a test ContentProvider for media images. Each add() replaces
 * the provider's single row, notifies the external images URI and idles the main looper, so the
 * detector's observer queries the provider and calls back with names it judges to be screenshots.
 * Both a Screenshot file-name prefix and a Screenshots folder path are reported, a camera image is
 * not, and after stopListening nothing is reported.
 */
package com.elroro.moum.screenshot_callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotDetectorTest {
    /** Media images: one row per inserted name and relative path. */
    public static class Images extends ContentProvider {
        /**
         * The list is static so that the provider instance Robolectric creates and the test read
         * the same rows. It is never cleared between tests.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each row gives two values, name then relative path, so this works only for a
            // two-column projection in that order.
            for (String[] row : rows) cursor.addRow(new Object[]{row[0], row[1]});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void add(String name, String path) {
        Images.rows.clear();
        Images.rows.add(new String[]{name, path});
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsScreenshotsOnlyWhileListening() {
        // Registers the provider under the media authority, which MediaStore URIs use.
        Robolectric.setupContentProvider(Images.class, "media");
        List<String> seen = new ArrayList<>();
        ScreenshotDetector detector = new ScreenshotDetector(RuntimeEnvironment.getApplication(), name -> {
            seen.add(name);
            return Unit.INSTANCE;
        });
        detector.startListening();
        add("IMG_1.jpg", "DCIM/Camera/");
        add("Screenshot_2.png", "Pictures/");
        add("a.png", "Pictures/Screenshots/");
        assertEquals(List.of("Screenshot_2.png", "a.png"), seen);

        detector.stopListening();
        add("Screenshot_3.png", "Pictures/");
        assertEquals(2, seen.size());
    }
}
