/*
 * Guava Function that, for each Pair it receives, calls DefaultGainProvider.Builder.a with the
 * stored start time, fade provider and end time.
 */
package ir.tapsell.plus;

import android.util.Pair;

import androidx.media3.common.audio.DefaultGainProvider;

import com.google.common.base.Function;

/**
 * Applies a fade provider between two timestamps.
 */
public final class FadeGainFunction implements Function {

    public final long startTimeUs;

    public final DefaultGainProvider.FadeProvider fadeProvider;

    public final long endTimeUs;

    public FadeGainFunction(long startTimeUs, long endTimeUs, DefaultGainProvider.FadeProvider fadeProvider) {
        this.startTimeUs = startTimeUs;
        this.fadeProvider = fadeProvider;
        this.endTimeUs = endTimeUs;
    }

    @Override
    public final Object apply(Object obj) {
        // The constructor takes start, end, provider, but this call passes start, provider, end;
        // keep that order when changing either side.
        return DefaultGainProvider.Builder.a(this.startTimeUs, this.fadeProvider, this.endTimeUs, (Pair) obj);
    }
}
