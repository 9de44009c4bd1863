/*
 * Adapts two byte sources to InputStream, chosen by kind: 0 reads straight from a Buffer2, and any
 * other value reads from a RealBufferedSource. The buffered form checks its closed flag in
 * available and both reads, and refills its own buffer from the underlying source, up to 8192
 * bytes at a time, only when that buffer is empty. Closing affects only the buffered form.
 */
package ir.tapsell.plus;

import java.io.IOException;
import java.io.InputStream;

public final class BufferInputStream extends InputStream {
    public final int kind;
    public final BufferSource source;

    public BufferInputStream(BufferSource bufferSource, int i) {
        super();
        this.kind = i;
        this.source = bufferSource;
    }

    private final void doNothing() {
    }

    @Override
    public final int available() throws IOException {
        long j;
        switch (this.kind) {
            case 0:
                // Sizes above Integer.MAX_VALUE are capped before the int cast, e.g. a
                // 5,000,000,000-byte buffer reports 2147483647 instead of overflowing.
                j = Math.min(((Buffer2) this.source).size, Integer.MAX_VALUE);
                break;
            default:
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                }
                j = Math.min(realBufferedSource.buffer.size, Integer.MAX_VALUE);
                break;
        }
        return (int) j;
    }

    @Override
    public final void close() {
        switch (this.kind) {
            case 0:
                return;
            default:
                ((RealBufferedSource) this.source).close();
                return;
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.kind) {
            case 0:
                Buffer2 buffer2 = (Buffer2) this.source;
                if (buffer2.size > 0) {
                    // Masking with 0xff maps bytes to 0..255, e.g. byte -1 becomes 255, so a data
                    // byte is never confused with the -1 end-of-stream result.
                    return buffer2.readByte() & 0xff;
                }
                return -1;
            default:
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                Buffer2 buffer22 = realBufferedSource.buffer;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                }
                // An empty buffer triggers one refill; -1 from the underlying source is passed on
                // as end of stream.
                if (buffer22.size == 0 && realBufferedSource.source.read(buffer22, 8192) == -1) {
                    return -1;
                }
                return buffer22.readByte() & 0xff;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((Buffer2) this.source) + ".inputStream()";
            default:
                return ((RealBufferedSource) this.source) + ".inputStream()";
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        switch (this.kind) {
            case 0:
                ClassUtils.checkNotNullParameter(bArr, "sink");
                return ((Buffer2) this.source).read(bArr, i, i2);
            default:
                ClassUtils.checkNotNullParameter(bArr, "data");
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                Buffer2 buffer2 = realBufferedSource.buffer;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                }
                // Offset and count are checked against the array length before any refill is
                // attempted.
                ArrayChecks.checkOffsetAndCount(bArr.length, i, i2);
                if (buffer2.size == 0 && realBufferedSource.source.read(buffer2, 8192) == -1) {
                    return -1;
                }
                return buffer2.read(bArr, i, i2);
        }
    }
}
