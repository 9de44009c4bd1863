package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.BuyItemsAdapter2;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Arrows of a buy card in the profile screen's picker: kind 0 (start arrow) goes to the previous
 * card, any other kind (end arrow) to the next one.
 */
public final class xk0 implements View.OnClickListener {
    public final BuyItemsAdapter2 adapter;
    public final int kind;

    public xk0(BuyItemsAdapter2 adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DiscreteScrollView scrollView = this.adapter.activity.ds_scrollView;
        switch (this.kind) {
            case 0:
                scrollView.smoothScrollToPosition(scrollView.getCurrentItem() - 1);
                return;
            default:
                scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + 1);
                return;
        }
    }
}
