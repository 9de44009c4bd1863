/*
 * Wraps a byte and orders and prints it as an unsigned value from 0 to 255.
 */
package ir.tapsell.plus;

public final class UnsignedByte implements Comparable {
    public final byte value;

    public UnsignedByte(byte b) {
        this.value = b;
    }

    @Override
    public final int compareTo(Object other) {
        // Masking with 255 makes byte -1 compare as 255, so it ranks above 127 instead of below
        // it.
        return ClassUtils.compare(this.value & 255, ((UnsignedByte) other).value & 255);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof UnsignedByte) && this.value == ((UnsignedByte) other).value;
    }

    @Override
    public final int hashCode() {
        // The hash is the signed byte, which agrees with equals comparing the raw bytes.
        return this.value;
    }

    @Override
    public final String toString() {
        // For example, byte -128 prints as 128.
        return String.valueOf(this.value & 255);
    }
}
