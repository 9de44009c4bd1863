package ir.tapsell.plus;

public abstract class SharedConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reads the shared configuration so its class is initialized along with this one.
        ConfigHolder config = Defaults.config;
    }
}
