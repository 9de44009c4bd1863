/*
 * Plain mutable record of a cached entry's bytes, timestamps, size and items. metadata starts as
 * an immutable empty map, so callers must replace it rather than add to it.
 */
package ir.tapsell.plus;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheMetadata {
    public byte[] data;
    public long endTime;
    public long lastModified;
    public List items;
    public Map metadata = Collections.emptyMap();
    public String name;
    public long size;
    public long startTime;
}
