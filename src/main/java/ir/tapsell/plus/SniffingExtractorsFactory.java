/*
 * Builds, for one media request, an ordered array of extractor instances to try. The one matching
 * the Content-Type header comes first, then the one matching the URI's file extension if it
 * differs, then every other supported type in the fixed extractorOrder. Both inferences produce an
 * int type code, and addExtractor turns a code into zero, one or two extractors. Codes 4 and 15
 * consult the static registries first. Code 11 lazily fills the shared dataSource field, which
 * createExtractors guards by being synchronized.
 */
package ir.tapsell.plus;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A factory for arrays containing all the extractors.
 *
 * <p>This factory enables support for sniffing the container format. The extractors that are most
 * likely to be used for a given container format are returned at the start of the array (determined
 * by the response headers and uri), with the remaining extractors following in a fixed order.
 */
public final class SniffingExtractorsFactory implements ExtractorsProvider {

  /**
   * The extractors' order that's not affected by the response headers or uri.
   */
  public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20};

  /**
   * Asked for a FLAC-type extractor with a one-element argument array; a null result makes
   * addExtractor build FlacFileExtractor instead.
   */
  public static final ListenerMap primaryRegistry = new ListenerMap(StringDecoder.FLAC_ENTRY);
  /**
   * Asked for a MIDI-type extractor; unlike FLAC there is no built-in fallback, so a null result
   * adds nothing.
   */
  public static final ListenerMap fallbackRegistry = new ListenerMap(StringDecoder.MIDI_ENTRY);

  /**
   * Set to FormatList.DEFAULT the first time a transport stream extractor is built, then reused by
   * later ones; a value assigned beforehand is kept.
   */
  public FormatList dataSource;

  /**
   * Appends the extractors for one type code to a list that may already hold earlier entries. Most
   * codes add one, 8 adds two MP4 extractors, 15 adds zero or one, and 13 or any unknown code adds
   * nothing.
   */
  public final void addExtractor(ArrayList<Extractor2> extractors, int fileType) {
    switch (fileType) {
      case 0:
        // AC-3 / E-AC-3
        extractors.add(new AudioStreamExtractor(1));
        return;
      case 1:
        // AC-4
        extractors.add(new AudioStreamExtractor(2));
        return;
      case 2:
        // ADTS / AAC
        extractors.add(new AdtsFileExtractor());
        return;
      case 3:
        // AMR
        extractors.add(new AmrFileExtractor());
        return;
      case 4: {
        // FLAC: prefer the registered extractor, else the built-in one.
        Object[] tmp = {0};
        // The registry result is added as it is; the built-in FLAC extractor is created only when
        // the registry returns null.
        Extractor2 extractor = primaryRegistry.create(tmp);
        if (extractor != null) {
          extractors.add(extractor);
          return;
        }
        extractors.add(new FlacFileExtractor());
        return;
      }
      case 5:
        // FLV
        extractors.add(new FlvFileExtractor());
        return;
      case 6:
        // Matroska / WebM
        extractors.add(new MatroskaFileExtractor());
        return;
      case 7:
        // MP3
        extractors.add(new Mp3FileExtractor());
        return;
      case 8:
        // MP4
        extractors.add(new Mp4FileExtractor());
        extractors.add(new Mp4AlternateExtractor());
        return;
      case 9:
        // Ogg
        extractors.add(new AudioStreamExtractor(0));
        return;
      case 10:
        // MPEG program stream
        extractors.add(new ProgramStreamExtractor());
        return;
      case 11:
        // MPEG transport stream
        if (dataSource == null) {
          FormatListHolder holder = FormatListSupport.HOLDER;
          // Only the first transport stream request on this factory assigns the default; later
          // requests reuse it.
          dataSource = FormatList.DEFAULT;
        }
        extractors.add(
            new TransportStreamExtractor(
                    new TimestampState(), new StackTraceBuilder(dataSource, 9)));
        return;
      case 12: {
        // WAV
        WavFileExtractor wavExtractor = new WavFileExtractor();
        // Every WAV extractor handed out starts from these values, state 0 and -1 for both
        // positions and the frame size, whatever the class's own field defaults are.
        wavExtractor.state = 0;
        wavExtractor.startPosition = -1L;
        wavExtractor.frameSize = -1;
        wavExtractor.endPosition = -1L;
        extractors.add(wavExtractor);
        return;
      }
      case 14:
        // JPEG
        extractors.add(new ImageFileExtractor(2));
        return;
      case 15: {
        // MIDI: only available through the registered extractor.
        Extractor2 extractor1 = fallbackRegistry.create();
        if (extractor1 != null) {
          extractors.add(extractor1);
        }
        // break ends the switch just as return does in the other cases, since nothing follows it.
        break;
      }
      case 16:
        // AVI
        extractors.add(new AviFileExtractor());
        return;
      case 17:
        // PNG
        extractors.add(new ImageFileExtractor(1));
        return;
      case 18:
        // WebP
        extractors.add(new WebpHeifExtractor(1));
        return;
      case 19:
        // BMP
        extractors.add(new ImageFileExtractor(0));
        return;
      case 20:
        // HEIF
        extractors.add(new WebpHeifExtractor(0));
        return;
      default:
        break;
    }
  }

  @Override
  public final synchronized Extractor2[] createExtractors(Uri uri, Map responseHeaders) {
    // Capacity 20 matches the number of codes in extractorOrder, but code 8 adds a second MP4
    // extractor, so the list can reach 21 and grow once.
    ArrayList<Extractor2> extractors = new ArrayList<>(/* initialCapacity= */ 20);

    // Prioritize extractor(s) that are explicitly for this response type (if known).
    List contentTypes = (List) responseHeaders.get("Content-Type");
    String mimeType = null;
    if (contentTypes != null && !contentTypes.isEmpty()) {
      mimeType = (String) contentTypes.get(0);
    }
    // Starts at 6 (Matroska) because the extension chain below assigns nothing for .mk? and .webm
    // names, so those names keep this value; every other path assigns a new one.
    int uriInferredFileTypeFlags = 6;
    int responseHeadersInferredFileTypeFlags;
    if (mimeType != null) {
      ArrayList mimeTypeEntries = MimeTypeTable.ENTRIES;
      // Normalize alias MIME types.
      switch (mimeType) {
        case "audio/mp3":
          mimeType = "audio/mpeg";
          break;
        case "audio/x-wav":
          mimeType = "audio/wav";
          break;
        case "audio/x-flac":
          mimeType = "audio/flac";
          break;
        default:
          break;
      }
      // Maps the MIME type to the codes addExtractor uses. Matching is exact and case-sensitive,
      // so Video/MP4 yields -1. text/vtt yields 13, which addExtractor ignores.
      switch (mimeType) {
        case "audio/eac3-joc":
        case "audio/ac3":
        case "audio/eac3":
          responseHeadersInferredFileTypeFlags = 0;
          break;
        case "audio/ac4":
          responseHeadersInferredFileTypeFlags = 1;
          break;
        case "audio/amr-wb":
        case "audio/amr":
        case "audio/3gpp":
          responseHeadersInferredFileTypeFlags = 3;
          break;
        case "audio/flac":
          responseHeadersInferredFileTypeFlags = 4;
          break;
        case "video/x-flv":
          responseHeadersInferredFileTypeFlags = 5;
          break;
        case "video/webm":
        case "audio/x-matroska":
        case "application/webm":
        case "audio/webm":
        case "video/x-matroska":
          responseHeadersInferredFileTypeFlags = 6;
          break;
        case "audio/mpeg":
          responseHeadersInferredFileTypeFlags = 7;
          break;
        case "application/mp4":
        case "audio/mp4":
        case "video/mp4":
          responseHeadersInferredFileTypeFlags = 8;
          break;
        case "audio/ogg":
          responseHeadersInferredFileTypeFlags = 9;
          break;
        case "video/mp2p":
          responseHeadersInferredFileTypeFlags = 10;
          break;
        case "video/mp2t":
          responseHeadersInferredFileTypeFlags = 11;
          break;
        case "audio/wav":
          responseHeadersInferredFileTypeFlags = 12;
          break;
        case "text/vtt":
          responseHeadersInferredFileTypeFlags = 13;
          break;
        case "image/jpeg":
          responseHeadersInferredFileTypeFlags = 14;
          break;
        case "audio/midi":
          responseHeadersInferredFileTypeFlags = 15;
          break;
        case "video/x-msvideo":
          responseHeadersInferredFileTypeFlags = 16;
          break;
        case "image/png":
          responseHeadersInferredFileTypeFlags = 17;
          break;
        case "image/webp":
          responseHeadersInferredFileTypeFlags = 18;
          break;
        case "image/bmp":
          responseHeadersInferredFileTypeFlags = 19;
          break;
        case "image/heif":
          responseHeadersInferredFileTypeFlags = 20;
          break;
        default:
          responseHeadersInferredFileTypeFlags = -1;
          break;
      }
    } else {
      responseHeadersInferredFileTypeFlags = -1;
    }
    // -1 means no header preference, so nothing is added ahead of the URI's choice.
    if (responseHeadersInferredFileTypeFlags != -1) {
      addExtractor(extractors, responseHeadersInferredFileTypeFlags);
    }

    // Infer the file type from the uri's extension; Matroska and WebM keep the initial value.
    String lastPathSegment = uri.getLastPathSegment();
    if (lastPathSegment != null) {
      if (lastPathSegment.endsWith(".ac3") || lastPathSegment.endsWith(".ec3")) {
        uriInferredFileTypeFlags = 0;
      } else if (lastPathSegment.endsWith(".ac4")) {
        uriInferredFileTypeFlags = 1;
      } else if (lastPathSegment.endsWith(".adts") || lastPathSegment.endsWith(".aac")) {
        uriInferredFileTypeFlags = 2;
      } else if (lastPathSegment.endsWith(".amr")) {
        uriInferredFileTypeFlags = 3;
      } else if (lastPathSegment.endsWith(".flac")) {
        uriInferredFileTypeFlags = 4;
      } else if (lastPathSegment.endsWith(".flv")) {
        uriInferredFileTypeFlags = 5;
      } else if (lastPathSegment.endsWith(".mid") || lastPathSegment.endsWith(".midi")
              || lastPathSegment.endsWith(".smf")) {
        uriInferredFileTypeFlags = 15;
      } else if (!lastPathSegment.startsWith(".mk", lastPathSegment.length() - 4)
              && !lastPathSegment.endsWith(".webm")) {
        if (lastPathSegment.endsWith(".mp3")) {
          uriInferredFileTypeFlags = 7;
        } else if (lastPathSegment.endsWith(".mp4")
                || lastPathSegment.startsWith(".m4", lastPathSegment.length() - 4)
                || lastPathSegment.startsWith(".mp4", lastPathSegment.length() - 5)
                || lastPathSegment.startsWith(".cmf", lastPathSegment.length() - 5)) {
          uriInferredFileTypeFlags = 8;
        } else if (lastPathSegment.startsWith(".og", lastPathSegment.length() - 4)
                || lastPathSegment.endsWith(".opus")) {
          uriInferredFileTypeFlags = 9;
        } else if (lastPathSegment.endsWith(".ps") || lastPathSegment.endsWith(".mpeg")
                || lastPathSegment.endsWith(".mpg") || lastPathSegment.endsWith(".m2p")) {
          uriInferredFileTypeFlags = 10;
        } else if (lastPathSegment.endsWith(".ts")
                || lastPathSegment.startsWith(".ts", lastPathSegment.length() - 4)) {
          uriInferredFileTypeFlags = 11;
        } else if (lastPathSegment.endsWith(".wav") || lastPathSegment.endsWith(".wave")) {
          uriInferredFileTypeFlags = 12;
        } else if (lastPathSegment.endsWith(".vtt") || lastPathSegment.endsWith(".webvtt")) {
          uriInferredFileTypeFlags = 13;
        } else if (lastPathSegment.endsWith(".jpg") || lastPathSegment.endsWith(".jpeg")) {
          uriInferredFileTypeFlags = 14;
        } else if (lastPathSegment.endsWith(".avi")) {
          uriInferredFileTypeFlags = 16;
        } else if (lastPathSegment.endsWith(".png")) {
          uriInferredFileTypeFlags = 17;
        } else if (lastPathSegment.endsWith(".webp")) {
          uriInferredFileTypeFlags = 18;
        } else if (lastPathSegment.endsWith(".bmp") || lastPathSegment.endsWith(".dib")) {
          uriInferredFileTypeFlags = 19;
        } else if (lastPathSegment.endsWith(".heic")) {
          uriInferredFileTypeFlags = 20;
        } else {
          // An unmatched extension yields -1, so no URI preference is added.
          uriInferredFileTypeFlags = -1;
        }
      }
    } else {
      uriInferredFileTypeFlags = -1;
    }
    // Also add the extractor that's explicitly for this uri (if different).
    if (uriInferredFileTypeFlags != -1
            && uriInferredFileTypeFlags != responseHeadersInferredFileTypeFlags) {
      addExtractor(extractors, uriInferredFileTypeFlags);
    }

    // Add remaining extractors that would not be used for this response.
    for (int extractor : extractorOrder) {
      if (extractor != responseHeadersInferredFileTypeFlags
              && extractor != uriInferredFileTypeFlags) {
        addExtractor(extractors, extractor);
      }
    }

    // The list is copied into an array of its final size, keeping the order built above.
    Extractor2[] extractorArray = new Extractor2[extractors.size()];
    for (int i = 0; i < extractors.size(); i++) {
      extractorArray[i] = extractors.get(i);
    }
    return extractorArray;
  }
}
