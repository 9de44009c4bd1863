/*
 * Interface that joins ListenerBase and AccessorBase into one type and adds no members of its own.
 */
package ir.tapsell.plus;

public interface CombinedListener extends ListenerBase, AccessorBase {
}
