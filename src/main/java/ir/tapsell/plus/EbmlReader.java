/*
 * Holds parsing state. readBigEndianLong reads length bytes from the input into the 8-byte scratch
 * buffer and joins them into one unsigned big-endian value.
 */
package ir.tapsell.plus;

import java.io.IOException;
import java.util.ArrayDeque;

public final class EbmlReader {

    public MapBuilder output;

    public int state;

    public int depth;

    public long elementSize;

    public final byte[] scratch = new byte[8];
    public final ArrayDeque elementStack = new ArrayDeque<>();
    public final VarIntDecoder varIntDecoder = new VarIntDecoder();

    public final long readBigEndianLong(TimeSource input, int length) throws IOException {
        ExtractorStream stream = (ExtractorStream) input;
        byte[] buffer = this.scratch;
        stream.readFully(buffer, 0, length, false);
        long value = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 255 keeps each byte unsigned: the bytes 0x01, 0xFF give (1 << 8) | 255
            // = 511. length must stay at or below 8, the size of scratch.
            value = (value << 8) | (buffer[i] & 255);
        }
        return value;
    }
}
