/*
 * Static serializer and parser objects for AES-GCM-SIV keys, plus a converter from key prefix
 * types to variants. The class initializer builds two class-bound serializers and two parsers
 * bound to a single type URL.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;

/**
 * Serializers and parsers for AES-GCM-SIV keys, and the mapping from output prefix types to
 * variants.
 */
public abstract class AesGcmSivKeyTemplates {

    public static final ClassBoundSerializer aesGcmSivKeyManager;

    public static final UrlBoundParser aesGcmSivTinkKeyManager;

    public static final ClassBoundKeySerializer aesGcmSivProtoSerializer;

    public static final UrlBoundKeyParser aesGcmSivSerializerV2;

    static {
        // The parser and the key parser share this one URL object, so both accept the same key
        // type.
        TypeUrlKey typeUrl = TypeUrlKeys.of("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        aesGcmSivKeyManager = new ClassBoundSerializer(GcmSivSpec.class, KeyCreator.forClassSerializer);
        aesGcmSivTinkKeyManager = new UrlBoundParser(typeUrl, KeyCreator.forUrlParser);
        aesGcmSivProtoSerializer = new ClassBoundKeySerializer(GcmSivKeyData.class);
        aesGcmSivSerializerV2 = new UrlBoundKeyParser(typeUrl, KeyCreator.forKeyParser);
    }

    public static Variant variantFromPrefixType(KeyPrefixType prefixType) throws GeneralSecurityException {
        // Chosen by the ordinal of the prefix type.
        switch (prefixType.ordinal()) {
            case 1:
                return Variant.PREFIXED;
            case 2:
            case 4:
                return Variant.LEGACY;
            case 3:
                return Variant.RAW;
            // Ordinal 0 and any ordinal above 4 land here, while ordinals 2 and 4 both give
            // LEGACY; the message carries the prefix type's getNumber() value, not its ordinal.
            default:
                throw new GeneralSecurityException(TextUtil.concat(prefixType.getNumber(),
                        "Unable to parse OutputPrefixType: "));
        }
    }

}
