/*
 * Static helpers of three kinds: picking a Custom Tabs browser package, XOR and concatenation over
 * byte arrays and ByteBuffers, and composing ListenableFutures. getCustomTabsPackage caches its
 * pick in a shared static field and asks hasSpecializedHandlerIntents whether the default browser
 * may be used. The future helpers build an output future, register it as a listener on the input
 * so it runs once the input completes, and return it at once; getDone and getUnchecked read
 * results while keeping the thread's interrupt status intact.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class FutureUtils {
    /**
     * Cache shared by all callers; only a non-null value short-circuits later lookups, so when no
     * package supports Custom Tabs the full query repeats on every call.
     */
    public static String mPackageNameToUse;

    public static String getCustomTabsPackage(Context context) {
        if (mPackageNameToUse != null) return mPackageNameToUse;

        PackageManager pm = context.getPackageManager();
        // Any handler of a generic http VIEW intent counts as a browser candidate; the default
        // handler is resolved separately for the tie-break below.
        Intent activityIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }
        // Each activity that can view the URL is probed for a Custom Tabs service in its own
        // package; only packages that answer stay candidates.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent,0);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        Intent serviceIntent;
        for (ResolveInfo info : resolvedActivityList) {
            (serviceIntent = new Intent()).setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }
        // Choice order: a single candidate wins; otherwise the system default, if it is a
        // candidate and no app claims specific web links; otherwise the first listed Chrome
        // package present; else the cache stays null. Example: candidates {X, Y}, default Y, no
        // specialized handlers gives Y.
        if (packagesSupportingCustomTabs.isEmpty()) {
            mPackageNameToUse = null;
        } else if (packagesSupportingCustomTabs.size() == 1) {
            mPackageNameToUse = packagesSupportingCustomTabs.get(0);
        } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
                && !hasSpecializedHandlerIntents(context, activityIntent)
                && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
            mPackageNameToUse = defaultViewHandlerPackageName;
        } else if (packagesSupportingCustomTabs.contains(
                "com.android.chrome")) {
            mPackageNameToUse = "com.android.chrome";

        }
        else if (packagesSupportingCustomTabs.contains(
                "com.chrome.beta")){
            mPackageNameToUse="com.chrome.beta";

        }else if(packagesSupportingCustomTabs.contains(
                "com.chrome.dev")){
            mPackageNameToUse="com.chrome.dev";

        }else if(packagesSupportingCustomTabs.contains(
                "com.google.android.apps.chrome")){
            mPackageNameToUse="com.google.android.apps.chrome";
        }
        return mPackageNameToUse;
    }

    /**
     * Returns true as soon as any resolved handler's filter names both a data authority and a data
     * path, i.e. some app registers for specific URLs rather than all web links. A
     * RuntimeException from the package manager is logged and treated as false.
     */
    private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> handlers = pm.queryIntentActivities(intent, 64);
            if (handlers != null && handlers.size() != 0) {
                for (ResolveInfo resolveInfo : handlers) {
                    IntentFilter filter = resolveInfo.filter;
                    if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0 && resolveInfo.activityInfo != null) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
        }
        return false;
    }

    /**
     * Reads lengthInBytes bytes from a and b at their current positions and writes their XOR into
     * result, advancing all three positions by that count. The check up front means nothing is
     * written unless every buffer has room. Example: length 4 with a at position 0 leaves a at
     * position 4.
     */
    public static final void xorBuffers(ByteBuffer result, ByteBuffer a, ByteBuffer b, int lengthInBytes) {
        if (lengthInBytes < 0 || a.remaining() < lengthInBytes || b.remaining() < lengthInBytes || result.remaining() < lengthInBytes) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        } else {
            for(int i = 0; i < lengthInBytes; ++i) {
                result.put((byte)(a.get() ^ b.get()));
            }

        }
    }

    /**
     * Two passes: the first sums lengths and throws GeneralSecurityException before the int total
     * can overflow; the second copies each array in order at the running offset. Example: arrays
     * of 3 and 5 bytes give 8 bytes, the second starting at index 3.
     */
    public static byte[] concatArrays(byte[]... arrays) throws GeneralSecurityException {
        int totalLength = 0;

        int printedBytes;
        for(printedBytes = 0; printedBytes < arrays.length; ++printedBytes) {
            byte[] bytes = arrays[printedBytes];
            if (totalLength > Integer.MAX_VALUE - bytes.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }

            totalLength += bytes.length;
        }

        byte[] concat = new byte[totalLength];
        printedBytes = 0;

        int src_offset;
        for(src_offset = 0; src_offset < arrays.length; ++src_offset) {
            byte[] arr = arrays[src_offset];
            int i = arr.length;
            System.arraycopy(arr, 0, concat, printedBytes, i);
            printedBytes += i;
        }

        return concat;
    }
    /**
     * Parameter order is a, offset_a, offset_b, then b. The bounds test subtracts the length
     * rather than adding offset and length, so large values cannot overflow int. Example: a of 10
     * bytes, offset_a 6, length 5 fails because 10 - 5 = 5 < 6.
     */
    public static final byte[] xorArrays(byte[] a, int offset_a, int offset_b, byte[] b, int lengthInBytes) {
        if (a.length - lengthInBytes < offset_a || b.length - lengthInBytes < offset_b) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        } else {
            byte[] xor = new byte[lengthInBytes];

            for(int i = 0; i < lengthInBytes; ++i) {
                xor[i] = (byte)(a[offset_a + i] ^ b[offset_b + i]);
            }

            return xor;
        }
    }
    /**
     * The output is created first because it is both the listener registered on input and an
     * argument to ExecutorUtil.rejectionPropagating; it is returned before input completes.
     */
    public static FallbackFuture transform(final ListenableFuture input, final Class keyFormat, final SignalTimer function, final Executor executor) {
        FallbackFuture output = new FallbackFuture(input, keyFormat, function);

        final Executor reclaimer = ExecutorUtil.rejectionPropagating(executor, output);

        input.addListener(output, reclaimer);

        return output;
    }
    public static AsyncFallbackFuture transformAsync(final ListenableFuture input, final Class error, final AsyncMapper fallback, final Executor executor) {

        final AsyncFallbackFuture output = new AsyncFallbackFuture(input, error, fallback);
        input.addListener(output, ExecutorUtil.rejectionPropagating(executor, output));
        return output;
    }

    /**
     * Calling getClass() on a null throwable throws NullPointerException, so null is rejected
     * before any future is built.
     */
    public static FailedFuture immediateFailedFuture(Throwable throwable) {
        throwable.getClass();
        FailedFuture future = new FailedFuture();
        future.setException(throwable);
        return future;
    }


    /**
     * A null value returns the shared NULL_INSTANCE, so every null-valued call yields the same
     * object; other values get a new future.
     */
    public static ImmediateValueFuture immediateFuture(Object value) {
        if (value == null) {
            return ImmediateValueFuture.NULL_INSTANCE;
        }
        return new ImmediateValueFuture(value);
    }

    /**
     * The task is linked to its future before execute, so it is fully wired even if the executor
     * runs it at once on the calling thread.
     */
    public static CallableTaskFuture submit(TaskCallable callable, Executor executor) {
        CallableTaskFuture task = new CallableTaskFuture();
        task.task = new CallableTask(task, callable);
        executor.execute(task);
        return task;
    }
    public static TransformFuture catching(final ListenableFuture input,
                               final SignalTimer fallback,
                               final Executor executor) {

        final TransformFuture output = new TransformFuture(input, fallback);
        final Executor reclaimer = ExecutorUtil.rejectionPropagating(executor, output);

        input.addListener(output, reclaimer);

        return output;
    }
    public static AsyncTransformFuture catchingAsync(final ListenableFuture input,
                                    final AsyncMapper fallback,
                                    final Executor executor) {
        int i = FutureFunctionBase.initMarker;
        // getClass() rejects a null executor with NullPointerException before anything is
        // registered on input.
        executor.getClass();

        final AsyncTransformFuture output = new AsyncTransformFuture(input, fallback);

        final Executor reclaimer = ExecutorUtil.rejectionPropagating(executor, output);

        input.addListener(output, reclaimer);

        return output;
    }
    public static ListenableFuture withTimeout(final ListenableFuture delegate,final long time,final TimeUnit unit,final ScheduledExecutorService scheduledExecutor) {

        // An already finished delegate is returned itself, with no timer scheduled.
        if (delegate.isDone()) {
            return delegate;
        }
        TimeoutFuture output = new TimeoutFuture();
        output.delegate = delegate;
        TimeoutFire timeoutFuture = new TimeoutFire();
        timeoutFuture.target=output;
        // The timer handle is stored before TimeoutFire is attached, since addListener can run it
        // at once on this thread if the delegate has just finished; TimeoutFire is thus triggered
        // both by the timer and by the delegate's completion.
        output.timer=scheduledExecutor.schedule(timeoutFuture,time,unit);
        delegate.addListener(timeoutFuture, InlineExecutor.INSTANCE);

        return output;
    }
    /**
     * Meant only for futures already done, so get() does not block; an interrupt during get is
     * retried and the interrupt flag restored in the finally block. Other exceptions from get
     * propagate unchanged.
     */
    public static Object getDone(Future future) throws ExecutionException {

        boolean interrupted = false;
        if (future.isDone()) {
            try {
                while (true) {
                    try {
                        return future.get();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Reached only when the future is not yet done.
        throw new IllegalStateException(Preconditions2.format("Future was expected to be done: %s", future));
    }
    /**
     * Blocks until the result is ready, retrying get after each interrupt and re-setting the
     * interrupt flag before returning or throwing. An ExecutionException is unwrapped: an Error
     * cause becomes ExecutionErrorWrapper, any other cause UncheckedExecutionWrapper; other
     * throwables are rethrown as they are.
     */
    public static Object getUnchecked(ResultFuture future) {
        boolean interrupted = false;
        Object result;

        while(true) {
            try {
                result = future.get();
                if (!interrupted) {
                    return result;
                }
                // An interrupt was swallowed while waiting, so leave the loop to restore it before
                // returning the result.
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable t) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

                try {
                    throw t;
                } catch (ExecutionException executionException) {
                    Throwable cause = executionException.getCause();
                    if (cause instanceof Error) {
                        throw new ExecutionErrorWrapper((Error)cause);
                    }

                    throw new UncheckedExecutionWrapper(cause);
                }
            }
        }

        Thread.currentThread().interrupt();
        return result;
    }
}
