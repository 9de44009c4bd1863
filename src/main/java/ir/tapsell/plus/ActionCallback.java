/*
 * Callback whose execute method runs an action that takes no arguments and returns nothing.
 */
package ir.tapsell.plus;

public interface ActionCallback {

	void execute();
}
