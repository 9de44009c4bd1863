/*
 * One Function type turns a Guava builder or a mutable collection into its immutable form. The
 * kind number fixed at construction chooses the conversion that apply performs. Kinds 0 to 5 and 9
 * to 12 finish a builder. Kinds 6, 7, 8 and 13 copy a multimap, TreeMap or LinkedHashMap, and any
 * other kind builds an ImmutableTable. The object passed to apply must match the kind, or the cast
 * throws ClassCastException.
 */
package ir.tapsell.plus;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.SetMultimap;

import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.function.Function;

public final class BuilderFinisher implements Function {

    /**
     * Chooses the branch in apply and is set only once.
     */
    public final int kind;

    public BuilderFinisher(int i) {
        this.kind = i;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ImmutableRangeMap.Builder) obj).build();
            case 1:
                // buildOrThrow throws IllegalArgumentException on duplicate keys rather than
                // keeping one of them.
                return ((ImmutableSortedMap.Builder) obj).buildOrThrow();
            case 2:
                // For a bimap this also throws when two keys share a value, because its values
                // must be unique.
                return ((ImmutableBiMap.Builder) obj).buildOrThrow();
            case 3:
                return ((ImmutableRangeSet.Builder) obj).build();
            case 4:
                return ((ImmutableList.Builder) obj).build();
            case 5:
                return ((ImmutableSet.Builder) obj).build();
            case 6:
                return ImmutableListMultimap.copyOf((ListMultimap) obj);
            case 7:
                return ImmutableSetMultimap.copyOf((SetMultimap) obj);
            case 8:
                // copyOfSorted keeps the TreeMap's comparator and key order.
                return ImmutableSortedMap.copyOfSorted((TreeMap) obj);
            case 9:
                return ((ImmutableMap.Builder) obj).buildOrThrow();
            case 10:
                return ((ImmutableSortedSet.Builder) obj).build();
            case 11:
                return ((ImmutableListMultimap.Builder) obj).build();
            case 12:
                return ((ImmutableSetMultimap.Builder) obj).build();
            case 13:
                // The copy keeps the LinkedHashMap's insertion order.
                return ImmutableMap.copyOf((LinkedHashMap) obj);
            default:
                // Every kind outside 0 to 13 lands here.
                return ((ImmutableTable.Builder) obj).build();
        }
    }
}
