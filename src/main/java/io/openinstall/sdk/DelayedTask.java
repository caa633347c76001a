package io.openinstall.sdk;

import android.os.SystemClock;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * task execute when reach the scheduled time
 */
public class DelayedTask implements Delayed {
    private final long readyAt;
    private final boolean urgent;

    private DelayedTask(long delayTime, boolean urgent) {
        this.readyAt = SystemClock.elapsedRealtime() + delayTime;
        this.urgent = urgent;
    }

    public static DelayedTask immediate() {
        return new DelayedTask(0, false);
    }


    public static DelayedTask postponed() {
        return new DelayedTask(800, true);
    }

    /**
     * Compares this object with the specified object for order.
     * For instance, to sort in the ascending order by readyAt.
     */
    public int compareReadyTime(DelayedTask o) {
        if (this.readyAt < o.readyAt) {
            return -1;
        } else if (this.readyAt > o.readyAt) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Compares this object with the specified object for order.
     * For instance, to sort in the ascending order by readyAt.
     */
    public int compare(Delayed delayed) {
        return compareReadyTime((DelayedTask) delayed);
    }


    @Override
    public int compareTo(Delayed o) {
        return compare(o);
    }

    /**
     * gets the remaining time until the request is to be issued.
     */
    @Override
    public long getDelay(TimeUnit unit) {
        long delay = readyAt - SystemClock.elapsedRealtime();
        return unit.convert(delay, TimeUnit.MILLISECONDS);
    }

    public boolean isUrgent() {
        return urgent;
    }
}
