/*
 * Runs the owner's observer collector against its context and offers the collected value under
 * "oa". collect runs first so getValue reflects this run.
 */
package io.openinstall.sdk;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

class ObserverReportTask implements Runnable {

    final LinkedBlockingQueue queue;
    final ReportDataCollector owner;

    ObserverReportTask(ReportDataCollector owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run() {
        owner.observerCollector.collect(owner.context);
        String installerPackage = owner.observerCollector.getValue();
        queue.offer(Pair.create("oa", installerPackage));
    }
}
