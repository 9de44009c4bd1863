package ir.tapsell.plus;

import com.ralvato.bodochat.NewChatActivity;

/**
 * Runs a socket event without arguments on the UI thread; kind picks the NewChatActivity handler:
 * 0 reload the chat (block response), 1 mark every message seen, 2 socket connected, 3 the other
 * user is online.
 */
public final class ChatSocketTask implements Runnable {
    public final NewChatActivity activity;
    public final int kind;

    public ChatSocketTask(NewChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NewChatActivity.reloadChat(this.activity);
                return;
            case 1:
                NewChatActivity.markAllSeen(this.activity);
                return;
            case 2:
                NewChatActivity.onSocketConnected(this.activity);
                return;
            default:
                NewChatActivity.onOnlineEvent(this.activity);
                return;
        }
    }
}
