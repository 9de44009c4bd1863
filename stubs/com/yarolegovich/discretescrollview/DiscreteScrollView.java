// Stand-in for discrete-scrollview's DiscreteScrollView (com.yarolegovich.discretescrollview, not
// served by any registry): a horizontal RecyclerView that snaps one item to its centre. It keeps the
// current (centred) item, tells the OnItemChangedListeners when it changes, and lets an item
// transformer scale the items by their distance from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<?>> itemChangedListeners = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private int currentItem = NO_POSITION;
    private int notifiedItem = NO_POSITION;
    private boolean centrePending;

    public DiscreteScrollView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setSlideOnFling(false);
    }

    /** true: a fling may move past several items; false: a fling moves one item at most. */
    public void setSlideOnFling(boolean slideOnFling) {
        SnapHelper next = slideOnFling ? new LinearSnapHelper() {
            @Override
            protected SmoothScroller createScroller(@NonNull LayoutManager manager) {
                return snapScroller(this, manager);
            }
        } : new PagerSnapHelper() {
            @Override
            protected SmoothScroller createScroller(@NonNull LayoutManager manager) {
                return snapScroller(this, manager);
            }
        };
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = next;
        next.attachToRecyclerView(this);
    }

    /** How long the move to the next item takes, in milliseconds. */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    private SmoothScroller snapScroller(SnapHelper helper, LayoutManager manager) {
        return new LinearSmoothScroller(getContext()) {
            @Override
            protected void onTargetFound(@NonNull View targetView, @NonNull State state, @NonNull Action action) {
                int[] distance = helper.calculateDistanceToFinalSnap(manager, targetView);
                if (distance == null) {
                    return;
                }
                int items = Math.max(1, Math.round(Math.abs(distance[0]) / (float) Math.max(1, targetView.getWidth())));
                action.update(distance[0], distance[1], Math.max(1, itemTransitionTimeMillis * items),
                        new DecelerateInterpolator());
            }
        };
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformer();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    /** The adapter position of the centred item, or NO_POSITION before the first layout. */
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        currentItem = NO_POSITION;
        notifiedItem = NO_POSITION;
        super.setAdapter(adapter);
    }

    /**
     * Centres the item at position. With an InfiniteScrollAdapter, a position below its real
     * item count means that real item, taken in the middle of the endless list.
     */
    @Override
    public void scrollToPosition(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof InfiniteScrollAdapter) {
            InfiniteScrollAdapter<?> infinite = (InfiniteScrollAdapter<?>) adapter;
            if (position >= 0 && position < infinite.getRealItemCount()) {
                position = infinite.getClosestPosition(position);
            }
        }
        currentItem = position;
        centrePending = true;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if ((centrePending || changed) && currentItem != NO_POSITION) {
            View view = layoutManager.findViewByPosition(currentItem);
            if (view != null) {
                centrePending = false;
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                    scrollBy(distance[0], distance[1]);
                }
            }
        } else if (currentItem == NO_POSITION) {
            updateCurrentFromSnap();
        }
        applyTransformer();
        notifyIfChanged();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformer();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentFromSnap();
            notifyIfChanged();
        }
    }

    private void updateCurrentFromSnap() {
        View view = snapHelper.findSnapView(layoutManager);
        if (view != null) {
            currentItem = getChildAdapterPosition(view);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyIfChanged() {
        if (currentItem == NO_POSITION || currentItem == notifiedItem) {
            return;
        }
        notifiedItem = currentItem;
        ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }

    /** Gives each child its distance from the centre: 0 centred, -1 / 1 one item left / right. */
    private void applyTransformer() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float position = (childCentre - centre) / Math.max(1, child.getWidth());
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
