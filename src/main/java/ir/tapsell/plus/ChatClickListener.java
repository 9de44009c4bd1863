/*
 * Handles taps on a group chat row, and the type field picks one of three actions for the message
 * at position. Type 0 opens the sender's profile, type 1 scrolls the list to the message being
 * replied to, and any other type shows an options dialog. Every branch reads the adapter's JSON
 * arrays at the same index, so those arrays must stay aligned with the adapter's rows.
 */
package ir.tapsell.plus;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.GroupChatAdapter;
import com.ralvato.bodochat.ProfileActivity;
import com.ralvato.bodochat.R;

import org.json.JSONArray;
import org.json.JSONException;

public final class ChatClickListener implements View.OnClickListener {
   public final GroupChatAdapter holder;
   public final int position;
   public final int type;

   public ChatClickListener(GroupChatAdapter h, int position, int type) {
      this.type = type;
      this.holder = h;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      switch (this.type) {
         case 0:
            int position = this.position;
            GroupChatAdapter holder = this.holder;
            GroupChatAdapter adp = holder;
            Intent obj = new Intent(adp.activity, ProfileActivity.class);

            try {
               // If the user id cannot be read, the exception is ignored and the profile screen
               // still starts, only without the user2 extra.
               obj.putExtra("user2", holder.userIds.getString(position));
            } catch (JSONException e) {
            }

            adp.activity.startActivity(obj);
            return;
         case 1:
            position = this.position;
            holder = this.holder;
            GroupActivity activity = holder.activity;
            JSONArray ids = holder.messageIds;

            try {
               // The loop scans messageIds for the first entry equal to this row's replyFlags
               // value; for example, if that value is 42 and messageIds holds 42 at index 7, the
               // list scrolls to row 7. If nothing matches, the list does not scroll.
               int reply = holder.replyFlags.getInt(position);

               for(position = 0; position < ids.length(); ++position) {
                  if (reply == ids.getInt(position)) {
                     activity.recyclerView.scrollToPosition(position);
                     break;
                  }
               }

               // Set after the search whether or not a row matched; a JSON read error skips this
               // line.
               activity.isScrolledToUp = true;
            } catch (JSONException e) {
            }

            return;
         default:
            position = this.position;
            holder = this.holder;
            activity = holder.activity;

            try {
               AlertDialog.Builder userClick = new AlertDialog.Builder(activity);
               // The viewer's own message gets gchatoptions1. For anyone else's message, a
               // chat_user_id of 1 or 3 gets gchatoptions2 and every other id gets the admin list.
               // The non-short-circuit & evaluates both comparisons and gives the same result as
               // && here.
               String[] options = activity.chat_user_id == holder.userIds.getInt(position) ? activity.getResources().getStringArray(R.array.gchatoptions1) : (activity.chat_user_id != 1 & activity.chat_user_id != 3 ? activity.getResources().getStringArray(R.array.gchatoptions2admin) : activity.getResources().getStringArray(R.array.gchatoptions2));
               // The dialog listener receives the same position, so the chosen option acts on this
               // row.
               userClick.setItems(options, new DialogClickListener3(position, 1, holder));
               AlertDialog ad = userClick.create();
               ad.show();
            } catch (JSONException e) {
            }
      }
   }
}
