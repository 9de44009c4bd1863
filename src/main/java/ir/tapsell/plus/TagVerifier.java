/*
 * Implementations check a tag against data and may throw GeneralSecurityException.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;

public interface TagVerifier {
    void verify(byte[] tag, byte[] data) throws GeneralSecurityException;
}
