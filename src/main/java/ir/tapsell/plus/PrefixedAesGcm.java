/*
 * AEAD decryptor built on AesGcmCipher that checks and strips an output prefix before decrypting.
 * The constructor throws GeneralSecurityException when FipsCompatibility.isAllowed(2) is false;
 * otherwise it builds the cipher from the key and sets an empty prefix.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class PrefixedAesGcm implements AeadCipher {
    public final AesGcmCipher cipher;
    public final byte[] outputPrefix;

    public PrefixedAesGcm(byte[] key) throws GeneralSecurityException {
        ByteSequence prefix = ByteSequence.copyFrom(new byte[0]);
        if (!FipsCompatibility.isAllowed(2)) {
            throw new GeneralSecurityException("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
        }
        this.cipher = new AesGcmCipher(key);
        this.outputPrefix = prefix.toByteArray();
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        byte[] payload;
        byte[] prefix = this.outputPrefix;
        int length = prefix.length;
        // With an empty prefix, the whole ciphertext is the payload. Otherwise the ciphertext must
        // start with the prefix byte for byte: prefix {1} and input {1, 9, 9} give payload {9, 9},
        // while a shorter input or any differing byte throws the mismatch error.
        if (length == 0) {
            payload = ciphertext;
        } else {
            // Reading the field initialises OutputPrefixUtil.
            int prefixSize = OutputPrefixUtil.PREFIX_SIZE;
            if (ciphertext.length < prefix.length) {
                throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
            }
            int i = 0;
            while (true) {
                if (i >= prefix.length) {
                    payload = Arrays.copyOfRange(ciphertext, prefix.length, ciphertext.length);
                    break;
                } else if (ciphertext[i] != prefix[i]) {
                    throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
                } else {
                    i++;
                }
            }
        }
        // The first 12 bytes of the payload, zero-padded if the payload is shorter, are passed as
        // the first argument, followed by the full payload and the associated data.
        return this.cipher.decrypt(Arrays.copyOf(payload, 12), payload, associatedData);
    }
}
