/*
 * Presents an existing ByteBuffer as an InputStream. Reads move the buffer's own position, so this
 * stream and any direct use of the buffer share one cursor. mark saves that position and reset
 * restores it, and the read limit passed to mark is ignored.
 */
package ir.tapsell.plus;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
	public final ByteBuffer buf;
	
	 public ByteBufferInputStream(ByteBuffer buf) {
	        this.buf = buf;
	    }
	
	@Override
	public final int available() {
        // This is the byte count between the buffer's position and its limit.
        return buf.remaining();
    }

    /**
     * The value -1 means no mark has been set, and reset throws until mark is called.
     */
    public int markPosition = -1;
    @Override
    public final synchronized void mark(int readlimit) {

        markPosition = buf.position();
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final int read() {
        if (!buf.hasRemaining()) {
            return -1;
        }
        // Masking to the range 0 to 255 keeps a 0xFF byte from being read as -1, which would look
        // like end of stream.
        return buf.get() & 0xFF;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        ((Buffer) buf).position(markPosition);
    }

    @Override
    public final long skip(long n) {
        if (!buf.hasRemaining()) {
            // Returns 0 when nothing remains.
            return 0;
        }
        // The skip is clamped to what remains, so with 10 bytes left, skip(25) moves 10 bytes and
        // returns 10.
        long skipCount = Math.min(n, buf.remaining());
        ((Buffer) buf).position((int) (buf.position() + skipCount));
        return skipCount;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        if (!buf.hasRemaining()) {
            return -1;
        }
        // The length is clamped to what remains, so with 3 bytes left and a length of 8, three
        // bytes are copied and 3 is returned.
        length = Math.min(length, buf.remaining());
        buf.get(buffer, offset, length);
        return length;
    }

}
