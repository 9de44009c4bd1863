/*
 * Deferred analytics event for a ListenerSet. It captures an event time, a window index and two
 * long values at construction. When the set calls invoke for a listener, it casts that listener to
 * AnalyticsListener and hands it, with the stored values, to one of two static
 * DefaultAnalyticsCollector methods chosen by type.
 */
package ir.tapsell.plus;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {

    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final long positionMs;
    public final long durationMs;

    public AnalyticsEventInvoker(
            AnalyticsListener.EventTime eventTime,
            int windowIndex,
            long positionMs,
            long durationMs,
            int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void invoke(Object o) {
        // Type 0 routes to DefaultAnalyticsCollector.c; every other value, negatives included,
        // routes to r.
        switch (this.type) {
            case 0: {
                AnalyticsListener listener = (AnalyticsListener) o;
                DefaultAnalyticsCollector.c(this.eventTime, this.windowIndex, this.positionMs, this.durationMs, listener);
                break;
            }
            default: {
                AnalyticsListener listener = (AnalyticsListener) o;
                DefaultAnalyticsCollector.r(this.eventTime, this.windowIndex, this.positionMs, this.durationMs, listener);
                break;
            }
        }
    }
}
