package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.BuyItemsAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Arrows of a card in the group screen's buy picker: kind 0 (start arrow) moves to the previous
 * card, kind 1 (end arrow) to the next one.
 */
public final class lx implements View.OnClickListener {
    public final BuyItemsAdapter adapter;
    public final int kind;

    public lx(BuyItemsAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DiscreteScrollView scrollView = this.adapter.activity.ds_scrollView;
        scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + (this.kind == 0 ? -1 : 1));
    }
}
