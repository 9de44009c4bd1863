package ir.tapsell.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvato.bodochat.CommentsAdapter;
import com.ralvato.bodochat.ProfileActivity;

/**
 * CommentsAdapter's avatar (kind 0) and name (kind 1) clicks: both open the commenter's profile,
 * as ProfileOpenClickListener does for CommentsAdapter2.
 */
public final class CommenterClickListener implements View.OnClickListener {

    public final CommentsAdapter owner;
    public final String targetUserId;
    public final int kind;

    public CommenterClickListener(CommentsAdapter owner, String targetUserId, int kind) {
        this.owner = owner;
        this.targetUserId = targetUserId;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.owner.activity;
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user2", this.targetUserId);
        context.startActivity(intent);
    }
}
