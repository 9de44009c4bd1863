package ir.tapsell.plus;

import java.util.HashMap;

/**
 * Copies of the two maps of a {@link RegistryBuilder}.
 */
public final class RegistrySnapshot {
    public final HashMap entriesByKey;
    public final HashMap entriesByClass;

    public RegistrySnapshot(RegistryBuilder o) {
        this.entriesByKey = new HashMap((HashMap) o.byKey);
        this.entriesByClass = new HashMap((HashMap) o.byClass);
    }
}
