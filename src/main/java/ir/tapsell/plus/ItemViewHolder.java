/*
 * Holds an item view, passing it unchanged to BaseViewHolder's constructor.
 */
package ir.tapsell.plus;

import android.view.View;

public final class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
