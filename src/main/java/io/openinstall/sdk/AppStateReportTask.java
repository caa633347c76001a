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
        AdIdHelper.AdIdInfo stat = AdIdHelper.getAdIdInfo(owner.context);
        String state;
        if (null == stat || stat.isLimitAdTrackingEnabled()) {
            state = null;
        } else {
            state = stat.getId();
        }
        queue.offer(Pair.create("ga", state));
    }
}
