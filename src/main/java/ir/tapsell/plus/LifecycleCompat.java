/*
 * Returns an owner's lifecycle by calling its getLifecycle_2 method.
 */
package ir.tapsell.plus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public abstract class LifecycleCompat {

    public static Lifecycle getLifecycle(LifecycleRegistryOwner registryOwner) {
        return registryOwner.getLifecycle_2();
    }
}
