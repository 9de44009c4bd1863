/*
 * Marker interface extending IInterface that declares no methods of its own.
 */
package ir.tapsell.plus;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
}
