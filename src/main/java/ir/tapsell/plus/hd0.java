package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.MyPostsAdapter;

/**
 * MyPostsAdapter's avatar (kind 1) and name (kind 2) clicks. Every row is the signed-in user's own
 * post, so both go back to the profile the list was opened from.
 */
public final class hd0 implements View.OnClickListener {

    public final MyPostsAdapter adapter;
    public final int kind;

    public hd0(MyPostsAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
            default:
                this.adapter.activity.onBackPressed();
                return;
        }
    }
}
