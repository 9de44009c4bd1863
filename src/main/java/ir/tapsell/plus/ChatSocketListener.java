package ir.tapsell.plus;

import com.ralvato.bodochat.NewChatActivity;

import io.socket.emitter.Emitter;

/**
 * Socket listener of the chat screen. Socket callbacks arrive off the UI thread, so each kind
 * hands its event to the NewChatActivity forwarder that posts it to the UI thread: 0 "block
 * response", 1 "set typing", 2 "connect", 3 "close chat", 4 "update message", 5 "seen response",
 * 6 "messages", 7 "chat message", 8 "set online", 9 "basic info".
 */
public final class ChatSocketListener implements Emitter.Listener {
    public final NewChatActivity activity;
    public final int kind;

    public ChatSocketListener(NewChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void call(Object... args) {
        switch (this.kind) {
            case 0:
                NewChatActivity.onEventRefresh(this.activity, args);
                return;
            case 1:
                NewChatActivity.onSeenEvent(this.activity, args);
                return;
            case 2:
                NewChatActivity.onConnectEvent(this.activity, args);
                return;
            case 3:
                NewChatActivity.onErrorEvent(this.activity, args);
                return;
            case 4:
                NewChatActivity.onTickEvent(this.activity, args);
                return;
            case 5:
                NewChatActivity.onEventAlert(this.activity, args);
                return;
            case 6:
                NewChatActivity.handleMessagesEvent(this.activity, args);
                return;
            case 7:
                NewChatActivity.onSocketMessage(this.activity, args);
                return;
            case 8:
                NewChatActivity.onStatusEvent(this.activity, args);
                return;
            default:
                NewChatActivity.onLoadingEvent(this.activity, args);
                return;
        }
    }
}
