/*
 * Provides named integer-tagged constants and a lazily created shared instance; toString returns
 * the name only for tags 1 and 2, and applyTo hands the name to a NameSink. The six constants
 * share two tags, 1 for ENABLED, DISABLED and DESTROYED and 2 for TINK, CRUNCHY and NO_PREFIX, so
 * value alone cannot tell them apart.
 */
package ir.tapsell.plus;

public final class FlagType implements ObjectConsumer {
    public static final FlagType ENABLED;
    public static final FlagType DISABLED;
    public static final FlagType DESTROYED;
    public static final FlagType TINK;
    public static final FlagType CRUNCHY;
    public static final FlagType NO_PREFIX;
    public static FlagType cachedInstance;
    public final int value;
    public String name;

    static {
        ENABLED = new FlagType("ENABLED", 1);
        DISABLED = new FlagType("DISABLED", 1);
        DESTROYED = new FlagType("DESTROYED", 1);
        TINK = new FlagType("TINK", 2);
        CRUNCHY = new FlagType("CRUNCHY", 2);
        NO_PREFIX = new FlagType("NO_PREFIX", 2);
    }

    public FlagType(int i) {
        this.value = i;
    }

    public FlagType(String str, int i) {
        this.value = i;
        this.name = str;
    }

    /**
     * The shared instance has value 0, so its toString ignores its name and falls back to
     * Object.toString.
     */
    public static synchronized FlagType getInstance() {
        synchronized (FlagType.class) {
            if (cachedInstance == null) {
                FlagType flagType = new FlagType(0);
                flagType.name = "";
                cachedInstance = flagType;
            }
        }
        return cachedInstance;
    }

    @Override
    public final String toString() {
        switch (this.value) {
            case 1:
                return this.name;
            case 2:
                return this.name;
            default:
                return super.toString();
        }
    }

    @Override
    public final void applyTo(Object obj) {
        ((NameSink) obj).accept(this.name);
    }
}
