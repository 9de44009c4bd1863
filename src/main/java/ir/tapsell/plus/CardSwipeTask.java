package ir.tapsell.plus;

import android.view.View;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

public final class CardSwipeTask implements Runnable {

    public CardSwipeTask(CardStackLayoutManager layoutManager, SwipeListener callback) {
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    public final CardStackLayoutManager layoutManager;
    public final SwipeListener callback;
    
    @Override
    public final void run() {
        CardStackLayoutManager layoutManager = this.layoutManager;
        layoutManager.listener.onSwiped(this.callback);
        if (!(layoutManager.getTopView() == null)) {
            CardStackLayoutManager layoutManager2 = this.layoutManager;
            StackEventListener listener = layoutManager2.listener;
            View topView = layoutManager2.getTopView();
            int position = layoutManager.state.f;
            listener.getClass();
        }

    }
}
