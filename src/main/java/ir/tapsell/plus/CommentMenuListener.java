/*
 * Handles a choice from a comment's options dialog. Item 0 copies the comment text to the
 * clipboard, and any other item either opens a report dialog or deletes the comment, depending on
 * the mode fixed at construction. Every lookup reads the adapter's JSON arrays at the stored
 * position.
 */
package ir.tapsell.plus;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvato.bodochat.CommentsActivity;
import com.ralvato.bodochat.CommentsAdapter;
import com.ralvato.bodochat.R;

import org.json.JSONException;

public final class CommentMenuListener implements DialogInterface.OnClickListener {
    /**
     * A nonzero mode makes the second action a report; zero makes it a deletion.
     */
    public final int mode;
    public final CommentsAdapter owner;
    public final int position;

    public CommentMenuListener(CommentsAdapter commentsAdapter, int position, int mode) {
        owner = commentsAdapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int menuMode = mode;
        final CommentsAdapter commentsAdapter = owner;
        CommentsActivity commentsActivity = commentsAdapter.activity;
        int index = position;
        // Item 0 is always copy, whatever the mode. If the index is missing, getString throws
        // JSONException, which is swallowed, so nothing happens.
        if (which == 0) {
            try {
                ((ClipboardManager) commentsActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(commentsActivity.getString(R.string.comments_act_copy_comment), commentsAdapter.comments.getString(index)));
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(commentsActivity, commentsActivity.getString(R.string.comments_act_comment_copied), 0).show();
            } catch (JSONException unused) {
            }
        } else if (menuMode != 0) {
            Dialog dialog2 = new Dialog(commentsActivity, R.style.dialogAnim);
            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView
            // or the window rejects it.
            dialog2.requestWindowFeature(1);
            if (dialog2.getWindow() != null) {
                dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog2.setContentView(R.layout.dialog_report_comment);
            dialog2.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog2, 0));
            final EditText editText = dialog2.findViewById(R.id.report_edtxt);
            // The confirm listener gets the same position, so the report targets the comment this
            // menu was opened for.
            dialog2.findViewById(R.id.confirm_btn).setOnClickListener(new ReportConfirmListener(commentsAdapter, editText, dialog2, index, 0));
            dialog2.show();
        } else {
            try {
                // Deletion reads commentIds, not comments, at the same index, so both arrays must
                // stay aligned.
                commentsActivity.DelComment(commentsAdapter.commentIds.getString(index));
            } catch (JSONException unused2) {
            }
        }
    }
}
