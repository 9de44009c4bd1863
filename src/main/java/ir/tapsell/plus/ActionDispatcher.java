/*
 * Reacts to a post's popup-menu selection by opening a report dialog, a delete confirmation dialog
 * or the post editor, depending on kind and the chosen item id. Either constructor only stores the
 * four values. onMenuItemClick later casts first and second according to kind, builds a Dialog
 * from a layout, and wires its cancel and confirm buttons to listener objects. The confirm
 * listener receives the dialog plus the adapter and either the report text field or the post id.
 * Kind 1 offers only reporting; kind 2 and every other kind also handle delete and edit.
 */
package ir.tapsell.plus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvato.bodochat.EditPostActivity;
import com.ralvato.bodochat.ExploreAdapter2;
import com.ralvato.bodochat.ExploreViewHolder1;
import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.PostsAdapter;
import com.ralvato.bodochat.R;

/**
 * Options menu of a post; kind both picks the branch and fixes what first and second must hold. A
 * kind that does not match the argument types fails with ClassCastException in the casts.
 */
public final class ActionDispatcher implements PopupMenu.OnMenuItemClickListener {
    /**
     * Selects the branch: 1 and 2 have their own cases, and every other value takes the default
     * branch, which expects a PostsAdapter.
     */
    public final int kind;
    /**
     * The adapter the menu belongs to; its concrete class must agree with kind.
     */
    public final Object first;
    /**
     * For kind 1 an ExploreViewHolder1; otherwise the post id string, passed to the delete
     * listener and to EditPostActivity as the postid extra.
     */
    public final Object second;
    /**
     * Forwarded only to ReportConfirmListener; the delete and edit paths ignore it.
     */
    public final int arg;

    /**
     * Parameter order differs from the adapter-based constructor below, so swapping the two int
     * arguments still compiles but selects a different branch.
     */
    public ActionDispatcher(final int arg, final Object first, final int kind, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.arg = arg;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Every branch returns false, which tells PopupMenu the click was not consumed; the
        // dialogs are shown regardless.
        switch (kind) {
            case 1: {
                final ExploreAdapter2 exploreAdapter = (ExploreAdapter2) first;
                final ExploreViewHolder1 exploreViewHolder1 = (ExploreViewHolder1) second;
                if (item.getItemId() == R.id.menu_report) {
                    // The dialog takes its context from the row view, because kind 1 has no
                    // fragment or activity reference.
                    final Dialog dialog = new Dialog(exploreViewHolder1.itemView.getContext(), R.style.dialogAnim);
                    dialog.requestWindowFeature(1);
                    // getWindow can return null, so the transparent background is set only when a
                    // window exists; with it, only the inflated layout is drawn.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog.setContentView(R.layout.dialog_report_post);
                    // The edit text and the dialog are handed to the confirm listener together
                    // with the adapter and arg.
                    final EditText editText = dialog.findViewById(R.id.report_edtxt);
                    // The trailing ints given to each listener differ per branch and per button
                    // and are forwarded unchanged to the listener constructors.
                    dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog, 3));
                    dialog.findViewById(R.id.confirm_btn).setOnClickListener(new ReportConfirmListener(exploreAdapter, editText, dialog, arg, 1));
                    dialog.show();
                }
                // Items other than menu_report reach this point with no action taken.
                return false;
            }
            case 2: {
                final PostAdapter postAdapter = (PostAdapter) first;
                final String s2 = (String) second;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so both dialog paths in this branch need an attached fragment.
                final Fragment fragment = postAdapter.fragment;
                if (item.getItemId() == R.id.menu_report) {
                    final Dialog dialog4 = new Dialog(fragment.requireActivity(), R.style.dialogAnim);
                    dialog4.requestWindowFeature(1);
                    if (dialog4.getWindow() != null) {
                        dialog4.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog4.setContentView(R.layout.dialog_report_post);
                    final EditText editText3 = dialog4.findViewById(R.id.report_edtxt);
                    dialog4.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog4, 13));
                    dialog4.findViewById(R.id.confirm_btn).setOnClickListener(new ReportConfirmListener(postAdapter, editText3, dialog4, arg, 3));
                    dialog4.show();
                } else if (item.getItemId() == R.id.menu_premove) {
                    final Dialog dialog5 = new Dialog(fragment.requireActivity(), R.style.dialogAnim);
                    dialog5.requestWindowFeature(1);
                    if (dialog5.getWindow() != null) {
                        dialog5.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog5.setContentView(R.layout.dialog_delpost);
                    dialog5.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog5, 14));
                    // Confirm receives the post id so the delete applies to this post; cancel
                    // receives only the dialog.
                    dialog5.findViewById(R.id.confirm_btn).setOnClickListener(new DialogClickListener(postAdapter, dialog5, s2, 2));
                    dialog5.show();
                } else if (item.getItemId() == R.id.menu_pedit) {
                    // Editing opens EditPostActivity directly with the post id, without a dialog,
                    // and is started through the fragment.
                    final Intent intent2 = new Intent(fragment.requireActivity(), EditPostActivity.class);
                    intent2.putExtra("postid", s2);
                    fragment.startActivity(intent2);
                }
                return false;
            }
            default: {
                // Any kind other than 1 or 2 lands here, so first must be a PostsAdapter and
                // second a String, or the casts throw.
                final PostsAdapter postsAdapter = (PostsAdapter) first;
                final String s = (String) second;
                // The adapter's stored context is used both to build the dialogs and to start the
                // editor.
                final Context activity = postsAdapter.activity;
                if (item.getItemId() == R.id.menu_report) {
                    final Dialog dialog2 = new Dialog(activity, R.style.dialogAnim);
                    dialog2.requestWindowFeature(1);
                    if (dialog2.getWindow() != null) {
                        dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog2.setContentView(R.layout.dialog_report_post);
                    final EditText editText2 = dialog2.findViewById(R.id.report_edtxt);
                    dialog2.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog2, 25));
                    dialog2.findViewById(R.id.confirm_btn).setOnClickListener(new ReportConfirmListener(postsAdapter, editText2, dialog2, arg, 6));
                    dialog2.show();
                } else if (item.getItemId() == R.id.menu_premove) {
                    final Dialog dialog3 = new Dialog(activity, R.style.dialogAnim);
                    dialog3.requestWindowFeature(1);
                    if (dialog3.getWindow() != null) {
                        dialog3.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog3.setContentView(R.layout.dialog_delpost);
                    dialog3.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog3, 26));
                    dialog3.findViewById(R.id.confirm_btn).setOnClickListener(new DialogClickListener(postsAdapter, dialog3, s, 9));
                    dialog3.show();
                } else if (item.getItemId() == R.id.menu_pedit) {
                    final Intent intent = new Intent(activity, EditPostActivity.class);
                    intent.putExtra("postid", s);
                    activity.startActivity(intent);
                }
                return false;
            }
        }
    }

    /**
     * Adapter-based constructor; second is typed String, so it fits kind 2 and the default branch,
     * not kind 1, whose cast expects a view holder.
     */
    public ActionDispatcher(final RecyclerView.Adapter adapter, final int arg, final String second, final int kind) {
        this.kind = kind;
        this.first = adapter;
        this.arg = arg;
        this.second = second;
    }
}
