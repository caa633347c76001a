/*
 * The copy runs on a new thread for each call. Replies go through the MainThreadResult wrapper,
 * not the raw result. displayName decides the cache file's name, so a later URI with the same name
 * overwrites the earlier copy.
 */
package handler;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import in.obvovik.uri_to_file.model.MainThreadResult;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Handles "fromUri": copies the content behind a content:// or file:// URI into the app's cache on
 * a background thread and replies with the file's absolute path.
 */
public class MethodCallHandlerImpl implements MethodChannel.MethodCallHandler {
    private final Context context;

    public MethodCallHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Any method name other than "fromUri" is answered with notImplemented and nothing else
        // runs.
        if (!call.method.equals("fromUri")) {
            result.notImplemented();
            return;
        }
        // The argument is null when the caller leaves it out. TextUtils.isEmpty treats that the
        // same as "".
        final String uriString = call.argument("uriString");
        final MethodChannel.Result reply = new MainThreadResult(result);
        new Thread(() -> {
            Uri uri = TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
            String scheme = uri == null ? null : uri.getScheme();
            if (!"content".equals(scheme) && !"file".equals(scheme)) {
                reply.error("URI_NOT_SUPPORTED", "Uri not supported: " + uriString, null);
                return;
            }
            try {
                // FileOutputStream truncates an existing file of the same name, so the new content
                // replaces it.
                File file = new File(context.getCacheDir(), displayName(uri));
                // try-with-resources closes both streams even when the copy throws. The reply is
                // sent only after they are closed.
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream and may fill less than the buffer, so only
                    // the first n bytes are written.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                reply.success(file.getAbsolutePath());
            } catch (Exception e) {
                // Every failure, including one from displayName, ends here. e.getMessage() may be
                // null.
                reply.error("IO_EXCEPTION", e.getMessage(), null);
            }
        }).start();
    }

    /** The provider's display name, or the URI's last path segment when it gives none. */
    private String displayName(Uri uri) {
        // Only content URIs query the provider for a name. file URIs go straight to the
        // path-segment fallback.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    // getName keeps only the last part, so a provider name "a/b.png" becomes
                    // "b.png".
                    return new File(cursor.getString(0)).getName();
                }
            }
        }
        String last = uri.getLastPathSegment();
        // A URI with no last segment falls back to the name "file".
        return TextUtils.isEmpty(last) ? "file" : new File(last).getName();
    }
}
