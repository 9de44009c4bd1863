/*
 * Static wrappers that forward directly to platform APIs: content-URI triggers and delays on a
 * JobInfo builder, the ICU UTC time zone, the display locale, and standalone capitalization for an
 * ICU DateFormat.
 */
package ir.tapsell.plus;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;

import java.util.Locale;

public abstract class JobSchedulerUtils
{
    /**
     * Does nothing.
     */
    public static void noOp() {
    }
    
    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }
    
    /**
     * n is passed as the TriggerContentUri flags, such as FLAG_NOTIFY_FOR_DESCENDANTS.
     */
    public static android.app.job.JobInfo.TriggerContentUri createTriggerContentUri(final Uri uri, final int n) {
        return new android.app.job.JobInfo.TriggerContentUri(uri, n);
    }
    
    public static void addContentUri(final android.app.job.JobInfo.Builder builder, final android.app.job.JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }
    
    /**
     * The JobInfo API takes both content delays in milliseconds.
     */
    public static void setContentUpdateDelay(final android.app.job.JobInfo.Builder builder, final long triggerContentUpdateDelay) {
        builder.setTriggerContentUpdateDelay(triggerContentUpdateDelay);
    }
    
    public static void setContentMaxDelay(final android.app.job.JobInfo.Builder builder, final long triggerContentMaxDelay) {
        builder.setTriggerContentMaxDelay(triggerContentMaxDelay);
    }
    
    public static Locale getDisplayLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }
    
    /**
     * Standalone capitalization applies to text shown on its own, such as a month name used as a
     * header.
     */
    public static void setStandaloneCapitalization(final DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }
}
