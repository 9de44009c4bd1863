/*
 * A NavigableSet view over the keys of a NavigableMap, tied to a MapBasedMultimap owner. Each
 * navigation query is delegated to the matching key method of the backing map. Each range or
 * reversed view wraps the map's own head, tail, sub or descending map in a new NavigableMapSet
 * with the same owner. Because those maps are live views, every derived set reads and writes the
 * same underlying entries. The poll methods remove entries through the set's iterator rather than
 * through the map directly.
 */
package ir.tapsell.plus;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableMapSet extends SortedMapKeySet implements NavigableSet {
    public final MapBasedMultimap owner;

    public NavigableMapSet(MapBasedMultimap multimap, NavigableMap navigableMap) {
        super(multimap, navigableMap);
        this.owner = multimap;
    }

    @Override
    public SortedMap sortedMap() {
        return (NavigableMap) (SortedMap) map;
    }

    @Override
    public Object ceiling(Object obj) {
        return ((NavigableMap) (SortedMap) map).ceilingKey(obj);
    }

    @Override
    public Iterator descendingIterator() {
        // The iterator comes from a descending view, so it walks keys from greatest to least.
        return ((MapKeySet) descendingSet()).iterator();
    }

    @Override
    public NavigableSet descendingSet() {
        NavigableMap descendingMap = ((NavigableMap) (SortedMap) map).descendingMap();
        // The reversed view wraps the backing map's descendingMap, a live view, and keeps the same
        // owner.
        return new NavigableMapSet(owner, descendingMap);
    }

    @Override
    public Object floor(Object obj) {
        return ((NavigableMap) (SortedMap) map).floorKey(obj);
    }

    @Override
    public SortedSet headSet(Object obj) {
        // The one-argument forms follow SortedSet's convention: headSet excludes its bound,
        // tailSet includes it, and subSet includes the low end and excludes the high end.
        return headSet(obj, false);
    }

    @Override
    public Object higher(Object obj) {
        return ((NavigableMap) (SortedMap) map).higherKey(obj);
    }

    @Override
    public Object lower(Object obj) {
        return ((NavigableMap) (SortedMap) map).lowerKey(obj);
    }

    @Override
    public Object pollFirst() {
        // An empty set returns null rather than throwing; otherwise the first key is taken and
        // then removed through the iterator's remove.
        KeySetIterator iterator = (KeySetIterator) iterator();
        if (iterator.hasNext()) {
            Object obj = iterator.next();
            iterator.remove();
            return obj;
        }
        return null;
    }

    @Override
    public Object pollLast() {
        // The descending iterator yields the greatest key first, and that key is then removed
        // through the iterator, so the change reaches the shared backing map.
        Iterator iterator = descendingIterator();
        if (iterator.hasNext()) {
            Object obj = iterator.next();
            iterator.remove();
            return obj;
        }
        return null;
    }

    @Override
    public SortedSet subSet(Object obj, Object obj2) {
        return subSet(obj, true, obj2, false);
    }

    @Override
    public SortedSet tailSet(Object obj) {
        return tailSet(obj, true);
    }

    @Override
    public NavigableSet headSet(Object obj, boolean z) {
        NavigableMap headMap = ((NavigableMap) (SortedMap) map).headMap(obj, z);
        return new NavigableMapSet(this.owner, headMap);
    }

    @Override
    public NavigableSet subSet(Object obj, boolean z, Object obj2, boolean z2) {
        NavigableMap subMap = ((NavigableMap) (SortedMap) map).subMap(obj, z, obj2, z2);
        return new NavigableMapSet(this.owner, subMap);
    }

    @Override
    public NavigableSet tailSet(Object obj, boolean z) {
        NavigableMap tailMap = ((NavigableMap) (SortedMap) map).tailMap(obj, z);
        return new NavigableMapSet(this.owner, tailMap);
    }
}
