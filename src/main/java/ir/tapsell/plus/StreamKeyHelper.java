/*
 * Returns an empty list for any media period and any stream keys; both arguments are ignored.
 */
package ir.tapsell.plus;

import androidx.media3.exoplayer.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public abstract class StreamKeyHelper {

    public static List getStreamKeys(MediaPeriod mediaPeriod, List streamKeys) {
        return Collections.emptyList();
    }

}
