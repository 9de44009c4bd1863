/*
 * Routes a view click to one of four static handlers on DeleteAccountActivity, chosen by the
 * action code fixed at construction, and passes along the activity and the clicked view.
 */
package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.DeleteAccountActivity;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final int action;
    public final DeleteAccountActivity activity;

    public DeleteAccountClickListener(DeleteAccountActivity deleteAccountActivity, int i) {
        this.action = i;
        this.activity = deleteAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        DeleteAccountActivity deleteAccountActivity = this.activity;
        switch (i) {
            case 0:
                DeleteAccountActivity.onSendCodeClicked(deleteAccountActivity, view);
                return;
            case 1:
                DeleteAccountActivity.onUssdClicked(deleteAccountActivity, view);
                return;
            case 2:
                DeleteAccountActivity.onCheckClicked(deleteAccountActivity, view);
                return;
            // Any code other than 0, 1 or 2, negative ones included, falls through to
            // onCloseClicked, so an unexpected code closes rather than failing.
            default:
                DeleteAccountActivity.onCloseClicked(deleteAccountActivity, view);
                return;
        }
    }
}
