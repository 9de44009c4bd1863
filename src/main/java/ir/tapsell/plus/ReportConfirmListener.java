package ir.tapsell.plus;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralvato.bodochat.CommentsAdapter;
import com.ralvato.bodochat.ExploreAdapter2;
import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.PostsAdapter;
import com.ralvato.bodochat.StoryPagerAdapter;

import org.json.JSONException;

/**
 * Confirm button of the report dialogs. The typed reason is sent for the item at position of the
 * owner's list; kind picks the owner: 0 CommentsAdapter (a comment), 2 StoryPagerAdapter (a
 * story, from the story constructor), 1 ExploreAdapter2, 3 PostAdapter and 6 PostsAdapter (a post).
 */
public final class ReportConfirmListener implements View.OnClickListener {

    public final Object owner;
    public final EditText editText;
    public final Dialog dialog;
    public final int position;
    public final int kind;
    // Only the story kind has an option sheet to close.
    public final BottomSheetDialog sheet;

    public ReportConfirmListener(Object owner, EditText editText, Dialog dialog, int position, int kind) {
        this.owner = owner;
        this.editText = editText;
        this.dialog = dialog;
        this.position = position;
        this.kind = kind;
        this.sheet = null;
    }

    public ReportConfirmListener(StoryPagerAdapter owner, EditText editText, Dialog dialog, int position, BottomSheetDialog sheet) {
        this.owner = owner;
        this.editText = editText;
        this.dialog = dialog;
        this.position = position;
        this.kind = 2;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        String report = this.editText.getText().toString().trim();
        try {
            switch (this.kind) {
                case 0: {
                    CommentsAdapter adapter = (CommentsAdapter) this.owner;
                    if (adapter.activity.IsValidReport()) {
                        this.dialog.dismiss();
                        adapter.activity.ReportComment(adapter.commentIds.getString(this.position), report);
                    }
                    return;
                }
                case 1: {
                    ExploreAdapter2 adapter = (ExploreAdapter2) this.owner;
                    if (adapter.fragment.IsValidReport()) {
                        this.dialog.dismiss();
                        // ExploreFragment takes the reason first, then the post id.
                        adapter.fragment.ReportPost(report, adapter.postids.getString(this.position));
                    }
                    return;
                }
                case 2: {
                    StoryPagerAdapter adapter = (StoryPagerAdapter) this.owner;
                    if (adapter.activity.IsValidReport()) {
                        this.dialog.dismiss();
                        this.sheet.dismiss();
                        // descriptions holds the story ids.
                        adapter.activity.ReportStory(adapter.descriptions[this.position], report);
                    }
                    return;
                }
                case 3: {
                    PostAdapter adapter = (PostAdapter) this.owner;
                    this.dialog.dismiss();
                    adapter.fragment.ReportPost(adapter.postIds.getString(this.position), report);
                    return;
                }
                case 6: {
                    PostsAdapter adapter = (PostsAdapter) this.owner;
                    this.dialog.dismiss();
                    adapter.activity.ReportPost(adapter.postIds.getString(this.position), report);
                    return;
                }
                default:
                    return;
            }
        } catch (JSONException ignored) {
        }
    }
}
