package ir.tapsell.plus;

/** Events an UpgradeSocketView hands to its listeners. */
public enum ListenerEvents {
    ACTION
}
