package ir.tapsell.plus;

/**
 * Wraps a value and its tag.
 */
public final class TaggedValue {
  public final int tag; public final Object value;
  
  /**
   * The constructor takes value first and tag second, the reverse of the field order.
   */
  public TaggedValue(Object value, int tag) {
    this.tag = tag;
    this.value = value;
  }
}
