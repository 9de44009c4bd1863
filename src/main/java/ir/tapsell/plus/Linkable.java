/*
 * Lets one node attach another node of the same interface type.
 */
package ir.tapsell.plus;

public interface Linkable {
    void attach(Linkable node);
}
