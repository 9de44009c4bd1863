/*
 * Holds an owner check, an active flag and a pending call that starts null.
 */
package ir.tapsell.plus;

public final class StateHolder {
    public final BooleanCheck owner;
    public boolean active;
    public PendingCall pendingCall = null;

    public StateHolder(final BooleanCheck owner) {
        this.owner = owner;
    }
}
