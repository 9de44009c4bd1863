/*
 * When a popup closes, clears focus from the anchor if it is an EmojiEditText with keyboard input
 * disabled. If the PopupAnchor holds a pending DismissAction, it then updates that action's button
 * emoji icon: through GroupActivity for type 1, or NewChatActivity for any other type.
 */
package ir.tapsell.plus;

import android.view.View;
import android.widget.PopupWindow;

import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.NewChatActivity;
import com.vanniktech.emoji.EmojiEditText;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupAnchor host;

    public PopupDismissListener(PopupAnchor popupAnimation2) {
        this.host = popupAnimation2;
    }

    @Override
    public final void onDismiss() {
        PopupAnchor popupAnimation = this.host;
        View anchorView = popupAnimation.anchorView;
        if ((anchorView instanceof EmojiEditText) && ((EmojiEditText) anchorView).isKeyboardInputDisabled()) {
            anchorView.clearFocus();
        }
        DismissAction pendingInfo = popupAnimation.pendingInfo;
        // With no pending action, only the focus step runs.
        if (pendingInfo != null) {
            // Any type other than 1, including 0, goes to NewChatActivity.
            switch (pendingInfo.type) {
                case 1:
                    GroupActivity.showEmojiIcon(pendingInfo.button);
                    break;
                default:
                    NewChatActivity.setEmojiIcon(pendingInfo.button);
                    break;
            }
        }
    }
}
