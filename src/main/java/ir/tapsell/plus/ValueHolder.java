/*
 * Holds one StoredValue, with get and set synchronized on this instance.
 */
package ir.tapsell.plus;

public final class ValueHolder
{
    public StoredValue value;
    
    public final synchronized StoredValue getValue() {
        return this.value;
    }
    
    public final synchronized void setValue(final StoredValue value) {
        this.value = value;
    }
}
