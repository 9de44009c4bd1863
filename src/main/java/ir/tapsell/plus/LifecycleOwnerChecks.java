/*
 * Static helpers for the six lifecycle callbacks, from create to destroy, each taking the observer
 * as an explicit receiver. Every one only hands the owner and the label "owner" to
 * ParamChecks.requireNonNull; no state is read or kept, so they can be called in any order or
 * repeatedly.
 */
package ir.tapsell.plus;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Default bodies of the {@link DefaultLifecycleObserver} callbacks; each only checks that the
 * owner is not null.
 */
public abstract class LifecycleOwnerChecks {
    public static void onCreate(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        ParamChecks.requireNonNull(owner, "owner");
    }

    public static void onStart(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        ParamChecks.requireNonNull(owner, "owner");
    }

    public static void onResume(DefaultLifecycleObserver $this, LifecycleOwner owner) {

        ParamChecks.requireNonNull(owner, "owner");
    }

    public static void onPause(DefaultLifecycleObserver $this, LifecycleOwner owner) {

        ParamChecks.requireNonNull(owner, "owner");
    }

    public static void onStop(DefaultLifecycleObserver $this, LifecycleOwner owner) {

        ParamChecks.requireNonNull(owner, "owner");
    }

    public static void onDestroy(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        ParamChecks.requireNonNull(owner, "owner");
    }
}
