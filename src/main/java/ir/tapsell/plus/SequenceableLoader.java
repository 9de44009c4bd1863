package ir.tapsell.plus;

/**
 * A loader whose buffered and next load positions can be queried.
 */
public interface SequenceableLoader {

  void reevaluateBuffer(long positionUs);

  boolean continueLoading(LoadingInfo loadingInfo);

  /**
   * As in MediaPeriod2, positions here are in microseconds.
   */
  long getBufferedPositionUs();

  long getNextLoadPositionUs();

  boolean isLoading();

}
