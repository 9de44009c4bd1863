package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static com.ralvato.bodochat.PostsTest.APP;
import static com.ralvato.bodochat.PostsTest.clickMenuItem;
import static com.ralvato.bodochat.PostsTest.feed;
import static com.ralvato.bodochat.PostsTest.home;
import static com.ralvato.bodochat.PostsTest.list;
import static com.ralvato.bodochat.PostsTest.main;
import static com.ralvato.bodochat.PostsTest.photoPost;
import static com.ralvato.bodochat.PostsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 11: a post with its comments and hearts, post lists and editing, explore, promote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostPagesTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    private static String firstPostId(String token) throws Exception {
        return feed(token).getJSONArray("postids").getString(0);
    }

    private static int comments(String token, String post) throws Exception {
        return Backends.post(APP + "comments.php", "user", token, "post", post, "nlimit", "0")
                .getJSONArray("comments").length();
    }

    private static <T> T started(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) type, next).setup().get();
    }

    @Test
    public void thePostScreenShowsThePostAddsAndDeletesCommentsButSendsNoEmptyOne() throws Exception {
        String[] me = Backends.signedIn("Hadi");
        photoPost(me[0], "at the sea");
        String post = firstPostId(me[0]);
        // A notification of a comment or heart opens the post screen with the post id.
        PostActivity screen = Robolectric.buildActivity(PostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post", post)).setup().get();
        waitUntil(() -> "at the sea".contentEquals(((TextView) screen.findViewById(R.id.post_tv)).getText()));

        EditText text = screen.findViewById(R.id.msg_edt);
        text.setText("   ");
        screen.findViewById(R.id.send_btn).performClick();
        text.setText("lovely");
        screen.findViewById(R.id.send_btn).performClick();
        RecyclerView comments = list(screen.getWindow().getDecorView(), 1);
        assertEquals(1, comments(me[0], post));

        row(comments, 0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        list(screen.getWindow().getDecorView(), 0);
        assertEquals(0, comments(me[0], post));
    }

    @Test
    public void theCommentsOfAFeedPostAreListedAddedToAndReported() throws Exception {
        String[] mina = Backends.signUp("Mina");
        String[] me = Backends.signedIn("Hadi");
        photoPost(mina[0], "garden");
        String post = firstPostId(mina[0]);
        Backends.post(APP + "addcomment.php", "user", mina[0], "post", post, "comment", "first!");
        Backends.post("http://social.example/app/follow.php", "user", me[0], "user2", mina[1]);

        MainActivity main = main();
        PostViewHolder feedRow = row(list(home(main).requireView(), 1), 0);
        assertEquals("1", feedRow.commentsCountView.getText().toString());
        feedRow.commentButton.performClick();
        CommentsActivity screen = started(main, CommentsActivity.class);
        RecyclerView comments = list(screen.getWindow().getDecorView(), 1);

        ((EditText) screen.findViewById(R.id.msg_edt)).setText("nice roses");
        screen.findViewById(R.id.send_btn).performClick();
        list(screen.getWindow().getDecorView(), 2);
        assertEquals(2, comments(mina[0], post));

        // Mina's comment (the older, row 1) can only be reported.
        row(comments, 1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.report_edtxt)).setText("rude");
        report.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> screen.getString(R.string.comments_act_done).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHeartsOfAPostListWhoHeartedAndFollowFromTheList() throws Exception {
        String[] reza = Backends.signUp("Reza");
        String[] mina = Backends.signUp("Mina");
        String[] me = Backends.signedIn("Hadi");
        photoPost(mina[0], "cake");
        Backends.post(APP + "heart.php", "user", reza[0], "post", firstPostId(mina[0]));
        Backends.post("http://social.example/app/follow.php", "user", me[0], "user2", mina[1]);

        MainActivity main = main();
        PostViewHolder feedRow = row(list(home(main).requireView(), 1), 0);
        assertEquals("1", feedRow.heartsCountView.getText().toString());
        feedRow.heartsCountView.performClick();
        PostHeartsActivity hearts = started(main, PostHeartsActivity.class);
        RecyclerView who = list(hearts.getWindow().getDecorView(), 1);
        FollowingsAdapter adapter = (FollowingsAdapter) who.getAdapter();
        assertEquals(reza[1], adapter.userIds.getString(0));

        row(who, 0).itemView.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> adapter.followStates.optInt(0) == 1);
    }

    @Test
    public void myPostsOpenFromTheUserTabWhereACaptionIsEditedAndAPostDeleted() throws Exception {
        String[] me = Backends.signedIn("Hadi");
        photoPost(me[0], "old words");
        photoPost(me[0], "second");
        MainActivity main = main();
        main.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.navigation_user);
        main.getSupportFragmentManager().executePendingTransactions();
        View userTab = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).requireView();
        row(list(userTab, 2), 1).itemView.performClick();
        MyPostsActivity mine = started(main, MyPostsActivity.class);
        RecyclerView posts = list(mine.getWindow().getDecorView(), 2);

        MyPostsViewHolder older = row(posts, 1);
        assertEquals("old words", older.postText.getText().toString());
        older.optionsButton.performClick();
        clickMenuItem(mine, R.id.menu_pedit);
        EditPostActivity edit = started(mine, EditPostActivity.class);
        EditText caption = edit.findViewById(R.id.post_et);
        waitUntil(() -> "old words".contentEquals(caption.getText()));
        caption.setText("new words");
        edit.findViewById(R.id.confirm_btn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("new words", feed(me[0]).getJSONArray("captions").getString(1));

        MyPostsViewHolder newer = row(posts, 0);
        newer.optionsButton.performClick();
        clickMenuItem(mine, R.id.menu_premove);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        list(mine.getWindow().getDecorView(), 1);
        assertEquals(1, feed(me[0]).getJSONArray("postids").length());
    }

    @Test
    public void anotherUsersPostsAreListedHeartedAndReported() throws Exception {
        String[] mina = Backends.signUp("Mina");
        String[] me = Backends.signedIn("Hadi");
        photoPost(mina[0], "hills");
        // The profile screen opens the list with its own reply, the tapped item and the page.
        JSONObject profile = Backends.post(APP + "usrposts.php", "user", me[0], "user2", mina[1], "nlimit", "0");
        UserPostsActivity theirs = Robolectric.buildActivity(UserPostsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPostsActivity.class)
                        .putExtra("response", profile.toString()).putExtra("user2", mina[1])
                        .putExtra("item", "0").putExtra("nlimit", 0)).setup().get();
        PostViewHolder2 post = row(list(theirs.getWindow().getDecorView(), 1), 0);
        assertEquals("hills", post.postTv.getText().toString());

        post.heartBtn.performClick();
        waitUntil(() -> likes(mina[0]) == 1);
        post.optionsBtn.performClick();
        clickMenuItem(theirs, R.id.menu_report);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.report_edtxt)).setText("copied");
        report.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> theirs.getString(R.string.userposts_frg_done).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int likes(String token) {
        try {
            return feed(token).getJSONArray("likes").getInt(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void exploreShowsPublicPostsOpensOneFullScreenAndSearches() throws Exception {
        String[] mina = Backends.signUp("Mina");
        Backends.signedIn("Hadi");
        photoPost(mina[0], "mountain lake");
        MainActivity main = main();
        home(main).requireView().findViewById(R.id.explore_btn).performClick();
        ExploreActivity explore = started(main, ExploreActivity.class);
        RecyclerView grid = explore.recyclerView;
        waitUntil(() -> grid.getAdapter().getItemCount() >= 1);
        int found = grid.getAdapter().getItemCount();

        row(grid, 0).itemView.performClick();
        explore.getSupportFragmentManager().executePendingTransactions();
        ExploreFragment full = (ExploreFragment) explore.getSupportFragmentManager().findFragmentById(R.id.fs_container);
        RecyclerView pages = full.requireView().findViewById(R.id.fullscreen_recycler);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == found);
        ExploreViewHolder2 page = row(pages, 0);
        assertEquals("mountain lake", page.expandableText.getText().toString());
        page.heartButton.performClick();
        waitUntil(() -> likes(mina[0]) == 1);

        // A second full screen over the first, then back: the first one's view is built anew.
        row(grid, 0).itemView.performClick();
        explore.getSupportFragmentManager().executePendingTransactions();
        explore.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, full.adapter.playingPosition);

        explore.getSupportFragmentManager().popBackStackImmediate();
        ((EditText) explore.findViewById(R.id.search_edit_text)).setText("no-such-word");
        explore.findViewById(R.id.ic_search).performClick();
        waitUntil(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, explore.findViewById(R.id.nullTxt).getVisibility());
    }

    @Test
    public void promotingAnOwnPostRunsUpToTheStoreWhichAnswersUnpaid() throws Exception {
        String[] me = Backends.signedIn("Hadi");
        photoPost(me[0], "my shop");
        PackageInfo market = new PackageInfo();
        market.packageName = "ir.mservices.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);

        MainActivity main = main();
        PostViewHolder post = row(list(home(main).requireView(), 1), 0);
        assertEquals(main.getString(R.string.home_frg_promote), post.hotView.getText().toString());
        post.hotView.performClick();
        PromoteActivity promote = started(main, PromoteActivity.class);
        promote.findViewById(R.id.prorbtn1).performClick();
        promote.findViewById(R.id.promote_btn).performClick();
        assertEquals(promote.getString(R.string.promote_act_pay_unsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(0, feed(me[0]).getJSONArray("ispromotes").getInt(0));
    }
}
