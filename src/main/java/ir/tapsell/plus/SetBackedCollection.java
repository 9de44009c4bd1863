/*
 * Wraps a set through its parent and, when run as an action, dispatches the ACTION event to its
 * listeners.
 */
package ir.tapsell.plus;

import java.util.Set;

public final class SetBackedCollection extends UpgradeSocketView implements ActionCallback {
    public final void execute() {
        dispatchToListeners(ListenerEvents.ACTION);
    }

    public SetBackedCollection(Set set) {
        super(set);
    }
}
