package ir.tapsell.plus;

import android.app.Dialog;
import android.view.View;

import com.ralvato.bodochat.NewChatActivity;

/**
 * Dialog button listener of the chat screen: 0 record dialog cancel, 1 record dialog confirm, 2
 * delete-conversation confirm.
 */
public final class ChatDialogClickListener implements View.OnClickListener {
    public final NewChatActivity activity;
    public final Dialog dialog;
    public final int kind;

    public ChatDialogClickListener(NewChatActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NewChatActivity.onRecordCancel(this.activity, this.dialog, view);
                return;
            case 1:
                NewChatActivity.onRecordConfirmEvent(this.activity, this.dialog, view);
                return;
            default:
                NewChatActivity.confirmDelConv(this.activity, this.dialog, view);
                return;
        }
    }
}
