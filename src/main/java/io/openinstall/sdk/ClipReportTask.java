package io.openinstall.sdk;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

class ClipReportTask implements Runnable {

    final LinkedBlockingQueue queue;
    final ReportDataCollector owner;

    ClipReportTask(ReportDataCollector owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run() {
        ClipInfo pbInfo = owner.getClipboardHelper().readClip(true);
        ClipInfo wg = owner.filterClip(pbInfo);

        if (owner.getClipboardHelper().isReadPending()) {
            if (wg == null) {
                queue.offer(Pair.create("pbR", String.valueOf(false)));
            } else if (wg.hasType(2)) {
                // 类型2：html
                queue.offer(Pair.create("pbH", wg.getHtml()));
            } else if (wg.hasType(1)) {
                // 类型1：文本
                queue.offer(Pair.create("pbT", wg.getText()));
            } else {
                queue.offer(Pair.create("pbT", null));
            }
        } else if (wg != null && wg.hasType(2)) {
            queue.offer(Pair.create("pbH", wg.getHtml()));
        } else if (wg != null && wg.hasType(1)) {
            queue.offer(Pair.create("pbT", wg.getText()));
        } else {
            queue.offer(Pair.create("pbT", null));
        }
        owner.getClipboardHelper().setReadPending(false);
    }
}
