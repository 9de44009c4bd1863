/*
 * Concrete subclass of PlaceholderBase that adds nothing to it.
 */
package ir.tapsell.plus;

public final class DefaultPlaceholder
        extends PlaceholderBase {
}
