/*
 * Receives waveform seek changes with a percent value and a fromUser flag.
 */
package ir.tapsell.plus;

import com.masoudss.lib.WaveformSeekBar;

public interface WaveformSeekListener {
    void onSeekChanged(WaveformSeekBar waveformSeekBar, float percent, boolean fromUser);
}
