/*
 * Handles clicks on items of the story screen; one class serves several actions, chosen by kind.
 * Kinds 0 and 1 open the profile of the user stored at the position. Kind 2 shows a bottom sheet
 * of story actions and cancels the story countdown timer. Any other kind asks the story activity
 * for the visits of the story at the position. The sheet links nested listeners back to the same
 * adapter and position, one of them a kind 3 instance of this class.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.ProfileActivity;
import com.ralvato.bodochat.StoryActivity;
import com.ralvato.bodochat.StoryPagerAdapter;

public final class ChatItemClickListener implements View.OnClickListener {

    /**
     * Index into the adapter array that the chosen kind reads: extras for kinds 0 to 2,
     * descriptions for the rest. It must be in bounds for that array.
     */
    public final int position;

    public final StoryPagerAdapter owner;

    /**
     * Picks the action in onClick. Kinds 0 and 1 act the same.
     */
    public final int kind;

    public ChatItemClickListener(StoryPagerAdapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                StoryPagerAdapter adapter = this.owner;
                Context activity = adapter.activity;
                Intent intent = new Intent(activity, ProfileActivity.class);
                // The user id stored at this position is passed to ProfileActivity under the
                // "user2" key.
                intent.putExtra("user2", adapter.extras[this.position]);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                StoryPagerAdapter adapter2 = this.owner;
                Context activity2 = adapter2.activity;
                Intent intent2 = new Intent(activity2, ProfileActivity.class);
                intent2.putExtra("user2", adapter2.extras[this.position]);
                activity2.startActivity(intent2);
                break;
            }
            case 2: {
                StoryActivity activity = owner.activity;
                final int i = this.position;
                // Own stories get the visit/delete sheet, others get the report sheet.
                if (Globals.getMyUserId(activity).equals(owner.extras[i])) {
                    // On the user's own story, "visit" reuses this class as kind 3 for the same
                    // position. "delete" goes to ReportDialogClickListener mode 0, which is given
                    // the dialog.
                    View inflate = activity.getLayoutInflater().inflate(com.ralvato.bodochat.R.layout.bottom_sheet_story_op1, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    inflate.findViewById(com.ralvato.bodochat.R.id.visit).setOnClickListener(new ChatItemClickListener(owner, i, 3));
                    inflate.findViewById(com.ralvato.bodochat.R.id.delete).setOnClickListener(new ReportDialogClickListener(owner, dialog, i, 0));
                    dialog.setContentView(inflate);
                    dialog.setOnDismissListener(new DismissListener(owner, 1));
                    dialog.show();
                    // The countdown timer is cancelled once the sheet is shown. The dismiss
                    // listener gets 1 here and 0 for other users' stories.
                    activity.countDownTimer.cancel();
                } else {
                    View inflate2 = activity.getLayoutInflater().inflate(com.ralvato.bodochat.R.layout.bottom_sheet_story_op2, null);
                    BottomSheetDialog dialog2 = new BottomSheetDialog(activity);
                    // Stories of other users only get a report action, through
                    // ReportDialogClickListener mode 1.
                    inflate2.findViewById(com.ralvato.bodochat.R.id.report).setOnClickListener(new ReportDialogClickListener(owner, dialog2, i, 1));
                    dialog2.setContentView(inflate2);
                    dialog2.setOnDismissListener(new DismissListener(owner, 0));
                    dialog2.show();
                    activity.countDownTimer.cancel();
                }
                break;
            }
            default: {
                // This branch reads descriptions, not extras, so the position must be valid for
                // that array.
                StoryPagerAdapter adapter3 = this.owner;
                // Kind 3, and any unknown kind, request visits for the story id at this position.
                adapter3.activity.GetSsoryVisits(adapter3.descriptions[this.position]);
            }
        }
    }
}
