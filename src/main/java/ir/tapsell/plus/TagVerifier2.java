package ir.tapsell.plus;

import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Checks the output prefix of a tag and verifies the rest with the underlying verifier.
 */
public final class TagVerifier2 implements TagVerifier {
    /**
     * The underlying primitive
     */
    public final TagVerifier primitive;
    public final KeyPrefixType outputPrefixType;
    public final byte[] prefix;

    public static final byte[] legacySuffix = new byte[]{(byte) 0};

    public TagVerifier2(TagVerifier primitive, KeyPrefixType type, byte[] prefix) {
        this.primitive = primitive;
        this.outputPrefixType = type;
        this.prefix = prefix;
    }

    @Override
    public void verify(byte[] signature, byte[] data) throws GeneralSecurityException {
        int length = signature.length;
        if (length < 10) {
            throw new GeneralSecurityException("tag too short");
        }
        if (this.outputPrefixType.equals(KeyPrefixType.LEGACY)) {
            // For LEGACY keys, append a zero byte to the data.
            data = FutureUtils.concatArrays(data, legacySuffix);
        }
        byte[] remaining = new byte[0];
        if (!this.outputPrefixType.equals(KeyPrefixType.RAW)) {
            remaining = Arrays.copyOf(signature, 5);
            signature = Arrays.copyOfRange(signature, 5, length);
        }
        if (!Arrays.equals(this.prefix, remaining)) {
            throw new GeneralSecurityException("wrong prefix");
        }
        // Verify the tag without its prefix with the underlying primitive.
        this.primitive.verify(signature, data);
    }
}
