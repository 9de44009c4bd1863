/*
 * Abstract extension of hx0 that declares no members of its own.
 */
package ir.tapsell.plus;

public abstract class AbstractTask extends hx0 {

}
