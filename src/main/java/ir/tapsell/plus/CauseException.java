package ir.tapsell.plus;

/** A failure that a ReasonedException wraps as its cause. */
public class CauseException extends Exception {
}
