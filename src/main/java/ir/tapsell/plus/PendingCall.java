package ir.tapsell.plus;

/** A call a StateHolder keeps until it is made. */
public class PendingCall {
}
