/*
 * Declares no methods beyond IInterface, so an implementer needs to supply only asBinder.
 */
package ir.tapsell.plus;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
