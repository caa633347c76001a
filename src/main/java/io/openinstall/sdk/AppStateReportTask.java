/*
 * Looks up the advertising ID through AdIdHelper with the owner's context and offers it to the
 * shared queue as a "ga" pair.
 */
package io.openinstall.sdk;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

class AppStateReportTask implements Runnable {

    final LinkedBlockingQueue queue;
    final ReportDataCollector owner;

    AppStateReportTask(ReportDataCollector owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }


    @Override
    public void run() {
        AdIdHelper.AdIdInfo adIdInfo = AdIdHelper.getAdIdInfo(owner.context);
        String adId;
        // When the info object is missing or limit-ad-tracking is on, the value becomes null, so a
        // "ga" pair is still offered rather than skipped.
        if (null == adIdInfo || adIdInfo.isLimitAdTrackingEnabled()) {
            adId = null;
        } else {
            adId = adIdInfo.getId();
        }
        queue.offer(Pair.create("ga", adId));
    }
}
