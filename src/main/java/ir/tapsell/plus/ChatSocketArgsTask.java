package ir.tapsell.plus;

import com.ralvato.bodochat.NewChatActivity;

/**
 * Runs a socket event that carries arguments on the UI thread; kind picks the NewChatActivity
 * handler: 0 new id of the last message, 1 message list, 2 chat closed, 3 typing state, 4 basic
 * info of the other user, 5 one new message.
 */
public final class ChatSocketArgsTask implements Runnable {
    public final NewChatActivity activity;
    public final Object[] args;
    public final int kind;

    public ChatSocketArgsTask(NewChatActivity activity, Object[] args, int kind) {
        this.activity = activity;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NewChatActivity.onIdEvent(this.activity, this.args);
                return;
            case 1:
                NewChatActivity.onMessagesEvent(this.activity, this.args);
                return;
            case 2:
                NewChatActivity.onChatClosed(this.activity, this.args);
                return;
            case 3:
                NewChatActivity.onTypingEvent(this.activity, this.args);
                return;
            case 4:
                NewChatActivity.onBasicInfoEvent(this.activity, this.args);
                return;
            default:
                NewChatActivity.onSentMessage(this.activity, this.args);
                return;
        }
    }
}
