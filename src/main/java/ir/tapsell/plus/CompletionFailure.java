/*
 * Pairs a Throwable with a handled flag stored as an int so that the static updater can change it
 * atomically.
 */
package ir.tapsell.plus;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletionFailure
{
	/**
	 * The updater finds its field by reflection, so the string must match this volatile int
	 * field's name.
	 */
	public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletionFailure.class, "_handled");
	public final Throwable cause;
	private volatile int _handled;

	public CompletionFailure(Throwable cause, boolean handled) {
		this.cause = cause;
		this._handled = handled ? 1 : 0;
	}

	@Override
	public final String toString()
	{
		return getClass().getSimpleName() + "[" + cause + "]";
	}
}
