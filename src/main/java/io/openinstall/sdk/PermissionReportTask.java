/*
 * Checks, through the PermissionHelper singleton, the permission it tests for on the owner's
 * context, and offers the answer under "si" as the string "true" or "false".
 */
package io.openinstall.sdk;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

class PermissionReportTask implements Runnable {

    final LinkedBlockingQueue queue;
    final ReportDataCollector owner;

    PermissionReportTask(ReportDataCollector owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run() {
        boolean hasPermission = PermissionHelper.getInstance().hasPermission(owner.context);
        queue.offer(Pair.create("si", String.valueOf(hasPermission)));
    }
}
