/*
 * Runs the owner's device-ID collector against its context, then offers the collected value under
 * "gR". collect runs before getValue so the value reflects this collection.
 */
package io.openinstall.sdk;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

class DeviceIdReportTask implements Runnable {

    final LinkedBlockingQueue queue;
    final ReportDataCollector owner;

    DeviceIdReportTask(ReportDataCollector owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run() {
        owner.deviceIdCollector.collect(owner.context);
        String deviceId = owner.deviceIdCollector.getValue();
        queue.offer(Pair.create("gR", deviceId));
    }
}
