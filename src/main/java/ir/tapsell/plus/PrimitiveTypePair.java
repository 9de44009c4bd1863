/*
 * Value object pairing a boxed class with a primitive class; it is compared and hashed by both,
 * and printed as the boxed simple name followed by the primitive one.
 */
package ir.tapsell.plus;

import java.util.Arrays;

public final class PrimitiveTypePair {
    public final Class<?> boxedType;
    public final Class<?> primitiveType;

    public PrimitiveTypePair(Class<?> cls, Class<?> cls2) {
        this.boxedType = cls;
        this.primitiveType = cls2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PrimitiveTypePair)) {
            return false;
        }
        PrimitiveTypePair primitiveTypePair = (PrimitiveTypePair) obj;
        // Both classes must be non-null, since equals, hashCode order and toString call methods on
        // them.
        return primitiveTypePair.boxedType.equals(this.boxedType) && primitiveTypePair.primitiveType.equals(this.primitiveType);
    }

    @Override
    public final int hashCode() {
        // The hash combines both classes in field order, consistent with equals.
        return Arrays.hashCode(new Object[]{this.boxedType, this.primitiveType});
    }

    @Override
    public final String toString() {
        return StringUtil.concat(this.boxedType.getSimpleName(), " with primitive type: ", this.primitiveType.getSimpleName());
    }
}
