/*
 * Wraps a MethodChannel.Result so each reply is posted to the main looper instead of being
 * delivered on the calling thread. Every method captures its arguments and forwards them unchanged
 * to the delegate inside a Runnable, so replies arrive asynchronously and in the order they were
 * posted.
 */
package in.obvovik.uri_to_file.model;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import io.flutter.plugin.common.MethodChannel;

/**
 * Handles all Flutter Result related calls that needs to be done on main thread
 *
 */

public class MainThreadResult implements MethodChannel.Result {
    private final Handler handler;
    private final MethodChannel.Result delegate;


    public MainThreadResult(MethodChannel.Result result) {
        this.delegate = result;
        // Bound to the main looper whatever thread builds the wrapper, so it can be created on a
        // worker thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void error(final String code, @Nullable final String message, @Nullable final Object details) {
        // Returns at once; the delegate sees the error only when the main thread runs the posted
        // task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.error(code, message, details);
            }
        });
    }

    @Override
    public void notImplemented() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.notImplemented();
            }
        });
    }

    @Override
    public void success(@Nullable final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.success(result);
            }
        });
    }
}
