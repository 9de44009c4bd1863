package ir.tapsell.plus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.NewChatActivity;

/**
 * Watches the message box. While it is empty the voice and image buttons show; once text is typed
 * they hide. In socket mode each change between empty and not empty is sent as "set typing", so
 * the other user sees the typing text.
 */
public final class MessageBoxWatcher implements TextWatcher {
    public final NewChatActivity activity;
    public final View voiceBtn;
    public final View imageBtn;
    private boolean typing = false;

    public MessageBoxWatcher(NewChatActivity activity, View voiceBtn, View imageBtn) {
        this.activity = activity;
        this.voiceBtn = voiceBtn;
        this.imageBtn = imageBtn;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean empty = s.toString().trim().isEmpty();
        voiceBtn.setVisibility(empty ? View.VISIBLE : View.GONE);
        imageBtn.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (activity.socketmode && typing == empty) {
            typing = !empty;
            activity.mSocket.emit("set typing", Globals.getMyUserName(activity), activity.user2, typing);
        }
    }
}
