/*
 * Immutable wrapper that carries one Application reference, set once in the constructor and never
 * reassigned.
 */
package ir.tapsell.plus;

import android.app.Application;

/**
 * Holds the {@link Application} instance.
 */
public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
