/*
 * Holds a static default for the adapter's content text that takes the adapter and player
 * explicitly and returns null.
 */
package ir.tapsell.plus;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerNotificationManager;

public abstract class MediaDescriptionDefaults {

    /** Default that provides no text. */
    public static CharSequence getCurrentContentText(PlayerNotificationManager.MediaDescriptionAdapter $this, Player player) {
        return null;
    }
}
