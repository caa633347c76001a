/*
 * One shared instance holds the executors, init tracker and store that BaseRequest reads, so init
 * has to run before any request. Each public request goes through send, which wraps a lambda as
 * the buildResponse of an anonymous BaseApiRequest. The done consumer is called from that
 * request's onResult. Events pile up in pendingEvents, and sendEvents flushes them as one request
 * whenever a DelayedTask comes due.
 */
package io.openinstall.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.InstallConfig;

import callback.ResultCallback;
import callback.ResultListener;
import callback.TypedResultListener;
import model.ResultData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The SDK's core: init with the server, then the install, wake-up, event and share requests.
 * Events wait in a batch that a worker sends when its DelayedTask comes due.
 */
public class InstallManager {
    private static final InstallManager INSTANCE = new InstallManager();

    /**
     * Both pools create threads on demand and reuse idle ones. The factory marks the threads as
     * daemons, so they do not keep the runtime from exiting.
     */
    final ExecutorService taskExecutor = Executors.newCachedThreadPool(daemon("openinstall-task"));
    final ExecutorService requestExecutor = Executors.newCachedThreadPool(daemon("openinstall-request"));
    final InitTracker initTracker = new InitTracker();
    /**
     * These four fields stay null until init runs. For example, getInstallId before init throws
     * NullPointerException.
     */
    SdkStore store;
    private SdkClient client;
    private ReportDataCollector collector;
    private Context context;
    /**
     * The map is concurrent because record runs on pool threads.
     */
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();
    /**
     * take on this queue returns a tick only once its delay has expired.
     */
    private final DelayQueue<DelayedTask> eventTicks = new DelayQueue<>();
    /**
     * A plain list, so every access to it synchronizes on the list itself.
     */
    private final List<JSONObject> pendingEvents = new ArrayList<>();

    public static InstallManager getInstance() {
        return INSTANCE;
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    /** Counts each request path. */
    void record(String path) {
        // merge puts 1 for a new path and adds 1 after that: a second "init" call gives 2. The get
        // that follows may already see a later count.
        requestCounts.merge(path, 1, Integer::sum);
        if (Logger.enabled) {
            Logger.debug("request %s #%d", path, requestCounts.get(path));
        }
    }

    /** Runs once: inits with the server (one retry), keeping its settings, or its refusal. */
    public void init(WeakReference<Activity> activity, long launchTime) {
        SdkConfig config = SdkConfig.getInstance();
        context = config.getContext();
        store = new SdkStore(context);
        client = new SdkClient(ManifestUtils.getApiUrl(context), config.getAppKey());
        collector = new ReportDataCollector(context, store, taskExecutor);
        // The state becomes RUNNING before the task is queued, so it never reads NONE while init
        // is pending.
        initTracker.start();
        taskExecutor.execute(() -> {
            InitParams params = new InitParams(config.getInstallConfig());
            Map<String, String> body = new HashMap<>();
            body.put("sU", params.getSU());
            body.put("sP", params.getSP());
            body.put("lt", String.valueOf(launchTime));
            body.put("fi", String.valueOf(config.getInstallFlag()));
            body.put("wf", String.valueOf(config.getWakeupFlag()));
            ApiResponse response = client.requestInit(body);
            // Only a failed first attempt is retried, and only once. After two failures the second
            // response is the one kept.
            if (!(response instanceof SuccessResponse)) {
                response = client.requestInit(body);
            }
            // The count is taken once for each init, even when a retry happened.
            record("init");
            if (response instanceof SuccessResponse) {
                store.keepSettings(((SuccessResponse) response).getBody());
            } else {
                store.putString(SdkStore.INIT_MSG, response.getMessage());
            }
            // finish counts down the one-shot latch, which releases every waitForInit caller
            // whether init succeeded or not. A later init cannot re-arm the latch.
            initTracker.finish(response instanceof SuccessResponse);
        });
        // This worker holds one taskExecutor thread for as long as sendEvents loops. Each init
        // call starts another worker.
        taskExecutor.execute(this::sendEvents);
    }

    /** Sends a request through TimedRequestTask; work builds its result once init succeeded. */
    private void send(String path, int timeoutSeconds, Function<BaseApiRequest, RequestResult> work, Consumer<RequestResult> done) {
        new BaseApiRequest(client) {
            @Override
            String getRequestPath() {
                return path;
            }

            @Override
            int getTimeoutSeconds() {
                return timeoutSeconds;
            }

            @Override
            protected RequestResult buildResponse() {
                return work.apply(this);
            }

            @Override
            protected void onResult(RequestResult result) {
                // done is null for event requests, so their result is dropped.
                if (done != null) {
                    done.accept(result);
                }
            }
        }.start();
    }

    /** The answer's "data" (c/d JSON) as a ResultData. */
    private RequestResult bindResult(BaseApiRequest request, ApiResponse response) {
        // handleResponse runs first, so settings are kept, or the refusal logged, before the
        // result is built.
        request.handleResponse(response);
        if (!(response instanceof SuccessResponse)) {
            return RequestResult.from(response);
        }
        try {
            // optString gives "" when the answer has no "data" field. A parse failure becomes
            // REQUEST_ERROR.
            return RequestResult.success(request.parseBindInfo(((SuccessResponse) response).getBody().optString("data")));
        } catch (Exception e) {
            return RequestResult.ErrorType.REQUEST_ERROR.toResult(e.getMessage());
        }
    }

    /** Install parameters (stored ones unless the config skips the cache), or a wake-up from the clipboard. */
    public void requestParams(boolean wakeup, int timeoutSeconds, ResultCallback callback) {
        // The cast assumes the result's data is a ResultData or null.
        Consumer<RequestResult> done = result -> callback.onResult((ResultData) result.getData(), result.getError());
        if (wakeup) {
            send("wakeup", timeoutSeconds, request -> {
                ClipInfo clip = collector.filterClip(collector.getClipboardHelper().readClip(true));
                // With no clip left after filterClip, the caller gets an empty ResultData and no
                // server call is made.
                if (clip == null) {
                    return RequestResult.success(new ResultData());
                }
                Map<String, String> body = new HashMap<>();
                // When hasType(2) holds, the HTML is sent under pbH; otherwise the text is sent
                // under pbT.
                body.put(clip.hasType(2) ? "pbH" : "pbT", clip.hasType(2) ? clip.getHtml() : clip.getText());
                return bindResult(request, request.getApi().requestWakeup(body));
            }, done);
            return;
        }
        send("install", timeoutSeconds, request -> {
            InstallConfig config = SdkConfig.getInstance().getInstallConfig();
            String cached = store.getString(SdkStore.INSTALL_PARAMS);
            try {
                // After the first successful install, INSTALL_PARAMS is set, so later calls answer
                // from the store unless the config skips the cache.
                if (cached != null && !config.isSkipCache()) {
                    return RequestResult.success(request.parseChannelInfo(cached));
                }
                Map<String, String> report = collector.collect(timeoutSeconds);
                report.put("ad", SdkConfig.getInstance().getAdditionalData());
                report.put("ch", InstallConfig.isNotNullValue(config.getChannel()) ? config.getChannel() : null);
                ApiResponse response = request.getApi().requestInstall(report);
                RequestResult result = bindResult(request, response);
                // Only a success that carried data is stored. A failure leaves the cache empty, so
                // the next call asks the server again.
                if (response instanceof SuccessResponse && result.getData() != null) {
                    ResultData data = (ResultData) result.getData();
                    store.putString(SdkStore.INSTALL_DATA, ((SuccessResponse) response).getBody().optString("data"));
                    // A JSONException from put is caught below and returned as REQUEST_ERROR.
                    store.putString(SdkStore.INSTALL_PARAMS, new JSONObject().put("channelCode", data.getChannel()).put("bind", data.getData()).toString());
                }
                return result;
            } catch (Exception e) {
                return RequestResult.ErrorType.REQUEST_ERROR.toResult(e.getMessage());
            }
        }, done);
    }

    public String getInstallId() {
        return collector.getIdStore().getInstallId();
    }

    public void requestInstallFile(TypedResultListener<File> listener) {
        // The listener is answered at once on the caller's thread with the installed APK path and
        // no error, without any request.
        listener.onResult(new File(context.getApplicationInfo().sourceDir), null);
    }

    /** Decodes a link through the server, and sends the wake-up stats when the server wants them. */
    public void decodeIntent(Intent intent, ResultListener listener) {
        // The link is read here on the caller's thread. The server call happens later on the
        // request executor.
        Uri uri = intent.getData();
        send("wakeup", 10, request -> {
            Map<String, String> body = new HashMap<>();
            body.put("ul", uri.toString());
            return bindResult(request, request.getApi().requestWakeup(body));
        }, result -> listener.onResult((ResultData) result.getData(), result.getError()));
        // The stats request starts at the same time as the decode, not after it.
        new WakeupStatsRequest(client, uri).start();
    }

    /** A start from an app store gives the install parameters. */
    public void decodeReferrer(ResultListener listener) {
        requestParams(false, 10, listener::onResult);
    }

    public void reportEvent(String eventId, long eventValue) {
        reportEventWithData(eventId, eventValue, null);
    }

    public void reportEventWithData(String eventId, long eventValue, Map<String, String> eventExtra) {
        try {
            // JSONObject.put with a null name value removes the key, so a null eventId leaves only
            // "value".
            JSONObject event = new JSONObject().put("id", eventId).put("value", eventValue);
            if (eventExtra != null) {
                event.put("extra", new JSONObject(eventExtra));
            }
            synchronized (pendingEvents) {
                pendingEvents.add(event);
            }
            // Each event offers its own tick, but the first tick to come due sends everything
            // pending. For example, three quick events go out in one batch, and the two later
            // ticks find the list empty.
            eventTicks.offer(DelayedTask.postponed());
        } catch (Exception e) {
            // Only JSON errors reach here. They are logged even when Logger.enabled is false.
            Logger.error("event dropped: %s", e.getMessage());
        }
    }

    /** The event worker: each due DelayedTask sends the events gathered so far, as one request. */
    private void sendEvents() {
        while (true) {
            DelayedTask tick;
            try {
                // Interrupting the worker ends the loop for good.
                tick = eventTicks.take();
            } catch (InterruptedException e) {
                return;
            }
            JSONArray events = new JSONArray();
            // The list is copied and cleared under the lock, so events added during the send go
            // into the next batch.
            synchronized (pendingEvents) {
                for (JSONObject event : pendingEvents) {
                    events.put(event);
                }
                pendingEvents.clear();
            }
            if (events.length() == 0) {
                continue;
            }
            if (Logger.enabled) {
                Logger.debug("sending %d events (urgent %s)", events.length(), tick.isUrgent());
            }
            // send only queues the request, so the worker goes straight back to waiting for the
            // next tick.
            send("events", 10, request -> {
                Map<String, String> body = new HashMap<>();
                body.put("events", events.toString());
                ApiResponse response = request.getApi().requestEvents(body);
                request.handleResponse(response);
                return RequestResult.from(response);
            }, null);
        }
    }

    /** A launch is reported with a new init request. */
    public void reportLaunch() {
        new InitRequest(client, new InitParams(SdkConfig.getInstance().getInstallConfig()), null).start();
    }

    public void reportShare(String shareCode, String platform, TypedResultListener<Void> callback) {
        send("share", 10, request -> {
            Map<String, String> body = new HashMap<>();
            body.put("shareCode", shareCode);
            body.put("platform", platform);
            ApiResponse response = request.getApi().requestShare(body);
            request.handleResponse(response);
            return RequestResult.from(response);
        }, result -> {
            if (callback != null) {
                // The callback receives only the error; its data is always null.
                callback.onResult(null, result.getError());
            }
        });
    }
}
