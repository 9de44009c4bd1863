/*
 * Builds, once at class load, the conversion tables for Tink HMAC keys. These are a two-way map
 * between PrefixMode and HmacVariant, a two-way map between HashKind and HmacHash, and writer and
 * reader objects for HMAC parameters and keys. The readers are bound to the HmacKey type URL and
 * the writers to the HmacParams and HmacKeyValue classes.
 */
package ir.tapsell.plus;

import java.util.Collections;
import java.util.HashMap;

public abstract class KeyTemplates2 {
    public static final EnumBiMap outputPrefixTypes;
    public static final EnumBiMap hashTypes;
    public static final ParamsWriter paramsSerializer;
    public static final ParamsReader paramsParser;
    public static final KeyWriter keySerializer;
    public static final KeyReader keyParser;

    static {
        // The same type URL bytes are shared by the parameter reader and the key reader below.
        ByteSequence typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.HmacKey");
        // map runs forward and map2 backward; each pair is put into both, which keeps each map the
        // exact inverse of the other, so a new mode must be added to both.
        HashMap map = new HashMap();
        HashMap map2 = new HashMap();
        PrefixMode rawMode = PrefixMode.RAW;
        HmacVariant noPrefixVariant = HmacVariant.NO_PREFIX;
        map.put(rawMode, noPrefixVariant);
        map2.put(noPrefixVariant, rawMode);
        PrefixMode tinkMode = PrefixMode.TINK;
        HmacVariant tinkVariant = HmacVariant.TINK;
        map.put(tinkMode, tinkVariant);
        map2.put(tinkVariant, tinkMode);
        PrefixMode legacyMode = PrefixMode.LEGACY;
        HmacVariant legacyVariant = HmacVariant.LEGACY;
        map.put(legacyMode, legacyVariant);
        map2.put(legacyVariant, legacyMode);
        PrefixMode crunchyMode = PrefixMode.CRUNCHY;
        HmacVariant crunchyVariant = HmacVariant.CRUNCHY;
        map.put(crunchyMode, crunchyVariant);
        map2.put(crunchyVariant, crunchyMode);
        // The maps are wrapped unmodifiable and no other reference to them exists, so the four
        // pairs cannot change after class load.
        outputPrefixTypes = new EnumBiMap(Collections.unmodifiableMap(map), Collections.unmodifiableMap(map2));
        // The same two-way scheme is used for the five SHA variants.
        HashMap map3 = new HashMap();
        HashMap map4 = new HashMap();
        HashKind sha1Kind = HashKind.SHA1;
        HmacHash sha1Hash = HmacHash.SHA1;
        map3.put(sha1Kind, sha1Hash);
        map4.put(sha1Hash, sha1Kind);
        HashKind sha224Kind = HashKind.SHA224;
        HmacHash sha224Hash = HmacHash.SHA224;
        map3.put(sha224Kind, sha224Hash);
        map4.put(sha224Hash, sha224Kind);
        HashKind sha256Kind = HashKind.SHA256;
        HmacHash sha256Hash = HmacHash.SHA256;
        map3.put(sha256Kind, sha256Hash);
        map4.put(sha256Hash, sha256Kind);
        HashKind sha384Kind = HashKind.SHA384;
        HmacHash sha384Hash = HmacHash.SHA384;
        map3.put(sha384Kind, sha384Hash);
        map4.put(sha384Hash, sha384Kind);
        HashKind sha512Kind = HashKind.SHA512;
        HmacHash sha512Hash = HmacHash.SHA512;
        map3.put(sha512Kind, sha512Hash);
        map4.put(sha512Hash, sha512Kind);
        hashTypes = new EnumBiMap(Collections.unmodifiableMap(map3), Collections.unmodifiableMap(map4));
        // The parameter writer and both readers each take an HmacConverter function, while the key
        // writer takes only the key class.
        paramsSerializer = new ParamsWriter(HmacParams.class, HmacConverter.WRITE_PARAMS);
        paramsParser = new ParamsReader(typeUrl, HmacConverter.READ_PARAMS);
        keySerializer = new KeyWriter(HmacKeyValue.class);
        keyParser = new KeyReader(typeUrl, HmacConverter.READ_KEY);
    }
}
