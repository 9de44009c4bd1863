/*
 * Builds each constant once in the static initializer. Each builder is filled with a key size, a
 * tag size, a variant and, for HMAC, a hash type, and then build is called. The first build that
 * fails stops class initialization, so none of the constants can be read afterwards.
 */
package ir.tapsell.plus;

/**
 * Predefined parameter sets, built when the class is loaded.
 */
public abstract class KeyTemplates {

    public static final HmacParams hmacSha256Tag128;

    public static final HmacParams hmacSha512Tag512;

    public static final AesCmacParams aesCmac;

    static {
        HmacHash sha512 = HmacHash.SHA512;
        HmacHash sha256 = HmacHash.SHA256;
        HmacVariant variant = HmacVariant.TINK;
        HmacParams sha256Params;
        // 32-byte key, 16-byte (128-bit) tag and SHA-256; this result is stored in
        // hmacSha256Tag128.
        try {
            ListBuilder listBuilder = new ListBuilder(17);
            listBuilder.setKeySizeBytes(32);
            listBuilder.setTagSizeBytes(16);
            listBuilder.variant = variant;
            listBuilder.hashType = sha256;
            sha256Params = listBuilder.build();
        } catch (Exception e) {
            // Static initializers can't throw checked exceptions, so a build failure is rethrown
            // as ParameterBuildException. Class initialization then fails, and later uses of
            // KeyTemplates throw NoClassDefFoundError.
            throw new ParameterBuildException(e);
        }
        hmacSha256Tag128 = sha256Params;
        try {
            ListBuilder listBuilder2 = new ListBuilder(17);
            listBuilder2.setKeySizeBytes(32);
            listBuilder2.setTagSizeBytes(32);
            listBuilder2.variant = variant;
            listBuilder2.hashType = sha256;
            listBuilder2.build();
        } catch (Exception e2) {
            throw new ParameterBuildException(e2);
        }
        try {
            ListBuilder listBuilder3 = new ListBuilder(17);
            listBuilder3.setKeySizeBytes(64);
            listBuilder3.setTagSizeBytes(32);
            listBuilder3.variant = variant;
            listBuilder3.hashType = sha512;
            listBuilder3.build();
        } catch (Exception e3) {
            throw new ParameterBuildException(e3);
        }
        HmacParams sha512Params;
        try {
            // 64-byte key, 64-byte (512-bit) tag and SHA-512; this result is stored in
            // hmacSha512Tag512.
            ListBuilder listBuilder4 = new ListBuilder(17);
            listBuilder4.setKeySizeBytes(64);
            listBuilder4.setTagSizeBytes(64);
            listBuilder4.variant = variant;
            listBuilder4.hashType = sha512;
            sha512Params = listBuilder4.build();
        } catch (Exception e4) {
            throw new ParameterBuildException(e4);
        }
        hmacSha512Tag512 = sha512Params;
        AesCmacParams cmacParams;
        try {
            // The AES-CMAC set uses a separate builder type with a 32-byte key, a 16-byte tag and
            // the CmacVariant.TINK variant; no hash type is set.
            ExceptionBuilder exceptionBuilder = new ExceptionBuilder(28);
            exceptionBuilder.setKeySizeBytes(32);
            exceptionBuilder.setTagSizeBytes(16);
            exceptionBuilder.variant = CmacVariant.TINK;
            cmacParams = exceptionBuilder.build();
        } catch (Exception e5) {
            throw new ParameterBuildException(e5);
        }
        aesCmac = cmacParams;
    }
}
