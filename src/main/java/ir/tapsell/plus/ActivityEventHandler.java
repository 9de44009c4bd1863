/*
 * Routes socket events to static GroupActivity handlers, with one listener instance per event. The
 * index given at construction fixes which handler every call goes to. The raw event arguments are
 * passed on unchanged, together with the activity.
 */
package ir.tapsell.plus;

import com.ralvato.bodochat.GroupActivity;

import io.socket.emitter.Emitter;

public final class ActivityEventHandler implements Emitter.Listener {
    public final int callIndex;
    public final GroupActivity activity;

    public ActivityEventHandler(GroupActivity groupActivity, int i) {
        this.callIndex = i;
        this.activity = groupActivity;
    }

    @Override
    public final void call(Object[] arrayObject) {
        // Indexes 0 to 5 each pick one handler. Index 6 and every other value, including
        // negatives, fall through to onDisconnected.
        switch (this.callIndex) {
            case 0:
                GroupActivity.handleUserKicked(this.activity, arrayObject);
                return;
            case 1:
                GroupActivity.handleMemberChange(this.activity, arrayObject);
                return;
            case 2:
                GroupActivity.handleMessageDeleted(this.activity, arrayObject);
                return;
            case 3:
                GroupActivity.handleMessageUpdate(this.activity, arrayObject);
                return;
            case 4:
                GroupActivity.showChatMessages(this.activity, arrayObject);
                return;
            case 5:
                GroupActivity.onSendAck(this.activity, arrayObject);
                return;
            default:
                GroupActivity.onDisconnected(this.activity, arrayObject);
                return;
        }
    }
}
