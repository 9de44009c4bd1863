/*
 * Holds one raw ConcurrentHashMap, created empty at construction, for callers to share across
 * threads.
 */
package ir.tapsell.plus;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {
    public final ConcurrentHashMap cache;

    public ConcurrentMapHolder() {
        this.cache = new ConcurrentHashMap();
    }
}
