/*
 * Empty interface; implementing it adds only the type, with no methods.
 */
package ir.tapsell.plus;

public interface MarkerInterface3 {}
