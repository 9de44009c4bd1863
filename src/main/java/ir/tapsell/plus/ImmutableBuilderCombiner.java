/*
 * Merges two Guava immutable-collection builders of the same type by calling the left one's
 * combine with the right one, and picks the builder type from kind. Its BinaryOperator shape
 * matches the combiner that a java.util.stream.Collector takes to join partial results.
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
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Multiset;

import java.util.function.BinaryOperator;

public final class ImmutableBuilderCombiner implements BinaryOperator {

    /**
     * Selects the collection type: 0 range map, 1 sorted map, 2 bimap, 3 range set, 4 list, 5 set,
     * 6 map, 7 sorted set, 8 list multimap, 9 set multimap, 10 multiset, and any other value a
     * table.
     */
    public final int kind;

    public ImmutableBuilderCombiner(int kind) {
        this.kind = kind;
    }

    /**
     * Both operands must be builders of the type that kind names; a mismatch fails the cast with
     * ClassCastException before any merging happens.
     */
    @Override
    public final Object apply(Object lhs, Object rhs) {
        switch (kind) {
            case 0:
                ImmutableRangeMap.Builder builder = (ImmutableRangeMap.Builder) lhs;
                return builder.combine((ImmutableRangeMap.Builder) rhs);
            case 1:
                ImmutableSortedMap.Builder builder2 = (ImmutableSortedMap.Builder) lhs;
                return builder2.combine((ImmutableSortedMap.Builder) rhs);
            case 2:
                ImmutableBiMap.Builder builder3 = (ImmutableBiMap.Builder) lhs;
                return builder3.combine((ImmutableBiMap.Builder) rhs);
            case 3:
                ImmutableRangeSet.Builder builder4 = (ImmutableRangeSet.Builder) lhs;
                return builder4.combine((ImmutableRangeSet.Builder) rhs);
            case 4:
                ImmutableList.Builder builder5 = (ImmutableList.Builder) lhs;
                return builder5.combine((ImmutableList.Builder) rhs);
            case 5:
                ImmutableSet.Builder builder6 = (ImmutableSet.Builder) lhs;
                return builder6.combine((ImmutableSet.Builder) rhs);
            case 6:
                ImmutableMap.Builder builder7 = (ImmutableMap.Builder) lhs;
                return builder7.combine((ImmutableMap.Builder) rhs);
            case 7:
                ImmutableSortedSet.Builder builder8 = (ImmutableSortedSet.Builder) lhs;
                return builder8.combine((ImmutableSortedSet.Builder) rhs);
            case 8:
                ImmutableListMultimap.Builder builder9 =
                        (ImmutableListMultimap.Builder) lhs;
                return builder9.combine((ImmutableListMultimap.Builder) rhs);
            case 9:
                ImmutableSetMultimap.Builder builder10 = (ImmutableSetMultimap.Builder) lhs;
                return builder10.combine((ImmutableSetMultimap.Builder) rhs);
            case 10:
                // Kind 10 receives Multisets, not builders, and merges them through the static
                // ImmutableSortedMultiset.i.
                return ImmutableSortedMultiset.i((Multiset) lhs, (Multiset) rhs);
        }
        // Reached for every kind outside 0 to 10, negatives included, so table builders need no
        // case of their own.
        ImmutableTable.Builder<Object, Object, Object> builder12 =
                (ImmutableTable.Builder<Object, Object, Object>) lhs;
        return builder12.combine((ImmutableTable.Builder<Object, Object, Object>) rhs);

    }
}
