/*
 * Acts on the option index n picked in a per-row dialog. It reads that row's values from the
 * adapter's JSON arrays, then does one of these: copies text to the clipboard with a short toast,
 * fills the activity's reply bar, emits a socket event, calls an activity delete method, or starts
 * a Glide image load into an ImageSaveTarget. A JSONException from any lookup ends the click
 * silently, so steps done before it stay done.
 */
package ir.tapsell.plus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralvato.bodochat.CommentsAdapter2;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.GroupChatAdapter;
import com.ralvato.bodochat.ImageSaveTarget;
import com.ralvato.bodochat.NewChatActivity;
import com.ralvato.bodochat.NewChatAdapter;
import com.ralvato.bodochat.PostActivity;
import com.ralvato.bodochat.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles a choice in a list dialog. kind picks the screen: 1 group message, 2 private chat, and
 * any other value a post comment. position is the row index into the target's
 * JSON arrays, which must stay aligned row for row.
 */
public final class DialogClickListener3 implements DialogInterface.OnClickListener
{
    public final int kind;
    /**
     * The adapter for this row; its runtime type must match kind, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;
    public final int position;
    
    /**
     * The parameter order (position, kind, target) differs from the order of the fields.
     */
    public DialogClickListener3(final int position, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int kind = this.kind;
        final int position = this.position;
        switch (kind) {
            // Option 0 copies the comment text, and any other option deletes the comment, using
            // the badges entry at position as the argument to DelComment.
            default: {
                final CommentsAdapter2 commentData = (CommentsAdapter2)target;
                final PostActivity activity = commentData.activity;
                try {
                    if (n == 0) {
                        // "clipboard" is the value of Context.CLIPBOARD_SERVICE, and a toast
                        // duration of 0 is Toast.LENGTH_SHORT.
                        final ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService("clipboard");
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.post_act_copy_comment), commentData.comments.getString(position)));
                        Toast.makeText(activity, activity.getString(R.string.post_act_comment_copied), 0).show();
                        return;
                    }
                    activity.DelComment(commentData.badges.getString(position));
                }
                catch (final JSONException ex) {}
                break;
            }
            case 1: {
                final GroupChatAdapter groupData = (GroupChatAdapter)target;
                final JSONArray userIds = groupData.userIds;
                final JSONArray messages = groupData.messages;
                final JSONArray messageIds = groupData.messageIds;
                final GroupActivity activity2 = groupData.activity;
                if (n == 0) {
                    // The reply bar is shown before the lookups, so a JSONException leaves it
                    // visible with the reply fields only partly set.
                    activity2.lytok3.setVisibility(View.VISIBLE);
                    try {
                        // reply_id, reply_name and reply_msg are stored on the activity before the
                        // bar's text views show the name and message.
                        activity2.reply_id = messageIds.getInt(position);
                        activity2.reply_name = groupData.names.getString(position);
                        activity2.reply_msg = messages.getString(position);
                        activity2.rep_name.setText(activity2.reply_name);
                        activity2.rep_msg.setText(activity2.reply_msg);
                    }
                    catch (final JSONException ex2) {}
                    return;
                }
                try {
                    if (n == 1) {
                        ((ClipboardManager)activity2.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(activity2.getString(R.string.group_act_copy_msg), messages.getString(position)));
                        Toast.makeText(activity2.getApplicationContext(), activity2.getString(R.string.group_act_msg_copied), 0).show();
                        return;
                    }
                    if (n == 2) {
                        // Own messages are deleted, messages of others are reported.
                        if (userIds.getInt(position) == activity2.chat_user_id) {
                            // A message id of 0 sends nothing, here and for reports.
                            if (messageIds.getInt(position) != 0) {
                                activity2.mSocket.emit("deleteMsg2", activity2.chat_user_id, messageIds.getInt(position));
                            }
                            return;
                        }
                        if (messageIds.getInt(position) != 0) {
                            // The report carries the reporter's id, the author's id, the message
                            // id and the message text.
                            activity2.mSocket.emit("reportMsg2", activity2.chat_user_id, userIds.getInt(position), messageIds.getInt(position), messages.getString(position));
                            Toast.makeText(activity2.getApplicationContext(), activity2.getString(R.string.group_act_msg_reported), 0).show();
                            return;
                        }
                        return;
                    }
                    else {
                        // Option 3 mutes the row's author; any higher option does nothing.
                        if (n == 3) {
                            activity2.mSocket.emit("muteUser2", activity2.chat_user_id, userIds.getInt(position));
                            Toast.makeText(activity2.getApplicationContext(), activity2.getString(R.string.group_act_user_muted), 0).show();
                            return;
                        }
                        return;
                    }
                }
                catch (final JSONException ex3) {}
                break;
            }
            case 2: {
                final NewChatAdapter chatData = (NewChatAdapter)target;
                final NewChatActivity activity3 = chatData.activity;
                try {
                    // For private chats, option 0 copies, option 1 fills the reply bar, and any
                    // other option either deletes the message or saves its image.
                    if (n == 0) {
                        ((ClipboardManager)activity3.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(activity3.getString(R.string.newchat_act_copy_msg), chatData.messages.getString(position)));
                        Toast.makeText(activity3.getApplicationContext(), activity3.getString(R.string.newchat_act_msg_coppied), 0).show();
                        return;
                    }
                    if (n == 1) {
                        activity3.lytok3.setVisibility(View.VISIBLE);
                        activity3.reply_id = chatData.messageIds.getInt(position);
                        // The sender label is the "me" string when fromMeFlags is 1, otherwise
                        // gusname followed by ": " when that is meaningful, otherwise the generic
                        // user string.
                        if (chatData.fromMeFlags.getInt(position) == 1) {
                            activity3.rep_name.setText(activity3.getString(R.string.newchat_act_me));
                        }
                        else if (Globals.isMeaningfulString(activity3.gusname)) {
                            activity3.rep_name.setText(activity3.gusname + ": ");
                        }
                        else {
                            activity3.rep_name.setText(activity3.getString(R.string.newchat_act_user));
                        }
                        activity3.rep_msg.setText(chatData.messages.getString(position));
                        return;
                    }
                    // Own messages are deleted, otherwise the message image is saved.
                    if (chatData.fromMeFlags.getInt(position) == 1) {
                        // In socket mode the delete goes out as an event with my user id, user2
                        // and the message id; otherwise DelMsg is called.
                        if (activity3.socketmode) {
                            activity3.mSocket.emit("delete message", Globals.getMyUserId(activity3), activity3.user2, chatData.messageIds.getString(position));
                            return;
                        }
                        activity3.DelMsg(chatData.messageIds.getString(position));
                    }
                    else if (activity3.isAllowedPermissionWr()) {
                        // The image URL is the images base URL joined with the row's images entry.
                        // ImageSaveTarget receives the whole row data.
                        final RequestBuilder requestBuilder = Glide.with(activity3).asBitmap().load(Globals.getMimagesUrl(activity3) + chatData.images.getString(position));
                        requestBuilder.into(new ImageSaveTarget(chatData));
                    }
                    else {
                        activity3.requestPermissionWr();
                    }
                    return;
                }
                catch (final JSONException ex4) {}
            }
        }
    }
}
