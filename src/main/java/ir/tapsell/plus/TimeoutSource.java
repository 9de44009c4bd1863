/*
 * Source adapter with two modes, chosen by the constructor used. Mode 0 wraps another Source so
 * that every read and close runs between enter and exit of an AsyncIoTimeout, turning an expired
 * timeout into that timeout's exception. Mode 1 reads straight from an InputStream into the sink's
 * segments, checking an IoTimeout before each read. Both modes pass checked exceptions through
 * sneakyThrow, since the overridden methods declare none.
 */
package ir.tapsell.plus;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class TimeoutSource implements Source {

    /**
     * 0 for the AsyncIoTimeout wrapper and 1 for the InputStream reader; owner and delegate hold
     * different types in each mode.
     */
    public final int mode;
    public final Object owner;
    public final Object delegate;

    public TimeoutSource(AsyncIoTimeout asyncTimeout, Source delegate) {
        this.mode = 0;
        this.owner = asyncTimeout;
        this.delegate = delegate;
    }

    public TimeoutSource(InputStream input, IoTimeout timeout) {
        this.mode = 1;
        this.owner = input;
        this.delegate = timeout;
        // The null check runs after the fields are set, but a null timeout still makes
        // construction fail.
        ClassUtils.requireNonNull(timeout, "timeout");
    }

    @Override
    public final void close() {
        try {
            switch (mode) {
                default:
                    ((InputStream) owner).close();
                    break;
                case 0:
                    AsyncIoTimeout asyncTimeout = (AsyncIoTimeout) owner;
                    Closeable source = (Source) delegate;
                    // The exit calls decide the outcome. An IOException during a timed-out close
                    // becomes the timeout exception with that cause, and a close that finished
                    // after the deadline still throws one with a null cause.
                    asyncTimeout.enter();
                    try {
                        try {
                            source.close();
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    break;
            }
        } catch (Throwable thrown) {
            // Whatever was caught leaves unchanged, including checked IOExceptions and timeout
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            switch (mode) {
                default:
                    ClassUtils.requireNonNull(sink, "sink");
                    // A zero-byte request returns 0 without checking the timeout or touching the
                    // stream.
                    if (byteCount == 0L) {
                        return 0L;
                    }
                    if (byteCount < 0) {
                        String message = TextHelper.concat("byteCount < 0: ", byteCount);
                        throw new IllegalArgumentException(message.toString());
                    }
                    try {
                        ((IoTimeout) delegate).throwIfReached();
                        BufferSegment tail = sink.writableSegment(1);
                        // Copies no further than the end of the 8192-byte segment. With byteCount
                        // 10000 and tail.limit 3000, up to 5192 bytes are read; with byteCount
                        // 100, only 100.
                        int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                        int bytesRead = ((InputStream) owner).read(tail.data, tail.limit, maxToCopy);
                        if (bytesRead == -1) {
                            // At end of stream, a tail segment that holds no bytes (pos equals
                            // limit) is unlinked from the sink and recycled, so no empty segment
                            // is left behind.
                            if (tail.pos == tail.limit) {
                                sink.head = tail.pop();
                                SegmentCache.recycle(tail);
                            }
                            return -1L;
                        }
                        // The segment limit and the buffer size both grow by the bytes actually
                        // read, which may be fewer than maxToCopy.
                        tail.limit += bytesRead;
                        sink.size += bytesRead;
                        return bytesRead;
                    } catch (AssertionError ex) {
                        // An AssertionError that AdRequestUtils.isSocketFailure recognizes is
                        // rethrown as IOException; any other propagates unchanged.
                        if (AdRequestUtils.isSocketFailure(ex)) {
                            throw new IOException(ex);
                        }
                        throw ex;
                    }
                case 0:
                    ClassUtils.requireNonNull(sink, "sink");
                    AsyncIoTimeout asyncTimeout = (AsyncIoTimeout) owner;
                    Source source = (Source) delegate;
                    // Same enter/exit pattern as close. A read that returns after the deadline
                    // throws the timeout exception even though bytes have already been moved into
                    // the sink.
                    asyncTimeout.enter();
                    long bytesRead;
                    try {
                        try {
                            // Lets the IOException catch below compile; read() does not declare it.
                            if (false) {
                                throw (IOException) null;
                            }
                            bytesRead = source.read(sink, byteCount);
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return bytesRead;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IoTimeout timeout() {
        switch (mode) {
            default:
                return (IoTimeout) delegate;
            case 0:
                return (AsyncIoTimeout) owner;
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            default:
                return "source(" + (InputStream) owner + ")";
            case 0:
                return "AsyncTimeout.source(" + (Source) delegate + ")";
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
