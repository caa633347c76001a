/*
 * Reads the install ID from the owner's ID store and offers it to the queue under "aI", even when
 * the store returns null.
 */
package io.openinstall.sdk;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

class InstallIdReportTask implements Runnable {

    final LinkedBlockingQueue queue;
    final ReportDataCollector owner;

    InstallIdReportTask(ReportDataCollector owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run() {
        String installId = owner.getIdStore().getInstallId();
        queue.offer(Pair.create("aI", installId));
    }
}
