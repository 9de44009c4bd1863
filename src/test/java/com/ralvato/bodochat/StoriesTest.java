package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;

import org.json.JSONArray;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.time.Duration;

/** Stories added, shown in the feed's row, played with timers, seen, deleted and reported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoriesTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    @Test
    public void oneAddsTwoStoriesAnotherViewsThemAndTheFirstSeesTheViewerAndDeletesOne() throws Exception {
        String[] leila = Backends.signedIn("Leila");
        HomeFragment home = home();
        addStory(home);
        addStory(home);
        assertEquals(text(R.string.srvrmsg_num_34), ShadowToast.getTextOfLatestToast());

        String[] kaveh = Backends.signUp("Kaveh");
        use(kaveh);
        Backends.post("http://social.example/app/follow.php", "user", kaveh[0], "user2", leila[1]);
        HomeFragment kavehHome = home();
        waitUntil(() -> row(kavehHome).getAdapter().getItemCount() == 2);
        assertEquals("Leila", ((TextView) tile(kavehHome, 0).findViewById(R.id.rcyclr_tv)).getText().toString());
        JSONArray stories = feed(kaveh).getJSONArray("s_storyids");

        // The viewer opens at the first story; each 5 s timer moves on, then closes the viewer.
        StoryActivity viewer = open(kavehHome, 0);
        byte[] served = Backends.read(new URL(((StoryPagerAdapter) StoryActivity.view_pager.getAdapter()).imageUrls[0]).openStream());
        assertEquals((byte) 0xD8, served[1]);
        waitUntil(() -> viewers(leila, stories.optString(0)).length() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, StoryActivity.view_pager.getCurrentItem());
        waitUntil(() -> viewers(leila, stories.optString(1)).length() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(viewer.isFinishing());
        assertEquals(kaveh[1], viewers(leila, stories.optString(1)).getString(0));

        use(leila);
        HomeFragment own = home();
        waitUntil(() -> row(own).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, own.requireView().findViewById(R.id.mstory_lyt).getVisibility());
        StoryActivity mine = open(own, 0);
        page(mine).findViewById(R.id.more_vert).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.visit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        RecyclerView seeners = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> seeners.getChildCount() == 1);
        assertEquals("Kaveh", ((TextView) seeners.getChildAt(0).findViewById(R.id.rcyclr_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

        sheet.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(mine::isFinishing);
        assertEquals(mine.getString(R.string.story_act_story_deleted), ShadowToast.getTextOfLatestToast());
        refresh(own);
        waitUntil(() -> row(own).getAdapter().getItemCount() == 1);
        assertEquals(stories.getString(1), feed(leila).getJSONArray("s_storyids").getString(0));
    }

    @Test
    public void aViewerIsCountedOnceAndTheOwnerNotAtAll() throws Exception {
        String[] nazanin = Backends.signUp("Nazanin");
        String[] omid = Backends.signedIn("Omid");
        addStory(nazanin);
        Backends.post("http://social.example/app/follow.php", "user", omid[0], "user2", nazanin[1]);
        String story = feed(omid).getJSONArray("s_storyids").getString(0);

        HomeFragment home = home();
        waitUntil(() -> row(home).getAdapter().getItemCount() == 1);
        for (int i = 0; i < 2; i++) {
            StoryActivity viewer = open(home, 0);
            waitUntil(() -> seenAnswered(viewer));
            page(viewer).findViewById(R.id.next_view).performClick();
            assertTrue(viewer.isFinishing());
        }
        use(nazanin);
        HomeFragment own = home();
        waitUntil(() -> row(own).getAdapter().getItemCount() == 1);
        StoryActivity mine = open(own, 0);
        waitUntil(() -> seenAnswered(mine));

        JSONArray seen = viewers(nazanin, story);
        assertEquals(1, seen.length());
        assertEquals(omid[1], seen.getString(0));
    }

    @Test
    public void aDeletedStoryIsGoneFromTheRowAndTheAddTileComesBack() throws Exception {
        String[] parisa = Backends.signUp("Parisa");
        String[] sina = Backends.signedIn("Sina");
        addStory(parisa);
        Backends.post("http://social.example/app/follow.php", "user", sina[0], "user2", parisa[1]);
        String story = feed(parisa).getJSONArray("s_storyids").getString(0);
        HomeFragment home = home();
        waitUntil(() -> row(home).getAdapter().getItemCount() == 1);

        Backends.post("http://socialapp.example/app/delstory.php", "user", parisa[0], "story", story);
        refresh(home);
        waitUntil(() -> row(home).getAdapter().getItemCount() == 0);

        use(parisa);
        HomeFragment own = home();
        assertEquals(0, row(own).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, own.requireView().findViewById(R.id.mstory_lyt).getVisibility());
    }

    @Test
    public void anotherUsersStoryIsReportedAndADeletedOneIsNot() throws Exception {
        String[] ziba = Backends.signUp("Ziba");
        String[] arash = Backends.signedIn("Arash");
        addStory(ziba);
        Backends.post("http://social.example/app/follow.php", "user", arash[0], "user2", ziba[1]);
        HomeFragment home = home();
        waitUntil(() -> row(home).getAdapter().getItemCount() == 1);
        StoryActivity viewer = open(home, 0);

        report(viewer, "spam");
        waitUntil(() -> viewer.getString(R.string.story_act_done).equals(ShadowToast.getTextOfLatestToast()));

        String story = feed(arash).getJSONArray("s_storyids").getString(0);
        Backends.post("http://socialapp.example/app/delstory.php", "user", ziba[0], "story", story);
        report(viewer, "spam");
        waitUntil(() -> viewer.getString(R.string.story_act_err).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The other user's options sheet: report, with a reason, confirmed. */
    private static void report(StoryActivity viewer, String reason) {
        page(viewer).findViewById(R.id.more_vert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.report_edtxt)).setText(reason);
        dialog.findViewById(R.id.confirm_btn).performClick();
    }

    private static String text(int string) {
        return RuntimeEnvironment.getApplication().getString(string);
    }

    /** This device now belongs to user (as after a login); the feed is fetched anew. */
    private static void use(String[] user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit()
                .putString("MyUserName", user[0]).putString("MyUserId", user[1]).remove("PostsResponse").apply();
    }

    /** The main screen's home tab once its feed has arrived. */
    private static HomeFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().executePendingTransactions();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        waitUntil(() -> !((SwipeRefreshLayout) home.requireView().findViewById(R.id.rfrsh_lyt)).isRefreshing());
        return home;
    }

    private static RecyclerView row(HomeFragment home) {
        return home.requireView().findViewById(R.id.sRecyclerView);
    }

    private static View tile(HomeFragment home, int position) {
        return row(home).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pull to refresh. */
    private static void refresh(HomeFragment home) {
        SwipeRefreshLayout layout = home.requireView().findViewById(R.id.rfrsh_lyt);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        waitUntil(() -> !layout.isRefreshing());
    }

    /** Taps the row's tile at position and opens the viewer it asks for. */
    private static StoryActivity open(HomeFragment home, int position) {
        tile(home, position).performClick();
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
    }

    /** The page the viewer shows now. */
    private static View page(StoryActivity viewer) {
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static boolean seenAnswered(StoryActivity viewer) {
        return ReflectionHelpers.<Request<?>>getField(viewer, "stringRequestSeenStory").hasHadResponseDelivered();
    }

    /** The "your story" tile: a picture picked, cropped 1:2 and sent; the screen closes once it is published. */
    private static void addStory(HomeFragment home) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        home.requireView().findViewById(R.id.mstory_lyt).performClick();
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class, intent).setup().get();
        Backends.pickAndCrop(add);
        waitUntil(add::isFinishing);
    }

    /** A story added for user as the add-story screen sends it. */
    private static void addStory(String[] user) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Backends.post("https://messenger.example/app/story.php", "user", user[0],
                "image", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
    }

    private static JSONObject feed(String[] user) throws Exception {
        return Backends.post("http://socialapp.example/app/posts.php", "user", user[0], "nlimit", "0", "canshv", "2");
    }

    /** The viewers of story as its owner is shown them. */
    private static JSONArray viewers(String[] owner, String story) {
        try {
            return Backends.post("http://socialapp.example/app/storyvisits.php", "user", owner[0], "story", story)
                    .getJSONArray("users");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

}
