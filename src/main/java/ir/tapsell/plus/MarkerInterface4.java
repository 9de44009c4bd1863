/*
 * Binder interface that adds no methods of its own beyond IInterface.
 */
package ir.tapsell.plus;

import android.os.IInterface;

public interface MarkerInterface4
extends IInterface {
}
