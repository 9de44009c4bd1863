/*
 * Holds the polling state for an AudioTrack's timestamps. Each state change sets the wait between
 * polls, and state 0 also resets position tracking.
 */
package ir.tapsell.plus;

import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public final TrackTimestampHelper audioTimestamp;
    public long framePositionOffset;
    public long lastFramePosition;
    public long lastUpdateTimeUs;
    public long sleepIntervalUs;
    public int state;

    public AudioTimestampTracker(AudioTrack audioTrack) {
        int i = Util2.SDK_INT;
        this.audioTimestamp = new TrackTimestampHelper(audioTrack);
        setState(0);
    }

    /**
     * States 0 and 1 wait 10,000, states 2 and 3 wait 10,000,000, and any other state waits
     * 500,000. State 0 also clears the offset, marks the position as unknown with -1 and records
     * the time in microseconds.
     */
    public final void setState(int i) {
        this.state = i;
        long j = 10000;
        if (i == 0) {
            this.framePositionOffset = 0;
            this.lastFramePosition = -1;
            this.lastUpdateTimeUs = System.nanoTime() / 1000;
        } else if (i != 1) {
            j = i != 2 && i != 3 ? 500000 : 10000000;
        }
        this.sleepIntervalUs = j;
    }
}
