package ir.tapsell.plus;

/** The shared default configuration. */
public final class Defaults {
    public static final ConfigHolder config = new ConfigHolder();
}
