package ir.tapsell.plus;

/** Base of DefaultPlaceholder. */
public abstract class PlaceholderBase {
}
