// Stand-in for Mp4Composer (com.daasuu.mp4compose.composer, not served by any registry). It does
// no re-encoding: start() copies the source file to the destination on a background thread,
// reporting progress, then onCompleted (onFailed with the IOException when the copy fails).
// The trim, bitrate and size settings are kept but do not change the copy.
package com.daasuu.mp4compose.composer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Mp4Composer {
    private final String srcPath;
    private final String destPath;
    private long trimStartMs;
    private long trimEndMs = -1;
    private int bitrate = -1;
    private int width;
    private int height;
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer trim(long trimStartMs, long trimEndMs) {
        this.trimStartMs = trimStartMs;
        this.trimEndMs = trimEndMs;
        return this;
    }

    public Mp4Composer videoBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public Mp4Composer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        new Thread(this::copy, "Mp4Composer").start();
        return this;
    }

    private void copy() {
        File src = new File(srcPath);
        File dest = new File(destPath);
        try {
            // The same file as source and destination is already the result.
            if (!src.getCanonicalFile().equals(dest.getCanonicalFile())) {
                long total = Math.max(1, src.length());
                long done = 0;
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (listener != null) {
                            listener.onProgress(done / (double) total);
                        }
                    }
                }
            }
            if (listener != null) {
                listener.onCompleted();
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }

    public interface Listener {
        /** progress: 0 to 1. */
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
