/*
 * Routes clicks to static handlers on CommentsActivity, passing the activity and the clicked view.
 */
package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.CommentsActivity;

public final class CommentsClickListener implements View.OnClickListener{

    public final CommentsActivity activity;
    public final int selector;
    public CommentsClickListener(CommentsActivity activity, int selector)
    {
        this.selector=selector;
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {
        // Selector 0 sends; any other value, such as 1 or -1, closes.
        switch (selector) {
            case 0:
                CommentsActivity.onSendClicked(this.activity, v);
                return;
            default:
                CommentsActivity.onCloseClicked(this.activity, v);
                return;
        }
    }
}
