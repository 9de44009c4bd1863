/*
 * One click listener class shared by several screens: kind picks the action, and target is cast to
 * the type that action needs. Kinds 1 and 2 pass the target and view to a fragment's close
 * handler, 8 starts a purchase, 10 expands or collapses a text view, 14 opens a dialog and 15
 * dismisses one.
 */
package ir.tapsell.plus;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvato.bodochat.BlocksFragment;
import com.ralvato.bodochat.ChatbgFragment;
import com.ralvato.bodochat.ExploreViewHolder2;
import com.ralvato.bodochat.Game2LayoutListener;
import com.ralvato.bodochat.PostAdapter;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    /**
     * Its runtime type must match kind, because onClick casts it without checking; a mismatch
     * throws ClassCastException on click.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds without a case here, such as 3 or 9, make the click a no-op.
        switch (this.kind) {
            case 1: {
                BlocksFragment.onCloseClick((BlocksFragment) this.target, view);
                return;
            }
            case 2: {
                ChatbgFragment.onCloseClick((ChatbgFragment) this.target, view);
                return;
            }
            case 8: {
                ((DeleteAccountTextWatcher) this.target).activity.purchase("delacnt");
                return;
            }
            case 10: {
                ExploreViewHolder2 exploreViewHolder2 = (ExploreViewHolder2) this.target;
                TextView textView = exploreViewHolder2.expandableText;
                // Toggle between a single ellipsized line and the full text
                if (textView.getMaxLines() == 1) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setEllipsize(null);
                    return;
                } else {
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    return;
                }
            }
            case 14: {
                ((Game2LayoutListener) this.target).activity.showNewDialog();
                return;
            }
            case 15: {
                ((PostAdapter) this.target).fragment.fullscreenDialog.dismiss();
                return;
            }
        }
    }
}
