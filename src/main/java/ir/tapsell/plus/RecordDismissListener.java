package ir.tapsell.plus;

import android.content.DialogInterface;

import com.ralvato.bodochat.NewChatActivity;

/**
 * Dismiss listener of the record dialog (kind 1): releases the player and the recorder.
 */
public final class RecordDismissListener implements DialogInterface.OnDismissListener {
    public final NewChatActivity activity;
    public final int kind;

    public RecordDismissListener(NewChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        NewChatActivity.onRecordDismissEvent(this.activity, dialog);
    }
}
