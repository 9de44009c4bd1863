/*
 * Holds a fixed set of key type URLs for authenticated-encryption keys (AES-GCM,
 * ChaCha20-Poly1305, XChaCha20-Poly1305, AES-CTR-HMAC, AES-GCM-SIV and AES-EAX), built once in a
 * static block.
 */
package ir.tapsell.plus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AeadKeyTypes implements KeyTypeProvider {
    public static final Set allowedKeyTypes;

    static {
        HashSet hashSet = new HashSet();
        hashSet.add("type.googleapis.com/google.crypto.tink.AesGcmKey");
        hashSet.add("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        hashSet.add("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        hashSet.add("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey");
        hashSet.add("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        hashSet.add("type.googleapis.com/google.crypto.tink.AesEaxKey");
        // The set is wrapped as unmodifiable, so callers can read it but any add or remove throws.
        allowedKeyTypes = Collections.unmodifiableSet(hashSet);
    }
}
