/*
 * Final subclass of BaseException with no members; only its type sets it apart.
 */
package ir.tapsell.plus;

public final class DefaultAdapter extends BaseException {
}
