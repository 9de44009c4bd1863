/*
 * Abstract subclass of BooleanCheck that declares no members of its own.
 */
package ir.tapsell.plus;

public abstract class BaseWrapper extends BooleanCheck {}
