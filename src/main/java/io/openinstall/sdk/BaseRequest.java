package io.openinstall.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * A request to the SDK's server: it runs on the request executor once init has finished (or
 * after 10 s) and hands its result to onResult on the main thread. The shared parts (executors,
 * init tracker, store) come from InstallManager.
 */
public abstract class BaseRequest implements Callable<Object> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final SdkClient client;

    public BaseRequest(SdkClient client) {
        this.client = client;
    }

    protected SdkClient getApi() {
        return client;
    }

    ExecutorService getTaskExecutor() {
        return InstallManager.getInstance().taskExecutor;
    }

    ExecutorService getRequestExecutor() {
        return InstallManager.getInstance().requestExecutor;
    }

    InitTracker getInitTracker() {
        return InstallManager.getInstance().initTracker;
    }

    SdkStore getStore() {
        return InstallManager.getInstance().store;
    }

    SdkStore getServerConfig() {
        return InstallManager.getInstance().store;
    }

    InstallManager getStatsRecorder() {
        return InstallManager.getInstance();
    }

    protected void start() {
        getRequestExecutor().execute(() -> {
            RequestResult result;
            try {
                getInitTracker().waitForInit(getClass().getSimpleName(), 10);
                result = (RequestResult) call();
            } catch (Exception e) {
                result = RequestResult.ErrorType.REQUEST_FAIL.toResult(e.getMessage());
            }
            postResult(result);
        });
    }

    /** Keeps the settings and install id that an answer carries. */
    protected void handleResponse(ApiResponse response) {
        if (response instanceof SuccessResponse) {
            getStore().keepSettings(((SuccessResponse) response).getBody());
        } else if (Logger.enabled) {
            Logger.warn("request refused: %d %s", response.getCode(), response.getMessage());
        }
    }

    void postResult(RequestResult result) {
        MAIN.post(() -> onResult(result));
    }

    protected void onResult(RequestResult result) {
    }
}
