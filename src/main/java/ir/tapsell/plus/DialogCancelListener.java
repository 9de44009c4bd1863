package ir.tapsell.plus;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Cancel button of the story report (kind 0) and delete (kind 1) dialogs: closes the dialog and the
 * option sheet under it, whose dismiss listener restarts the story timer.
 */
public final class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;
    public final BottomSheetDialog sheet;
    public final int kind;

    public DialogCancelListener(Dialog dialog, BottomSheetDialog sheet, int kind) {
        this.dialog = dialog;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.sheet.dismiss();
    }
}
