/*
 * Checked exception that passes its message, and optionally a cause, straight to Exception.
 */
package ir.tapsell.plus;

public final class ConfigurationException extends Exception {
    public ConfigurationException(String str) {
        super(str);
    }

    public ConfigurationException(String str, Throwable th) {
        super(str, th);
    }
}
