/*
 * Lets a ListenerSet deliver one stored event time and exception to each listener by calling a
 * static method of DefaultAnalyticsCollector chosen when the object is built.
 */
package ir.tapsell.plus;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Passes an event time and an exception to an {@link AnalyticsListener}; switchId picks the
 * callback.
 */
public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;
    public final int switchId;

    @Override
    public final void invoke(Object obj) {
        // switchId 0 calls k, 1 calls e0, 2 calls Z, and any other value falls to m0; each
        // receives the same event time and exception with the listener cast to AnalyticsListener,
        // so a listener of another type throws ClassCastException.
        switch (this.switchId)
        {
            case 0 : DefaultAnalyticsCollector.k(this.eventTime, this.exception, (AnalyticsListener) obj);
            break;
            case 1 : DefaultAnalyticsCollector.e0(this.eventTime, this.exception, (AnalyticsListener) obj);
            break;
            case 2 : DefaultAnalyticsCollector.Z(this.eventTime, this.exception, (AnalyticsListener) obj);
            break;
            default : DefaultAnalyticsCollector.m0(this.eventTime, this.exception, (AnalyticsListener) obj);
                break;
        }
    }

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, Exception exception, int switchId) {
        this.switchId = switchId;
        this.eventTime = eventTime;
        this.exception = exception;
    }
}
