/*
 * Reads the bytes of a series of ByteBuffers, taken one at a time from an iterator, as one
 * continuous stream. bufferPosition tracks the read point inside currentBuffer, and advance moves
 * it and switches buffers at the limit. Once currentIndex reaches bufferCount, every read returns
 * -1. Heap buffers are read through their backing array plus arrayOffset, and direct buffers
 * through a native address from MemoryAccess.
 */
package ir.tapsell.plus;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class ByteBufferInputStream2 extends InputStream
{
    public Iterator iterator;
    public ByteBuffer currentBuffer;
    public int bufferCount;
    public int currentIndex;
    public int bufferPosition;
    public boolean hasArray;
    public byte[] array;
    public int arrayOffset;
    public long address;
    
    /**
     * Moves the read point by n, and calls nextBuffer when it lands exactly on the limit, so a
     * read never sees an exhausted current buffer.
     */
    public final void advance(final int n) {
        if ((bufferPosition += n) == currentBuffer.limit()) {
            this.nextBuffer();
        }
    }
    
    /**
     * currentIndex is incremented before the iterator is checked, so it advances even when no
     * buffer follows; on false, currentBuffer keeps the last buffer.
     */
    public final boolean nextBuffer() {
        ++currentIndex;
        if (!iterator.hasNext()) {
            return false;
        }
        currentBuffer = (ByteBuffer) iterator.next();
        bufferPosition = currentBuffer.position();
        if (currentBuffer.hasArray()) {
            hasArray = true;
            array = currentBuffer.array();
            arrayOffset = currentBuffer.arrayOffset();
        }
        else {
            // Direct buffers are read through their native memory address.
            hasArray = false;
            address = MemoryAccess.addressOf(currentBuffer);
            array = null;
        }
        return true;
    }
    
    @Override
    public final int read() {
        if (currentIndex == bufferCount) {
            return -1;
        }
        byte value;
        if (hasArray) {
            value = array[bufferPosition + arrayOffset];
        }
        else {
            value = MemoryAccess.memory.getByte(bufferPosition + address);
        }
        this.advance(1);
        // The mask returns 0 to 255, so byte 0xFF becomes 255 rather than -1, which marks the end.
        return value & 0xFF;
    }
    
    @Override
    public final int read(byte[] destination, int offset, int min) {
        if (currentIndex == bufferCount) {
            return -1;
        }
        // Reads only to the end of the current buffer, so callers must loop: with limit 10,
        // bufferPosition 7 and a request of 8, it returns 3.
        int n = this.currentBuffer.limit() - this.bufferPosition;
        if (min <= n) {
            n = min;
        }
        if (hasArray) {
            System.arraycopy(this.array, this.bufferPosition + this.arrayOffset, destination, offset, n);
        }
        else {
            // min is reused to save the buffer's position, because get advances it; restoring it
            // leaves the buffer's own position as it was.
            min = this.currentBuffer.position();
            this.currentBuffer.position(this.bufferPosition);
            this.currentBuffer.get(destination, offset, n);
            this.currentBuffer.position(min);
        }
        this.advance(n);
        return n;
    }
}
