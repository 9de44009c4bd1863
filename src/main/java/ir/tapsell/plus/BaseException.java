package ir.tapsell.plus;

/** Base of DefaultAdapter. */
public class BaseException extends Exception {
}
