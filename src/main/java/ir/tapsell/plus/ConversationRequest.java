package ir.tapsell.plus;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.NewChatActivity;

import java.util.HashMap;

public final class ConversationRequest extends BaseRequest {
    public final NewChatActivity activity;
    public final int mode;

    public ConversationRequest(NewChatActivity newChatActivity, RequestListener listener, RequestListener errorListener) {
        super(1, "http://messenger.example/app/block.php", listener, errorListener);
        this.mode = 0;
        this.activity = newChatActivity;
    }

    @Override
    public final HashMap buildParams() {
        switch (this.mode) {
            case 0:
                HashMap hashMap = new HashMap();
                NewChatActivity newChatActivity = this.activity;
                hashMap.put("user", Globals.getUser(newChatActivity));
                hashMap.put("user2", newChatActivity.user2);
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap();
                NewChatActivity newChatActivity2 = this.activity;
                hashMap2.put("user", Globals.getUser(newChatActivity2));
                hashMap2.put("user2", newChatActivity2.user2);
                return hashMap2;
        }
    }

    public ConversationRequest(NewChatActivity newChatActivity, RequestListener listener, RequestListener errorListener, byte b) {
        super(1, "http://messenger.example/app/delconv.php", listener, errorListener);
        this.mode = 1;
        this.activity = newChatActivity;
    }
}
