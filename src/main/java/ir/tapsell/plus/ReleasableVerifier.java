/*
 * Adds a volatile released flag to a StateVerifier so that throwIfReleased, called on any thread,
 * throws IllegalStateException once the flag is set.
 */
package ir.tapsell.plus;

import com.bumptech.glide.util.pool.StateVerifier;

public final class ReleasableVerifier extends StateVerifier {
    public volatile boolean released;

    public final void throwIfReleased() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
