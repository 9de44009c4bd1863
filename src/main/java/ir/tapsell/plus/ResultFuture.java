package ir.tapsell.plus;

/** Base of NoopResultHandler. */
public class ResultFuture {
}
