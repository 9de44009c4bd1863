/*
 * Lets the user swipe a NewChatActivity message row to the right to start a reply to that message,
 * with drag-to-move turned off. On a right swipe it rebinds the row, reads the message's id, type
 * and text from the activity's parallel arrays, and writes them into the activity's reply fields
 * before showing the reply bar. While the row is dragged, its rightward offset is capped at 240
 * pixels.
 */
package com.ralvato.bodochat;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;

public final class ReplySwipeCallback extends ItemTouchHelper.SimpleCallback {

    public final NewChatActivity activity;

    public ReplySwipeCallback(NewChatActivity activity) {
        // No drag directions and only RIGHT for swipes, so ItemTouchHelper offers no moves and
        // reports swipes only to the right.
        super(0, ItemTouchHelper.RIGHT);
        this.activity = activity;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses any reorder.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        if(direction == ItemTouchHelper.RIGHT) {
            // Put the swiped row back in place and open the reply bar for its message
            if (viewHolder.getBindingAdapter() != null) {
                // The null check skips the rebind for a holder that has no binding adapter.
                viewHolder.getBindingAdapter().notifyItemChanged(
                        viewHolder.getBindingAdapterPosition());
            }

            try {

                // If the holder is unbound, the position is NO_POSITION (-1) and getInt throws.
                // Every value is read before anything is changed, so the reply bar and the
                // reply fields then stay as they were.
                int position = viewHolder.getBindingAdapterPosition();
                int messageId = activity.ja_messageids.getInt(position);
                int type = activity.ja_types.getInt(position);
                String message = activity.ja_messages.getString(position);

                activity.reply_id = messageId;

                // Type 1 labels the quote with the "me" string. Other types use gusname followed
                // by ": ", or the generic user string when gusname is not meaningful.
                if(type == 1) {
                    activity.rep_name.setText(
                            activity.getString(R.string.newchat_act_me));
                } else {
                    if(Globals.isMeaningfulString(activity.gusname)) {
                        activity.rep_name.setText(activity.gusname + ": ");
                    } else {
                        activity.rep_name.setText(
                                activity.getString(R.string.newchat_act_user));
                    }
                }

                activity.rep_msg.setText(message);

                // The reply bar is shown last, after its name and message are filled.
                activity.lytok3.setVisibility(View.VISIBLE);

            } catch (JSONException e) {}
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c,
                            @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX,
                            float dY,
                            int actionState,
                            boolean isCurrentlyActive) {

        // Limit how far a row can be dragged
        dX = (dX >= 240) ? 240 : dX;

        super.onChildDraw(c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive);
    }
}
