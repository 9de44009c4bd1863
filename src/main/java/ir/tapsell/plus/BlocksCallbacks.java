package ir.tapsell.plus;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvato.bodochat.BlocksFragment;

/**
 * Listener of the block list: 0 pull-to-refresh, 1/2 unblock response/error, 3/4 block list
 * response/error.
 */
public final class BlocksCallbacks implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<String>, Response.ErrorListener {
    public final BlocksFragment fragment;
    public final int kind;

    public BlocksCallbacks(BlocksFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        BlocksFragment.reloadBlocks(this.fragment);
    }

    @Override
    public final void onResponse(String response) {
        if (this.kind == 1) {
            BlocksFragment.onUnblockResponse(this.fragment, response);
        } else {
            BlocksFragment.onBlocksResponse(this.fragment, response);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.kind == 2) {
            BlocksFragment.onUnblockError(this.fragment, error);
        } else {
            BlocksFragment.onBlocksError(this.fragment, error);
        }
    }
}
