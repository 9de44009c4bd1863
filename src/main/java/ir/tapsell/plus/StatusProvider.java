/*
 * Interface for any object that can return a Google Play services Status through getStatus.
 */
package ir.tapsell.plus;

import com.google.android.gms.common.api.Status;

public interface StatusProvider {
    Status getStatus();
}
