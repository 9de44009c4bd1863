/*
 * A checked exception that carries another Throwable as its cause.
 */
package ir.tapsell.plus;

public final class WrappedException extends Exception {
  public WrappedException(Throwable th) {
    super(th);
  }
}
