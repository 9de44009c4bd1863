/*
 * Callable that resolves a method by name and signature through a ClassLoaderHolder and then lets
 * the subclass's onInvoked act on it. After that, it reports the elapsed time to the holder's
 * AdShieldHolder. call() runs invoke and returns null.
 */
package ir.tapsell.plus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public abstract class MethodInvokeTask implements Callable<Object> {
    public final InvokeCallback callback;
    public final int eventCode;
    public final int eventId;
    public final String methodName;
    public final String methodSignature;
    /**
     * Set by invoke before onInvoked runs, so subclasses read it there; it stays null when the
     * lookup finds nothing.
     */
    public Method method;
    public final ClassLoaderHolder target;

    public abstract void onInvoked() throws IllegalAccessException, InvocationTargetException;

    public MethodInvokeTask(ClassLoaderHolder classLoaderHolder, String str, String str2, InvokeCallback callback, int i, int i2) {
        this.target = classLoaderHolder;
        this.methodName = str;
        this.methodSignature = str2;
        this.callback = callback;
        this.eventCode = i;
        this.eventId = i2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        invoke();
        return null;
    }

    public void invoke() {
        ClassLoaderHolder classLoaderHolder = this.target;
        // IllegalAccessException or InvocationTargetException from onInvoked ends the task
        // quietly, with no report sent.
        try {
            long nanoTime = System.nanoTime();
            Method demoClassPath2 = classLoaderHolder.findMethod(this.methodName, this.methodSignature);
            this.method = demoClassPath2;
            // A null lookup result skips both the invocation and the report.
            if (demoClassPath2 != null) {
                onInvoked();
                AdShieldHolder adShieldHolder = classLoaderHolder.adShieldHolder;
                if (adShieldHolder != null) {
                    int i = this.eventCode;
                    // An event code of Integer.MIN_VALUE turns reporting off. The timing includes
                    // the lookup and is converted from nanoseconds to microseconds, so 2,500,000
                    // ns reports as 2500.
                    if (i != Integer.MIN_VALUE) {
                        adShieldHolder.report(this.eventId, i, (System.nanoTime() - nanoTime) / 1000, null, null);
                    }
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }
}
