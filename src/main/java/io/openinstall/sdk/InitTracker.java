package io.openinstall.sdk;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Tracks the SDK's init with the server; requests wait for it to finish before they run.
 */
public class InitTracker {
    private final CountDownLatch finished = new CountDownLatch(1);
    private volatile InitState state = InitState.NONE;

    void start() {
        state = InitState.RUNNING;
    }

    void finish(boolean success) {
        state = success ? InitState.SUCCESS : InitState.ERROR;
        finished.countDown();
    }

    /** Waits up to timeoutSeconds for the init to finish. */
    public void waitForInit(String path, int timeoutSeconds) throws InterruptedException {
        if (!finished.await(timeoutSeconds, TimeUnit.SECONDS) && Logger.enabled) {
            Logger.warn("%s: init not finished in %d s", path, timeoutSeconds);
        }
    }

    public boolean isFinished() {
        return state == InitState.SUCCESS || state == InitState.ERROR;
    }

    public boolean isSuccess() {
        return state == InitState.SUCCESS;
    }

    public InitState getState() {
        return state;
    }
}
