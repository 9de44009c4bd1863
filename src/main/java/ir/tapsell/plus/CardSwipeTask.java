package ir.tapsell.plus;

import android.view.View;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;

/**
 * The card stack's after-swipe step: tells the layout manager's listener which way the card went,
 * then which card is now on top, if any.
 */
public final class CardSwipeTask implements Runnable {

    public CardSwipeTask(CardStackLayoutManager layoutManager, CardStackListener listener, Direction callback) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.callback = callback;
    }

    public final CardStackLayoutManager layoutManager;
    public final CardStackListener listener;
    public final Direction callback;
    
    @Override
    public final void run() {
        this.listener.onCardSwiped(this.callback);
        if (!(layoutManager.getTopView() == null)) {
            CardStackLayoutManager layoutManager2 = this.layoutManager;
            View topView = layoutManager2.getTopView();
            int position = layoutManager.getTopPosition();
            listener.onCardAppeared(topView, position);
        }

    }
}
