/*
 * Acts as the uncaught exception handler placed in front of the previous default handler. It
 * checks whether a crash comes from the ad SDK and, if so, builds a crash report with the
 * manager's reporter and posts it to Sentry. The configured endpoint and auth header are used when
 * both are available.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.os.Looper;

public final class SentryExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final Context context;
    public final WaterfallManager manager;

    public SentryExceptionHandler(WaterfallManager manager, Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.manager = manager;
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    /*
     * Crashes caused by Tapsell are reported to Sentry. Such a crash on a background thread is swallowed so the
     * application keeps running; every other crash is handed to the previous default handler.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        ReportHelper reportHelper = (ReportHelper) manager.reporter;
        // Computed once here and reused for the final decision below.
        boolean isTapsellException = WaterfallManager.isTapsellException(exception);
        AdLogger.log(4, AdLogger.tag("SentryManager"), "Uncaught exception on thread " + thread.getName() + " - Caused by Tapsell? " + (isTapsellException ? "Yes" : "No"), null);
        if (WaterfallManager.isTapsellException(exception)) {
            try {
                String sentryURL = null;
                // Settings may be absent, which leaves the URL null and leads to the built-in
                // endpoint.
                if (ClassUtils.getSettings() != null) {
                    sentryURL = ClassUtils.getSettings().getSentryURL();
                }
                // The header is derived from the URL, and if either one is null both are replaced
                // by the built-in values.
                String sentryHeader = WaterfallManager.buildSentryHeader(sentryURL);
                SentryEvent event;
                if (sentryURL != null && sentryHeader != null) {
                    event = reportHelper.buildCrashReport(context, exception, ValueProvider.ERROR);
                } else {
                    event = reportHelper.buildCrashReport(context, exception, ValueProvider.ERROR);
                    // fallback endpoint when no usable configuration is available
                    sentryURL = "https://SENTRY_KEY_PLACEHOLDER@sentry.example/api/64/store/";
                    sentryHeader = "Sentry sentry_version=7,sentry_client=sentry-java/1.7.14-548f5,sentry_key=SENTRY_KEY_PLACEHOLDER";
                }
                WebServices.sendSentryEvent(event, sentryURL, sentryHeader);
            } catch (Throwable t) {
                AdLogger.log(6, AdLogger.tag(""), t.getMessage(), t);
            }
        }
        // Only an SDK crash off the main thread is swallowed, and a crash on the main looper's
        // thread always goes on to the previous handler.
        if (isTapsellException && !thread.equals(Looper.getMainLooper().getThread())) {
            AdLogger.log(4, AdLogger.tag("SentryManager"), "Tapsell related crash on background thread. Application will continue", null);
        } else {
            if (defaultHandler != null) {
                // The previous handler is set back as the default before it is called, so later
                // uncaught exceptions skip this handler.
                Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
                defaultHandler.uncaughtException(thread, exception);
            }
        }
    }
}
