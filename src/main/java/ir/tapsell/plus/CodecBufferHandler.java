/*
 * Runs MediaCodec input operations on the looper this handler is bound to, one message at a time.
 * Message 0 queues a plain input buffer, and 1 queues a secure one. Message 2 opens the wrapper's
 * condition so a waiting thread can proceed, and any other code is recorded as an
 * IllegalStateException. Codec failures are recorded into the wrapper's pendingError instead of
 * being thrown. Each CodecBufferInfo carried by message 0 or 1 is then returned to the shared
 * static pool for reuse.
 */
package ir.tapsell.plus;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;

public final class CodecBufferHandler extends Handler {
    public final CodecWrapper codec;

    public CodecBufferHandler(CodecWrapper codecWrapper, Looper looper) {
        super(looper);
        this.codec = codecWrapper;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        CodecWrapper codec = this.codec;
        int i = msg.what;
        CodecBufferInfo codecBufferInfo = null;
        if (i == 0) {
            // The buffer info goes back to the pool even when queueing fails.
            codecBufferInfo = (CodecBufferInfo) msg.obj;
            int index = codecBufferInfo.index;
            int size = codecBufferInfo.size;
            long presentationTimeUs = codecBufferInfo.presentationTimeUs;
            int flags = codecBufferInfo.flags;
            try {
                codec.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
            } catch (RuntimeException e) {
                ErrorReporter.record(codec.pendingError, e);
            }
        } else if (i == 1) {
            codecBufferInfo = (CodecBufferInfo) msg.obj;
            int index = codecBufferInfo.index;
            MediaCodec.CryptoInfo cryptoInfo = codecBufferInfo.cryptoInfo;
            long presentationTimeUs = codecBufferInfo.presentationTimeUs;
            int flags = codecBufferInfo.flags;
            try {
                // Secure queueing is serialized across every wrapper through the static
                // cryptoLock.
                synchronized (CodecWrapper.cryptoLock) {
                    codec.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                }
            } catch (RuntimeException e) {
                ErrorReporter.record(codec.pendingError, e);
            }
        } else if (i != 2) {
            ErrorReporter.record(codec.pendingError, new IllegalStateException(String.valueOf(msg.what)));
        } else {
            // Message 2 carries no buffer info, so codecBufferInfo stays null and nothing is
            // returned to the pool.
            codec.condition.open();
        }
        if (codecBufferInfo != null) {
            ArrayDeque arrayDeque = CodecWrapper.pool;
            // The pool is static and shared, so each add is synchronized on the deque itself.
            synchronized (arrayDeque) {
                arrayDeque.add(codecBufferInfo);
            }
        }
    }
}
