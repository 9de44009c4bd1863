package ir.tapsell.plus;

import java.util.Set;
import java.util.function.Consumer;

/** Keeps a set of listeners and hands each of them an event. */
public class UpgradeSocketView {
    public final Set listeners;

    public UpgradeSocketView(Set listeners) {
        this.listeners = listeners;
    }

    public final void dispatchToListeners(Object event) {
        for (Object listener : listeners) {
            ((Consumer) listener).accept(event);
        }
    }
}
