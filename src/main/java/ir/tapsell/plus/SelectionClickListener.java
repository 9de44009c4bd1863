/*
 * Forwards each click to the owner, passing the integer stored in the clicked view's
 * selection_type tag.
 */
package ir.tapsell.plus;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final com.google.android.material.timepicker.m owner;

    /** Creates a new click listener wired back to {@code owner}. */
    public SelectionClickListener( com.google.android.material.timepicker.m owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // A missing tag throws a NullPointerException here, because null cannot be unboxed to int.
        final var type = (int) view.getTag(com.google.android.material.R.id.selection_type);
        owner.a(type);
    }
}
