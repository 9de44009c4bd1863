package ir.tapsell.plus;

import android.content.Intent;
import android.view.View;

import com.ralvato.bodochat.FollowingsAdapter2;
import com.ralvato.bodochat.ProfileActivity;

import org.json.JSONException;

/**
 * Clicks in a row of my followings: kind 0 (the button) unfollows the user, any other kind (the
 * row) opens the user's profile.
 */
public final class FollowingRowClickListener implements View.OnClickListener {
    public final FollowingsAdapter2 adapter;
    public final int position;
    public final int kind;

    public FollowingRowClickListener(FollowingsAdapter2 adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            String userId = this.adapter.userIds.getString(this.position);
            switch (this.kind) {
                case 0:
                    this.adapter.activity.UnFollow(userId);
                    return;
                default:
                    Intent intent = new Intent(this.adapter.activity, ProfileActivity.class);
                    intent.putExtra("user2", userId);
                    this.adapter.activity.startActivity(intent);
                    return;
            }
        } catch (JSONException e) {
        }
    }
}
