/*
 * Declares an empty marker interface that has no members for types to implement.
 */
package ir.tapsell.plus;

public interface AdMarker {
}
