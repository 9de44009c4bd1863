/*
 * Abstract subclass of BaseAdSlot that declares no members of its own.
 */
package ir.tapsell.plus;

public abstract class AbstractAdSlot extends BaseAdSlot {
}
