/*
 * Immutable holder for one ConfigData reference, set once at construction.
 */
package ir.tapsell.plus;

public final class ConfigWrapper {
    public final ConfigData config;

    public ConfigWrapper(ConfigData config) {
        this.config = config;
    }
}
