/*
 * Supplies fixed answers for CMCD request settings and ignores every argument: no custom headers,
 * the constant Integer.MIN_VALUE + 1 as bitrate, and every key enabled.
 */
package ir.tapsell.plus;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import com.google.common.collect.ImmutableListMultimap;

public abstract class CmcdConfigUtil {
    public static ImmutableListMultimap getCustomHeaders(CmcdConfiguration.RequestConfig requestConfig) {
        return ImmutableListMultimap.of();
    }

    public static int getBitrateOrDefault(CmcdConfiguration.RequestConfig requestConfig, int defaultBitrate) {
        return Integer.MIN_VALUE + 1;
    }

    public static boolean isKeyEnabled(CmcdConfiguration.RequestConfig requestConfig, String key) {
        return true;
    }
}
