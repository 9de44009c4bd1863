// Stand-in for discrete-scrollview's InfiniteScrollAdapter (com.yarolegovich.discretescrollview,
// not served by any registry): wraps an adapter so that its items repeat without end in both
// directions, and maps the endless positions back to the wrapped adapter's ("real") positions.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(@NonNull RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    public InfiniteScrollAdapter(@NonNull RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /** The wrapped adapter's position shown at the endless position. */
    public int getRealPosition(int position) {
        int count = getRealItemCount();
        if (count == 0 || position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return Math.floorMod(position, count);
    }

    /** The wrapped adapter's position of the item the attached DiscreteScrollView has centred. */
    public int getRealCurrentPosition() {
        if (!(recyclerView instanceof DiscreteScrollView)) {
            return RecyclerView.NO_POSITION;
        }
        return getRealPosition(((DiscreteScrollView) recyclerView).getCurrentItem());
    }

    /**
     * The endless position of the real item nearest to the current item (or, before any item is
     * current, in the middle of the endless list).
     */
    public int getClosestPosition(int realPosition) {
        int count = getRealItemCount();
        int current = recyclerView instanceof DiscreteScrollView
                ? ((DiscreteScrollView) recyclerView).getCurrentItem() : RecyclerView.NO_POSITION;
        if (count == 0) {
            return realPosition;
        }
        if (current == RecyclerView.NO_POSITION) {
            int middle = Integer.MAX_VALUE / 2;
            return middle - middle % count + realPosition;
        }
        int base = current - getRealPosition(current);
        int closest = base + realPosition;
        if (closest - current > count / 2) {
            closest -= count;
        } else if (current - closest > count / 2) {
            closest += count;
        }
        return closest;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
