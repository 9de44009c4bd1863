/*
 * Mutable set of track format fields that callers assign directly through public fields. The
 * no-argument constructor starts from fixed defaults. The second constructor copies every field
 * from an existing TrackFormat, so a caller can change a few and keep the rest.
 */
package ir.tapsell.plus;

import com.google.android.gms.internal.ads.zzad;
import com.google.android.gms.internal.ads.zzcb;

import java.util.List;

/** A builder for {@link TrackFormat} instances. */
public final class FormatBuilder {

    public zzcb metadata;
    public float frameRate;
    public int roleFlags;
    public int width;
    public long subsampleOffsetUs;
    public int channelCount;
    public int sampleRate;
    public byte[] projectionData;
    public int stereoMode;
    public int tileCountHorizontal;
    public int rotationDegrees;
    public String codecs;
    public int height;
    public int tileCountVertical;
    public float pixelAspectRatio;
    public int encoderDelay;
    public int maxInputSize;
    public zzad drmInitData;
    public int encoderPadding;
    public String containerMimeType;
    public String language;
    public int cueReplacementBehavior;
    public String label;
    public String id;
    public List initData;
    public VideoColorInfo colorInfo;
    public int selectionFlags;
    public String sampleMimeType;
    public int colorSpace;

    public int accessibilityChannel;
    public int colorTransfer;

    /**
     * Most numeric fields start at -1, subsampleOffsetUs starts at Long.MAX_VALUE and
     * pixelAspectRatio at 1.0. Fields not set here, such as roleFlags, selectionFlags, stereoMode
     * and colorSpace, keep Java's default of 0, and object fields such as id, codecs and initData
     * stay null.
     */
    public FormatBuilder() {
        this.channelCount = -1;
        this.sampleRate = -1;
        this.maxInputSize = -1;

        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.width = -1;
        this.height = -1;
        this.frameRate = -1.0f;
        this.pixelAspectRatio = 1.0f;
        this.colorTransfer = -1;

        this.encoderDelay = -1;
        this.encoderPadding = -1;
        this.accessibilityChannel = -1;
        this.tileCountHorizontal = -1;
        this.tileCountVertical = -1;
        this.cueReplacementBehavior = -1;
        this.rotationDegrees = 0;
    }

    /**
     * Stores the number as its decimal string, so setId(7) sets id to "7"; a negative number keeps
     * its minus sign.
     */
    public final void setId(int i) {
        this.id = Integer.toString(i);
    }

    /**
     * These assignments copy references only. The initData list, the projectionData array and the
     * metadata, drmInitData and colorInfo objects are shared with the source format, so mutating
     * any of them affects both.
     */
    public FormatBuilder(TrackFormat format) {
        this.id = format.id;
        this.label = format.label;
        this.language = format.language;
        this.selectionFlags = format.selectionFlags;

        this.channelCount = format.channelCount;
        this.sampleRate = format.sampleRate;
        this.codecs = format.codecs;
        this.metadata = format.metadata;

        this.containerMimeType = format.containerMimeType;
        this.sampleMimeType = format.sampleMimeType;
        this.maxInputSize = format.maxInputSize;
        this.initData = format.initData;
        this.drmInitData = format.drmInitData;
        this.subsampleOffsetUs = format.subsampleOffsetUs;

        this.width = format.width;
        this.height = format.height;
        this.frameRate = format.frameRate;
        this.roleFlags = format.roleFlags;
        this.pixelAspectRatio = format.pixelAspectRatio;
        this.projectionData = format.projectionData;
        this.colorTransfer = format.colorTransfer;
        this.colorInfo = format.colorInfo;

        this.encoderDelay = format.encoderDelay;
        this.encoderPadding = format.encoderPadding;
        this.accessibilityChannel = format.accessibilityChannel;
        this.stereoMode = format.stereoMode;
        this.colorSpace = format.colorSpace;
        this.tileCountHorizontal = format.tileCountHorizontal;
        this.tileCountVertical = format.tileCountVertical;
        this.cueReplacementBehavior = format.cueReplacementBehavior;
        this.rotationDegrees = format.rotationDegrees;
    }
}
