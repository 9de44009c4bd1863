/*
 * Opens ProfileActivity for a given user id when a view is clicked, starting it from the comments
 * adapter's activity.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvato.bodochat.CommentsAdapter2;
import com.ralvato.bodochat.ProfileActivity;

public final class ProfileOpenClickListener implements View.OnClickListener {
    public final String targetUserId;
    public final int kind;
    public final CommentsAdapter2 owner;

    public ProfileOpenClickListener(CommentsAdapter2 commentsAdapter2, String str, int i) {
        this.kind = i;
        this.owner = commentsAdapter2;
        this.targetUserId = str;
    }

    public final void onClick(View view) {
        // Both branches do the same thing, so kind does not change the result.
        switch (this.kind) {
            case 0: {
                // If owner.activity is not an Activity context, startActivity without
                // FLAG_ACTIVITY_NEW_TASK can fail.
                Context context = owner.activity;
                Intent intent = new Intent(context, ProfileActivity.class);
                // The id is passed as the user2 string extra; a null id is stored as a null extra.
                intent.putExtra("user2", this.targetUserId);
                context.startActivity(intent);
                return;
            }
            default: {
                Context context = owner.activity;
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("user2", this.targetUserId);
                context.startActivity(intent);
                return;
            }
        }
    }
}
