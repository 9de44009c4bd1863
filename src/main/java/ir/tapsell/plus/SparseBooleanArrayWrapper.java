/*
 * Wraps a SparseBooleanArray to give index-checked key access and value equality. Below SDK 24, as
 * reported by Util2.SDK_INT, it computes equals and hashCode itself from the size and keys; from
 * 24 on, it delegates to the array's own methods.
 */
package ir.tapsell.plus;

import android.util.SparseBooleanArray;

public final class SparseBooleanArrayWrapper {
    public final SparseBooleanArray sparseBooleanArray;

    public SparseBooleanArrayWrapper(SparseBooleanArray sparseBooleanArray) {
        this.sparseBooleanArray = sparseBooleanArray;
    }

    public final int keyAt(int i) {
        SparseBooleanArray sparseBooleanArray = this.sparseBooleanArray;
        // The index is checked against the current size by Preconditions2.checkIndex before the
        // key is read.
        Preconditions2.checkIndex(i, sparseBooleanArray.size());
        return sparseBooleanArray.keyAt(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SparseBooleanArrayWrapper)) {
            return false;
        }
        SparseBooleanArrayWrapper sparseBooleanArrayWrapper = (SparseBooleanArrayWrapper) obj;
        SparseBooleanArray sparseBooleanArray = sparseBooleanArrayWrapper.sparseBooleanArray;
        int i = Util2.SDK_INT;
        SparseBooleanArray sparseBooleanArray2 = this.sparseBooleanArray;
        // Below 24, two wrappers are equal when they hold the same number of entries with the same
        // key at every index.
        if (i < 24) {
            if (sparseBooleanArray2.size() != sparseBooleanArray.size()) {
                return false;
            }
            for (int i2 = 0; i2 < sparseBooleanArray2.size(); i2++) {
                // keyAt is used on both wrappers, so every index in the loop is bounds-checked on
                // each side.
                if (keyAt(i2) != sparseBooleanArrayWrapper.keyAt(i2)) {
                    return false;
                }
            }
            return true;
        }
        return sparseBooleanArray2.equals(sparseBooleanArray);
    }

    @Override
    public final int hashCode() {
        int size;
        int i = Util2.SDK_INT;
        SparseBooleanArray sparseBooleanArray = this.sparseBooleanArray;
        if (i < 24) {
            size = sparseBooleanArray.size();
            for (int i2 = 0; i2 < sparseBooleanArray.size(); i2++) {
                // Starts from the size and folds in each key with factor 31; for example, keys 2
                // and 5 give (2 * 31 + 2) * 31 + 5 = 1989. This uses the same data as the pre-24
                // equals, so equal wrappers hash alike.
                size = (size * 31) + keyAt(i2);
            }
        } else {
            size = sparseBooleanArray.hashCode();
        }
        return size;
    }
}
