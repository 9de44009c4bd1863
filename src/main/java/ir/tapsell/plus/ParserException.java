package ir.tapsell.plus;

import java.io.IOException;

/** Thrown when data cannot be parsed. */
public class ParserException extends IOException {

    /**
     * True when the input itself is invalid, as opposed to valid but unsupported; createMalformed
     * sets it and createUnmalformed clears it.
     */
    public final boolean contentIsMalformed;
    public final int dataType;

    /**
     * Creates an instance.
     *
     * @param message            A message describing the error.
     * @param cause              The cause of the error.
     * @param contentIsMalformed Whether the content that could not be parsed is malformed.
     * @param dataType           The type of the data that could not be parsed.
     */
    public ParserException(
            String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    /**
     * Creates an instance where {@code contentIsMalformed} is set to {@code true}.
     *
     * @param message  A message describing the error.
     * @param cause    The cause of the error.
     */
    public static ParserException createMalformed(
            String message, ArrayIndexOutOfBoundsException cause) {
        // Both factories fix dataType at 1; use the constructor for any other type.
        return new ParserException(message, cause, /* contentIsMalformed= */ true,
                /* dataType= */ 1);
    }

    /**
     * Creates an instance where {@code contentIsMalformed} is set to {@code false}.
     *
     * @param message      A message describing the error.
     */
    public static ParserException createUnmalformed(String message) {
        return new ParserException(message, null, /* contentIsMalformed= */ false,
                /* dataType= */ 1);
    }

    /**
     * The flag and type are appended to every message, e.g. "bad header{contentIsMalformed=true,
     * dataType=1}"; a null message prints as "null{...}".
     */
    @Override
    public final String getMessage() {
        return super.getMessage() + "{contentIsMalformed=" + contentIsMalformed + ", dataType=" +
                dataType + "}";
    }
}
