package ir.tapsell.plus;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.R;

/**
 * Home feed options button: a menu with remove and edit on the user's own posts and report on
 * others'. ActionDispatcher kind 2 handles the chosen item for this post.
 */
public final class PostOptionsClickListener implements View.OnClickListener {
    public final int position;
    public final PostAdapter adapter;
    public final String ownerId;
    public final String postId;

    public PostOptionsClickListener(int position, PostAdapter postAdapter, String ownerId, String postId) {
        this.position = position;
        this.adapter = postAdapter;
        this.ownerId = ownerId;
        this.postId = postId;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu options = new PopupMenu(adapter.fragment.requireActivity(), view);
        options.getMenuInflater().inflate(R.menu.post_options_menu, options.getMenu());
        boolean own = this.ownerId.equals(Globals.getMyUserId(adapter.fragment.requireActivity()));
        options.getMenu().findItem(R.id.menu_report).setVisible(!own);
        options.getMenu().findItem(R.id.menu_premove).setVisible(own);
        options.getMenu().findItem(R.id.menu_pedit).setVisible(own);
        options.setOnMenuItemClickListener(new ActionDispatcher(adapter, this.position, this.postId, 2));
        options.show();
    }
}
