package ir.tapsell.plus;

/**
 * Holds an {@code int} and a {@code long}.
 */
public final class IntLongPair {
  public final int index;
  public final long timeUs;

  /**
   * Nothing is checked, so negative index or time values are stored as given.
   */
  public IntLongPair(int index, long timeUs) {
    this.index = index;
    this.timeUs = timeUs;
  }
}
