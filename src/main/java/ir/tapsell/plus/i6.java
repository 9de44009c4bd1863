package ir.tapsell.plus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvato.bodochat.BlocksAdapter;
import com.ralvato.bodochat.ChatbgAdapter;
import com.ralvato.bodochat.CommentsActivity;
import com.ralvato.bodochat.CommentsAdapter;
import com.ralvato.bodochat.CommentsAdapter2;
import com.ralvato.bodochat.ContactListAdapter;
import com.ralvato.bodochat.ContactsAdapter;
import com.ralvato.bodochat.ExploreAdapter;
import com.ralvato.bodochat.FollowersAdapter;
import com.ralvato.bodochat.FollowersAdapter2;
import com.ralvato.bodochat.GalleryFragment;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.HomeFragment;
import com.ralvato.bodochat.NavigateAdapter;
import com.ralvato.bodochat.PostsAdapter2;
import com.ralvato.bodochat.ProfileActivity;
import com.ralvato.bodochat.ProfileImagePagerAdapter;
import com.ralvato.bodochat.R;
import com.ralvato.bodochat.StoriesAdapter;
import com.ralvato.bodochat.StoryActivity;
import com.ralvato.bodochat.UserFollowingsAdapter;
import com.ralvato.bodochat.UserFragment;
import com.ralvato.bodochat.UserPostsActivity;

import org.json.JSONException;

/**
 * Row click of many lists. kind picks the adapter, and position is the row's index into the
 * adapter's JSON arrays. User rows (3, 4, 7, 11, 19, 20) open ProfileActivity with the row's user
 * id as "user2".
 */
public final class i6 implements View.OnClickListener {

    public final int position;
    public final int kind;
    public final Object adapter;

    public i6(int position, int kind, Object adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        try {
            switch (this.kind) {
                case 0: {
                    BlocksAdapter blocksAdapter = (BlocksAdapter) this.adapter;
                    blocksAdapter.fragment.UnblockUser(blocksAdapter.ids.getString(position));
                    return;
                }
                case 1: {
                    // The stored background number is the zero-based row.
                    ((ChatbgAdapter) this.adapter).fragment.SetBg(position);
                    return;
                }
                case 2: {
                    // Own comments, and every comment on an own post, can be deleted (mode 0);
                    // other comments can be reported (mode 1). Item 0 copies in both menus.
                    CommentsAdapter commentsAdapter = (CommentsAdapter) this.adapter;
                    CommentsActivity activity = commentsAdapter.activity;
                    String myId = Globals.getMyUserId(activity);
                    boolean mine = (myId != null && (myId.equals(activity.owner) || myId.equals(commentsAdapter.userIds.getString(position))))
                            || (activity.owner != null && activity.owner.equals(Globals.getMyUserName(activity)));
                    int mode = mine ? 0 : 1;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setItems(mine ? R.array.cmntoptions1 : R.array.cmntoptions2, new CommentMenuListener(commentsAdapter, position, mode));
                    builder.create().show();
                    return;
                }
                case 3: {
                    ContactListAdapter contactListAdapter = (ContactListAdapter) this.adapter;
                    openProfile(contactListAdapter.activity, contactListAdapter.userIds.getString(position));
                    return;
                }
                case 4: {
                    ContactsAdapter contactsAdapter = (ContactsAdapter) this.adapter;
                    openProfile(contactsAdapter.activity, contactsAdapter.userIds.getString(position));
                    return;
                }
                case 6:
                    // The tapped tile opens the full-screen feed at its position.
                    ((ExploreAdapter) this.adapter).activity.ShowFullScreen(position);
                    return;
                case 7: {
                    FollowersAdapter2 followersAdapter2 = (FollowersAdapter2) this.adapter;
                    openProfile(followersAdapter2.activity, followersAdapter2.userIds.getString(position));
                    return;
                }
                case 8: {
                    HomeFragment fragment = ((StoriesAdapter) this.adapter).fragment;
                    Intent intent = new Intent(fragment.requireActivity(), StoryActivity.class);
                    intent.putExtra("item", position);
                    intent.putExtra("story_array", fragment.story_imgs);
                    intent.putExtra("sids_array", fragment.sids_array);
                    intent.putExtra("suser_array", fragment.suser_array);
                    intent.putExtra("prof_array", fragment.prof_array);
                    intent.putExtra("name_array", fragment.name_array);
                    fragment.startActivity(intent);
                    return;
                }
                case 11: {
                    NavigateAdapter navigateAdapter = (NavigateAdapter) this.adapter;
                    openProfile(navigateAdapter.fragment.requireActivity(), navigateAdapter.ids.getString(position));
                    return;
                }
                case 13: {
                    // The post screen is the owner's, so every comment can be deleted: item 0
                    // copies, the other deletes.
                    CommentsAdapter2 commentsAdapter2 = (CommentsAdapter2) this.adapter;
                    AlertDialog.Builder builder = new AlertDialog.Builder(commentsAdapter2.activity);
                    builder.setItems(R.array.cmntoptions1, new DialogClickListener3(position, 3, commentsAdapter2));
                    builder.create().show();
                    return;
                }
                case 15: {
                    // The posts screen starts from the profile's own response, at the tapped post.
                    ProfileActivity profileActivity = ((PostsAdapter2) this.adapter).activity;
                    Intent intent = new Intent(profileActivity, UserPostsActivity.class);
                    intent.putExtra("response", profileActivity.sresponse);
                    intent.putExtra("user2", profileActivity.user2);
                    intent.putExtra("item", String.valueOf(position));
                    intent.putExtra("nlimit", profileActivity.nlimit);
                    profileActivity.startActivity(intent);
                    return;
                }
                case 16: {
                    // Full-screen gallery of the profile pictures, opened at the tapped one.
                    ProfileImagePagerAdapter pagerAdapter = (ProfileImagePagerAdapter) this.adapter;
                    Bundle bundle = new Bundle();
                    bundle.putInt("item", position);
                    bundle.putStringArray("img_array", pagerAdapter.imageUrls);
                    pagerAdapter.activity.getSupportFragmentManager()
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.fragment_host, GalleryFragment.class, bundle)
                            .addToBackStack("bck")
                            .commit();
                    return;
                }
                case 19: {
                    FollowersAdapter followersAdapter = (FollowersAdapter) this.adapter;
                    openProfile(followersAdapter.activity, followersAdapter.userIds.getString(position));
                    return;
                }
                case 20: {
                    UserFollowingsAdapter userFollowingsAdapter = (UserFollowingsAdapter) this.adapter;
                    openProfile(userFollowingsAdapter.activity, userFollowingsAdapter.userIds.getString(position));
                    return;
                }
                default: {
                    UserFragment.RcyclerAdapter.onPostClickStatic((UserFragment.RcyclerAdapter) this.adapter, position, view);
                    return;
                }
            }
        } catch (JSONException ignored) {
            // a row whose id can't be read does nothing
        }
    }

    private static void openProfile(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user2", userId);
        context.startActivity(intent);
    }
}
