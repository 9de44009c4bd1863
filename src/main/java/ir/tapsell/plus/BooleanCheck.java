/*
 * Abstract base whose subclasses report one on/off state through isEnabled.
 */
package ir.tapsell.plus;

public abstract class BooleanCheck {
    public abstract boolean isEnabled();
}
