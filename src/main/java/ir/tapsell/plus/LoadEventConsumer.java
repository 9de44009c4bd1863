/*
 * Delivers one load event to a media source event listener. The dispatcher, load info and media
 * data are captured up front, so the same consumer can be applied to each listener in turn. The
 * mode chooses which of two dispatcher helpers is called: f for mode 0 and g for any other mode.
 */
package ir.tapsell.plus;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class LoadEventConsumer implements Consumer {

    /**
     * Fixed at construction, so one instance always calls the same helper.
     */
    public final int mode;
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final LoadEventInfo loadInfo;
    public final MediaLoadData loadData;

    public LoadEventConsumer(MediaSourceEventListener.EventDispatcher dispatcher, LoadEventInfo loadInfo, MediaLoadData loadData, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
    }

    public final void accept(Object obj) {
        // Each call receives a single listener, and the cast fails if anything else is passed in.
        MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) obj;
        switch (mode) {
            case 0:
                MediaSourceEventListener.EventDispatcher.f(this.dispatcher, this.loadInfo, this.loadData, mediaSourceEventListener);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.g(this.dispatcher, this.loadInfo, this.loadData, mediaSourceEventListener);
        }
    }

}
