package ir.tapsell.plus;

import android.view.View;

/**
 * A click listener that does nothing (the delete-account button before a full code is typed).
 */
public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
