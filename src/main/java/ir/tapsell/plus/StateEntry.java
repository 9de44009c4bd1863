package ir.tapsell.plus;

import android.os.CancellationSignal;

/** An entry of a ListenerList: the state it belongs to and the task to cancel for it. */
public class StateEntry {
    public AdState state;
    public CancellationSignal task;
}
