/*
 * Pairs a FloatingActionButton with an AdMarker key. Equality and hash use only the key, so two
 * instances with different buttons but equal keys match in hash collections.
 */
package ir.tapsell.plus;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

final public class FabAnimationKey {
    public final FloatingActionButton fab;
    public final AdMarker key;

    public FabAnimationKey(FloatingActionButton fab, AdMarker key) {
        this.fab = fab;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null key throws NullPointerException here and in hashCode.
        return obj instanceof FabAnimationKey && ((FabAnimationKey) obj).key.equals(key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
