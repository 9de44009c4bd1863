/*
 * Static one-line wrappers over ContentInfo.Builder and WindowInsets.getRoundedCorner, so callers
 * can create and fill a builder or read a corner through plain static calls. ContentInfo and
 * RoundedCorner exist only from API level 31, so callers must check the platform version first.
 */
package ir.tapsell.plus;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ContentInfoHelper {
    public static void doNothing() {
    }

    public static ContentInfo.Builder builderFrom(ContentInfo info) {
        return new ContentInfo.Builder(info);
    }

    /**
     * 0 is RoundedCorner.POSITION_TOP_LEFT; the result is null when the display reports no rounded
     * corner there.
     */
    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    /**
     * 1 is RoundedCorner.POSITION_TOP_RIGHT, with the same null result when no corner is reported.
     */
    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    public static ContentInfo.Builder newBuilder(ClipData data, int source) {
        return new ContentInfo.Builder(data, source);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData data) {
        builder.setClip(data);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setSource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }
}
