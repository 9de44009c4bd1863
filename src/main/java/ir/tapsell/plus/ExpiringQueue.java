/*
 * Queue of timestamped QueueEntry objects that discards stale entries from its head. Each discard
 * is counted both in its own QueueStats and in that object's counters.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.internal.zzt;

import java.util.LinkedList;

public final class ExpiringQueue {

    public final int maxSize;
    public final int maxAgeMillis;
    public final LinkedList queue;
    public final QueueStats stats;

    public ExpiringQueue(int maxSize, int maxAgeMillis) {
        this.queue = new LinkedList();
        this.maxSize = maxSize;
        this.maxAgeMillis = maxAgeMillis;
        this.stats = new QueueStats();
    }

    // Drops entries from the head of the queue that are at least maxAgeMillis old.
    public final void evictExpired() {
        // The loop stops at the first entry that is still young, so it assumes oldest-first order.
        // With maxAgeMillis 1000, an entry 1500 ms old is removed, while one 400 ms old ends the
        // scan and every entry behind it stays.
        while (!queue.isEmpty()) {
            QueueEntry first = (QueueEntry) queue.getFirst();
            ((WallClock) zzt.zzB()).getClass();
            if (System.currentTimeMillis() - first.createdAt < maxAgeMillis) {
                break;
            }
            ++stats.expiredCount;
            stats.counters.expiredCount++;
            queue.remove();
        }
    }
}
