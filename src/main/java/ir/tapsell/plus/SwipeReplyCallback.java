/*
 * Turns a swipe on a group chat row into a reply draft. The callback allows no drag and a single
 * swipe direction, and it caps the drawn offset. When a swipe completes, it restores the row and
 * fills GroupActivity's reply fields and views from its JSON arrays at the row's position.
 */
package ir.tapsell.plus;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvato.bodochat.GroupActivity;

import org.json.JSONException;

public final class SwipeReplyCallback extends ItemTouchHelper.SimpleCallback {
    public final GroupActivity activity;

    public SwipeReplyCallback(GroupActivity groupActivity) {
        // 0 disables drag directions; 8 is ItemTouchHelper.RIGHT, the only swipe direction
        // enabled.
        super(0, 8);
        this.activity = groupActivity;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, int i, boolean z) {
        // Only large positive dX is capped, so a drag to 300 is drawn at 240; negative values pass
        // through unchanged.
        if (f >= 240.0f) {
            f = 240.0f;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (i == 8) {
            if (viewHolder.getBindingAdapter() != null) {
                // Notifying a change rebinds the swiped row, so it reappears instead of being left
                // swiped away.
                viewHolder.getBindingAdapter().notifyItemChanged(viewHolder.getBindingAdapterPosition());
            }
            GroupActivity groupActivity = this.activity;
            // 0 is View.VISIBLE, which shows lytok3 before the reply fields are filled.
            groupActivity.lytok3.setVisibility(0);
            try {
                // All three arrays are read at the same adapter position. If a lookup throws
                // JSONException, the fields set before it keep their new values and the rest,
                // including the two text views, keep their old ones.
                groupActivity.reply_id = groupActivity.ja_messageids.getInt(viewHolder.getBindingAdapterPosition());
                groupActivity.reply_name = groupActivity.ja_names.getString(viewHolder.getBindingAdapterPosition());
                groupActivity.reply_msg = groupActivity.ja_messages.getString(viewHolder.getBindingAdapterPosition());
                groupActivity.rep_name.setText(groupActivity.reply_name);
                groupActivity.rep_msg.setText(groupActivity.reply_msg);
            } catch (JSONException unused) {
            }
        }
    }
}
