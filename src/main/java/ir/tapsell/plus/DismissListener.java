package ir.tapsell.plus;

import android.content.DialogInterface;

import com.ralvato.bodochat.StoryPagerAdapter;

/**
 * Dismiss listener of the story option sheets (kind 1: own story, kind 0: another user's story).
 * The story timer, cancelled while the sheet was open, starts again.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final StoryPagerAdapter owner;
    public final int kind;

    public DismissListener(StoryPagerAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.activity.countDownTimer.start();
    }
}
