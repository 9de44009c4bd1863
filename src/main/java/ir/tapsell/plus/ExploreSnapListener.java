package ir.tapsell.plus;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvato.bodochat.ExploreFragment;

/**
 * When the full-screen explore list comes to rest, the page that fills the screen gets the shared
 * player (and is reported as seen) through the adapter's playVideoAt.
 */
public final class ExploreSnapListener extends RecyclerView.OnScrollListener {
    public final ExploreFragment fragment;

    public ExploreSnapListener(ExploreFragment exploreFragment) {
        this.fragment = exploreFragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The snap helper leaves one page fully visible; NO_POSITION (-1) means none is.
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION && this.fragment.adapter != null) {
                this.fragment.adapter.playVideoAt(position);
            }
        }
    }
}
