package ir.tapsell.plus;

/** An item a ViewTracker tracks with its view. */
public class TrackedItem {
}
