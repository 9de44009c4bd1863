/*
 * Static one-line wrappers around newer Android platform APIs for job scheduling, foreground
 * services, notification channels and media muxing. Each wrapper forwards its arguments straight
 * to the platform call.
 */
package ir.tapsell.plus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class NotificationUtils {

    public static void setStorageNotLowRequired(JobInfo.Builder jbs)
    {
        jbs.setRequiresStorageNotLow(true);
    }

    public static void startForegroundCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static MediaMuxer createMuxer() throws IOException {
        return new MediaMuxer((FileDescriptor) null, 0);
    }

    public static void doNothing() { }

    public static NotificationChannel createChannel(int importance, String channelId, String channelTitle) {
        // The argument order differs here: importance comes first in this method but last in the
        // NotificationChannel constructor.
        return new NotificationChannel(channelId, channelTitle, importance);
    }

    public static NotificationChannel createDefaultChannel(String channelId, String channelTitle) {
        // Importance 3 is the platform's default importance level,
        // NotificationManager.IMPORTANCE_DEFAULT.
        return new NotificationChannel(channelId, channelTitle, 3);
    }

    public static void setChannelId(Notification.Builder notificationBuilder, String channelId) {
        notificationBuilder.setChannelId(channelId);
    }

}
