/*
 * Gives each MediaSourceEventListener callback a static counterpart that takes the listener,
 * window index and media period ID plus the event's own data. Every body is empty, so the listener
 * is never called, the arguments are not inspected, and even null values pass without error.
 */
package ir.tapsell.plus;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * No-op handlers for {@link MediaSourceEventListener} events.
 */
public abstract class MediaSourceEventDispatcher {

  public static void dispatchDownstreamFormatChanged(
      MediaSourceEventListener eventListener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {}

  public static void dispatchLoadStarted(
      MediaSourceEventListener eventListener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  public static void dispatchLoadCompleted(
      MediaSourceEventListener eventListener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  /**
   * The IOException is only a parameter: it is neither thrown nor reported, so a caller that needs
   * the failure surfaced must handle it itself.
   */
  public static void dispatchLoadError(
      MediaSourceEventListener eventListener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {}

  /**
   * Unlike the others, this takes an int dataType after the load data, and it is ignored like
   * every other argument.
   */
  public static void dispatchLoadCanceled(
      MediaSourceEventListener eventListener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      int dataType) {}

  public static void dispatchUpstreamDiscarded(
      MediaSourceEventListener eventListener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {}
}
