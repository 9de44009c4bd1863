package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.BuyItemsAdapter;
import com.ralvato.bodochat.BuyItemsAdapter2;
import com.ralvato.bodochat.PickBuyAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Arrows of a card in a buy picker (group screen, profile screen, user tab): kind 0 (start arrow)
 * moves to the previous card, kind 1 (end arrow) to the next one.
 */
public final class lx implements View.OnClickListener {
    public final DiscreteScrollView scrollView;
    public final int kind;

    public lx(BuyItemsAdapter adapter, int kind) {
        this(adapter.activity.ds_scrollView, kind);
    }

    public lx(BuyItemsAdapter2 adapter, int kind) {
        this(adapter.activity.ds_scrollView, kind);
    }

    public lx(PickBuyAdapter adapter, int kind) {
        this(adapter.fragment.ds_scrollView, kind);
    }

    private lx(DiscreteScrollView scrollView, int kind) {
        this.scrollView = scrollView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + (this.kind == 0 ? -1 : 1));
    }
}
