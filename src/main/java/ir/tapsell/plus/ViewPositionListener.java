package ir.tapsell.plus;

/** The listener a ViewPosition carries. */
public interface ViewPositionListener {
}
