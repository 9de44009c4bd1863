/*
 * Compare-and-set on an object field that retries a failed swap while the field still holds
 * expected by reference, returning false only once it differs.
 */
package ir.tapsell.plus;

import sun.misc.Unsafe;

public abstract class UnsafeCasUtil {
    public static boolean compareAndSetField(Unsafe unsafe, SessionFuture instance, long offset, Object expected, Object newValue) {
        while (!UnsafeCompat.compareAndSwap(unsafe, instance, offset, expected, newValue)) {
            if (unsafe.getObject(instance, offset) != expected) {
                return false;
            }
        }
        return true;
    }
}
