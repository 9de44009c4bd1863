/*
 * Abstract subtype of SharedBase that adds no members of its own.
 */
package ir.tapsell.plus;

public abstract class AbstractSharedBase extends SharedBase {}
