/*
 * Static notify methods for the PlaybackVideoGraphWrapper.Listener events. Each takes the listener
 * plus any event data, but every body is empty, so calling any of them does nothing and never
 * reaches the listener.
 */
package ir.tapsell.plus;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;

/** No-op callbacks for {@link PlaybackVideoGraphWrapper.Listener}. */
public abstract class VideoGraphListeners {

    public static void notifyGraphReady(PlaybackVideoGraphWrapper.Listener listener) {
    }

    public static void notifyFirstFrameRendered(PlaybackVideoGraphWrapper.Listener listener) {

    }

    /**
     * The exception is neither rethrown nor logged, so callers must report it themselves if
     * needed.
     */
    public static void notifyError(PlaybackVideoGraphWrapper.Listener listener, VideoFrameProcessingException e) {

    }

    public static void notifyVideoSizeChanged(PlaybackVideoGraphWrapper.Listener listener, VideoSize videoSize) {
    }

    public static void notifyGraphEnded(PlaybackVideoGraphWrapper.Listener listener) {

    }
}
