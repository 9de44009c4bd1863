/*
 * Holds two objects and a long timestamp in one value with two uses: a_4 passes them, plus its
 * argument cast to Throwable, to one of three static helpers picked by kind, while invoke passes
 * them, with the observer, to the analytics collector.
 */
package ir.tapsell.plus;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.adivery.sdk.k$b;
import com.adivery.sdk.l$a;
import com.adivery.sdk.networks.adivery.AdiveryAdapter;

public final class ListenerEvent implements com.adivery.sdk.h0, ListenerSet.Event {
    /**
     * Used only by a_4: 0 and 2 choose their own helper, and any other value goes to the third;
     * invoke ignores it.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final long timestamp;

    public ListenerEvent(Object primary, Object secondary, long timestamp, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.timestamp = timestamp;
    }

    @Override
    public Object a_4(Object value) throws Throwable {
        switch (kind) {
            case 0:
                // Each case expects a Long in primary and a type matching the chosen helper in
                // secondary, or the casts throw ClassCastException.
                return AdiveryAdapter.a((Long) primary, (com.adivery.sdk.v) secondary, timestamp, (Throwable) value);
            case 2:
                return k$b.a((Long) primary, (com.adivery.sdk.k) secondary, timestamp, (Throwable) value);
            default:
                return l$a.a((Long) primary, (com.adivery.sdk.l) secondary, timestamp, (Throwable) value);
        }
    }

    @Override
    public void invoke(Object observer) {
        // As a listener event, primary must hold an EventTime and observer an AnalyticsListener.
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.primary;
        long timestamp = this.timestamp;
        AnalyticsListener listener = (AnalyticsListener) observer;
        DefaultAnalyticsCollector.h0(eventTime, secondary, timestamp, listener);
    }
}
