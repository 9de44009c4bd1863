package ir.tapsell.plus;

/**
 * A period of media whose tracks can be prepared, selected, buffered and seeked.
 */
public interface MediaPeriod2 extends SequenceableLoader {

  /**
   * All positions in this interface are in microseconds, as the Us suffix on the names shows.
   */
  long getAdjustedSeekPositionUs(long positionUs, SeekSettings seekSettings);

  void discardBuffer(long positionUs);

  void maybeThrowPrepareError();

  long seekToUs(long positionUs);

  long selectTracks(
      TrackSelection[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs);

  void prepare(MediaPeriodCallback callback, long positionUs);

  long readDiscontinuity();

  TrackGroupArray getTrackGroups();
}
