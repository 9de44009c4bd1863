/*
 * Shared singleton subclass of CallbackBase that adds nothing of its own.
 */
package ir.tapsell.plus;

public final class EmptyCallback extends CallbackBase {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
