/*
 * getClient ends in an exception on every path: ClassCastException when any client is registered,
 * otherwise GeneralSecurityException naming the key URI.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {
    public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();

    public static void getClient(String keyUri) throws GeneralSecurityException {
        Iterator iterator = clients.iterator();

        if (iterator.hasNext()) {
            // Registered entries can no longer be cast to a client type
            iterator.next().getClass();
            throw new ClassCastException();
        }

        // String.valueOf turns a null keyUri into the text null, so the message is built without a
        // NullPointerException.
        String uri = String.valueOf(keyUri);
        throw new GeneralSecurityException("No KMS client does support: ".concat(uri));
    }
}
