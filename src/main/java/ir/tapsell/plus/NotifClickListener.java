package ir.tapsell.plus;

import android.content.Intent;
import android.view.View;

import com.ralvato.bodochat.NotifsAdapter;
import com.ralvato.bodochat.PostActivity;

/**
 * Clicks in a notification row. Kinds 0 and 1 accept or reject a follow request (first = user id,
 * second = follow-request id). Kind 2 is the row itself (first = type, second = post id): a
 * comment ("c") or a heart ("h") opens the post; other types do nothing here, the avatar opens
 * the user.
 */
public final class NotifClickListener implements View.OnClickListener {
    public final NotifsAdapter adapter;
    public final String first;
    public final String second;
    public final int kind;

    public NotifClickListener(NotifsAdapter adapter, String first, String second, int kind) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.adapter.activity.AcceptRequest(this.first, this.second);
                return;
            case 1:
                this.adapter.activity.RejectRequest(this.first, this.second);
                return;
            default:
                if (this.first.equals("c") || this.first.equals("h")) {
                    Intent intent = new Intent(this.adapter.activity, PostActivity.class);
                    intent.putExtra("post", this.second);
                    this.adapter.activity.startActivity(intent);
                }
                return;
        }
    }
}
