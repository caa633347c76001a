/*
 * Runs six report tasks on the given executor, each handed this collector and one shared queue,
 * then gathers the pairs they put on it into a map until all six have arrived or the timeout ends.
 * The device id and observer collectors, clipboard helper and id store kept here are what the
 * tasks reach through this object.
 */
package io.openinstall.sdk;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Collects the install report: the six report tasks run side by side and each offers one
 * key/value pair.
 */
public class ReportDataCollector {
    /**
     * Must equal the number of tasks collect starts: more would wait out the timeout for pairs
     * that never come, and fewer would leave pairs unread.
     */
    private static final int TASKS = 6;

    final Context context;
    final DeviceIdCollector deviceIdCollector = new DeviceIdCollector();
    final ObserverCollector observerCollector = new ObserverCollector();
    private final ClipboardHelper clipboardHelper;
    private final IdStore idStore;
    private final ExecutorService executor;

    ReportDataCollector(Context context, SdkStore store, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        this.clipboardHelper = new ClipboardHelper(context);
        this.idStore = new IdStore(store);
    }

    public ClipboardHelper getClipboardHelper() {
        return clipboardHelper;
    }

    public IdStore getIdStore() {
        return idStore;
    }

    /** Keeps only clips that carry the SDK's data (text or html). */
    public ClipInfo filterClip(ClipInfo clip) {
        return clip != null && (clip.hasType(1) || clip.hasType(2)) ? clip : null;
    }

    /** The report, with whatever pairs arrived within the timeout. */
    @SuppressWarnings("unchecked")
    public Map<String, String> collect(int timeoutSeconds) throws InterruptedException {
        LinkedBlockingQueue queue = new LinkedBlockingQueue();
        executor.execute(new AppStateReportTask(this, queue));
        executor.execute(new ClipReportTask(this, queue));
        executor.execute(new DeviceIdReportTask(this, queue));
        executor.execute(new InstallIdReportTask(this, queue));
        executor.execute(new ObserverReportTask(this, queue));
        executor.execute(new PermissionReportTask(this, queue));
        Map<String, String> report = new HashMap<>();
        // One deadline covers the whole wait, not each poll: with a 3 second timeout and the first
        // pair at 2 seconds, the remaining polls share the last second, and Math.max turns an
        // overrun into a zero wait that returns at once.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeoutSeconds);
        for (int i = 0; i < TASKS; i++) {
            Pair<String, String> pair = (Pair<String, String>) queue.poll(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            // Null means the deadline passed; pairs from slower tasks stay in the queue and the
            // report goes out without them.
            if (pair == null) {
                break;
            }
            // A key offered twice keeps its later value.
            report.put(pair.first, pair.second);
        }
        return report;
    }
}
