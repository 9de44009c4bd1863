/*
 * Interface for objects that expose their contents as a raw, untyped Set.
 */
package ir.tapsell.plus;

import java.util.Set;

public interface Collectable {

    Set getItems();
}
