package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.NewChatActivity;

/**
 * Click listener for the buttons of the chat screen; kind picks the NewChatActivity forwarder: 0
 * profile picture, 1 send, 2 back, 3 close the reply bar, 4 options menu, 5 send an image, 6
 * record a voice message.
 */
public final class cf0 implements View.OnClickListener {
    public final NewChatActivity activity;
    public final int kind;

    public cf0(NewChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NewChatActivity.onOpenEvent(this.activity, view);
                return;
            case 1:
                NewChatActivity.onSendClick(this.activity, view);
                return;
            case 2:
                NewChatActivity.onBackClick(this.activity, view);
                return;
            case 3:
                NewChatActivity.clearReply(this.activity, view);
                return;
            case 4:
                NewChatActivity.showChatMenu(this.activity, view);
                return;
            case 5:
                NewChatActivity.onPickImageClick(this.activity, view);
                return;
            default:
                NewChatActivity.onVoiceClick(this.activity, view);
                return;
        }
    }
}
