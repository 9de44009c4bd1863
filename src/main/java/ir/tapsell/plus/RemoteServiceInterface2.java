/*
 * Marker type for an Android binder interface, adding nothing to IInterface.
 */
package ir.tapsell.plus;

import android.os.IInterface;

public interface RemoteServiceInterface2 extends IInterface {
}
