package ir.tapsell.plus;

/** A state that ListenerList entries are matched against, by identity. */
public class AdState {
}
