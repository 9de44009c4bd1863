/*
 * Routes three kinds of callback to static handlers on app screens: operation results, string
 * responses and popup menu clicks. The kind number fixed at construction picks the handler. target
 * and arg are untyped and are cast only when a callback fires, so each kind must be built with the
 * matching types or the cast throws ClassCastException. The menu path ignores kind and always
 * treats target as a MyPostsAdapter.
 */
package ir.tapsell.plus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.android.volley.Response;
import com.ralvato.bodochat.DeleteAccountActivity;
import com.ralvato.bodochat.EditPostActivity;
import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.MainActivity;
import com.ralvato.bodochat.MyPostsAdapter;
import com.ralvato.bodochat.R;

public final class DispatchListener implements OperationResultListener, Response.Listener<String>, PopupMenu.OnMenuItemClickListener {

    /**
     * a (billing setup finished) and onResponse read kind; onMenuItemClick ignores it.
     */
    public final int kind;
    /**
     * Screen, receiver or adapter that the callback forwards to; its real type depends on kind and
     * on which callback fires.
     */
    public final Object target;
    /**
     * Second value passed along: a product id, a purchase, a Context or a post id, depending on
     * kind.
     */
    public final Object arg;

    public DispatchListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void a(p00 result) {
        // Kinds 16, 20 and 22 are matched here; target is the screen and arg the product id.
        switch (kind) {
            // A kind other than 16, 20 or 22 matches no case, so the result is dropped without
            // effect.
            case 16:
                DeleteAccountActivity.onPurchaseSetupResult((DeleteAccountActivity) target, (String) arg, result);
                return;
            case 20:
                GroupActivity.handleResult((GroupActivity) target, (String) arg, result);
                return;
            case 22:
                MainActivity.launchPurchase((MainActivity) target, (String) arg, result);
                return;
        }
    }

    @Override
    public void onResponse(String str) {
        // Kind 17 is matched here; any other kind is taken as the alarm receiver, with arg as its
        // Context.
        switch (kind) {
            case 17:
                // For kind 17 arg is the purchase the account deletion pays with.
                DeleteAccountActivity.onDelAccountResponse((DeleteAccountActivity) target, (ll0) arg, str);
                return;
            default:
                MainActivity.AlarmReceiver.handleAlarmData((MainActivity.AlarmReceiver) target, (Context) arg, str);
                return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The post id in arg serves both menu actions, and the adapter's activity supplies the
        // Context for both the dialog and the intent.
        MyPostsAdapter adapter = (MyPostsAdapter) target;
        String postId = (String) arg;
        Context context = adapter.activity;
        // Delete asks for confirmation first: cancel and confirm get separate listeners, and only
        // the confirm listener receives the adapter and the post id.
        if (menuItem.getItemId() == R.id.menu_premove) {
            Dialog dialog = new Dialog(context, R.style.dialogAnim);
            dialog.requestWindowFeature(1);
            if (dialog.getWindow() != null) {
                // getWindow is null-checked before its background is made transparent, so a dialog
                // without a window is still shown.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setContentView(R.layout.dialog_delpost);
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog, 18));
            dialog.findViewById(R.id.confirm_btn).setOnClickListener(new DialogClickListener(adapter, dialog, postId, 5));
            dialog.show();
        } else if (menuItem.getItemId() == R.id.menu_pedit) {
            Intent intent = new Intent(context, EditPostActivity.class);
            // EditPostActivity gets the post under the extra key "postid", and the receiving side
            // must read that same key.
            intent.putExtra("postid", postId);
            context.startActivity(intent);
        }
        // Returning false for both items, and for any other item, reports the click as not
        // consumed.
        return false;
    }
}
