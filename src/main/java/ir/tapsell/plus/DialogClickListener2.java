/*
 * Routes a click on a dialog button to the screen that owns the dialog, choosing the target by the
 * action number given at construction. Actions 1, 2, 6, 7, 10 to 12, 15, 19, 20 and 22 to 24 call
 * a static method on a screen class and pass it the dialog and the clicked view. Actions 8 and 9
 * cancel the dialog instead.
 */
package ir.tapsell.plus;

import android.app.Dialog;
import android.view.View;

import androidx.media3.datasource.cache.SimpleCache;

import com.ralvato.bodochat.EditInfoActivity;
import com.ralvato.bodochat.Game2Activity;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.LoginFragment3;
import com.ralvato.bodochat.NewChatActivity;
import com.ralvato.bodochat.StoryActivity;
import com.ralvato.bodochat.UserFragment;

/**
 * One listener class serves many dialogs, and the action fixed at construction picks what a click
 * does. Actions 0, 3, 4, 5, 13, 14, 16, 17, 18, 21 and 25, and any unlisted number, simply
 * dismiss the dialog. To add a behaviour, add a new case here and use the same number wherever
 * the listener is created.
 */
public final class DialogClickListener2 implements View.OnClickListener {

    /**
     * Fixed for the life of the listener, so a given instance always runs the same branch.
     */
    public final int action;
    /**
     * This dialog and the clicked view are passed together to every delegated handler.
     */
    public final Dialog dialog;

    public DialogClickListener2(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                // Actions 1 and 2 belong to the same screen but call two different handlers.
                EditInfoActivity.dismissDialog(dialog, view);
                return;
            case 2:
                EditInfoActivity.cancelDialog(dialog, view);
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                Game2Activity.dismissDialog(dialog, view);
                return;
            case 7:
                Game2Activity.dismissNewDialog(dialog, view);
                return;
            case 8:
                SimpleCache unused = Globals.mediaCache;
                // cancel, unlike dismiss, also runs any cancel listener set on the dialog before
                // it closes.
                dialog.cancel();
                return;
            case 9:
                SimpleCache unused2 = Globals.mediaCache;
                dialog.cancel();
                return;
            case 10:
                // Actions 10, 11 and 12 are three separate dialogs of the same screen, and only
                // the action number tells them apart.
                GroupActivity.dismissBuyDialog(dialog, view);
                return;
            case 11:
                GroupActivity.dismissMembersDialog(dialog, view);
                return;
            case 12:
                GroupActivity.dismissRulesDialog(dialog, view);
                return;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.dismiss();
                return;
            case 15:
                LoginFragment3.dismissDialog(dialog, view);
                return;
            case 16:
                dialog.dismiss();
                return;
            case 17:
                dialog.dismiss();
                return;
            case 18:
                dialog.dismiss();
                return;
            case 19:
                NewChatActivity.dismissDialog(dialog, view);
                return;
            case 20:
                NewChatActivity.onCancelDialog(dialog, view);
                return;
            case 21:
                dialog.dismiss();
                return;
            case 22:
                StoryActivity.dismissDialog(dialog, view);
                return;
            case 23:
                // The two dialogs of this fragment use actions 23 and 24.
                UserFragment.closeBuyDialogStatic(dialog, view);
                return;
            case 24:
                UserFragment.closePenaltyDialogStatic(dialog, view);
                return;
            case 25:
                dialog.dismiss();
                return;
            default:
                // An unknown number falls back to dismiss, so a wrong number closes the dialog
                // instead of failing.
                dialog.dismiss();
                return;
        }
    }

}
