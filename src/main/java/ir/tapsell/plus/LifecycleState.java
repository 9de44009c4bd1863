package ir.tapsell.plus;

/** States in the lifecycle of an object. */
public enum LifecycleState {
    OPENING,
    OPEN,
    CLOSING,
    CLOSED;

    @Override
    public String toString() {
        // Lower-cases the constant name, so OPENING prints as "opening".
        return super.toString().toLowerCase();
    }

}
