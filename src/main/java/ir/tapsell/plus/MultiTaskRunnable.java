/*
 * Runs a task picked by a type code against a target object; type 6 keeps a chat activity's voice
 * seekbar in step with its player, posting itself again every 10 ms.
 */
package ir.tapsell.plus;

import com.ralvato.bodochat.NewChatActivity;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    public MultiTaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
            int taskType = this.taskType;
            // A code other than 6 does nothing and posts nothing, so the loop ends.
            switch (taskType) {
                case 6: {
                    NewChatActivity activity = (NewChatActivity) this.target;
                    if (activity.player != null) {
                        // The maximum is reset on each tick, so it follows the player's current
                        // duration.
                        activity.voice_seekbar.setMaxProgress(activity.player.getDuration());
                        int currentPosition = activity.player.getCurrentPosition();
                        activity.voice_seekbar.setProgress(currentPosition);
                    }
                    // The repost happens even when player is null, so the loop keeps polling until
                    // a player appears.
                    activity.mHandler.postDelayed(this, 10);
                    return;
                }
            }
    }
}
