/*
 * Receives an image loaded by Glide and turns it into a notification. onResourceReady builds a
 * MainActivity intent whose extras depend on type, wraps it in a PendingIntent keyed by
 * notificationId, and builds a notification with the image as its large icon and the given title
 * and text. The notification is posted only when POST_NOTIFICATIONS is granted, and only then is
 * true stored under prefKey in the given preferences. Without the permission, nothing is posted
 * and nothing is stored.
 */
package com.ralvato.bodochat;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class NotificationTarget2 extends CustomTarget {

    public final int notificationId;
    public final Context context;
    public final String title;
    public final String text;
    public final SharedPreferences preferences;
    public final String prefKey;
    /**
     * When type is 1, the intent carries selected2 1 and the id as user2. Any other value carries
     * selected2 0 and no user2.
     */
    public final int type;

    public NotificationTarget2(int type, Context context, int notificationId, String title, String text, SharedPreferences preferences, String prefKey) {
        super();
        this.type = type;
        this.context = context;
        this.notificationId = notificationId;
        this.title = title;
        this.text = text;
        this.preferences = preferences;
        this.prefKey = prefKey;
    }

    /**
     * Nothing is held after onResourceReady returns, so there is nothing to release here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable teamLogoDrawable = (Drawable) resource;
        Intent clickIntent;
        int id = notificationId;
        if (type==1) {
            clickIntent = new Intent(context, MainActivity.class);
            clickIntent.putExtra("selected", 3);
            clickIntent.putExtra("selected2", 1);
            // notificationId is also passed as user2, so for type 1 it must be the user's id.
            clickIntent.putExtra("user2", String.valueOf(id));
        } else {
            clickIntent = new Intent(context, MainActivity.class);
            clickIntent.putExtra("selected", 3);
            clickIntent.putExtra("selected2", 0);
        }

        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // makes MainActivity the only activity in that task.
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23. UPDATE_CURRENT refreshes the extras of an
            // existing PendingIntent that has the same request code.
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using id as the request code gives each notification id its own PendingIntent. Two
        // notifications with the same id share one, and the later extras win.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, id, clickIntent,
                flag);

        // The loaded resource must be a BitmapDrawable for the large-icon cast to hold. On API 26
        // and later, the notification appears only if a channel with this id exists.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                "mChannelId")
                .setSmallIcon(R.mipmap.notif)
                .setLargeIcon(((BitmapDrawable) teamLogoDrawable).getBitmap())
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(clickPendingIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true);


        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);


        Notification notificationCompat = notificationBuilder.build();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            // Notifying with an id that is already shown replaces that notification instead of
            // adding a second one.
            notificationManager.notify(id, notificationCompat);
            preferences.edit().putBoolean(prefKey, true).apply();
        }
    }
}
