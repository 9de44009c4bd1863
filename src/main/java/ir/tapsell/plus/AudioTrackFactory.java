/*
 * Builds an Android AudioTrack from format and buffer settings fixed at construction and picks the
 * construction path by SDK level. On API 29 and later it uses AudioTrack.Builder, on API 21 to 28
 * the AudioAttributes constructor, and below that the legacy stream-type constructor. A creation
 * error and a track that never reaches the initialized state both surface as an
 * AudioInitException, thrown without being declared.
 */
package ir.tapsell.plus;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

public final class AudioTrackFactory {

    public final Config config;

    public final int audioUsage;

    public final int offloadMode;

    public final int streamType;

    public final int sampleRate;

    public final int channelConfig;

    public final int encoding;

    public final int bufferSize;

    public final AttributesProvider attributesProvider;

    public AudioTrackFactory(Config config, int audioUsage, int offloadMode, int streamType, int sampleRate, int channelConfig, int encoding, int bufferSize, AttributesProvider attributesProvider) {
        this.config = config;
        this.audioUsage = audioUsage;
        this.offloadMode = offloadMode;
        this.streamType = streamType;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
        this.bufferSize = bufferSize;
        this.attributesProvider = attributesProvider;
    }

    /**
     * Returns a track only when getState() is 1, which is STATE_INITIALIZED. Otherwise it throws
     * and never returns null.
     */
    public final AudioTrack createAudioTrack(AttributesHolder attributesHolder, int audioSessionId) {
        int sampleRate = this.sampleRate;
        int bufferSize = this.bufferSize;
        int offloadMode = this.offloadMode;
        int channelConfig = this.channelConfig;
        int encoding = this.encoding;
        AudioTrack audioTrack;
        try {
            int sdkInt = Util2.SDK_INT;
            if (sdkInt >= 29) {
                AudioFormat format = Util2.buildAudioFormat(sampleRate, channelConfig, encoding);
                AudioAttributes audioAttributes = (AudioAttributes) attributesHolder.getAttributes().audioAttributes;
                SystemPermissionHelper.noOp();
                // Offloaded playback is requested only when offloadMode is 1; any other value
                // builds a normal track.
                audioTrack = AudioTrackBuilder.wrap(AudioTrackBuilder.builder().setAudioAttributes(audioAttributes).setAudioFormat(format))
                        .setBufferSizeInBytes(bufferSize).setSessionId(audioSessionId).setOffloadedPlayback(offloadMode == 1).build();
            } else if (sdkInt >= 21) {
                // The mode argument 1 is AudioTrack.MODE_STREAM, so audio is written while it
                // plays rather than loaded once.
                audioTrack = new AudioTrack((AudioAttributes) attributesHolder.getAttributes().audioAttributes, Util2.buildAudioFormat(sampleRate, channelConfig, encoding), bufferSize, 1, audioSessionId);
            } else {
                attributesHolder.getClass();
                if (audioSessionId == 0) {
                    // Stream type 3 is AudioManager.STREAM_MUSIC. A session id of 0 means no
                    // explicit session, so the constructor without a session id is used.
                    audioTrack = new AudioTrack(3, sampleRate, channelConfig, encoding, bufferSize, 1);
                } else {
                    audioTrack = new AudioTrack(3, sampleRate, channelConfig, encoding, bufferSize, 1, audioSessionId);
                }
            }
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            // Construction errors are reported with state 0, the value of
            // AudioTrack.STATE_UNINITIALIZED, and keep the original exception as the cause.
            throw sneakyThrow(new AudioInitException(0, sampleRate, channelConfig, bufferSize, this.config, offloadMode == 1, e));
        }
        int state = audioTrack.getState();
        if (state == 1) {
            return audioTrack;
        }
        // The track that failed is released before the throw so it does not keep its native
        // resources. Any error from release is swallowed, so the caller sees the
        // AudioInitException below.
        try {
            audioTrack.release();
        } catch (Exception ignored) {
        }
        throw sneakyThrow(new AudioInitException(state, sampleRate, channelConfig, bufferSize, this.config, offloadMode == 1, null));
    }

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The declared
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
