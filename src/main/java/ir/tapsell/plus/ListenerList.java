/*
 * Holds state entries, each pairing an ad state with a task, and cancels the tasks tied to a given
 * state.
 */
package ir.tapsell.plus;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerList implements Iterable {

    public final ArrayList listeners = new ArrayList();

    public final boolean cancelAllFor(AdState adState) {
        // Matches are collected first and cancelled after the scan. A match needs the same AdState
        // object, since the comparison is by identity.
        ArrayList arrayList = new ArrayList();
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            StateEntry entry = (StateEntry) it.next();
            if (entry.state == adState) {
                arrayList.add(entry);
            }
        }
        // Returns false when nothing matches, and true once at least one task has been cancelled.
        if (arrayList.isEmpty()) {
            return false;
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ((StateEntry) it2.next()).task.cancel();
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return listeners.iterator();
    }

}
