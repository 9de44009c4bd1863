/*
 * Holds a count and a flag. clone makes a field-by-field copy through Object.clone, which succeeds
 * because the class implements Cloneable.
 */
package ir.tapsell.plus;

public final class CloneableOptions implements Cloneable {
  public int count;
  public boolean enabled;

  @Override public final CloneableOptions clone() {
    try {
      return (CloneableOptions) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError();
    }
  }
}
