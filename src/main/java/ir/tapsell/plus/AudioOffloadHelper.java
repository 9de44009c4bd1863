/*
 * Static register and unregister entry points that take an ExoPlayer audio offload listener and a
 * flag; neither method body does any work.
 */
package ir.tapsell.plus;

import androidx.media3.exoplayer.ExoPlayer;

public abstract class AudioOffloadHelper {
    public static void registerListener(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void unregisterListener(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }
}
