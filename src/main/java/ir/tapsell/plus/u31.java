package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.PickBuyAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Arrows of a buy card in the user tab's picker: kind 0 (start arrow) goes to the previous card,
 * any other kind (end arrow) to the next one.
 */
public final class u31 implements View.OnClickListener {
    public final PickBuyAdapter adapter;
    public final int kind;

    public u31(PickBuyAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DiscreteScrollView scrollView = this.adapter.fragment.ds_scrollView;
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
