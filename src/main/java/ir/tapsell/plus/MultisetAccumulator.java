/*
 * Wraps a key function and a count function as a BiConsumer whose accept hands both of them, plus
 * the multiset and element it receives, to ImmutableSortedMultiset.f.
 */
package ir.tapsell.plus;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class MultisetAccumulator implements BiConsumer {
    public final Function keyFunction;
    public final ToIntFunction countFunction;

    public MultisetAccumulator(Function function, ToIntFunction toIntFunction) {
        this.keyFunction = function;
        this.countFunction = toIntFunction;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object multiset, Object element) {
        // The first argument is cast to Multiset, so passing any other type throws
        // ClassCastException.
        ImmutableSortedMultiset.f(this.keyFunction, this.countFunction, (Multiset) multiset, element);
    }
}
