package ir.tapsell.plus;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralvato.bodochat.StoryPagerAdapter;

/**
 * Confirm button of the delete-story dialog: closes the dialog and the sheet, then deletes the
 * story shown at position (its id is in the adapter's descriptions).
 */
public final class DeleteStoryConfirmListener implements View.OnClickListener {

    public final StoryPagerAdapter owner;
    public final Dialog dialog;
    public final BottomSheetDialog sheet;
    public final int position;

    public DeleteStoryConfirmListener(StoryPagerAdapter owner, Dialog dialog, BottomSheetDialog sheet, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.sheet = sheet;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.sheet.dismiss();
        this.owner.activity.RemoveStory(this.owner.descriptions[this.position]);
    }
}
