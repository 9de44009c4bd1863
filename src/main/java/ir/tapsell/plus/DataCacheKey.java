/*
 * Glide cache key that combines two keys, so an entry matches only when both its source and its
 * signature match.
 */
package ir.tapsell.plus;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A Key made of a source key and an additional signature Key.
 */
public final class DataCacheKey implements Key {
    public final Key sourceKey;
    public final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Source is written before signature; swapping the order would change the digest and miss
        // existing disk cache entries.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = sourceKey.hashCode();
        // Combines the parts in the same order that equals compares them; for hashes 2 and 3 the
        // result is 31 * 2 + 3 = 65.
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return ("DataCacheKey{" +
                "sourceKey=" + sourceKey +
                ", signature=" + signature +
                '}');
    }
}
