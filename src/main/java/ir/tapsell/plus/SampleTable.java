/*
 * Bundles index, size and group arrays with a root entry into one object whose fields cannot be
 * reassigned. The arrays are kept by reference and are not copied.
 */
package ir.tapsell.plus;

public final class SampleTable {
    public final int[] indices;
    public final cy3[] groups;
    public final int[] sizes;
    public final cy3 root;

    // The three-dimensional table is accepted but not stored.
    public SampleTable(int[] indices, cy3[] groups, int[] sizes, int[][][] table, cy3 root) {
        this.indices = indices;
        this.groups = groups;
        this.sizes = sizes;
        this.root = root;
    }
}
