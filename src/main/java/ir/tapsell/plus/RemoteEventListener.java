/*
 * Binder interface with one callback that takes an ax1 and a string.
 */
package ir.tapsell.plus;

import android.os.IInterface;

public interface RemoteEventListener extends IInterface {
    void dispatchEvent(ax1 adResponseInfo, String string);
}
