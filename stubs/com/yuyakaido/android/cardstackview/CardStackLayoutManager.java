// Stand-in for card-stack-view's CardStackLayoutManager (com.yuyakaido.android.cardstackview, not
// served by any registry): lays the adapter's items out as a stack, the top card (the item at
// getTopPosition()) over the next one. A swipe, by CardStackView.swipe() or by dragging the top card
// past the threshold, moves the card out, advances the top position and tells the listener.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.CardSwipeTask;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private float swipeThreshold = 0.3f;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition = 0;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    /** The part of the stack's width a card must be dragged to be swiped (0 to 1). */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        this.swipeAnimationSetting = setting;
    }

    /**
     * The adapter position of the card on top. Inside onCardSwiped it is already the next card,
     * so the swiped card is getTopPosition() - 1.
     */
    public int getTopPosition() {
        return topPosition;
    }

    public View getTopView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == topPosition) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        topPosition = 0;
        appearedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        topPosition = Math.min(topPosition, count);
        // The card behind first, so the top card is drawn over it.
        for (int i = Math.min(topPosition + 1, count - 1); i >= topPosition; i--) {
            View card = recycler.getViewForPosition(i);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            if (!swiping || i != topPosition) {
                card.setTranslationX(0f);
                card.setTranslationY(0f);
                card.setRotation(0f);
            }
            float scale = i == topPosition ? 1f : 0.95f;
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
        View top = getTopView();
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    /** Swipes the top card with the current SwipeAnimationSetting. */
    void swipe() {
        View top = getTopView();
        if (top != null && !swiping) {
            animateOut(top, swipeAnimationSetting.getDirection(), swipeAnimationSetting.getDuration(),
                    swipeAnimationSetting.getInterpolator());
        }
    }

    /** Follows a drag of the top card by dx, dy pixels. */
    void drag(View top, float dx, float dy) {
        if (swiping) {
            return;
        }
        top.setTranslationX(dx);
        top.setTranslationY(dy);
        top.setRotation(20f * dx / Math.max(1, getWidth()));
        float ratio = Math.min(1f, Math.abs(dx) / Math.max(1f, getWidth() * swipeThreshold));
        listener.onCardDragging(dx < 0 ? Direction.Left : Direction.Right, ratio);
    }

    /** Ends a drag: past the threshold the card is swiped to that side, else it goes back. */
    void release(View top, float dx) {
        if (swiping) {
            return;
        }
        if (Math.abs(dx) > getWidth() * swipeThreshold) {
            animateOut(top, dx < 0 ? Direction.Left : Direction.Right, Duration.Normal.duration,
                    new DecelerateInterpolator());
        } else {
            top.animate().translationX(0f).translationY(0f).rotation(0f)
                    .setDuration(Duration.Normal.duration).setInterpolator(new DecelerateInterpolator())
                    .setListener(null).start();
            listener.onCardCanceled();
        }
    }

    private void animateOut(View top, Direction direction, int duration, Interpolator interpolator) {
        swiping = true;
        int position = topPosition;
        float distance = 1.5f * Math.max(getWidth(), getHeight());
        float x = direction == Direction.Left ? -distance : direction == Direction.Right ? distance : top.getTranslationX();
        float y = direction == Direction.Top ? -distance : direction == Direction.Bottom ? distance : top.getTranslationY();
        float rotation = direction == Direction.Left ? -20f : direction == Direction.Right ? 20f : 0f;
        top.animate().translationX(x).translationY(y).rotation(rotation).setDuration(duration)
                .setInterpolator(interpolator).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        swiping = false;
                        topPosition = position + 1;
                        listener.onCardDisappeared(top, position);
                        appearedPosition = topPosition;
                        requestLayout();
                        // The library's after-swipe step: onCardSwiped, then onCardAppeared for the new top card.
                        new CardSwipeTask(CardStackLayoutManager.this, listener, direction).run();
                    }
                }).start();
    }
}
