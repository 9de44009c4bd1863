/*
 * Presents a sorted map through the map wrapper base, and every view it creates shares one owner.
 * Ordering queries go straight to the backing sorted map. headMap, subMap and tailMap each wrap
 * the backing map's range view in a new wrapper with the same owner. The key set is created lazily
 * and cached.
 */
package ir.tapsell.plus;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapWrapper extends MapWrapper implements SortedMap {

    public final MapOwner owner;
    public SortedSet keySet;

    public SortedMapWrapper(MapOwner owner, SortedMap sortedMap) {
        super(owner, sortedMap);
        this.owner = owner;
    }

    public SortedMap getSortedMap() {
        return (SortedMap) this.backingMap;
    }

    /**
     * Subclasses can override this to change the kind of key set that getKeySet caches.
     */
    public SortedSet createKeySet() {
        return new SortedKeySet(this.owner, getSortedMap());
    }

    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    /**
     * Built on first use and then reused for every later call.
     */
    public SortedSet getKeySet() {
        if (this.keySet == null) {
            this.keySet = createKeySet();
        }
        return this.keySet;
    }

    /**
     * Throws NoSuchElementException on an empty map, as SortedMap specifies, and lastKey behaves
     * the same way.
     */
    public final Object firstKey() {
        return getSortedMap().firstKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        // Each range call returns a fresh wrapper, so range views do not share the cached key set.
        return new SortedMapWrapper(this.owner, getSortedMap().headMap(toKey));
    }

    @Override
    public Set keySet() {
        return getKeySet();
    }

    public final Object lastKey() {
        return getSortedMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new SortedMapWrapper(this.owner, getSortedMap().subMap(fromKey, toKey));
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return new SortedMapWrapper(this.owner, getSortedMap().tailMap(fromKey));
    }
}
