/*
 * An abstract class with no members, so subclasses get no state or behaviour from it.
 */
package ir.tapsell.plus;

public abstract class EmptyAbstractBase {
}
