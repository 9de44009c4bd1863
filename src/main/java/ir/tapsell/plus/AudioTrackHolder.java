/*
 * Groups a track's format, sample table and output. It creates a TrueHdRechunker only when the
 * format's sample MIME type equals "audio/true-hd"; a null or different type leaves dolbyParser
 * null.
 */
package ir.tapsell.plus;

public final class AudioTrackHolder {
    public final MediaTrack format;

    public final SampleTable info;

    public final SampleOutput output;

    public final TrueHdRechunker dolbyParser;
    public int trackIndex;

    public AudioTrackHolder(MediaTrack format, SampleTable info, SampleOutput output) {
        this.format = format;
        this.info = info;
        this.output = output;
        dolbyParser = "audio/true-hd".equals(format.format.sampleMimeType) ? new TrueHdRechunker() : null;
    }
}
