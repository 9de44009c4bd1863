/*
 * A countdown timer whose behaviour depends on which activity built it, as recorded in type. For a
 * story screen it runs for five seconds, ticking every 10 ms to advance the seek bar. When it
 * finishes, it moves the shared view pager to the next story, or closes the activity after the
 * last one. For the main and new-chat screens it runs for an hour, calling a method on that
 * activity every minute or every ten seconds respectively, and does nothing on finish.
 */
package ir.tapsell.plus;

import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvato.bodochat.MainActivity;
import com.ralvato.bodochat.NewChatActivity;
import com.ralvato.bodochat.StoryActivity;

public final class StoryProgressTimer extends CountDownTimer {

    public final int type;
    public final AppCompatActivity activity;

    public StoryProgressTimer(StoryActivity storyActivity) {
        super(5000, 10);
        this.activity = storyActivity;
        this.type=2;
    }

    public StoryProgressTimer(MainActivity mainActivity) {
        super(3600000, 60000);
        this.activity = mainActivity;
        this.type=0;
    }

    public StoryProgressTimer(NewChatActivity newChatActivity) {
        super(3600000, 10000);
        this.activity = newChatActivity;
        this.type=1;
    }

    private void emptyStep() {

    }

    private void noOp() {

    }

    public final void onFinish() {
        switch (this.type) {
            case 0: 
                return;
            case 1: 
                return;
        }
        // The current pager index is compared with the last index, stories_count - 1; for example,
        // with 4 stories, index 3 finishes the activity.
        if (StoryActivity.view_pager.getCurrentItem() != ((StoryActivity) this.activity).stories_count - 1) {
            StoryActivity.view_pager.setCurrentItem(StoryActivity.view_pager.getCurrentItem() + 1);
        } else {
            ((StoryActivity) this.activity).finish();
        }
    }

    public final void onTick(long j) {
        switch (this.type) {
            case 0: 
                ((MainActivity) this.activity).GetMsgslikes();
                return;
            case 1: 
                ((NewChatActivity) this.activity).FChat(false, null);
                return;
        }
        ((StoryActivity) this.activity).seekBar.setProgress((int) ((5000 - j) / 50));
    }
}
