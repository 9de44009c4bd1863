/*
 * Creates a MediaCodec by name, wraps it in a FrameBuilder with its own callback and
 * input-queueing HandlerThreads named from the track type, and then configures it. If any step
 * fails, whatever was created so far is released before the exception propagates. A second
 * constructor uses the same two fields to hold a config and a string instead of thread namers.
 */
package ir.tapsell.plus;

import android.media.MediaCodec;
import android.os.HandlerThread;
import android.os.Trace;

import java.io.IOException;

public final class CodecFactory {

    public final Object callbackThreadNamer;

    public final Object queueThreadNamer;

    public CodecFactory(int trackType) {
        // Both namers carry the same track type; only their second argument differs.
        ThreadNamer callback = new ThreadNamer(trackType, 10);
        ThreadNamer queue = new ThreadNamer(trackType, 11);
        this.callbackThreadNamer = callback;
        this.queueThreadNamer = queue;
    }

    public FrameBuilder createCodec(CodecInfo info) throws IOException {
        MediaCodec codec = null;
        FrameBuilder frameBuilder = null;
        try {
            String name = info.codec.name;
            // The trace section covers codec and thread creation only and ends before configure
            // runs.
            Trace.beginSection("createCodec:" + name);
            codec = MediaCodec.createByCodecName(name);
            HandlerThread callbackThread = new HandlerThread(FrameBuilder.threadName(((ThreadNamer) this.callbackThreadNamer).trackType, "ExoPlayer:MediaCodecAsyncAdapter:"));
            HandlerThread queueThread = new HandlerThread(FrameBuilder.threadName(((ThreadNamer) this.queueThreadNamer).trackType, "ExoPlayer:MediaCodecQueueingThread:"));
            FrameBuilder created = new FrameBuilder();
            created.codec = codec;
            created.asyncHandler = new AsyncHandler(callbackThread);
            created.codecWrapper = new CodecWrapper(codec, queueThread);
            // State 0 marks a FrameBuilder that has just been built and has not been configured
            // yet.
            created.state = 0;
            frameBuilder = created;
            Trace.endSection();
            FrameBuilder.configure(frameBuilder, info.mediaFormat, info.surface);
            return frameBuilder;
        } catch (Exception e) {
            // Once the FrameBuilder exists it owns the codec, so the FrameBuilder is released as a
            // whole. Before that point only the bare codec needs releasing.
            if (frameBuilder == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                frameBuilder.release();
            }
            // Precise rethrow lets this compile with only IOException declared, because that is
            // the only checked exception the try body can throw.
            throw e;
        }
    }

    // Also used as a plain holder of a config and a string value.
    public CodecFactory(Config config, String value) {
        this.callbackThreadNamer = config;
        this.queueThreadNamer = value;
    }

}
