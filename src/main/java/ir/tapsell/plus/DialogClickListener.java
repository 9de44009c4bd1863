/*
 * Serves as one click listener for many dialogs and branches on type. The context and input
 * objects are cast to the classes each branch expects. Branches 0, 2, 5 and the default dismiss
 * the dialog themselves before acting. Branches 1, 3, 6 and 8 pass the dialog and the clicked view
 * to a static handler on the context class.
 */
package ir.tapsell.plus;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.android.volley.DefaultRetryPolicy;
import com.ralvato.bodochat.FollowersActivity;
import com.ralvato.bodochat.FollowersAdapter2;
import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.MainActivity;
import com.ralvato.bodochat.MyPostsAdapter;
import com.ralvato.bodochat.NewChatActivity;
import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.PostsAdapter;
import com.ralvato.bodochat.UserFragment;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Values 0, 1, 2, 3, 5, 6 and 8 have their own branch; any other value, 4 and 7 included,
     * falls to the PostsAdapter branch.
     */
    public final int type;
    public final Object context;
    public final Object input;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                FollowersAdapter2 adapter = (FollowersAdapter2) context;
                String uid = (String) input;
                dialog.dismiss();
                FollowersActivity activity = adapter.activity;
                activity.progressDialog.show();
                // The success and error lambdas hand the response or error, together with the
                // adapter, to the matching zq handler.
                activity.stringRequestUnFollow = new p1(adapter, response -> zq.onFollowersResponse(adapter, response), error -> zq.onFollowersError(adapter, error), uid, '\0');
                // Uses a 10000 ms timeout and 0 retries, so an unfollow that times out is not
                // resent; the backoff multiplier has no effect without retries.
                activity.stringRequestUnFollow.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The tag lets the queue cancel this request along with other requests from this
                // screen through cancelAll(tag).
                activity.stringRequestUnFollow.setTag("FollowersActivity");
                activity.requestQueue.add(activity.stringRequestUnFollow);
                break;
            case 1:
                GroupActivity.onBuySelected((GroupActivity) context, dialog, (InfiniteScrollAdapter) input, view);
                break;
            case 2:
                PostAdapter postAdapterB = (PostAdapter) context;
                String postIdB = (String) input;
                dialog.dismiss();
                // This branch removes the post through the adapter's fragment, while branches 5
                // and the default go through the adapter's activity.
                postAdapterB.fragment.RemovePost(postIdB);
                break;
            case 3:
                MainActivity.onLocationDialogCancel((MainActivity) context, dialog, (CheckBox) input, view);
                break;
            case 5:
                MyPostsAdapter myPostsAdapter = (MyPostsAdapter) context;
                String postId = (String) input;
                dialog.dismiss();
                myPostsAdapter.activity.RemovePost(postId);
                break;
            case 6:
                NewChatActivity.onBlockConfirm((NewChatActivity) context, dialog, (CheckBox) input, view);
                break;
            case 8:
                UserFragment.onBuyConfirmStatic((UserFragment) context, dialog, (InfiniteScrollAdapter) input, view);
                break;
            default:
                PostsAdapter postAdapterA = (PostsAdapter) context;
                String postIdA = (String) input;
                dialog.dismiss();
                postAdapterA.activity.RemovePost(postIdA);
                break;
        }
    }

    /**
     * Arguments come in the order context, dialog, input, type; each caller must pair its type
     * with the context and input classes cast in onClick.
     */
    public DialogClickListener(Object context, Dialog dialog, Object input, int type) {
        this.type = type;
        this.context = context;
        this.dialog = dialog;
        this.input = input;
    }
}
