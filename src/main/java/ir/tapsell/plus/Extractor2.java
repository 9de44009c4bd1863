package ir.tapsell.plus;

import java.io.IOException;

/**
 * Reads media data from an input and passes it to an output.
 */
public interface Extractor2 {

    boolean sniff(TimeSource input) throws IOException;

    void init(Renderer2 output);

    int read(TimeSource input, ReadPosition position) throws IOException;

    void seek(long position, long time);
}
