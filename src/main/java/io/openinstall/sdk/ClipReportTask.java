/*
 * Reads the clipboard through the owner's helper, filters it with owner.filterClip, and offers one
 * pair to the queue. That pair is "pbH" with the HTML when type bit 2 is set, otherwise "pbT" with
 * the text when bit 1 is set, otherwise "pbT" with null.
 */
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
        ClipInfo clipInfo = owner.filterClip(pbInfo);

        // While a read is pending, a null clip is reported as "pbR" with "false" instead of a null
        // "pbT"; that is the only way this branch differs from the one below.
        if (owner.getClipboardHelper().isReadPending()) {
            if (clipInfo == null) {
                queue.offer(Pair.create("pbR", String.valueOf(false)));
            } else if (clipInfo.hasType(2)) {
                // 类型2：html
                queue.offer(Pair.create("pbH", clipInfo.getHtml()));
            } else if (clipInfo.hasType(1)) {
                // 类型1：文本
                queue.offer(Pair.create("pbT", clipInfo.getText()));
            } else {
                queue.offer(Pair.create("pbT", null));
            }
        } else if (clipInfo != null && clipInfo.hasType(2)) {
            queue.offer(Pair.create("pbH", clipInfo.getHtml()));
        } else if (clipInfo != null && clipInfo.hasType(1)) {
            queue.offer(Pair.create("pbT", clipInfo.getText()));
        } else {
            queue.offer(Pair.create("pbT", null));
        }
        // The pending flag is cleared after every run, whichever branch was taken.
        owner.getClipboardHelper().setReadPending(false);
    }
}
