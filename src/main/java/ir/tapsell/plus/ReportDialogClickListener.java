/*
 * Handles a click on a story sheet option by opening a confirmation dialog for that story. Mode 0
 * shows a delete dialog whose confirm button runs DeleteStoryConfirmListener, and any other mode
 * shows a report dialog with a text field whose confirm button runs ReportConfirmListener. Both
 * dialogs use the adapter's activity as their context and receive the bottom sheet, so their
 * listeners can act on the sheet along with the story id.
 */
package ir.tapsell.plus;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ralvato.bodochat.R;
import com.ralvato.bodochat.StoryPagerAdapter;

public final class ReportDialogClickListener
implements View.OnClickListener {
    public final int mode;
    public final StoryPagerAdapter activity;
    public final BottomSheetDialog sheet;
    public final int storyId;

    public ReportDialogClickListener(StoryPagerAdapter storyPagerAdapter, BottomSheetDialog bottomSheetDialog, int storyId, int mode) {
        this.mode = mode;
        this.activity = storyPagerAdapter;
        this.sheet = bottomSheetDialog;
        this.storyId = storyId;
    }

    @Override
    public final void onClick(View view) {
        // The default branch returns on its own, while case 0 has no body and falls out of the
        // switch into the delete dialog code below.
        switch (this.mode) {
            default: {
                StoryPagerAdapter storyPagerAdapter = this.activity;
                Dialog dialog = new Dialog(storyPagerAdapter.activity, R.style.dialogAnim);
                dialog.requestWindowFeature(1);
                // The window background is changed only when the dialog has a window; a null
                // window leaves the default background.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(17170445);
                }
                dialog.setContentView(R.layout.dialog_report_story);
                EditText editText = dialog.findViewById(R.id.report_edtxt);
                // The cancel listener gets mode 0 here and mode 1 in the delete dialog, and both
                // receive the dialog and the sheet.
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogCancelListener(dialog, this.sheet, 0));
                dialog.findViewById(R.id.confirm_btn).setOnClickListener(new ReportConfirmListener(storyPagerAdapter, editText, dialog, this.storyId, this.sheet));
                dialog.show();
                return;
            }
            case 0: 
        }
        StoryPagerAdapter storyPagerAdapter = this.activity;
        // A new dialog is created on every click, and nothing is kept between clicks.
        final Dialog dialog = new Dialog(storyPagerAdapter.activity, R.style.dialogAnim);
        dialog.requestWindowFeature(1);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        dialog.setContentView(R.layout.dialog_delstory);
        BottomSheetDialog bottomSheetDialog = this.sheet;
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogCancelListener(dialog, bottomSheetDialog,1));
        dialog.findViewById(R.id.confirm_btn).setOnClickListener(new DeleteStoryConfirmListener(storyPagerAdapter, dialog, bottomSheetDialog, this.storyId));
        dialog.show();
    }
}
