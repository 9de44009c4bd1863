/*
 * Wraps a short and treats its 16 bits as an unsigned value from 0 to 65535 for ordering and
 * printing.
 */
package ir.tapsell.plus;

public final class UnsignedShort implements Comparable {

    public final short value;

    public UnsignedShort(short s) {
        value = s;
    }

    @Override
    public final int compareTo(Object other) {
        short otherValue = ((UnsignedShort) other).value;
        // Masking with 0xFFFF makes (short) -1 compare as 65535, which is above 1.
        return ClassUtils.compare(value & 0xFFFF, otherValue & 0xFFFF);
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof UnsignedShort) && (value == ((UnsignedShort) o).value);
    }

    @Override
    public final int hashCode() {
        // Returns the signed value, e.g. -1 for 65535. This agrees with equals, which also
        // compares the raw bits.
        return value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value & 0xFFFF);
    }
}
