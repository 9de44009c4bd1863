/*
 * Implements media3's ExtractorsFactory with one integer type that chooses which container's
 * extractors createExtractors() returns, passing the stored subtitle parser factory to each. The
 * other interface methods delegate to ExtractorsFactoryDefaults with this instance. Both branches
 * of each of those switches make the same call, so type only changes the result of the no-argument
 * createExtractors().
 */
package ir.tapsell.plus;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import java.util.Map;

/**
 * Selects the container extractors by type: 0 fragmented MP4, 1 Matroska, 2 MP4, otherwise TS.
 */
public final class ExtractorsFactoryByType implements ExtractorsFactory {
    /**
     * Fixed at construction. Any value outside 0 to 2, for example 7 or -1, falls into the TS
     * branch.
     */
    public final int type;
    /**
     * Handed unchanged to whichever extractor helper the type selects.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    /**
     * Arguments come in the order factory then type, the reverse of the field order.
     */
    public ExtractorsFactoryByType(
            SubtitleParser.Factory factory,
            int i) {
        this.type = i;
        this.subtitleParserFactory = factory;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        switch (this.type) {
            case 0:
                return FragmentedMp4Extractor.a(this.subtitleParserFactory);
            case 1:
                return MatroskaExtractor.a(this.subtitleParserFactory);
            case 2:
                return Mp4Extractor.b(this.subtitleParserFactory);
            default:
                return TsExtractor.b(this.subtitleParserFactory);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecsToParseWithinGopSampleDependencies) {
        switch (this.type) {
            case 0:
                return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, codecsToParseWithinGopSampleDependencies);
            default:
                return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, codecsToParseWithinGopSampleDependencies);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        switch (this.type) {
            case 0:
                return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
            default:
                return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        switch (this.type) {
            case 0:
                return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, subtitleParserFactory);
            default:
                return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, subtitleParserFactory);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        switch (this.type) {
            case 0:
                return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
            default:
                return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
        }
    }
}
