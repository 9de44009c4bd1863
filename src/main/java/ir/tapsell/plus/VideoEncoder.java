/*
 * Holds settings for transcoding one input file to outputPath and starts the job on a lazily
 * created single-thread executor. The constructor opens the input and stores its file descriptor
 * in a VideoSource; on failure it logs, calls releaseOnError and still assigns both final fields
 * so the object is built.
 */
package ir.tapsell.plus;

import android.opengl.EGLContext;
import android.util.Log;
import android.util.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VideoEncoder {
    public static final int NO_FLAGS = 0;
    public final VideoSource dataSource;
    public final String outputPath;

    public int selectedTrack = -1;
    public final VideoRotation transformMode = VideoRotation.NORMAL;
    public FillMode fitMode = FillMode.PRESERVE_ASPECT_FIT;
    public Size outputSize;

    public float playbackSpeed = 1.0f;
    public long startTimeUs = -1;

    public final OutputFormat colorMode = OutputFormat.AUTO;
    public OrientationStrategy bufferPool = new OrientationStrategy(7);

    public LifecycleListener2 callback;
    public ExecutorService executor;
    public EGLContext eglContext;

    public EngineHolder pendingJob;
    public ResizeOptions encoder;

    public VideoEncoder(String inputPath, String outputPath) {
        VideoSource src = new VideoSource(2, false);
        FileInputStream fis;
        try {
            fis = new FileInputStream(new File(inputPath));
        } catch (FileNotFoundException e) {
            Log.e("e7", "Unable to find file", e);
            releaseOnError(this, e);
            // Final fields must be assigned on this early-return path too, or the constructor
            // would not compile.
            this.dataSource = src;
            this.outputPath = outputPath;
            return;
        }

        try {
            // If reading the descriptor fails, src has no descriptor yet is still stored as
            // dataSource.
            src.fileDescriptor = fis.getFD();
        } catch (IOException e2) {
            Log.e("e7", "Unable to read input file", e2);
            releaseOnError(this, e2);
        }

        this.dataSource = src;
        this.outputPath = outputPath;
    }

    /**
     * Each step is skipped when its field is null, as callback and executor both are while the
     * constructor runs.
     */
    public static void releaseOnError(VideoEncoder encoder, Exception e) {
        if (encoder.callback != null) {
            encoder.callback.onStart();
        }
        if (encoder.executor != null) {
            encoder.executor.shutdown();
        }
    }

    /**
     * Does nothing while pendingJob is set. The executor is created once and reused, so later jobs
     * queue behind earlier ones on its single thread.
     */
    public final void runInBackground() {
        if (pendingJob != null) {
            return;
        }

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(new MultiTaskRunnable(this, 5));
    }
}
