/*
 * Delivers one load-error event, made of the stored LoadInfo, LoadData, IOException and canceled
 * flag, to a listener chosen by type. For type 0, first is a ListenerMap whose MediaSourceQueue
 * source supplies the eventListener, and second is a Pair holding the index and period id. For any
 * other type, first is an EventForwarder that supplies the period id, and second is the
 * MediaEventSink called.
 */
package ir.tapsell.plus;

import android.util.Pair;

import java.io.IOException;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final LoadInfo mediaInfo;
    public final LoadData mediaLoadData;
    public final IOException error;
    public final boolean canceled;

    public CallbackRunnable(Object first, Object second, LoadInfo loadInfo, LoadData loadData, IOException error, boolean canceled, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        mediaInfo = loadInfo;
        mediaLoadData = loadData;
        this.error = error;
        this.canceled = canceled;
    }

    @Override
    public final void run() {
        switch (this.type) {
        case 0:
            // The Pair must hold an Integer and a PeriodIdentifier; other shapes throw
            // ClassCastException, and a null Integer throws on unboxing.
            Pair pair = (Pair)this.second;
            MediaEventListener listener = ((MediaSourceQueue)((ListenerMap)this.first).source).eventListener;
            int index = (Integer)pair.first;
            PeriodIdentifier periodId = (PeriodIdentifier)pair.second;
            IOException loadError = this.error;
            boolean wasCanceled = this.canceled;
            listener.onLoadError(index, periodId, this.mediaInfo, this.mediaLoadData, loadError, wasCanceled);
            return;
        default:
            PeriodIdentifier forwarderPeriodId = (PeriodIdentifier)((EventForwarder)this.first).periodId;
            boolean isCanceled = this.canceled;
            ((MediaEventSink)this.second).onLoadError(0, forwarderPeriodId, this.mediaInfo, this.mediaLoadData, this.error, isCanceled);
            return;
        }
    }
}
