/*
 * Static empty bodies for the five VideoSink.Listener callbacks. Each ignores its listener and
 * arguments and returns at once, so calling one has no effect.
 */
package ir.tapsell.plus;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.VideoSink;

public abstract class VideoSinkListeners {
    public static void onError(VideoSink.Listener listener, VideoSink.VideoSinkException videoSinkException) {
    }

    public static void onFirstFrameRendered(VideoSink.Listener listener) {
    }

    public static void onFrameDropped(VideoSink.Listener listener) {
    }

    public static void onReady(VideoSink.Listener listener) {
    }

    public static void onVideoSizeChanged(VideoSink.Listener listener, VideoSize videoSize) {
    }
}
