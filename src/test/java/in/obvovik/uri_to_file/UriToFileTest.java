/*
 * Runs the app's MainActivity under Robolectric and drives its Flutter method channel as Dart
 * would, checking that content URIs are copied into files under the app's cache directory. A small
 * content provider backed by a temp directory serves the test files. It names each copy by putting
 * copy- before the URI's last segment, which is the name the cache file is expected to get. Each
 * call sends a MethodCall on the channel and polls the main looper until a Result callback fills
 * the shared reply slot.
 */
package in.obvovik.uri_to_file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.module.main.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriToFileTest {
    /** Serves files of the test's temp dir under their names. */
    public static class FilesProvider extends ContentProvider {
        /**
         * The test sets this before it registers the provider; the field is static because
         * Robolectric creates the provider instance itself.
         */
        static File dir;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // Only the display-name column is returned, whatever projection is asked for; a.txt
            // yields copy-a.txt, which the test expects as the cache file's name.
            cursor.addRow(new Object[]{"copy-" + uri.getLastPathSegment()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The requested mode is ignored and the file is always opened read-only; the URI's
            // last segment picks the file in dir.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * One-slot holder, so the anonymous Result can store the answer that call returns; null means
     * no answer has come yet.
     */
    private final Object[] reply = new Object[1];

    private Object call(FlutterEngine engine, String uriString) throws InterruptedException {
        return call(engine, "fromUri", Collections.singletonMap("uriString", uriString));
    }

    private Object call(FlutterEngine engine, String method, Object args) throws InterruptedException {
        // Cleared first, so a reply left over from an earlier call can't end the wait before this
        // call is answered.
        reply[0] = null;
        engine.callFromDart("in.obvovik.uritofile/helper",
                new MethodCall(method, args), new MethodChannel.Result() {
                    public void success(Object r) { reply[0] = r; }
                    // An error becomes a string: for URI_NOT_SUPPORTED, or when message is null,
                    // only the code is kept, so the empty-URI check compares just "error
                    // URI_NOT_SUPPORTED" whatever message comes with it.
                    public void error(String code, String message, Object details) { reply[0] = "error " + code + (message == null || code.equals("URI_NOT_SUPPORTED") ? "" : " " + message); }
                    public void notImplemented() { reply[0] = "not implemented"; }
                });
        // Polls up to 500 times with 10 ms sleeps (about 5 seconds), idling the main looper each
        // time so work posted to it runs; if nothing answers, the method returns null.
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }

    @Test
    public void copiesContentIntoCacheFilesAndRefusesEmptyUri() throws Exception {
        FilesProvider.dir = Files.createTempDirectory("files").toFile();
        Files.write(new File(FilesProvider.dir, "a.txt").toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(FilesProvider.dir, "b.bin").toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(FilesProvider.class, "test.files");
        // setup takes the activity through its create, start and resume steps, so its Flutter
        // engine exists before the first call.
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();

        String first = (String) call(engine, "content://test.files/a.txt");
        String second = (String) call(engine, "content://test.files/b.bin");
        // Distinct paths show that each URI gets its own copy rather than one shared file.
        assertNotEquals(first, second);
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "copy-a.txt").getAbsolutePath(), first);
        assertArrayEquals("first".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(first).toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(second).toPath()));

        // An empty uriString is refused with an error instead of a path.
        assertEquals("error URI_NOT_SUPPORTED", call(engine, ""));
        // A method other than fromUri ends in notImplemented; the arguments are null here.
        assertEquals("not implemented", call(engine, "other", null));
    }
}
