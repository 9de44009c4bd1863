/*
 * Value object pairing a MediaTrackGroup with per-track index and support arrays. The arrays are
 * cloned on construction. equals and hashCode compare the group and the array contents, so two
 * states built from equal inputs match.
 */
package ir.tapsell.plus;

import java.util.Arrays;

public final class SelectionState {
    public final MediaTrackGroup trackGroup;
    public final int[] trackIndices;
    public final boolean[] trackSupport;

    static {
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    public SelectionState(MediaTrackGroup trackGroup, int[] trackIndices, boolean[] trackSupport) {
        this.trackGroup = trackGroup;
        // Cloning keeps later changes to the caller's arrays from altering this state or its hash;
        // a null array throws NullPointerException here.
        this.trackIndices = (int[]) trackIndices.clone();
        this.trackSupport = (boolean[]) trackSupport.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly, so subclasses never compare equal.
        if (obj == null || SelectionState.class != obj.getClass()) {
            return false;
        }
        SelectionState selectionState = (SelectionState) obj;
        if (this.trackGroup.equals(selectionState.trackGroup) && Arrays.equals(this.trackIndices, selectionState.trackIndices) && Arrays.equals(this.trackSupport, selectionState.trackSupport)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Expands to group hash × 29791 + indices hash × 31 + support hash, wrapping on int
        // overflow. For example, hashes 1, 2 and 3 give (961 + 2) × 31 + 3 = 29856.
        return (((this.trackGroup.hashCode() * 961) + Arrays.hashCode(this.trackIndices)) * 31) + Arrays.hashCode(this.trackSupport);
    }
}
