/*
 * Holds one static method that takes a load error policy and a delay and does nothing with either
 * of them.
 */
package ir.tapsell.plus;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public abstract class LoadPolicyUtils {
    public static void setRetryDelayMs
            (LoadErrorHandlingPolicy instance, long retryDelayMs) {}
}
