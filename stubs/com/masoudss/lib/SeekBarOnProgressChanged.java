// Stand-in for the WaveformSeekBar library's progress listener (com.masoudss.lib, not served by any
// registry). fromUser is true for a change made by touching the bar, false for setProgress.
package com.masoudss.lib;

public interface SeekBarOnProgressChanged {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser);
}
