/*
 * Gathers thin static wrappers over Android calls for permission checks and requests, notification
 * and audio services, playback speed and network policy.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.PlaybackParams;
import android.security.NetworkSecurityPolicy;

public abstract class SystemPermissionHelper {
    /**
     * Each check returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for the
     * named permission in the activity's context.
     */
    public static int checkReadExternalStoragePermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static int checkReadMediaAudioPermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.READ_MEDIA_AUDIO");
    }

    public static int checkReadMediaImagesPermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES");
    }

    public static int checkReadMediaVideoPermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.READ_MEDIA_VIDEO");
    }

    /**
     * The lookup is by class and the return type is Object, so callers must cast the result to
     * NotificationManager.
     */
    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static boolean isStreamMuted(AudioManager audioManager) {
        // Stream type 3 is AudioManager.STREAM_MUSIC, the media playback stream.
        return audioManager.isStreamMute(3);
    }

    public static void noOp() {
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The request code is 0 here and 12345 in the next method; it comes back in
        // onRequestPermissionsResult and tells the two requests apart.
        activity.requestPermissions(permissions, 0);
    }

    public static void requestPermissionsWithCode(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 12345);
    }

    public static void resetPlaybackSpeed(PlaybackParams playbackParams) {
        // A speed of 1.0 is the normal playback rate.
        playbackParams.setSpeed(1.0f);
    }

    public static void isCleartextTrafficPermitted(NetworkSecurityPolicy networkSecurityPolicy) {
        networkSecurityPolicy.isCleartextTrafficPermitted();
    }
}
