// Stand-in for card-stack-view's CardStackListener (not served by any registry): told about the top
// card being dragged, swiped away, put back, and about cards coming to and leaving the top.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    /** ratio: how far the card is dragged, 0 at rest to 1 at the swipe threshold and beyond. */
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
