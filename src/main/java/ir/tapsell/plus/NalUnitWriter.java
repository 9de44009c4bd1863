/*
 * Accumulates byte ranges into a growable buffer, but only while started is set, and tracks how
 * many bytes are filled.
 */
package ir.tapsell.plus;

import java.util.Arrays;

public final class NalUnitWriter {
    public static final byte[] START_CODE_PREFIX = {0, 0, 1};
    public byte[] data;
    public int length;
    public int offset;
    public boolean started;

    /**
     * Copies source from start up to end (exclusive) after the current length; with data of length
     * 8, length 6 and 4 new bytes, required is 10, so data becomes 20 long before the copy. data
     * must be non-null whenever started is true.
     */
    public final void appendBytes(int start, int end, byte[] source) {
        if (this.started) {
            int count = end - start;
            byte[] buffer = this.data;
            int capacity = buffer.length;
            int currentLength = this.length;
            int required = count + currentLength;
            // Grow to twice the required size when the buffer is too small
            if (capacity < required) {
                this.data = Arrays.copyOf(buffer, required + required);
            }
            System.arraycopy(source, start, this.data, this.length, count);
            this.length += count;
        }
    }
}
