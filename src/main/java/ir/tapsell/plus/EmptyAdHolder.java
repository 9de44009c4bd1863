/*
 * Class with no fields and no methods.
 */
package ir.tapsell.plus;

public final class EmptyAdHolder {
}
