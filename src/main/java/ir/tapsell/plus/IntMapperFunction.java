/*
 * Adapts one of two static int-producing calls into a ToIntFunction, with a selector fixed at
 * construction choosing which call each instance makes.
 */
package ir.tapsell.plus;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

public final class IntMapperFunction implements ToIntFunction {
    public final int kind;

    public IntMapperFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object element) {
        // Only selector 0 takes the ImmutableMultiset call; every other value falls to
        // ImmutableSortedMultiset.
        switch (kind) {
            case 0:
                return ImmutableMultiset.b(element);
            default:
                return ImmutableSortedMultiset.g(element);
        }
    }
}
