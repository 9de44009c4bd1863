package ir.tapsell.plus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView holder of one item view (ItemViewHolder). */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
